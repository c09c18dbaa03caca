/*
 * Room row for users holding a required global_id string and a required name.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "users")
public class TableUsers {

    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "global_id")
    @NonNull
    public String globalId;

    /**
     * No ColumnInfo, so this maps to a column called name.
     */
    @NonNull
    public String name;

}
