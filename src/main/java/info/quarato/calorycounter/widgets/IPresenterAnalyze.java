/*
 * Presenter contract for nutrient analysis widgets. It is given a view, a plate or a single plate
 * element and a date range, and initViewAnalyze fills the view.
 */
package info.quarato.calorycounter.widgets;

import info.quarato.calorycounter.elements.IPlate;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.listeners.IWidgetListener;

import java.util.Date;

public interface IPresenterAnalyze extends IWidgetListener {

    void setViewAnalyze(IViewAnalyze viewAnalyze);

    void setPlateElem(IPlateElem plateElem);

    void setPlate(IPlate plate);

    void setPeriod(Date dateFrom, Date dateTo);

    void initViewAnalyze();


}
