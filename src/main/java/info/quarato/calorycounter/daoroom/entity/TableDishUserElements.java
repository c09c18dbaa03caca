/*
 * Room row for dish_user_elements, with the same four columns as dish_elements: dish id,
 * type_consist code, ingredient id and a float count_100 amount.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "dish_user_elements")
public class TableDishUserElements {
    /**
     * Left at 0 before insert so Room generates the key.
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
