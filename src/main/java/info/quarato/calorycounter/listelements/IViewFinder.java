package info.quarato.calorycounter.listelements;

import info.quarato.calorycounter.elements.IGroupElement;
import info.quarato.calorycounter.elements.InfoIngredientResultSearch;

import java.util.List;

/**
 * View contract for showing search results, receiving the matches together with the group and the
 * query text that produced them.
 */
public interface IViewFinder {
        void setElemListResultSearch(List<InfoIngredientResultSearch> resultSearchList,
                                          IGroupElement group, String matching);
}
