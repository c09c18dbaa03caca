/*
 * Calls a presenter makes to push diary data into the view: dated days, one day's plates,
 * clearing.
 */
package info.quarato.calorycounter.diary;

import info.quarato.calorycounter.elements.IPlate;

import java.util.Date;
import java.util.List;
import java.util.NavigableSet;

public interface IViewDiary {
    void setDateList(NavigableSet<Date> dateList);
    void addPlateList(List<IPlate> plateList);
    void clearDiary();
}
