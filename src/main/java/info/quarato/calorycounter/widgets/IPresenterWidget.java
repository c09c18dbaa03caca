/*
 * Deprecated presenter contract that only binds an IViewWidget.
 */
package info.quarato.calorycounter.widgets;

@Deprecated
public interface IPresenterWidget {
    void setView(IViewWidget viewWidget);
}
