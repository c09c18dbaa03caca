/*
 * Stores a weight value per calendar day. setWeightValue fetches the rows whose cdate lies within
 * the given day, then updates the first one or inserts a new row. The lookup and the write run in
 * one transaction. The result is the updated row count on the update path or the new row id on the
 * insert path.
 */
package info.quarato.calorycounter.daoroom.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;
import android.arch.persistence.room.Update;

import info.quarato.calorycounter.daoroom.entity.TableWeightChanging;
import info.quarato.calorycounter.factories.ElementsFabric;

import java.util.Date;
import java.util.List;

@Dao
public abstract class DaoWeightChange {

    @Query("SELECT * FROM weight_changing WHERE cdate BETWEEN :beginDate AND :endDate")
    public abstract List<TableWeightChanging> getWeightChanging(long beginDate, long endDate);

    /**
     * Because of the two paths, a caller cannot tell an update count of 1 from a new row id of 1.
     */
    @Transaction
    public long setWeightValue(Date date, float value){
        long retValue;
        final List<TableWeightChanging> weightChanging =
                getWeightChanging(
                        ElementsFabric.atStartOfDay(date).getTime(),
                        ElementsFabric.atEndOfDay(date).getTime());

        // When several rows fall on the same day, only the first one returned is changed.
        if(weightChanging.size() > 0){
            final TableWeightChanging change = weightChanging.get(0);
            // The stored date is replaced by the given date and time, not kept at its previous
            // time of day.
            change.date = date;
            change.weight = value;
            retValue = updateWeightChange(change);
        }else{
            final TableWeightChanging table = new TableWeightChanging();
            table.date = date;
            table.weight = value;
            retValue = insertWeightChange(table);
        }
        return retValue;
    }

    @Insert
    public abstract long insertWeightChange(TableWeightChanging change);

    @Update()
    public abstract int updateWeightChange(TableWeightChanging change);
}
