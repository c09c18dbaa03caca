package info.quarato.calorycounter.listeners;

import info.quarato.calorycounter.weightstat.TypeWeight;

import java.util.Date;
import java.util.NavigableMap;

/**
 * Callback for weight statistics: a date-ordered map of weights for a period, or a single typed
 * weight for one day.
 */
public interface IWeightStatListener {

    void onLoadPeriod(NavigableMap<Date, Float> statMap);

    void onLoadWeightType(Date day, TypeWeight weightType, float weight);
}
