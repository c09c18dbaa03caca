/*
 * Declares Room read queries on the vitaminerals and nutrition_consist tables. The last query
 * narrows nutrition rows to the id_consist values in the given array.
 */
package info.quarato.calorycounter.daoroom.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import info.quarato.calorycounter.daoroom.entity.TableNutritionConsist;
import info.quarato.calorycounter.elements.InfoVitamineral;

import java.util.List;

@Dao
public interface DaoVitamineral {

    @Query("SELECT * FROM vitaminerals")
    List<InfoVitamineral> getVitaminerals();

    @Query("SELECT * FROM nutrition_consist")
    List<TableNutritionConsist> getNutrition();

    /**
     * Each array element becomes its own bound placeholder in the IN list.
     */
    @Query("SELECT * FROM nutrition_consist WHERE id_consist IN (:listIdConsist)")
    List<TableNutritionConsist> getNutritionForIngredients(long[] listIdConsist);
}
