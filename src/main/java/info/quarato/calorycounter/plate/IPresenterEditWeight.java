/*
 * Callbacks the weight-editing view sends its presenter. In EditWeightPresenter, onChangeWeight
 * takes base units, while onChangeAlternativeWeight converts from the chosen alternative unit.
 */
package info.quarato.calorycounter.plate;

import info.quarato.calorycounter.elements.IWeightRelationships;

public interface IPresenterEditWeight {
    void setView(IViewEditWeight view);

    void onInitialize();

    void onEndChangeWeight();

    void onChangeWeight(float newWeight);
    void onChangeAlternativeWeightType(IWeightRelationships newRelationship, boolean isNewRefWeightType);
    void onChangeAlternativeWeight(float newWeight);
}
