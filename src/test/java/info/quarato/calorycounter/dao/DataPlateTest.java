/*
 * Exercises DataPlate, the plate being edited: adding and removing elements, the active element,
 * saving a plate for a meal of a day and saving it as a user recipe. Each test gets a fresh
 * DataPlate over the DAOFacade and DataCalory instances, plus a list of every change it reports to
 * observers. platesOf reads back the plates stored between the start and the end of one day.
 */
package info.quarato.calorycounter.dao;

import android.os.Bundle;

import info.quarato.calorycounter.AppTest;
import info.quarato.calorycounter.daoroom.entity.TableDishUserElements;
import info.quarato.calorycounter.elements.IFamily;
import info.quarato.calorycounter.elements.IPlate;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.elements.InfoDishUser;
import info.quarato.calorycounter.elements.PlateImpl;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.interfaces.PlateOperation;
import info.quarato.calorycounter.interfaces.TypeMeal;
import info.quarato.calorycounter.plate.EditModePresenter;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class DataPlateTest extends AppTest {
    private DataPlate dataPlate;
    private final List<Object[]> changes = new ArrayList<>();

    @Before
    public void plate() {
        loadCatalogue();
        dataPlate = new DataPlate(DAOFacade.getInstance(), DataCalory.getInstance(DAOFacade.getInstance()));
        // Each change arrives as an Object[] of element and operation, as the delete check below
        // reads it.
        dataPlate.addObserver((observable, change) -> changes.add((Object[]) change));
    }

    private List<PlateImpl> platesOf(Date day) {
        Date start = ElementsFabric.atStartOfDay(day);
        return query(db -> db.daoPlate().getPlatesForPeriod(start.getTime(), ElementsFabric.atEndOfDay(day).getTime()));
    }

    @Test
    public void elementsAreAddedAndRemoved() {
        IPlateElem tomato = food(2, "food_tomato");
        IPlateElem bread = food(12, "food_bread");

        assertTrue(dataPlate.addElement(tomato));
        assertTrue(dataPlate.addElement(bread));
        assertEquals(2, dataPlate.getPlateElements().size());
        // The element added last becomes the active one.
        assertSame(bread, dataPlate.getActivePlateElem());

        assertTrue(dataPlate.delElement(tomato));
        assertFalse(dataPlate.delElement(tomato));
        assertEquals(1, dataPlate.getPlateElements().size());
        // Three changes: two additions and the one deletion that succeeded, while the failed
        // second delete reports nothing.
        assertEquals(3, changes.size());
        assertSame(tomato, changes.get(2)[0]);
        assertEquals(PlateOperation.DELETE, changes.get(2)[1]);

        // a loaded plate has no active element until one is chosen
        IPlate loaded = ElementsFabric.getPlate();
        loaded.getPlateElements().add(tomato);
        dataPlate.onLoadPlate(loaded);
        new EditModePresenter(dataPlate).onChangeActiveElem(tomato);
        assertSame(tomato, dataPlate.getActivePlateElem());
    }

    /**
     * One plate a meal of a day: a second save of that meal updates the stored one.
     */
    @Test
    public void savingUpsertsByDayAndMeal() {
        Date lunchTime = new Date();
        dataPlate.addElement(food(2, "food_tomato"));
        // Sets the active element, the tomato, to 150 in its base unit, which is the value the
        // stored row holds.
        dataPlate.editBaseWeight(150);
        dataPlate.savePlate(lunchTime, TypeMeal.LUNCH, true);
        settle();

        List<PlateImpl> stored = platesOf(lunchTime);
        assertEquals(1, stored.size());
        assertEquals(TypeMeal.LUNCH, stored.get(0).getTypeMeal());
        assertEquals(150, stored.get(0).plateElemImpl.get(0).weight_in_base, 0);
        assertTrue(DAOFacade.getInstance().getAllDates().contains(ElementsFabric.atStartOfDay(lunchTime)));

        dataPlate.addElement(food(12, "food_bread"));
        dataPlate.savePlate(lunchTime, TypeMeal.LUNCH, true);
        // Lunch is saved again and updated in place, while dinner adds a second plate for the day.
        dataPlate.savePlate(lunchTime, TypeMeal.DINNER, true);
        settle();

        stored = platesOf(lunchTime);
        assertEquals(2, stored.size());
        // The plate read first holds both the tomato and the bread.
        assertEquals(2, stored.get(0).plateElemImpl.size());
    }

    /**
     * A recipe is the plate as one dish: nutrients per 100 g and each food's percent of the weight,
     * a dish on the plate split into its foods.
     */
    @Test
    public void recipeIsThePlateAsOneDish() {
        dataPlate.addElement(food(2, "food_tomato"));
        IPlateElem salad = food(17, "dish_greek_salad");
        dataPlate.addElement(salad);
        // The salad, added last and so active, gets 100 g, and with the tomato the recipe weighs
        // 200 g.
        dataPlate.editBaseWeight(100);
        Bundle recipe = new Bundle();
        recipe.putString("dishUserKey", "My salad");
        recipe.putInt("groupId", 19);
        recipe.putString("groupKey", "Recipes");
        recipe.putString("dishLocaleFilter", "");
        dataPlate.saveDishUser(recipe);
        settle();

        InfoDishUser stored = query(db -> db.daoIngredient().getUserDishes(19)).get(0);
        assertEquals(200, stored.getBaseWeight(), 0.01);
        // Equal weights make the kcal per 100 g the plain mean of the tomato's 18 and the salad's
        // 117.7, which is 67.85.
        assertEquals((18 + 117.7f) / 2, stored.getCalorie(), 0.1);
        float tomatoShare = 0;
        float shares = 0;
        for (TableDishUserElements part : stored.getDishElementsList()) {
            shares += part.count;
            if (part.idIngredient == 1)
                tomatoShare = part.count;
        }
        assertEquals(100, shares, 0.01);
        // The tomato is 50 % of the plate directly. Its 40 % inside the salad, taken at the
        // salad's half of the weight, adds 20, so the share is 50 + 20 = 70.
        assertEquals(50 + 40 / 2f, tomatoShare, 0.01);
        List<String> recipes = new ArrayList<>();
        for (IFamily family : group(19).getGroupElements())
            recipes.add(family.getName());
        // The recipe is filed as the only family of group 19, the groupId passed in the bundle.
        assertEquals(Collections.singletonList("My salad"), recipes);
    }
}
