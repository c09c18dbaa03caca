/*
 * Presenter contract for weight statistics. The view reports a typed weight edit on a date or a
 * new period, and it reads the app configuration back.
 */
package info.quarato.calorycounter.weightstat;

import info.quarato.calorycounter.interfaces.IConfigApp;

import java.util.Date;

public interface IPresenterWeightStat {
    void onChangeWeight(Date date, TypeWeight typeWeight, float valueWeight);

    void onChangePeriod(Date dateBegin, Date dateEnd);

    IConfigApp getConfigApp();

    void setView(IViewWeightStat viewWeightStat);
}
