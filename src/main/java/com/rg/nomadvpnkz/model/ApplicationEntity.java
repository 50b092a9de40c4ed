/*
 * Room entity for the apps table: ApplicationDaoImpl fills it through the setters, and
 * EntityBinder reads it through the getters in column order. Because drawable is marked @Ignore,
 * it is never stored and stays null on every row read back until a caller sets it.
 */
package com.rg.nomadvpnkz.model;

import android.graphics.drawable.Drawable;

import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A row of the apps table: an installed app, its type (0 user, 1 system) and whether it goes
 * through the VPN (status true) or not.
 */
@Entity(tableName = "apps")
public class ApplicationEntity {
    /**
     * An id of 0 means not yet stored: the insert statement turns 0 into NULL so SQLite assigns
     * the next id.
     */
    @PrimaryKey(autoGenerate = true)
    private long id;
    private String packageName;
    private String appName;
    private int type;
    private boolean status;
    @Ignore
    private Drawable drawable;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public boolean getStatus() { return status; }
    public void setStatus(boolean status) { this.status = status; }
    public Drawable getDrawable() { return drawable; }
    public void setDrawable(Drawable drawable) { this.drawable = drawable; }
}
