/*
 * Read side of the apps table, split by the type column; each type has a List and an ArrayList
 * variant, and ApplicationDaoImpl answers both with the same query.
 */
package data;

import com.rg.nomadvpnkz.model.ApplicationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the apps table by type: user apps (type 0) and system apps (type 1).
 */
public interface ApplicationDao {
    List<ApplicationEntity> getUserAppList();

    List<ApplicationEntity> getSystemAppList();

    ArrayList<ApplicationEntity> getUserApplications();

    ArrayList<ApplicationEntity> getSystemApplications();
}
