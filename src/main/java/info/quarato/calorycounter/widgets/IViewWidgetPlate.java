/*
 * Plate widget view contract that takes a list of widget parameters.
 */
package info.quarato.calorycounter.widgets;

import info.quarato.calorycounter.elements.IWidgetParam;

import java.util.List;

public interface IViewWidgetPlate {

    void setParam(List<IWidgetParam> widgetParams);
}
