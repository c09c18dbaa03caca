/*
 * Room converters that store a Date as epoch milliseconds and a TypeMeal as its ordinal, and pass
 * null through in both directions.
 */
package info.quarato.calorycounter.daoroom;

import android.arch.persistence.room.TypeConverter;

import info.quarato.calorycounter.interfaces.TypeMeal;

import java.util.Date;

/**
 * Room type converters: dates are stored as epoch milliseconds, meals by their ordinal.
 */
public class ConvertersTypes {
    @TypeConverter
    public Long dateToTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    @TypeConverter
    public static Date dateFromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    @TypeConverter
    public Integer mealToInt(TypeMeal typeMeal) {
        return typeMeal == null ? null : typeMeal.ordinal();
    }

    @TypeConverter
    public TypeMeal mealFromInt(Integer value) {
        // Because the stored number is an ordinal, reordering TypeMeal constants changes what
        // existing rows read back. A number beyond the constants throws
        // ArrayIndexOutOfBoundsException.
        return value == null ? null : TypeMeal.values()[value];
    }
}
