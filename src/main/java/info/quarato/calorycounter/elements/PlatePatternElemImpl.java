/*
 * Stores one ingredient entry of a meal template as a Room row in the plate_pattern_elems table,
 * where id_plate points to the template rather than to a plate. Besides the id columns and weight
 * it keeps object references that Room ignores: group, family, ingredient, chosen weight type, a
 * decoded icon and a start angle. The Room constructor fills only ids and weight, so the
 * references stay null until their setters run, while the object constructor fills the references
 * and leaves the ids at zero. Equality and hashing follow the same ingredient-only rule as
 * PlateElemImpl.
 */
package info.quarato.calorycounter.elements;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

@Entity(tableName = "plate_pattern_elems")
public class PlatePatternElemImpl implements IPlateElem {

    // Private property
    @PrimaryKey(autoGenerate = true) public int id;
    public int id_plate;     // Foreign Key, Plate Pattern ID
    public int id_group;     // Foreign Key, Group ID
    public int id_family;    // Foreign Key, Family ID
    public int id_ingredient; // Foreign Key, Ingredient ID
    public int id_weight_alt; // Foreign Key, Measure Weight ID
    public float weight_in_base; // Weight included ingredient per base weight

    /**
     * Working weight used at runtime; the Room constructor copies weight_in_base into it, but
     * setWeightInBaseType changes only this field and leaves the column value as it was.
     */
    @Ignore private float weightInBaseType;

    @Ignore private IGroupElement groupElement;        // Group where ingredient included
    @Ignore private IFamily family;                   // Family where ingredient included
    @Ignore private IIngredient elementIngreDish;     // Ingredient
    @Ignore private IWeight alternativeWeightType;    // Linked weight
    @Ignore private Bitmap ingredientIcon = null;     // Bitmap ingredient icon
    /**
     * Start angle kept with the element; this class only stores and returns it.
     */
    @Ignore private int startAngle;

    /**
     * Builds an element from already loaded objects, taking the starting weight and weight type
     * from the ingredient, so ingredient must not be null; the id columns, including id_plate,
     * stay at zero.
     */
    @Ignore
    public PlatePatternElemImpl(IFamily family, IIngredient ingredient, IGroupElement groupElement) {
        this.groupElement = groupElement;
        this.family = family;
        setIngreDish(ingredient);
        weightInBaseType = ingredient.getBaseWeight();
        alternativeWeightType = ingredient.getAlternativeWeightType();
    }

    public PlatePatternElemImpl(int id, int id_plate, int id_group, int id_family, int id_ingredient, int id_weight_alt, float weight_in_base) {
        this.id = id;
        this.id_plate = id_plate;
        this.id_group = id_group;
        this.id_family = id_family;
        this.id_ingredient = id_ingredient;
        this.id_weight_alt = id_weight_alt;
        this.weight_in_base = weight_in_base;

        this.weightInBaseType = weight_in_base;

    }

    @Override
    public String toString() {
        return family.getName() + " - " + elementIngreDish.getName() + ": " + elementIngreDish.getId();
    }

    /**
     * Two elements match when both ingredients are null or when the ingredients are equal by their
     * own equals; ids, group, family and weight take no part, so the same ingredient in two
     * templates compares equal.
     */
    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PlatePatternElemImpl plateElem = (PlatePatternElemImpl) o;

        if (this.elementIngreDish != null && plateElem.getIngreDish() != null) {
            result = this.elementIngreDish.equals(plateElem.getIngreDish());
        } else {
            if (this.elementIngreDish != null || plateElem.getIngreDish() != null) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Hashes only the ingredient, matching equals, so elements that compare equal share a hash
     * bucket.
     */
    @Override
    public int hashCode() {
        return this.elementIngreDish.hashCode();
    }

    @Override
    public IGroupElement getGroupElement() {
        return groupElement;
    }

    @Override
    public void setGroupElement(IGroupElement groupElement) {
        this.groupElement = groupElement;
    }

    @Override
    public IFamily getFamily() {
        return family;
    }

    @Override
    public void setFamily(IFamily family) {
        this.family = family;
    }

    @Override
    public IIngredient getIngreDish() {
        return elementIngreDish;
    }

    @Override
    public void setIngreDish(IIngredient elementIngreDish) {
        this.elementIngreDish = elementIngreDish;
    }

    @Override
    public void setWeightInBaseType(float weightInBaseType) {
        this.weightInBaseType = weightInBaseType;
    }

    @Override
    public float getWeightInBaseType() {
        return weightInBaseType;
    }

    @Override
    public void setAlternativeWeightType(IWeight alternativeWeightType) {
        this.alternativeWeightType = alternativeWeightType;
    }

    /**
     * Falls back to the ingredient's base weight type when no alternative has been set, so the
     * ingredient must be attached whenever the alternative is null.
     */
    @Override
    public IWeight getAlternativeWeightType() {
        return alternativeWeightType == null ? this.getIngreDish().getBaseWeightType() : alternativeWeightType;
    }

    @Override
    public Bitmap getIconBitmap() {
        return ingredientIcon;
    }

    /**
     * Looks up a drawable named by the ingredient's icon name in the app's own package;
     * getIdentifier returns 0 when no such resource exists, and then the earlier bitmap, null at
     * first, is kept.
     */
    @Override
    public void setIconBitmap(Context context) {

        String iconName = this.elementIngreDish.getIconName();
        int identifier = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());

        if (identifier != 0) {
            ingredientIcon = BitmapFactory.decodeResource(context.getResources(), identifier);
        }
    }

    @Override
    public void setStartAngle(int startAngle) {
        this.startAngle = startAngle;
    }

    @Override
    public int getStartAngle() {
        return startAngle;
    }
}
