/*
 * Room row for families: a required name key, an int member and type, and an optional icon name.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "families")
public class TableFamilies {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "name_key")
    @NonNull
    public String nameKey;

    /**
     * Without ColumnInfo, member and type become columns of the same name.
     */
    public int member;

    public int type;

    public String icon;
}
