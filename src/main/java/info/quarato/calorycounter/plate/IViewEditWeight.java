/*
 * Display side of weight editing, which EditWeightPresenter fills: the weight-type choices, the
 * base and alternative type pair, and the weight values.
 */
package info.quarato.calorycounter.plate;

import info.quarato.calorycounter.elements.IWeight;
import info.quarato.calorycounter.elements.IWeightRelationships;

import java.util.List;

public interface IViewEditWeight {
    void setWeightTypes(List<IWeightRelationships> weightRelationships);

    void editWeightMode();

    void changeWeight(float baseWeight, float alternativeWeight);

    void changeWeightType(IWeight baseType, IWeight newRefWeight);
}
