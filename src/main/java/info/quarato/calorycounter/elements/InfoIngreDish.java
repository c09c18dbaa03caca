/*
 * Abstract base for ingredient-like items that takes its id and name from an IElement and its icon
 * name from an IElementIcon, both given to the constructor. Around them it keeps weight data, a
 * nutrient list, a health-plate category, a locale filter and an int type. All of these fields
 * except type carry Room's @Ignore, which keeps them out of persisted columns. Nutrients pile up
 * through addNutrition, which skips duplicates by equals, and setNutritions feeds through it.
 * Equality combines the element with the type, while hashCode uses only the element.
 */
package info.quarato.calorycounter.elements;

import android.arch.persistence.room.Ignore;

import info.quarato.calorycounter.interfaces.TypeElementOfHealthPlate;

import java.util.ArrayList;
import java.util.List;

public abstract class InfoIngreDish implements IIngredient {
    @Ignore
    private IElementIcon elemIcon;
    @Ignore
    private IElement element;
    @Ignore
    private IWeight baseWeightType;
    @Ignore
    private float baseWeight;
    @Ignore
    private IWeight alternativeWeightType;
    @Ignore
    private String localeFilter;
    @Ignore
    private List<IWeightRelationships> weightTypesList = new ArrayList<>();
    @Ignore
    private List<INutrient> nutritionList = new ArrayList<>();
    @Ignore
    private TypeElementOfHealthPlate typeElementOfHealthPlate;

    protected int type;

    @Ignore
    public InfoIngreDish(IElement element, IElementIcon elemIcon) {
        this.element = element;
        this.elemIcon = elemIcon;
    }

    @Ignore
    public InfoIngreDish(IElement element, IElementIcon elemIcon, IWeight weightType) {
        this.element = element;
        this.elemIcon = elemIcon;
        this.baseWeightType = weightType;
    }

    /**
     * Id, name and icon name are read through the delegates on every call, so the element and icon
     * passed to the constructor must not be null.
     */
    @Override
    public int getId() {
        return element.getId();
    }

    @Override
    public String getName() {
        return element.getName();
    }

    @Override
    public String getIconName() {
        return elemIcon.getIconName();
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }

    @Override
    public TypeElementOfHealthPlate getHealthPlateElementType() {
        return typeElementOfHealthPlate;
    }

    @Override
    public void setHealthPlateElementType(TypeElementOfHealthPlate typeElementOfHealthPlate) {
        this.typeElementOfHealthPlate = typeElementOfHealthPlate;
    }

    @Override
    public float getBaseWeight() {
        return baseWeight;
    }

    @Override
    public void setBaseWeight(float baseWeight) {
        this.baseWeight = baseWeight;
    }

    @Override
    public IWeight getBaseWeightType() {
        return baseWeightType;
    }

    @Override
    public void setBaseWeightType(IWeight baseWeightType) {
        this.baseWeightType = baseWeightType;
    }

    @Override
    public IWeight getAlternativeWeightType() {
        return alternativeWeightType;
    }

    @Override
    public void setAlternativeWeightType(IWeight alternativeWeightType) {
        this.alternativeWeightType = alternativeWeightType;
    }

    @Override
    public List<IWeightRelationships> getWeightTypes() {
        return weightTypesList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here, and
     * getWeightTypes returns this same live list.
     */
    @Override
    public void setWeightTypes(List<IWeightRelationships> weightTypesList) {
        this.weightTypesList = weightTypesList;
    }

    @Override
    public List<INutrient> getNutritions() {
        return nutritionList;
    }

    /**
     * Duplicate detection relies on the nutrient's equals; for InfoNutrient that means the same
     * vitamineral id and ingredient id, so a second entry for that pair is dropped even if its
     * count differs.
     */
    @Override
    public void addNutrition(INutrient nutrient) {
        if (!nutritionList.contains(nutrient))
            nutritionList.add(nutrient);
    }

    /**
     * Merges into the existing list rather than replacing it: with [A] held, passing [A, B] leaves
     * [A, B].
     */
    @Override
    public void setNutritions(List<INutrient> nutritionList) {
        for (INutrient item : nutritionList) {
            addNutrition(item);
        }

    }

    /**
     * A null filter is turned into "" and stored, and the value returned is trimmed, while the
     * stored value itself stays untrimmed.
     */
    @Override
    public String getLocaleFilter() {
        if (localeFilter == null)
            localeFilter = "";
        return localeFilter.trim();
    }

    @Override
    public void setLocaleFilter(String localeFilter) {
        this.localeFilter = localeFilter;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InfoIngreDish that = (InfoIngreDish) o;

       // With a null element this is equal only to another object whose element is also null,
       // whatever the types; otherwise both the elements must be equal and the types must match.
       return !(element != null ? !(element.equals(that.element) && Integer.compare(getType(),that.getType()) == 0 ) : that.element != null);
    }

    /**
     * Hashing on the element alone stays consistent with equals, because equal objects always
     * share an equal element or both have none.
     */
    @Override
    public int hashCode() {
        return element != null ? element.hashCode() : 0;
    }
}
