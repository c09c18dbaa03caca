package info.quarato.calorycounter.interfaces;

import info.quarato.calorycounter.listeners.ISearchIngredientListener;

/**
 * Base interface for model which searches ingredients matching a word
 * requested by the user.
 */
public interface IDataFinderElements {

    /**
     * Results are delivered through the registered search listener, not returned.
     */
    void findMatches(String word);

    void setSearchIngredientListener(ISearchIngredientListener searchIngredientListener);
}
