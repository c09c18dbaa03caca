/*
 * Room row for the ingredients table, with the same columns as dishes_user: name key, type codes,
 * display fields, nutrient values and weight unit keys.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "ingredients")
public class TableIngredients {

    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "name_key")
    @NonNull
    public String nameKey;

    @ColumnInfo(name = "type")
    @NonNull
    public int typeElem;

    @ColumnInfo(name = "type_health_plate")
    @NonNull
    public int typeElementOfHealthPlate;

    /**
     * Fields without ColumnInfo, from hide_state to state, keep their Java names as column names.
     */
    public int hide_state;
    @ColumnInfo(name = "is_chosen")
    public String isChosen;
    public float glycemic;
    public float cholesterol;
    public float sodium;
    @ColumnInfo(name = "calories_100")
    public float calories;
    @ColumnInfo(name = "protein_100")
    public float protein;
    @ColumnInfo(name = "fat_100")
    public float fat;
    @ColumnInfo(name = "fat_saturated")
    public float fatSaturated;
    @ColumnInfo(name = "fat_trans")
    public float fatTrans;
    @ColumnInfo(name = "fiber_dietary")
    public float fiberDietary;
    @ColumnInfo(name = "carbohydrate_100")
    public float carbohydrate;
    public float sugars;

    /**
     * weightCount is the float weight_base column and weightBase is the int weight_measure_key
     * column; queries must use the column names.
     */
    @ColumnInfo(name = "weight_base")
    public float weightCount;

    @ColumnInfo(name = "weight_measure_key")
    public int weightBase;

    @ColumnInfo(name = "weight_alternative_key")
    public int weightAlternative;
    public String icon;
    public String state;
}
