/*
 * Room row for dish_elements linking a dish id to an ingredient id, with a type_consist code and a
 * float amount in column count_100; nothing else stored here ties the two ids together.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "dish_elements")
public class TableDishElements {
    /**
     * Left at 0 before insert so Room assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "dish")
    @NonNull
    public int idDish;

    @ColumnInfo(name = "type_consist")
    @NonNull
    public int typeConsist;

    @ColumnInfo(name = "ingredient")
    @NonNull
    public int idIngredient;

    @ColumnInfo(name = "count_100")
    @NonNull
    public float count;

}
