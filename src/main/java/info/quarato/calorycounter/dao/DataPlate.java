/*
 * Holds the plate being built and the element selected on it, and turns each edit into an
 * Observable notification. Adds, deletes, loads and active-element changes also push the plate to
 * the analytics listener; weight, type and replace edits do not. A plate asked for by id arrives
 * later through onLoadPlate: loadPlate only asks the diary, and the constructor registers this
 * object as the diary's plate listener. Weight, type and replace edits act on the active element
 * and do nothing when there is none. Saves hand the diary either the plate itself or a one-dish
 * plate derived from it.
 */
package info.quarato.calorycounter.dao;

import android.os.Bundle;

import info.quarato.calorycounter.elements.IIngredient;
import info.quarato.calorycounter.elements.IPlate;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.elements.IWeightRelationships;
import info.quarato.calorycounter.elements.InfoDish;
import info.quarato.calorycounter.elements.InfoDishUser;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.interfaces.IDataCalory;
import info.quarato.calorycounter.interfaces.IDataDiary;
import info.quarato.calorycounter.interfaces.IDataPlate;
import info.quarato.calorycounter.interfaces.PlateOperation;
import info.quarato.calorycounter.interfaces.TypeMeal;
import info.quarato.calorycounter.interfaces.TypeNutrient;
import info.quarato.calorycounter.listeners.IPlateListener;
import info.quarato.calorycounter.widgets.IPresenterAnalyze;

import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

/**
 * The plate under construction. Observers are told of each change with the payload
 * {plate element, PlateOperation}; the elements of a plate loaded by id come as
 * READ_PLATES_FOR_PERIOD.
 */
public class DataPlate extends Observable implements IDataPlate, IPlateListener {
    private final IDataDiary dataDiary;
    private final IDataCalory dataCalory;
    private IPresenterAnalyze analyzeListener;
    /**
     * Each DataPlate starts with an empty plate. clearPlate and onLoadPlate swap in another
     * instance, so a list taken from getPlateElements before that belongs to the previous plate.
     */
    private IPlate plate = ElementsFabric.getPlate();
    /**
     * The element that weight, type and replace edits act on. It is null after a clear, after a
     * load, or after that element is deleted.
     */
    private IPlateElem activePlateElem;

    public DataPlate(IDataDiary dataDiary, IDataCalory dataCalory) {
        this.dataDiary = dataDiary;
        this.dataCalory = dataCalory;
        // Registers for onLoadPlate, the callback through which plates requested by loadPlate are
        // delivered.
        dataDiary.setPlateListener(this);
    }

    private void notifyPlate(IPlateElem plateElem, PlateOperation operation) {
        // Observable.notifyObservers does nothing unless the changed flag is set, and it clears
        // the flag again after notifying, so every notification needs this call first.
        setChanged();
        notifyObservers(new Object[]{plateElem, operation});
    }

    private void analyzePlate() {
        // Analytics are optional: until setAnalyzeListener is called, no change is pushed
        // anywhere.
        if (analyzeListener != null)
            analyzeListener.setPlate(plate);
    }

    @Override
    public boolean addElement(IPlateElem newElem) {
        plate.getPlateElements().add(newElem);
        // The new element becomes active, so a following editBaseWeight or replaceElement applies
        // to it. The method always reports success.
        activePlateElem = newElem;
        notifyPlate(newElem, PlateOperation.ADD);
        analyzePlate();
        return true;
    }

    @Override
    public void clearPlate() {
        // The plate is replaced, not emptied, and no observer is notified, so a view showing the
        // old elements is cleared only through PlatePresenter.onClearPlate when it asks for that.
        plate = ElementsFabric.getPlate();
        activePlateElem = null;
    }

    @Override
    public boolean delElement(IPlateElem plateElem) {
        // Removal uses the list's equals. An element not on the plate leaves everything unchanged
        // and sends no notification.
        if (!plate.getPlateElements().remove(plateElem))
            return false;
        // This is an identity check: deleting any other element keeps the current selection.
        if (plateElem == activePlateElem)
            activePlateElem = null;
        notifyPlate(plateElem, PlateOperation.DELETE);
        analyzePlate();
        return true;
    }

