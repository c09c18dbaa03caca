/*
 * Room row for nutrition_consist pairing an id_consist with a vitamineral id and a float count_100
 * amount, plus a type_consist code.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "nutrition_consist")
public class TableNutritionConsist {
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "id_consist")
    @NonNull
    public int idIngredient;

    @ColumnInfo(name = "vitamineral")
    @NonNull
    public int idVitamin;

    @ColumnInfo(name = "count_100")
    @NonNull
    public float count;

    /**
     * No ColumnInfo, so the column name is type_consist as written.
     */
    public int type_consist;
}
