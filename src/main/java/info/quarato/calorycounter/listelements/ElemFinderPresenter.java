/*
 * Connects a search view to a data source for ingredient lookups. A query string goes to the data
 * source, and results come back through the search-listener callback, which forwards them
 * unchanged to the view. The presenter registers itself as that listener when it is constructed.
 */
package info.quarato.calorycounter.listelements;

import info.quarato.calorycounter.elements.IGroupElement;
import info.quarato.calorycounter.elements.InfoIngredientResultSearch;
import info.quarato.calorycounter.interfaces.IDataFinderElements;
import info.quarato.calorycounter.listeners.ISearchIngredientListener;

import java.util.List;

import javax.inject.Inject;

public class ElemFinderPresenter implements IPresenterFinder, ISearchIngredientListener {
    private IDataFinderElements dataFinderElements;
    private IViewFinder viewFinder;

    @Inject
    public ElemFinderPresenter(IDataFinderElements dataFinderElements) {
        this.dataFinderElements = dataFinderElements;
        // Registration happens here, so results for queries sent through this presenter come back
        // to it without any further setup.
        this.dataFinderElements.setSearchIngredientListener(this);
    }

    @Override
    public void setView(IViewFinder viewFinder) {
        this.viewFinder = viewFinder;
    }

    //IPresenterFinder
    @Override
    public void onFindMatches(String matching) {
        dataFinderElements.findMatches(matching);

    }

    //ISearchIngredientListener
    @Override
    public void onShowResultSearch(List<InfoIngredientResultSearch> resultList, IGroupElement group, String matching) {
        // Requires setView to have run first, since viewFinder is null until then.
        viewFinder.setElemListResultSearch(resultList, group, matching);
    }
}
