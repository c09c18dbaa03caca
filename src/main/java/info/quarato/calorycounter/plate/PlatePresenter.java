/*
 * Sits between the plate screen's view and IDataPlate. User actions are forwarded to the data, and
 * the data's Observable notifications come back through update, which turns each element and
 * operation pair into a view call. Every view call is guarded, so changes made before setView are
 * not shown until onInitialize replays the plate. isEditNewElement records whether the weight
 * editor was opened for a freshly added element.
 */
package info.quarato.calorycounter.plate;

import android.os.Bundle;

import info.quarato.calorycounter.elements.IFamily;
import info.quarato.calorycounter.elements.IPlate;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.interfaces.IDataListElems;
import info.quarato.calorycounter.interfaces.IDataPlate;
import info.quarato.calorycounter.interfaces.PlateOperation;
import info.quarato.calorycounter.interfaces.TypeMeal;
import info.quarato.calorycounter.widgets.IPresenterAnalyze;

import java.util.ArrayList;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

/**
 * Presenter of the plate screen: it passes the user's actions to the plate data and shows the
 * plate's changes in the view.
 */
public class PlatePresenter implements IPresenterPlate, Observer {
    private final IDataPlate dataPlate;
    private final IDataListElems dataListElems;
    private IViewPlate viewPlate;
    /**
     * True while the element in the weight editor is the one just added, which Cancel removes.
     */
    private boolean isEditNewElement;

    @Inject
    public PlatePresenter(IDataPlate dataPlate, IDataListElems dataListElems) {
        this.dataPlate = dataPlate;
        this.dataListElems = dataListElems;
        // Only an Observable data object can be observed; any other kind reaches the view only
        // through explicit calls such as onInitialize.
        if (dataPlate instanceof Observable)
            ((Observable) dataPlate).addObserver(this);
    }

    @Override
    public boolean isEditNewElement() {
        return isEditNewElement;
    }

    @Override
    public boolean consistElementsOnPlate() {
        return !dataPlate.getPlateElements().isEmpty();
    }

    @Override
    public boolean consistFamily(IFamily family) {
        // Elements whose family is null never match, since equals(null) is false.
        for (IPlateElem plateElem : dataPlate.getPlateElements())
            if (family.equals(plateElem.getFamily()))
                return true;
        return false;
    }

    @Override
    public void setEditNewElement(boolean value) {
        isEditNewElement = value;
    }

    @Override
    public void setView(IViewPlate fragmentPlate) {
        viewPlate = fragmentPlate;
    }

    @Override
    public void onSetAnalyzeListener(IPresenterAnalyze analyzeListener) {
        dataPlate.setAnalyzeListener(analyzeListener);
    }

    @Override
    public void onSavePlate(boolean setToHistory) {
        dataPlate.savePlate(setToHistory);
    }

    @Override
    public void onSavePlate(Date date, TypeMeal typeMeal, boolean isUnusualDiet) {
        dataPlate.savePlate(date, typeMeal, isUnusualDiet);
    }

    @Override
    public void onSetActiveElem(IPlateElem elem) {
        dataPlate.setActiveElement(elem, PlateOperation.SET_ACTIVE);
    }

    @Override
    public void onSaveDish(Bundle args) {
        dataPlate.saveDish(args);
    }

    @Override
    public void onSaveDishUser(Bundle args) {
        dataPlate.saveDishUser(args);
    }

    @Override
    public void onSavePlatePattern(Bundle args) {
        dataPlate.savePatternPlate(args);
    }

    @Override
    public void onClearPlate(boolean isChangeViewToPlate) {
        // The data plate is always replaced, but the view is cleared only on request, because
        // clearPlate sends no notification.
        dataPlate.clearPlate();
        if (isChangeViewToPlate && viewPlate != null)
            viewPlate.clearPlate();
    }

    /**
     * The pattern's foods join the plate as copies, so that editing them leaves the pattern as
     * it is.
     */
    @Override
    public void onAddElem(IPlate plateToAdd) {
        // Each copy goes through addElement, so observers see one ADD per food and the last copy
        // ends up active.
        for (IPlateElem patternElem : plateToAdd.getPlateElements()) {
            IPlateElem plateElem = ElementsFabric.getPlateElement(patternElem.getFamily(),
                    patternElem.getIngreDish(), patternElem.getGroupElement());
            plateElem.setWeightInBaseType(patternElem.getWeightInBaseType());
            plateElem.setAlternativeWeightType(patternElem.getAlternativeWeightType());
            dataPlate.addElement(plateElem);
        }
    }

    @Override
    public void onAddElem(IPlateElem elemToAdd, boolean editWeightMode) {
        // By the time this check runs, the ADD notification has already put the element in the
        // view through update. The editor opens only when a view exists and edit mode was asked
        // for.
        if (dataPlate.addElement(elemToAdd) && editWeightMode && viewPlate != null) {
            isEditNewElement = true;
            viewPlate.editElem(elemToAdd, true);
        }
    }

    @Override
    public void onEditElemWeight(IPlateElem elem) {
        // Editing an existing element clears the flag, so the editor treats it as already on the
        // plate.
        isEditNewElement = false;
        if (viewPlate != null)
            viewPlate.editElem(elem, false);
    }

    @Override
    public void onLoadPlate(int id) {
        dataPlate.loadPlate(id);
    }

    @Override
    public void onDelElem(IPlateElem elemToDel) {
        dataPlate.delElement(elemToDel);
    }

    @Override
    public void onDelElem(IFamily family) {
        // The loop runs over a copy because delElement removes from the plate's list, and removing
        // from the list being iterated would throw ConcurrentModificationException.
        for (IPlateElem plateElem : new ArrayList<>(dataPlate.getPlateElements()))
            if (family.equals(plateElem.getFamily()))
                dataPlate.delElement(plateElem);
    }

    /**
     * Shows the plate's foods in the view, as they stand.
     */
    @Override
    public void onInitialize() {
        if (viewPlate != null)
            for (IPlateElem plateElem : dataPlate.getPlateElements())
                viewPlate.addElem(plateElem, true);
    }

    @Override
    public void onGetGroupsByMask(int visibleMask) {
        if (viewPlate != null)
            viewPlate.setGroupListByMask(visibleMask, dataListElems.getListGroupsByMask(visibleMask));
    }

    /**
     * A food added by the user marks the plate edited; the foods of a plate loaded by id do not.
     */
    @Override
    public void update(Observable observable, Object data) {
        // Notifications are dropped when there is no view, and payloads other than the array
        // DataPlate sends are ignored.
        if (viewPlate == null || !(data instanceof Object[]))
            return;
        Object[] objects = (Object[]) data;
        IPlateElem plateElem = (IPlateElem) objects[0];
        switch ((PlateOperation) objects[1]) {
            case ADD:
                viewPlate.addElem(plateElem, false);
                break;
            case READ_PLATES_FOR_PERIOD:
                viewPlate.addElem(plateElem, true);
                break;
            case DELETE:
                viewPlate.delElem(plateElem);
                break;
            // Every other operation, such as EDIT_WEIGHT, REPLACE or SET_ACTIVE, only selects the
            // element in the view.
            default:
                viewPlate.setActiveElem(plateElem);
        }
    }
}
