package info.quarato.calorycounter.dao;

import info.quarato.calorycounter.AppTest;
import info.quarato.calorycounter.elements.IElement;
import info.quarato.calorycounter.elements.IFamily;
import info.quarato.calorycounter.elements.IGroupElement;
import info.quarato.calorycounter.elements.IIngredient;
import info.quarato.calorycounter.elements.InfoDish;
import info.quarato.calorycounter.elements.InfoFamilyPlatePattern;
import info.quarato.calorycounter.localization.LocalizationBundle;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The catalogue load, as StartActivity drives it, builds the seed's groups, families and foods.
 */
public class DataLayerTest extends AppTest {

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
        List<IFamily> favourites = top.get(3).getGroupElements();
        assertEquals(1, favourites.size());
        assertEquals(2, ((InfoFamilyPlatePattern) favourites.get(0)).getPlate().getPlateElements().size());
        assertTrue(facade.getAllDates().isEmpty());
    }
}
