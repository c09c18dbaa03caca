package info.quarato.calorycounter.listeners;

import info.quarato.calorycounter.elements.IGroupElement;
import info.quarato.calorycounter.elements.InfoIngredientResultSearch;

import java.util.List;

/**
 * Callback for ingredient search results, passing the matches, the subgroup they belong to, and
 * the query text that produced them.
 */
public interface ISearchIngredientListener {
    void onShowResultSearch(List<InfoIngredientResultSearch> resultSearchList, IGroupElement subgroup, String matching);


}
