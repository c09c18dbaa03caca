/*
 * Subscribes to the analytics data source as an Observer when that source is an Observable. It
 * also holds the view given through setView.
 */
package info.quarato.calorycounter.widgets;

import info.quarato.calorycounter.interfaces.IDataAnalyze;

import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

/**
 * Контроллер UI-компонентов аналитики. Подписывается на изменения источника данных аналитики.
 */
@Deprecated
public class PresenterWidget implements IPresenterWidget, Observer {

    private IDataAnalyze dataAnalyze;
    private IViewWidget viewWidget;

    @Inject
    public PresenterWidget(IDataAnalyze dataAnalyze) {
        this.dataAnalyze = dataAnalyze;
        // A source that is not an Observable is stored without subscribing.
        if (this.dataAnalyze instanceof Observable) {
            Observable inDataAnalyze = (Observable) this.dataAnalyze;
            inDataAnalyze.addObserver(this);
        }
    }

    @Override
    public void setView(IViewWidget view) {
        this.viewWidget = view;
    }

    @Override
    public void update(Observable observable, Object o) {
        // Reacts only when the notifier is an IDataAnalyze, a view has been set, and the argument
        // is a Boolean weekly-period flag.
        if ((observable instanceof IDataAnalyze) && viewWidget != null && o instanceof Boolean) {
            Boolean isWeeklyPeriod = (Boolean) o;
        }
    }

}
