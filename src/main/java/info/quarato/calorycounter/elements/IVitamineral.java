/*
 * A named nutrient with its nutrient type and the weight type it is measured in.
 */
package info.quarato.calorycounter.elements;

import info.quarato.calorycounter.interfaces.TypeNutrient;

public interface IVitamineral extends IElement{
    TypeNutrient getTypeNutrient();

    void setTypeNutrient(TypeNutrient typeNutrient);

    IWeight getWeightType();

    void setWeightType(IWeight weightType);

    void setTypeNutrient();
}
