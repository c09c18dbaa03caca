/*
 * Room join row for family_elem_dish_user, with the same parent and dish id columns as
 * family_elem_dish.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "family_elem_dish_user")
public class TableFamilyElemDishUser {
    /**
     * Room assigns this when it is left at 0 on insert.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "parent")
    @NonNull
    public int idFamily;

    @ColumnInfo(name = "dish")
    @NonNull
    public int idElem;
}
