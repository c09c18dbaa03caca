/*
 * Operations the plate screen's presenter offers its view: queries on the plate's contents, saving
 * the plate, dishes and patterns, and adding, editing and deleting elements. It also loads a plate
 * by id and filters groups by a visibility mask.
 */
package info.quarato.calorycounter.plate;

import android.os.Bundle;

import info.quarato.calorycounter.elements.IFamily;
import info.quarato.calorycounter.elements.IPlate;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.interfaces.TypeMeal;
import info.quarato.calorycounter.widgets.IPresenterAnalyze;

import java.util.Date;

public interface IPresenterPlate {
    boolean isEditNewElement();
    boolean consistElementsOnPlate();
    boolean consistFamily(IFamily family);

    void setEditNewElement(boolean value);

    void setView(IViewPlate fragmentPlate);

    void onSetAnalyzeListener(IPresenterAnalyze analyzeListener);

    /**
     * Saving takes either a history flag or an explicit date, meal type and unusual-diet flag.
     * Adding and deleting are overloaded in the same way, for a whole plate or family versus a
     * single element.
     */
    void onSavePlate(boolean setToHistory);

    void onSavePlate(Date date, TypeMeal typeMeal, boolean isUnusualDiet);

    void onSetActiveElem(IPlateElem elem);

    void onSaveDish(Bundle args);

    void onSaveDishUser(Bundle args);
    void onSavePlatePattern(Bundle args);

    void onClearPlate(boolean isChangeViewToPlate);

    void onAddElem(IPlate plateToAdd);

    void onAddElem(IPlateElem elemToAdd, boolean editWeightMode);

    void onEditElemWeight(IPlateElem elem);

    void onLoadPlate(int id);

    void onDelElem(IPlateElem elemToDel);

    void onDelElem(IFamily family);

    void onInitialize();

    void onGetGroupsByMask(int visibleMask);
}
