/*
 * Room row for group_elements tying a family id and its type_family code to a group id.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "group_elements")
public class TableGroupElements {
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "id_family")
    @NonNull
    public int idFamily;

    /**
     * Stored beside id_family in every row; this class itself does not interpret the code.
     */
    @ColumnInfo(name = "type_family")
    @NonNull
    public int typeFamily;

    @ColumnInfo(name = "id_group")
    @NonNull
    public int idGroup;
}
