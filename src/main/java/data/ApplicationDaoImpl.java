/*
 * Hand-written Room DAO over the apps table. Every read builds a RoomSQLiteQuery, runs it on the
 * database and maps each cursor row to an ApplicationEntity, and all four read methods go through
 * getApplications with a type from AppsRunnable. Two SharedSQLiteStatements are kept for writers,
 * who acquire and bind them (EntityBinder for inserts) and then release them.
 */
package data;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;

import com.rg.nomadvpnkz.db.MyApplicationDatabase;
import com.rg.nomadvpnkz.model.ApplicationEntity;
import com.rg.nomadvpnkz.service.AppsRunnable;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps table's queries and the shared statements that ApplicationService writes through.
 */
public class ApplicationDaoImpl implements ApplicationDao {
    public final MyApplicationDatabase database;
    public final SharedSQLiteStatement insertStatement;
    public final SharedSQLiteStatement updateStatusStatement;

    public ApplicationDaoImpl(MyApplicationDatabase database) {
        this.database = database;
        // SharedSQLiteStatement compiles its query once and lends that statement to one user at a
        // time; an acquire while it is in use gets a fresh statement.
        this.insertStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                // INSERT OR ABORT fails on a duplicate id. nullif(?, 0) turns an id of 0 into NULL
                // so SQLite picks a new id, while any other id is stored as given. The column
                // order matches EntityBinder's indexes 1 to 5.
                return "INSERT OR ABORT INTO apps (id, packageName, appName, type, status) VALUES (nullif(?, 0), ?, ?, ?, ?)";
            }
        };
        this.updateStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                // Matches rows by packageName, so every row for that package gets the new status
                // together.
                return "UPDATE apps SET status = ? WHERE packageName = ?";
            }
        };
    }

    @Override
    public List<ApplicationEntity> getUserAppList() {
        return getApplications(AppsRunnable.USER_APP);
    }

    @Override
    public List<ApplicationEntity> getSystemAppList() {
        return getApplications(AppsRunnable.SYSTEM_APP);
    }

    @Override
    public ArrayList<ApplicationEntity> getUserApplications() {
        return getApplications(AppsRunnable.USER_APP);
    }

    @Override
    public ArrayList<ApplicationEntity> getSystemApplications() {
        return getApplications(AppsRunnable.SYSTEM_APP);
    }

    private ArrayList<ApplicationEntity> getApplications(int type) {
        // acquire takes a pooled query with one argument slot; release() in the finally block
        // returns it to the pool.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM apps WHERE type = ?", 1);
        query.bindLong(1, type);
        // Room's check that this blocking query is not run inside a coroutine transaction.
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        try {
            // Column indexes are looked up once by name, so the mapping holds whatever the column
            // order; a missing column throws IllegalArgumentException.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int packageNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "packageName");
            int appNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "appName");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            // Presized to the row count; an empty result gives an empty list, never null.
            ArrayList<ApplicationEntity> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ApplicationEntity entity = new ApplicationEntity();
                entity.setId(cursor.getLong(idIndex));
                entity.setPackageName(cursor.isNull(packageNameIndex) ? null : cursor.getString(packageNameIndex));
                entity.setAppName(cursor.isNull(appNameIndex) ? null : cursor.getString(appNameIndex));
                entity.setType(cursor.getInt(typeIndex));
                // SQLite keeps booleans as integers, and any nonzero value reads as true.
                entity.setStatus(cursor.getInt(statusIndex) != 0);
                list.add(entity);
            }
            return list;
        } finally {
            // The cursor and the query are freed even when mapping a row throws.
            cursor.close();
            query.release();
        }
    }
}
