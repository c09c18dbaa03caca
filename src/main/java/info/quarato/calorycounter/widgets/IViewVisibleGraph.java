/*
 * Graph view contract that takes named string, int or float parameters by key, or a whole map of
 * nutrient reports by type.
 */
package info.quarato.calorycounter.widgets;

import info.quarato.calorycounter.elements.INutrientReport;
import info.quarato.calorycounter.interfaces.TypeNutrient;

import java.util.Map;

public interface IViewVisibleGraph {

    void setParam(String key, String value);

    void setParam(String key, int value);

    void setParam(String key, float value);

    void setParam(Map<TypeNutrient, INutrientReport> nutrientMap);
}
