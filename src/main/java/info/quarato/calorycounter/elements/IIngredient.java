/*
 * Contract for a food item with protein, fat, carb and calorie values and a base weight, plus the
 * keys of its measure and alternative weight types. Besides these scalar values it holds resolved
 * objects: the base and alternative weight types, nutrient entries, weight relationships and a
 * health-plate category. A locale filter string narrows where the item applies.
 */
package info.quarato.calorycounter.elements;

import info.quarato.calorycounter.interfaces.TypeElementOfHealthPlate;

import java.util.List;

public interface IIngredient extends IElement, IElementIcon {

    float getProtein();
    float getFat();
    float getCarb();
    float getCalorie();
    float getBaseWeight();

    IWeight getBaseWeightType();
    void setBaseWeightType (IWeight elementWeightType);

    int getParent();

    /**
     * Numeric kind of the item; the dish classes set 2 and the user-dish classes set 4.
     */
    int getType();

    void setType(int type);

    int getWeightAlternativeKey ();

    int getWeightMeasureKey();

    void setProtein (float protein);
    void setFat (float fat);
    void setCarb (float carb);
    void setCalorie (float cal);
    void setBaseWeight (float base);

    IWeight getAlternativeWeightType ();
    void setAlternativeWeightType(IWeight weight);

    List<INutrient> getNutritions();
    void setNutritions(List<INutrient> nutritions);
    void addNutrition(INutrient nutrition);

    TypeElementOfHealthPlate getHealthPlateElementType();

    void setHealthPlateElementType(TypeElementOfHealthPlate type);

    String getLocaleFilter();
    void setLocaleFilter (String localeFilter);

    List<IWeightRelationships>getWeightTypes();
    void setWeightTypes(List<IWeightRelationships> elementWeightType);
}
