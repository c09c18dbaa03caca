/*
 * A static factory that builds the app's elements, weights, ingredients, families, groups, plates
 * and reports behind their interfaces, so callers depend only on those interfaces. It also holds
 * stateless helpers for day boundaries, number formatting, meal labels and drawable lookup. Each
 * factory method returns a new instance, and no field keeps state between calls.
 */
package info.quarato.calorycounter.factories;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.elements.IElement;
import info.quarato.calorycounter.elements.IElementIcon;
import info.quarato.calorycounter.elements.IFamily;
import info.quarato.calorycounter.elements.IGroupElement;
import info.quarato.calorycounter.elements.IIngredient;
import info.quarato.calorycounter.elements.INutrient;
import info.quarato.calorycounter.elements.INutrientReport;
import info.quarato.calorycounter.elements.IPlate;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.elements.IWeight;
import info.quarato.calorycounter.elements.IWeightRelationships;
import info.quarato.calorycounter.elements.InfoFamily;
import info.quarato.calorycounter.elements.InfoFamilyPlatePattern;
import info.quarato.calorycounter.elements.InfoGroup;
import info.quarato.calorycounter.elements.InfoIcon;
import info.quarato.calorycounter.elements.InfoIngredient;
import info.quarato.calorycounter.elements.InfoNutrient;
import info.quarato.calorycounter.elements.InfoWeight;
import info.quarato.calorycounter.elements.ItemChartOfRelations;
import info.quarato.calorycounter.elements.NutrientReport;
import info.quarato.calorycounter.elements.PlateElemImpl;
import info.quarato.calorycounter.elements.PlateImpl;
import info.quarato.calorycounter.elements.PlatePatternImpl;
import info.quarato.calorycounter.elements.WeightRel;
import info.quarato.calorycounter.interfaces.TypeMeal;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds the app's elements and holds the small date, number and label helpers they share.
 */
public class ElementsFabric {

    /**
     * Identity of an element; elements are equal when their ids are.
     */
    private static class Element implements IElement {
        /**
         * The final fields fix an Element's identity at construction, which equals and hashCode
         * rely on.
         */
        private final int id;
        private final String name;

        Element(int id, String name) {
            this.id = id;
            this.name = name;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean equals(Object o) {
            // The name is ignored: two Elements with the same id but different names are equal,
            // and only another Element can be equal to one.
            return o instanceof Element && ((Element) o).id == id;
        }

        @Override
        public int hashCode() {
            // The hash is the id itself, which keeps it consistent with equals.
            return id;
        }
    }

    public static IElement getElement(int id, String name) {
        return new Element(id, name);
    }

    public static IElementIcon getIconElement(String iconName) {
        return new InfoIcon(iconName);
    }

    public static IWeight getWeight(IElement element, IElementIcon icon) {
        // Only the id, name and icon name are copied, so the weight keeps no reference to the
        // element or icon.
        return new InfoWeight(element.getId(), element.getName(), icon.getIconName());
    }

    /**
     * An ingredient of type 1, the type of the ingredient rows, so that it equals the loaded one.
     */
    public static IIngredient getIngredient(IElement element, IElementIcon icon, IWeight weight) {
        IIngredient ingredient = new InfoIngredient(element, icon, weight);
        ingredient.setType(1);
        return ingredient;
    }

    /**
     * Search row standing for a saved plate pattern: its name and the pattern icon.
     */
    public static IIngredient getSearchIngredientForPlatePattern(PlatePatternImpl pattern) {
        return new InfoIngredient(getElement(pattern.getId(), pattern.getName()), getIconElement("ic_plate_pattern"), null);
    }

    /**
     * The family of one food or dish: it has the food's id and name and lies in the food's group.
     */
    public static IFamily getFamily(IIngredient ingredient) {
        // The family is its own single member: its list holds just this ingredient, in a mutable
        // ArrayList.
        InfoFamily family = new InfoFamily(getElement(ingredient.getId(), ingredient.getName()),
                getIconElement(ingredient.getIconName()), ingredient,
                new ArrayList<>(Collections.singletonList(ingredient)));
        // The id and member fields both take the ingredient's id, so the family matches the food
        // it was built from.
        family.id = ingredient.getId();
        family.member = ingredient.getId();
        family.id_group = ingredient.getParent();
        return family;
    }

