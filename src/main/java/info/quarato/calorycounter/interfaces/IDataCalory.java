/*
 * Declares a calorie model. Both getCaloryInfo overloads, one for a date range and one for a plate
 * list, return void, so their results must reach the caller another way, such as through the
 * listener set by setAnalyzeListener. The getCaloryShortInfo overloads return one nutrient's float
 * total directly.
 */
package info.quarato.calorycounter.interfaces;

import info.quarato.calorycounter.elements.IPlate;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.listeners.IAnalyzeListener;

import java.util.Date;
import java.util.List;

public interface IDataCalory {

    void getCaloryInfo(Date start, Date finish, boolean isPlusTrainExp);

    void getCaloryInfo(List<IPlate> allPlates);

    float getCaloryShortInfo(IPlate plate, TypeNutrient typeNutrient);

    float getCaloryShortInfo(IPlateElem plate, TypeNutrient typeNutrient);

    float getCaloryShortInfo(List<IPlate> plate, TypeNutrient typeNutrient);

    void setAnalyzeListener(IAnalyzeListener analyzeListener);
}
