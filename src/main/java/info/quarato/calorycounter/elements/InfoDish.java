/*
 * Dish row that Room builds from a query through the unannotated constructor, whose parameter
 * names match the columns; the @Ignore constructor serves code that already has resolved element,
 * icon and weight objects. The row constructor wraps id, name and icon in factory-made elements
 * for the superclass, sets type 2, clamps the health-plate index and copies the other columns into
 * public fields. The nutrition setters and getters are overridden to use these fields, so a value
 * set here is exactly what the getters return. The dish's table elements and ingredient map live
 * only in memory.
 */
package info.quarato.calorycounter.elements;

import android.arch.persistence.room.Ignore;
import android.util.Log;

import info.quarato.calorycounter.daoroom.entity.TableDishElements;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.interfaces.TypeElementOfHealthPlate;

import java.util.List;
import java.util.Map;

public class InfoDish extends InfoIngreDish {

    /**
     * Both fields are skipped by Room and are filled only through their setters, which keep the
     * caller's object rather than a copy.
     */
    @Ignore
    private List<TableDishElements> dishElementsList;
    @Ignore
    private Map<IIngredient, Float> dishIngredients;

    @Ignore
    public InfoDish(IElement element, IElementIcon elementIcon, IWeight elementWeightType) {
        super(element, elementIcon, elementWeightType);
    }

    /**
     * Parameters follow the column names Room matches them to.
     */
    public InfoDish(int parent, int id, String name, float protein, float fat, float carbohydrate, float calorie, float base,
                    int weight_key,
                    float fat_saturated, float fat_trans, float cholesterol, float sodium, float fiber_dietary, float sugars,
                    String is_chosen, String state,
                    String icon, float glycemic, int hide_state,
                    int weight_alternative_key, int alternative_base, int type_health_plate) {

        // A null icon becomes "ic_empty" both here and in the icon field at the end, so the icon
        // element and the field agree.
        super(ElementsFabric.getElement(id, name), ElementsFabric.getIconElement(icon == null ? "ic_empty" : icon));

        this.setType(2);  // equivalent type = DISH

        setBaseWeight(base);
        // An index at or past the enum size would throw ArrayIndexOutOfBoundsException on
        // values(); it is logged and replaced by 0, e.g. an index equal to values().length maps to
        // values()[0].
        if(type_health_plate >= TypeElementOfHealthPlate.values().length) {
            Log.w("Ingredient", "id=" + id + "; typeElementOfHealthPlate=" +  type_health_plate);
            type_health_plate = 0;
        }
        setHealthPlateElementType(TypeElementOfHealthPlate.values()[type_health_plate]);
        this.weight_alternative_key = weight_alternative_key;
        this.weight_measure_key = weight_key;

        this.id = id;
        this.parent = parent;
        this.hide_state = hide_state;
        this.state = state;
        // The state column also serves as the locale filter, so both hold the same string.
        setLocaleFilter(state);
        this.is_chosen = is_chosen;
        // These calls go to the overrides below, so the values land in the *_100 fields that the
        // getters read.
        setProtein(protein);
        setFat(fat);
        setCarb(carbohydrate);
        setCalorie(calorie);
        this.fat_saturated = fat_saturated ;
        this.fat_trans = fat_trans ;
        this.cholesterol = cholesterol ;
        this.sodium = sodium ;
        this.fiber_dietary = fiber_dietary ;
        this.sugars = sugars ;
        this.glycemic = glycemic;
        this.icon = icon == null ? "ic_empty" : icon;
    }

    /**
     * Writes only the public *_100 field; the matching getter returns it unchanged.
     */
    public void setProtein (float protein) {
        this.protein_100 = protein;
    }

    public void setCarb (float carb) {
        this.carbohydrate_100 = carb;
    }

    public void setFat (float fat) {
        this.fat_100 = fat;
    }

    public void setCalorie (float cal) {
        this.calories_100 = cal;
    }

    public float getProtein() {
        return protein_100;
    }

    public float getCarb() {
        return carbohydrate_100;
    }

    public float getFat() {
        return fat_100;
    }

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

    /**
     * The map is kept as given: later changes by the caller show up here, and null stays null.
     */
    public void setDishIngredients(Map<IIngredient, Float> dishIngredients) {
        this.dishIngredients = dishIngredients;
    }

    public Map<IIngredient, Float> getDishIngredients() {
        return dishIngredients;
    }

    public void setTableDishElements(List<TableDishElements> tables) {
        this.dishElementsList = tables;
    }

    public List<TableDishElements> getDishElementsList(){
        return dishElementsList;
    }

    /**
     * Public fields are the columns Room reads and writes by name; id repeats the id passed to the
     * element wrapper.
     */
    public int id;
    public int type_health_plate;
    public float weight_base;
    public float calories_100;
    public float carbohydrate_100;
    public float fat_100;
    public float protein_100;
    public int weight_measure_key;
    public float fat_saturated;
    public float fat_trans;
    public float cholesterol;
    public float sodium;
    public float fiber_dietary;
    public float sugars;
    public String is_chosen;
    public String state;
    public int hide_state;
    public int parent;
    public String icon;
    public String name_key;
    public int weight_alternative_key;
    public float glycemic;
}
