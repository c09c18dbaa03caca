/*
 * Connects an IDataAnalyze source to an IViewAnalyze view. The setters pass the chosen period,
 * plate and element on to the source. The two refresh methods read the source's widget data, group
 * consumption and healthy-plate consumption and push them to the view.
 */
package info.quarato.calorycounter.widgets;

import info.quarato.calorycounter.elements.IPlate;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.interfaces.IDataAnalyze;

import java.util.Date;

public class PresenterAnalyze implements IPresenterAnalyze{

    private IDataAnalyze dataAnalyze;
    private IViewAnalyze viewAnalyze;



    public PresenterAnalyze(IDataAnalyze dataAnalyze) {
        this.dataAnalyze = dataAnalyze;
        this.dataAnalyze.setWidgetListener(this);
    }

    @Override
    public void setPeriod(Date startDate, Date endDate) {
        // Registers this presenter as the source's listener again before every period change, not
        // only in the constructor.
        dataAnalyze.setWidgetListener(this);
        dataAnalyze.setPeriod(startDate, endDate);
    }

    @Override
    public void setPlate(IPlate plate) {
        dataAnalyze.setPlate(plate);
    }

    @Override
    public void setPlateElem(IPlateElem plateElem) {
        dataAnalyze.setPlateElem(plateElem);
    }

    @Override
    public void setViewAnalyze(IViewAnalyze view) {
        viewAnalyze = view;
    }

    @Override
    public void initViewAnalyze() {
        // Until a view is set through setViewAnalyze, both refresh methods do nothing.
        if(viewAnalyze != null){
            // Behaves the same as updateWidgets(false).
            viewAnalyze.updateWidgets(dataAnalyze.getDataToWidget(false),
                    dataAnalyze.getGroupConsumption(),
                    dataAnalyze.getHealthPlateConsumption(), false);
        }
    }

    @Override
    public void updateWidgets(boolean isWeeklyPeriod) {
        if(viewAnalyze != null){
            viewAnalyze.updateWidgets(dataAnalyze.getDataToWidget(isWeeklyPeriod), dataAnalyze.getGroupConsumption(), dataAnalyze.getHealthPlateConsumption(), isWeeklyPeriod);
        }
    }

}
