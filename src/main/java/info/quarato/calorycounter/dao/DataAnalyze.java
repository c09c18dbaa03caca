/*
 * Collects nutrient analysis results for a date range or a single plate and passes them to the
 * widgets. setPeriod and setPlate register this object as the analyze listener on the IDataCalory
 * source and then request the data. Results come back through onSetPlatesForPeriod, which replaces
 * the stored maps and calls updateWidgets. The getters return the maps stored last, or empty ones
 * before the first callback.
 */
package info.quarato.calorycounter.dao;

import info.quarato.calorycounter.elements.IGroupElement;
import info.quarato.calorycounter.elements.INutrientReport;
import info.quarato.calorycounter.elements.IPlate;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.interfaces.IDataAnalyze;
import info.quarato.calorycounter.interfaces.IDataCalory;
import info.quarato.calorycounter.interfaces.TypeElementOfHealthPlate;
import info.quarato.calorycounter.interfaces.TypeNutrient;
import info.quarato.calorycounter.listeners.IAnalyzeListener;
import info.quarato.calorycounter.listeners.IWidgetListener;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Model for analyze nutrients in the prodicts
 */

public class DataAnalyze implements IDataAnalyze, IAnalyzeListener {

    private IDataCalory dataCalory;
    private IWidgetListener widgetListener;
    /**
     * Two nutrient reports are kept apart, one for all elements and one for active elements only,
     * chosen by the activeElements flag; the group and health plate maps are shared by both.
     */
    private Map<TypeNutrient, INutrientReport> nutrientReportMap;
    private Map<IGroupElement, Float> groupConsumptionMap;
    private Map<TypeElementOfHealthPlate, Float> healthPlateConsumption;
    private Map<TypeNutrient, INutrientReport> nutrientReportMapActiveElem;

    @Inject
    public DataAnalyze(IDataCalory dataCalory) {
        this.dataCalory = dataCalory;
        nutrientReportMap = new HashMap<>();
        nutrientReportMapActiveElem = new HashMap<>();
        groupConsumptionMap = new HashMap<>();
        healthPlateConsumption = new HashMap<>();
    }

    @Override
    public void setPeriod(Date dateBegin, Date dateEnd) {
        // The listener is set before each request so that the result of getCaloryInfo reaches
        // onSetPlatesForPeriod here.
        dataCalory.setAnalyzeListener(this);
        dataCalory.getCaloryInfo(dateBegin, dateEnd, true);
    }

    @Override
    public void setPlate(IPlate plate) {
        dataCalory.setAnalyzeListener(this);
        // The single plate is wrapped in a one-element list.
        dataCalory.getCaloryInfo(Arrays.asList(plate));
    }

    @Override
    public void setPlateElem(IPlateElem elem) {

    }

    @Override
    public Map<TypeNutrient, INutrientReport> getDataToWidget(boolean activeElements) {
        // Returns the stored map field itself.
        return !activeElements ? nutrientReportMap : nutrientReportMapActiveElem;
    }

    @Override
    public Map<IGroupElement, Float> getGroupConsumption() {
        return groupConsumptionMap;
    }

    @Override
    public Map<TypeElementOfHealthPlate, Float> getHealthPlateConsumption() {
        return healthPlateConsumption;
    }

    @Override
    public void setWidgetListener(IWidgetListener widgetListener) {
        this.widgetListener = widgetListener;
    }

    private void widgetsUpdate(boolean activeElements) {
        // With no registered listener, results are still stored but no widget is told.
        if (widgetListener != null)
            widgetListener.updateWidgets(activeElements);
    }

    /**
     * Stores the new analysis results and updates the widgets
     */
    @Override
    public void onSetPlatesForPeriod(Map<TypeNutrient, INutrientReport> nutrientReportMap,
                                     Map<IGroupElement, Float> groupConsumptionMap,
                                     Map<TypeElementOfHealthPlate, Float> healthPlateConsumption,
                                     boolean activeElements) {
        if (!activeElements)
            this.nutrientReportMap = nutrientReportMap;
        else nutrientReportMapActiveElem = nutrientReportMap;
        // The group and health plate maps are replaced on every callback, whichever nutrient map
        // was updated.
        this.groupConsumptionMap = groupConsumptionMap;
        this.healthPlateConsumption = healthPlateConsumption;
        widgetsUpdate(activeElements);
    }

}