    public static IFamily getFamily(IElement element, IElementIcon icon, IIngredient member, List<IIngredient> familyList) {
        return new InfoFamily(element, icon, member, familyList);
    }

    public static IFamily getFamilyPlatePattern(int idGroup, int id, String nameKey, int member, String iconKey, int type, PlatePatternImpl pattern) {
        return new InfoFamilyPlatePattern(idGroup, id, nameKey, member, iconKey, type, pattern);
    }

    public static IGroupElement getGroupElement(IElement element, IElementIcon icon, int colorPrimary, int colorExtra, int mask, int parentId) {
        return new InfoGroup(element, icon, colorPrimary, colorExtra, mask, parentId);
    }

    public static IWeightRelationships getWeightRelationships(int id, IIngredient parent, IWeight weight, float koef) {
        // WeightRel receives only the ids; setParent and setWeightType attach the objects too, so
        // both forms are available.
        IWeightRelationships relationships = new WeightRel(id, parent.getId(), weight.getId(), koef);
        relationships.setParent(parent);
        relationships.setWeightType(weight);
        return relationships;
    }

    public static IPlateElem getPlateElement(IFamily family, IIngredient ingredient, IGroupElement group) {
        return new PlateElemImpl(family, ingredient, group);
    }

    public static IPlate getPlate() {
        return new PlateImpl();
    }

    public static IPlate getPlate(IPlate plate) {
        return new PlateImpl(plate);
    }

    public static INutrient getNutrient() {
        return new InfoNutrient();
    }

    public static INutrientReport getNutrientReport() {
        return new NutrientReport();
    }

    public static ItemChartOfRelations getChartOfRelationParam() {
        return new ItemChartOfRelations();
    }

    /**
     * 00:00:00.000 of the date's local day.
     */
    public static Date atStartOfDay(Date date) {
        return atTimeOfDay(date, 0, 0, 0, 0);
    }

    /**
     * 23:59:59.999 of the date's local day.
     */
    public static Date atEndOfDay(Date date) {
        return atTimeOfDay(date, 23, 59, 59, 999);
    }

    private static Date atTimeOfDay(Date date, int hour, int minute, int second, int millisecond) {
        // Calendar.getInstance uses the default time zone, so the boundaries belong to the
        // device's local day. For example, 15:30 becomes 00:00:00.000 or 23:59:59.999 of that same
        // day.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);
        calendar.set(Calendar.MILLISECOND, millisecond);
        return calendar.getTime();
    }

    /**
     * The value rounded to the given number of decimals, with the locale's decimal separator.
     */
    public static String getFloatString(float value, int digits) {
        // For example, 3.14159 with 2 digits gives "3.14", or "3,14" in a locale that uses a
        // decimal comma.
        return String.format(Locale.getDefault(), "%1$." + digits + "f", value);
    }

    /**
     * The meal's label; no meal gives an empty label.
     */
    public static String getTypeMealStringValue(TypeMeal typeMeal, Context context) {
        if (typeMeal == null)
            return "";
        // The labels are indexed by ordinal, so they must follow TypeMeal's order: 0 is breakfast
        // and 4 is supper.
        int[] labels = {R.string.radio_meal_type_breakfast, R.string.radio_meal_type_lunch,
                R.string.radio_meal_type_snack, R.string.radio_meal_type_dinner, R.string.radio_meal_type_supper};
        return context.getString(labels[typeMeal.ordinal()]);
    }

    /**
     * The drawable of that name, or null when there is none.
     */
    public static Drawable getIconForElement(Context context, String iconName) {
        // getIdentifier returns 0 when this package has no drawable of that name.
        int id = context.getResources().getIdentifier(iconName, "drawable", context.getPackageName());
        return id == 0 ? null : ResourcesCompat.getDrawable(context.getResources(), id, null);
    }
}
