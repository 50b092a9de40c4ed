/*
 * Fills parameters 1 to 5 of the apps insert statement from an entity: id, package name, app name,
 * type and status. Null strings go through bindNull, because bindString rejects null, and status
 * is bound as 1 or 0.
 */
package data;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.rg.nomadvpnkz.model.ApplicationEntity;

/**
 * Binds an entity to ApplicationDaoImpl's insert statement, in its column order.
 */
public class EntityBinder {
    public static void bind(SupportSQLiteStatement statement, ApplicationEntity entity) {
        statement.bindLong(1, entity.getId());
        if (entity.getPackageName() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getPackageName());
        }
        if (entity.getAppName() == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, entity.getAppName());
        }
        statement.bindLong(4, entity.getType());
        statement.bindLong(5, entity.getStatus() ? 1 : 0);
    }
}
