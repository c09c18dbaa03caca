/*
 * Room row for plate_pattern holding a required name key and a TypeMeal value in column meal_type.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import info.quarato.calorycounter.interfaces.TypeMeal;

@Entity(tableName = "plate_pattern")
public class TablePlatePattern {

    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "name_key")
    @NonNull
    public String name;

    /**
     * Room can store TypeMeal only through a registered type converter.
     */
    @ColumnInfo(name = "meal_type")
    @NonNull
    public TypeMeal typeMeal;

}
