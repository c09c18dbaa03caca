package info.quarato.calorycounter.listeners;

import info.quarato.calorycounter.elements.IPlate;

import java.util.Date;
import java.util.List;
import java.util.NavigableSet;

/**
 * Callback for diary data: the sorted set of dates that have plates, and the plates for one date.
 */
public interface IDiaryListener {

    void onLoadDatesWithPlates(NavigableSet<Date> datesWithPlatesMap);
    void onLoadPlateListByData(List<IPlate> plateList);
}
