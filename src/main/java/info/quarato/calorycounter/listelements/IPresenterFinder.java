package info.quarato.calorycounter.listelements;

/**
 * Presenter contract for the search screen: attach a view, then submit query text.
 */
public interface IPresenterFinder {
    void onFindMatches(String matching);
    void setView(IViewFinder viewFinder);
}
