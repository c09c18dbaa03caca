/*
 * Declares an analysis model that can be scoped by a date period, a whole plate or a single plate
 * element. It reports a per-nutrient report map for a widget, consumption keyed by group, and
 * consumption keyed by healthy-plate category. A widget listener can be attached through
 * setWidgetListener.
 */
package info.quarato.calorycounter.interfaces;

import info.quarato.calorycounter.elements.IGroupElement;
import info.quarato.calorycounter.elements.INutrientReport;
import info.quarato.calorycounter.elements.IPlate;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.listeners.IWidgetListener;

import java.util.Date;
import java.util.Map;

public interface IDataAnalyze {

    Map<TypeNutrient, INutrientReport> getDataToWidget(
            boolean oneGramBasedFlag
    );

    Map<IGroupElement, Float> getGroupConsumption();

    Map<TypeElementOfHealthPlate, Float> getHealthPlateConsumption();

    void setPeriod(Date periodBegin, Date periodEnd);

    void setPlate(IPlate plate);

    void setPlateElem(IPlateElem plateElem);

    void setWidgetListener(IWidgetListener analyzeListener);
}
