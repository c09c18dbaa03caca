/*
 * View contract for analysis widgets. One call supplies nutrient reports keyed by nutrient type,
 * float values per group element and per health-plate element type, and whether plate-element mode
 * is on.
 */
package info.quarato.calorycounter.widgets;

import info.quarato.calorycounter.elements.IGroupElement;
import info.quarato.calorycounter.elements.INutrientReport;
import info.quarato.calorycounter.interfaces.TypeElementOfHealthPlate;
import info.quarato.calorycounter.interfaces.TypeNutrient;

import java.util.Map;

public interface IViewAnalyze {

    void updateWidgets(Map<TypeNutrient, INutrientReport> nutrientMap,
                       Map<IGroupElement, Float> groupElementMap,
                       Map<TypeElementOfHealthPlate, Float> typeElementOfHealthPlateMap,
                       boolean isPlateElemMode);

}
