/*
 * Widget view contract that takes nutrient reports by type and a flag for showing all nutrients.
 */
package info.quarato.calorycounter.widgets;

import info.quarato.calorycounter.elements.INutrientReport;
import info.quarato.calorycounter.interfaces.TypeNutrient;

import java.util.Map;

public interface IViewWidget {

    void setParam(Map<TypeNutrient, INutrientReport> nutrientMap, boolean isShowAllNutrient);

}
