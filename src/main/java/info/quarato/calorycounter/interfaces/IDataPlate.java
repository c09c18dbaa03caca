/*
 * Declares the model behind building a plate. Elements are added, deleted, replaced or made
 * active, and the active element's base weight and alternative weight type can be edited. The
 * plate can then be saved as a plate, a dish, a user dish or a pattern. addElement and delElement
 * report their outcome as a boolean.
 */
package info.quarato.calorycounter.interfaces;

import android.os.Bundle;

import info.quarato.calorycounter.elements.IIngredient;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.elements.IWeightRelationships;
import info.quarato.calorycounter.widgets.IPresenterAnalyze;

import java.util.Date;
import java.util.List;

/**
 * Base interface for model which provides instruments for plate construction.
 */

public interface IDataPlate {

    boolean addElement(IPlateElem newElem);

    void clearPlate();

    boolean delElement(IPlateElem plateElem);

    void editAlternativeWeightType(IWeightRelationships baseWeightRelation, boolean canConvertionAsPrecise);

    void editBaseWeight(float baseWeight);

    IPlateElem getActivePlateElem();

    List<IPlateElem> getPlateElements();

    void loadPlate(int idDish);

    void replaceElement(IIngredient copy);

    void saveDish(Bundle bundle);

    void saveDishUser(Bundle bundle);

    void savePatternPlate(Bundle bundle);

    void savePlate(Date dateTime, TypeMeal typeMeal, boolean isActualPlateFromDB);

    void savePlate(boolean isFirstSaveToDB);

    /**
     * The PlateOperation value, such as ADD, DELETE or EDIT_WEIGHT, tells the implementation what
     * the UI is doing with this element.
     */
    void setActiveElement(IPlateElem activeElement, PlateOperation plateOperation);

    void setAnalyzeListener(IPresenterAnalyze analyzeListener);
}
