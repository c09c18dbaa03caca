/*
 * Callback that receives an analysis result. It carries nutrient reports keyed by nutrient type,
 * weights per element group and weights per healthy-plate category. A flag tells whether the
 * values are per-day averages.
 */
package info.quarato.calorycounter.listeners;

import info.quarato.calorycounter.elements.IGroupElement;
import info.quarato.calorycounter.elements.INutrientReport;
import info.quarato.calorycounter.interfaces.TypeElementOfHealthPlate;
import info.quarato.calorycounter.interfaces.TypeNutrient;

import java.util.Map;

public interface IAnalyzeListener {

    void onSetPlatesForPeriod(Map<TypeNutrient, INutrientReport> nutrientReportsMap,
                              Map<IGroupElement, Float> elementWeightMap,
                              Map<TypeElementOfHealthPlate, Float> elementOfHealthPlateWeightMap,
                              boolean perDayAverage);
}
