/*
 * Concrete ingredient whose public fields hold one database row: per-100 macro values, extra
 * nutrients, weight keys, state flags and the health-plate index. The full constructor, the only
 * one without @Ignore, fills those fields. It resolves the id and name through ElementsFabric into
 * the shared element and icon delegates and sets type 1. The two @Ignore constructors fill only
 * the base-class element, icon and base weight type. In those, macro values, base weight and
 * health-plate category stay at their defaults. The protein, fat, carb and calorie accessors read
 * and write the *_100 fields directly.
 */
package info.quarato.calorycounter.elements;

import android.arch.persistence.room.Ignore;
import android.util.Log;

import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.interfaces.TypeElementOfHealthPlate;

import java.util.ArrayList;
import java.util.List;

public class InfoIngredient extends InfoIngreDish {
    public int id;
    public int parent;
    public String name_key;
    public float protein_100;
    public float fat_100;
    public float carbohydrate_100;
    public float calories_100;
    public float weight_base;
    public int weight_measure_key;
    public float fat_saturated;
    public float fat_trans;
    public float cholesterol;
    public float sodium;
    public float fiber_dietary;
    public float sugars;
    public float glycemic;
    public String is_chosen;
    public String state;
    public String icon;
    public int hide_state;
    public int weight_alternative_key;
    @Ignore
    public List<WeightRel> weightRelList = new ArrayList<>();
    public int type_health_plate;

    public InfoIngredient(int parent, int id, String name_key,
                          float protein_100, float fat_100, float carbohydrate_100, float calories_100,
                          float weight_base, int weight_measure_key, float fat_saturated, float fat_trans,
                          float cholesterol, float sodium, float fiber_dietary, float sugars, String is_chosen, String state,
                          String icon, float glycemic,
                          int hide_state, int weight_alternative_key, int weight_aternative_key, int type_health_plate) {
        // A null icon name is replaced by "ic_empty" before lookup, so the icon delegate is always
        // built.
        super(ElementsFabric.getElement(id, name_key),
                ElementsFabric.getIconElement(icon == null ? "ic_empty" : icon));
        // Type 1 takes part in the base-class equals, so this ingredient never equals an item with
        // the same element and a different type.
        this.setType(1);
        this.setBaseWeight(weight_base);
        // Only indices past the end of the enum are caught: with N enum values, N or more is
        // logged and replaced by 0, the first category.
        if (type_health_plate >= TypeElementOfHealthPlate.values().length) {
            Log.w("Ingredient", "id=" + id + "; typeElementOfHealthPlate=" + type_health_plate);
            type_health_plate = 0;
        }
        this.setHealthPlateElementType(TypeElementOfHealthPlate.values()[type_health_plate]);
        this.weight_alternative_key = weight_alternative_key;
        this.weight_measure_key = weight_measure_key;
        this.id = id;
        this.parent = parent;
        this.hide_state = hide_state;
        this.state = state;
        this.is_chosen = is_chosen;
        // Macro values go through the overridable setters, which store them in the matching *_100
        // fields.
        this.setProtein(protein_100);
        this.setFat(fat_100);
        this.setCarb(carbohydrate_100);
        this.setCalorie(calories_100);
        this.fat_saturated = fat_saturated;
        this.fat_trans = fat_trans;
        this.cholesterol = cholesterol;
        this.sodium = sodium;
        this.fiber_dietary = fiber_dietary;
        this.sugars = sugars;
        this.glycemic = glycemic;
    }

    @Ignore
    public InfoIngredient(IElement element, IElementIcon elemIcon, IWeight weightType) {
        super(element, elemIcon, weightType);
    }

    /**
     * Copies only id, name, icon name and base weight type from the source; type stays 0, and
     * nutrients, base weight and macros are not carried over.
     */
    @Ignore
    public InfoIngredient(IIngredient ingredient) {
        super(ElementsFabric.getElement(ingredient.getId(), ingredient.getName()),
                ElementsFabric.getIconElement(ingredient.getIconName()), ingredient.getBaseWeightType());
    }

    @Override
    public void setProtein(float protein_100) {
        this.protein_100 = protein_100;
    }

    @Override
    public void setCarb(float carbohydrate_100) {
        this.carbohydrate_100 = carbohydrate_100;
    }

    @Override
    public void setFat(float fat_100) {
        this.fat_100 = fat_100;
    }

    @Override
    public void setCalorie(float calories_100) {
        this.calories_100 = calories_100;
    }

    @Override
    public float getProtein() {
        return protein_100;
    }

    @Override
    public float getCarb() {
        return carbohydrate_100;
    }

    @Override
    public float getFat() {
        return fat_100;
    }

    @Override
    public float getCalorie() {
        return calories_100;
    }

    @Override
    public int getParent() {
        return parent;
    }

    @Override
    public int getWeightAlternativeKey() {
        return weight_alternative_key;
    }

    @Override
    public int getWeightMeasureKey() {
        return weight_measure_key;
    }
}