    /**
     * A precise change makes the weight one unit of the new type, in grams its coefficient.
     */
    @Override
    public void editAlternativeWeightType(IWeightRelationships baseWeightRelation, boolean canConvertionAsPrecise) {
        if (activePlateElem == null)
            return;
        activePlateElem.setAlternativeWeightType(baseWeightRelation.getWeightType());
        // Without a precise conversion only the alternative type changes, and the stored base
        // weight stays as it was.
        if (canConvertionAsPrecise)
            activePlateElem.setWeightInBaseType(baseWeightRelation.getKoef());
        notifyPlate(activePlateElem, PlateOperation.EDIT_WEIGHT_TYPE);
    }

    @Override
    public void editBaseWeight(float baseWeight) {
        if (activePlateElem == null)
            return;
        activePlateElem.setWeightInBaseType(baseWeight);
        notifyPlate(activePlateElem, PlateOperation.EDIT_WEIGHT);
    }

    @Override
    public IPlateElem getActivePlateElem() {
        return activePlateElem;
    }

    @Override
    public List<IPlateElem> getPlateElements() {
        return plate.getPlateElements();
    }

    @Override
    public void loadPlate(int idDish) {
        // Returns at once; the loaded plate comes back through onLoadPlate.
        dataDiary.getPlate(idDish);
    }

    @Override
    public void onLoadPlate(IPlate loadedPlate) {
        // The loaded plate replaces the current one wholesale, and no element is active
        // afterwards.
        plate = loadedPlate;
        activePlateElem = null;
        // Each element is announced separately as READ_PLATES_FOR_PERIOD, which PlatePresenter
        // shows without marking the plate edited.
        for (IPlateElem plateElem : plate.getPlateElements())
            notifyPlate(plateElem, PlateOperation.READ_PLATES_FOR_PERIOD);
        analyzePlate();
    }

    @Override
    public void replaceElement(IIngredient copy) {
        if (activePlateElem == null)
            return;
        // The element object stays the same, so observers receive the same element with REPLACE
        // and can update it in place.
        activePlateElem.setIngreDish(copy);
        notifyPlate(activePlateElem, PlateOperation.REPLACE);
    }

    @Override
    public void saveDish(Bundle bundle) {
        // saveDish and saveDishUser differ only in the code passed with the derived dish, 17 here
        // and 19 below. A plate without weight sends a plate with no element.
        dataDiary.savePlateAsDish(getPlateAsDish(), 17, bundle);
    }

    @Override
    public void saveDishUser(Bundle bundle) {
        dataDiary.savePlateAsDish(getPlateAsDish(), 19, bundle);
    }

    @Override
    public void savePatternPlate(Bundle bundle) {
        // A pattern is built from the plate itself through getPlate(plate), not from
        // getPlateAsDish, so it keeps the separate foods and their weights.
        dataDiary.savePlateAsDish(ElementsFabric.getPlate(plate), 20, bundle);
    }

    @Override
    public void savePlate(Date dateTime, TypeMeal typeMeal, boolean isActualPlateFromDB) {
        // Date and meal are written onto the plate before the save, because the one-argument
        // savePlate reads the date back to re-read that day.
        plate.setDate(dateTime);
        plate.setTypeMeal(typeMeal);
        savePlate(isActualPlateFromDB);
    }

    /**
     * The diary's screens resume before the plate screen stops and saves the plate, so the saved
     * day's plates are read again after the save, and the day joins the diary's dates at once.
     */
    @Override
    public void savePlate(boolean isFirstSaveToDB) {
        dataDiary.savePlate(plate, isFirstSaveToDB);
        // The date is added to the collection the diary returns, so the diary's dates include it
        // before any reload.
        dataDiary.getAllDates().add(plate.getDate());
        // The same date is passed as both start and end, so only the saved day's plates are read
        // again.
        dataDiary.getPlates(plate.getDate(), plate.getDate());
    }

