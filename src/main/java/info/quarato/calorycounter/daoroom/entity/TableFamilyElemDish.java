/*
 * Room join row for family_elem_dish pairing a family id, stored in column parent, with a dish id,
 * stored in column dish.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "family_elem_dish")
public class TableFamilyElemDish {
    @PrimaryKey(autoGenerate = true)
    public int id;
    /**
     * Only the column names parent and dish appear in SQL; idFamily and idElem exist only in Java.
     */
    @ColumnInfo(name = "parent")
    @NonNull
    public int idFamily;

    @ColumnInfo(name = "dish")
    @NonNull
    public int idElem;
}
