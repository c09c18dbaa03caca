/*
 * Room row for weight_measures: a required name key and an optional icon name.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "weight_measures")
public class TableWeight {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "name_key")
    @NonNull
    public String nameKey;

    /**
     * Java calls this iconName, but the column is icon.
     */
    @ColumnInfo(name = "icon")
    public String iconName;

}
