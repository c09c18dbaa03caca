/*
 * Declares a nutrition model that is fed either a list of plates or a date range. Each setter
 * returns a boolean, and a listener can be attached through setNutritionListener.
 */
package info.quarato.calorycounter.interfaces;

import info.quarato.calorycounter.elements.IPlate;
import info.quarato.calorycounter.listeners.INutritionListener;

import java.util.Date;
import java.util.List;

public interface IDataNutrition {

    boolean setNutritionList(List<IPlate> allPlate);

    boolean setNutritionList(Date start, Date finish);

    void setNutritionListener(INutritionListener nutritionListener);

}
