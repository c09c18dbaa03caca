/*
 * Declares one setter for each listener type, so that data-access implementations can report
 * diary, plate, weight-statistics and data-reading results back to their caller.
 */
package info.quarato.calorycounter.interfaces;

import info.quarato.calorycounter.listeners.IDataReadingListener;
import info.quarato.calorycounter.listeners.IDiaryListener;
import info.quarato.calorycounter.listeners.IPlateListener;
import info.quarato.calorycounter.listeners.IWeightStatListener;

/**
 * Base interface for DAO: setters of its listeners.
 */
public interface IDAO {
    void setDataReadingListener(IDataReadingListener dataReadingListener);

    void setDiaryListener(IDiaryListener diaryListener);

    void setPlateListener(IPlateListener plateListener);

    void setWeightStatListener(IWeightStatListener weightStatListener);
}
