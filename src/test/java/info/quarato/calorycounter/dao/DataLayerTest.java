/*
 * Checks the catalogue built from the seed database through DAOFacade, the Room DAO and
 * DataBaseHelper. It covers group order and counts, families and their members, dishes and
 * favourites, and what happens when the seed asset cannot be found. names turns elements into
 * their names so whole lists can be compared in order, and row builds the ContentValues for the
 * raw inserts.
 */
package info.quarato.calorycounter.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;

import info.quarato.calorycounter.AppTest;
import info.quarato.calorycounter.daoroom.DatabaseCalory;
import info.quarato.calorycounter.elements.IElement;
import info.quarato.calorycounter.elements.IFamily;
import info.quarato.calorycounter.elements.IGroupElement;
import info.quarato.calorycounter.elements.IIngredient;
import info.quarato.calorycounter.elements.InfoDish;
import info.quarato.calorycounter.elements.InfoFamilyPlatePattern;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.localization.LocalizationBundle;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The catalogue load, as StartActivity drives it, builds the seed's groups, families and foods.
 */
public class DataLayerTest extends AppTest {

    /**
     * Keeps the order of the input, so the assertions check order as well as content.
     */
    private static List<String> names(List<? extends IElement> elements) {
        List<String> names = new ArrayList<>();
        for (IElement element : elements)
            names.add(element.getName());
        return names;
    }

    @Test
    public void seedCatalogueLoads() {
        loadCatalogue();
        DAOFacade facade = DAOFacade.getInstance();

        List<IGroupElement> top = facade.getListGroup();
        assertEquals(Arrays.asList("group_foods", "group_dishes", "group_recipes", "group_favourites"), names(top));
        List<IGroupElement> foods = facade.getListGroup(top.get(0));
        assertEquals(16, foods.size());
        IGroupElement vegetables = foods.get(0);
        assertEquals("group_vegetables", vegetables.getName());

        List<IFamily> vegetableFamilies = facade.getListFamily(vegetables);
        assertEquals(Arrays.asList("food_cucumber", "food_tomato"), names(vegetableFamilies));
        // Index 1 is the tomato, since the vegetable families list the cucumber first. Its member
        // holds 18 kcal per 100 g.
        IIngredient tomato = vegetableFamilies.get(1).getMember();
        assertEquals(18, tomato.getCalorie(), 0);
        assertEquals(100, tomato.getBaseWeight(), 0);
        assertEquals("g", tomato.getBaseWeightType().getName());
        assertEquals("piece", tomato.getAlternativeWeightType().getName());
        assertEquals("Tomato", LocalizationBundle.getInstance(app).getString("food_tomato"));

        IGroupElement dishes = top.get(1);
        IFamily salad = facade.getListFamily(dishes).get(0);
        assertEquals("dish_greek_salad", salad.getName());
        assertEquals(4, ((InfoDish) salad.getMember()).getDishIngredients().size());
        // The fourth top group, the favourites, holds one plate pattern of two elements from the
        // seed.
        List<IFamily> favourites = top.get(3).getGroupElements();
        assertEquals(1, favourites.size());
        assertEquals(2, ((InfoFamilyPlatePattern) favourites.get(0)).getPlate().getPlateElements().size());
        // A fresh seed has no diary dates yet.
        assertTrue(facade.getAllDates().isEmpty());
    }

    /**
     * Families asked for by type come from the table of that kind: the foods', the dishes' or the
     * user's dishes'.
     */
    @Test
    public void familiesByTypeAreOfThatKind() {
        // The three type codes pick three tables. Type 19 is empty here because a fresh seed holds
        // no saved user dish.
        assertEquals(22, query(db -> db.daoFamily().getFamiliesByTypes(0)).size());
        assertEquals(Arrays.asList("dish_greek_salad", "dish_oatmeal_milk"),
                names(query(db -> db.daoFamily().getFamiliesByTypes(17))));
        assertTrue(query(db -> db.daoFamily().getFamiliesByTypes(19)).isEmpty());
    }

    /**
     * DataBaseHelper lists a group's families with their member and each of their own foods.
     */
    @Test
    public void helperListsEachFamilysMemberAndFoods() {
        DataBaseHelper helper = new DataBaseHelper(app);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Adds a family 23 of type 0 whose member is ingredient 1, the tomato. The insert on
        // group_elements below makes it the last family of group 2, the vegetables.
        db.insert("families", null, row("id", 23, "name_key", "food_salad_mix", "type", 0, "member", 1, "icon", "group_vegetables"));
        // Its own foods are ingredients 2 and 3, which the helper must list alongside the member.
        db.insert("family_elements", null, row("parent", 23, "elem_id", 2));
        db.insert("family_elements", null, row("parent", 23, "elem_id", 3));
        db.insert("group_elements", null, row("id_group", 2, "id_family", 23, "type_family", 0));

        List<IFamily> vegetables = helper.getGroupElements(ElementsFabric.getElement(2, "group_vegetables"));
        // The added family is expected at the end of the group's list.
        IFamily mix = vegetables.get(vegetables.size() - 1);
        assertEquals("food_salad_mix", mix.getName());
        assertEquals(1, mix.getMember().getId());
        assertEquals("food_tomato", mix.getMember().getName());
        List<String> foods = names(mix.getFamilyElements());
        // Sorted because the order in which the helper returns the family's foods is not checked.
        Collections.sort(foods);
        assertEquals(Arrays.asList("food_apple", "food_cucumber"), foods);
        helper.close();
    }

    /**
     * Takes alternating column names and values and stores every value by its toString. An odd
     * count throws ArrayIndexOutOfBoundsException, a null value a NullPointerException, and a
     * non-String key a ClassCastException.
     */
    private static ContentValues row(Object... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2)
            values.put((String) pairs[i], pairs[i + 1].toString());
        return values;
    }

    /**
     * A seed copy that fails stops the start and leaves no file, so the next start copies it.
     */
    @Test
    public void failedSeedCopyIsMadeAgainOnTheNextStart() {
        // Resources.getSystem gives only the framework's assets, so the seed file cannot be found
        // through this context.
        Context noSeed = new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        // Both ways of opening the database are tried on that context, and each must throw
        // IllegalStateException. The fail call, whose AssertionError is not caught here, runs only
        // if one of them starts anyway.
        for (Runnable start : new Runnable[]{() -> new DataBaseHelper(noSeed), () -> DatabaseCalory.getInstance(noSeed)})
            try {
                start.run();
                fail("started without its data");
            } catch (IllegalStateException expected) {
            }
        // No partial file is left behind, so the load below copies the seed again and finds all
        // four top groups.
        assertFalse(app.getDatabasePath(DataBaseHelper.DB_NAME).exists());

        loadCatalogue();
        assertEquals(4, DAOFacade.getInstance().getListGroup().size());
    }
}