    @Override
    public void setActiveElement(IPlateElem activeElement, PlateOperation plateOperation) {
        activePlateElem = activeElement;
        // The caller chooses the operation. PlatePresenter shows SET_ACTIVE and any operation
        // other than ADD, DELETE and READ_PLATES_FOR_PERIOD by selecting the element.
        notifyPlate(activeElement, plateOperation);
        analyzePlate();
    }

    @Override
    public void setAnalyzeListener(IPresenterAnalyze analyzeListener) {
        this.analyzeListener = analyzeListener;
    }

    /**
     * The plate as the one dish the dish saves take: its nutrients per 100 g, its whole weight
     * and each ingredient's percent of it, with the dishes on the plate split into their
     * ingredients. A plate without weight gives no element, which the saves refuse.
     */
    private IPlate getPlateAsDish() {
        IPlate dishPlate = ElementsFabric.getPlate();
        dishPlate.setTypeMeal(plate.getTypeMeal());
        // The total weight in base units: for example, 150 g of rice and 50 g of sauce give 200.
        float weight = 0;
        for (IPlateElem plateElem : plate.getPlateElements())
            weight += plateElem.getWeightInBaseType();
        // A total of zero or less returns the empty plate, which also keeps the divisions below
        // from dividing by zero.
        if (weight <= 0)
            return dishPlate;

        // Holds each ingredient's percent of the whole dish. An ingredient reached through several
        // elements or dishes gets the sum of its shares.
        Map<IIngredient, Float> dishIngredients = new HashMap<>();
        for (IPlateElem plateElem : plate.getPlateElements()) {
            IIngredient food = plateElem.getIngreDish();
            // A dish adds its own ingredient percentages; a plain food counts as 100 percent of
            // itself.
            Map<IIngredient, Float> parts = food instanceof InfoDish ? ((InfoDish) food).getDishIngredients()
                    : food instanceof InfoDishUser ? ((InfoDishUser) food).getDishIngredients()
                    : Collections.singletonMap(food, 100f);
            // For example, 150 g of rice out of 200 g gives share 0.75 and rice 75. A 50 g dish
            // made of 40 percent tomato and 60 percent oil gives share 0.25, so tomato 10 and oil
            // 15, for a total of 100.
            float share = plateElem.getWeightInBaseType() / weight;
            for (Map.Entry<IIngredient, Float> part : parts.entrySet())
                dishIngredients.merge(part.getKey(), part.getValue() * share, Float::sum);
        }

        InfoDish dish = new InfoDish(ElementsFabric.getElement(0, ""), ElementsFabric.getIconElement("group_dishes"), null);
        dish.icon = "group_dishes";
        // The base weight is the plate's whole weight, which turns the per-100 g values back into
        // plate totals.
        dish.setBaseWeight(weight);
        // dataCalory gives totals for the whole plate, which are scaled to 100 g: for example, 300
        // kcal over 200 g gives 150.
        dish.setProtein(dataCalory.getCaloryShortInfo(plate, TypeNutrient.PROXIMATES_PROTEIN) * 100 / weight);
        dish.setFat(dataCalory.getCaloryShortInfo(plate, TypeNutrient.PROXIMATES_TOTAL_LIPID) * 100 / weight);
        dish.setCarb(dataCalory.getCaloryShortInfo(plate, TypeNutrient.PROXIMATES_CARBOHYDRATE) * 100 / weight);
        dish.setCalorie(dataCalory.getCaloryShortInfo(plate, TypeNutrient.PROXIMATES_ENERGY_KCAL) * 100 / weight);
        dish.setDishIngredients(dishIngredients);
        // The one element carries the dish and has no family or group.
        dishPlate.getPlateElements().add(ElementsFabric.getPlateElement(null, dish, null));
        return dishPlate;
    }
}
