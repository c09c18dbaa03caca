/*
 * User-made dish row, built like the stock dish: Room calls the unannotated constructor with
 * column values, while the @Ignore constructor takes already resolved element, icon and weight
 * objects. The row constructor wraps id, name and icon in factory elements for the superclass,
 * sets type 4, clamps the health-plate index and copies the remaining columns into public fields.
 * Protein, fat, carb and calorie go through overridden setters into the *_100 fields that the
 * overridden getters return. The table elements and ingredient map are held only in memory,
 * declared at the end of the class.
 */
package info.quarato.calorycounter.elements;

import android.arch.persistence.room.Ignore;
import android.util.Log;

import info.quarato.calorycounter.daoroom.entity.TableDishUserElements;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.interfaces.TypeElementOfHealthPlate;

import java.util.List;
import java.util.Map;

public class InfoDishUser extends InfoIngreDish {
    @Ignore
    public InfoDishUser(IElement element, IElementIcon elementIcon, IWeight weightType) {
        super(element, elementIcon, weightType);
    }

    /**
     * Parameters carry the column names Room matches them to.
     */
    public InfoDishUser(int parent, int id, String name, float protein, float fat, float carbohydrate, float calorie, float base,
                        int weight_key,
                        float fat_saturated, float fat_trans, float cholesterol, float sodium, float fiber_dietary, float sugars,
                        String is_chosen, String state,
                        String icon, float glycemic, int hide_state,
                        int weight_alternative_key, int alternative_base, int type_health_plate) {

        // A null icon name is turned into "ic_empty" before the factory wraps it.
        super(ElementsFabric.getElement(id, name), ElementsFabric.getIconElement(icon == null ? "ic_empty" : icon));

        this.setType(4);  // equivalent type = DISH_USER

        setBaseWeight(base);
        // Out-of-range indexes would make values()[type_health_plate] throw, so any index at or
        // past the enum size is logged and reset to 0, e.g. values().length becomes 0.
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
        // The state string is stored both as a field and as the locale filter.
        this.setLocaleFilter(state);
        this.is_chosen = is_chosen;
        // Calls the overrides below, so the values end up in the *_100 fields read by the getters.
        this.setProtein(protein);
        this.setFat(fat);
        this.setCarb(carbohydrate);
        this.setCalorie(calorie);
        this.fat_saturated = fat_saturated ;
        this.fat_trans = fat_trans ;
        this.cholesterol = cholesterol ;
        this.sodium = sodium ;
        this.fiber_dietary = fiber_dietary ;
        this.sugars = sugars ;
        this.glycemic = glycemic;
    }

    /**
     * Stores only into the public *_100 field, which its getter returns as is.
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

    /**
     * Keeps the caller's map itself; edits made to it later are seen here and a null is stored as
     * null.
     */
    public void setDishIngredients(Map<IIngredient, Float> dishIngredients) {
        this.dishIngredients = dishIngredients;
    }

    public Map<IIngredient, Float> getDishIngredients() {
        return dishIngredients;
    }

    public void setTableDishElements(List<TableDishUserElements> tables) {
        this.dishElementsList = tables;
    }

    public List<TableDishUserElements> getDishElementsList(){
        return dishElementsList;
    }

    /**
     * Public fields are the columns Room reads and writes by name; id repeats the id given to the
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

    /**
     * Skipped by Room; set only through setTableDishElements and setDishIngredients, which store
     * the references passed in.
     */
    @Ignore
    private List<TableDishUserElements> dishElementsList;
    @Ignore
    private Map<IIngredient, Float> dishIngredients;
}
