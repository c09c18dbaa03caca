package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import info.quarato.calorycounter.interfaces.TypeMeal;

import java.util.Date;

/**
 * One stored plate: a meal of a day; its foods are the plate_elements rows with its id.
 */
@Entity(tableName = "plates")
public class TablePlate {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "plate_date")
    public Date date;

    @ColumnInfo(name = "meal_type")
    @NonNull
    public TypeMeal typeMeal;

    @ColumnInfo(name = "user_id")
    public int userId;
}
