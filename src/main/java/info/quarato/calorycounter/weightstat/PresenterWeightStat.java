/*
 * Presenter that links the weight statistics view with the weight data store and the app
 * configuration. Edits from the view go to configuration, to the data store or to both, depending
 * on the weight type. A period change registers this object as the data store's listener and
 * requests weights, and the listener callbacks pass the loaded results straight to the view.
 * setView must run before onChangePeriod or any callback, because the view field is used without a
 * null check.
 */
package info.quarato.calorycounter.weightstat;

import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.interfaces.IConfigApp;
import info.quarato.calorycounter.interfaces.IDataWeightStat;
import info.quarato.calorycounter.listeners.IWeightStatListener;

import java.util.Date;
import java.util.NavigableMap;

import javax.inject.Inject;

public class PresenterWeightStat implements IPresenterWeightStat, IWeightStatListener {
    /**
     * Receives loaded data; stays null until setView is called.
     */
    private IViewWeightStat viewWeightStat;
    private IDataWeightStat dataWeightStat;

    private IConfigApp configApp;

    @Inject
    public PresenterWeightStat(IDataWeightStat dataWeightStat, IConfigApp configApp) {
        this.dataWeightStat = dataWeightStat;
        this.configApp = configApp;
    }

    @Override
    public IConfigApp getConfigApp() {
        return configApp;
    }

    @Override
    public void setView(IViewWeightStat viewWeightStat) {
        this.viewWeightStat = viewWeightStat;
    }

    @Override
    public void onChangeWeight(Date date, TypeWeight typeWeight, float valueWeight) {
        // A desired weight is kept only in configuration and is never written to the data store.
        if (typeWeight == TypeWeight.DESIRED) {
            configApp.setDesiredValue(valueWeight);
        } else {
            if (typeWeight == TypeWeight.CURRENT) {
                // Current weight is mirrored into config only when the edited day is the diary's
                // day; the diary date has a time of day.
                if (ElementsFabric.atStartOfDay(date).equals(ElementsFabric.atStartOfDay(configApp.getDiaryDate()))) {
                    configApp.setCurrentWeightValue(valueWeight);
                }
            }
            // Reached for every type except DESIRED, so BEGIN and CURRENT values are both stored
            // under the given date, whether or not the config was updated.
            dataWeightStat.setWeight(date, valueWeight);
        }
    }

    @Override
    public void onChangePeriod(Date dateBegin, Date dateEnd) {
        // Registering before the request lets the data store send the period back to onLoadPeriod
        // and onLoadWeightType.
        dataWeightStat.setWeightStatListener(this);
        if (dateBegin != null && dateEnd != null) {
            dataWeightStat.getWeightForPeriod(dateBegin, dateEnd);
        } else {
            // If either bound is null, the configured period is used, with its start derived from
            // the configured end, so one null and two nulls fall back the same way.
            dataWeightStat.getWeightForPeriod(configApp.getWeightStatsPeriodBegin(configApp.getWeightStatsPeriodEnd()),
                    configApp.getWeightStatsPeriodEnd());
        }
        // The desired weight comes from configuration rather than the data store, so it is pushed
        // to the view directly on each period change.
        viewWeightStat.setTypeWeight(dateEnd, TypeWeight.DESIRED, configApp.getDesiredValue());
    }

    @Override
    public void onLoadPeriod(NavigableMap<Date, Float> weightMap) {
        viewWeightStat.setWeightStat(weightMap);
    }

    @Override
    public void onLoadWeightType(Date dateLoad, TypeWeight typeWeight, float valueWeight) {
        viewWeightStat.setTypeWeight(dateLoad, typeWeight, valueWeight);
    }
}
