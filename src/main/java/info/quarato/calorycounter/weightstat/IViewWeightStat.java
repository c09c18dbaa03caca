/*
 * View contract for weight statistics. It is fed a date-ordered weight map for a period and single
 * typed weight values.
 */
package info.quarato.calorycounter.weightstat;

import java.util.Date;
import java.util.NavigableMap;

public interface IViewWeightStat {
    void setWeightStat(NavigableMap<Date, Float> weightStatMap);

    void setTypeWeight(Date dateCurrentWeight, TypeWeight typeWeight, float valueWeight);
}
