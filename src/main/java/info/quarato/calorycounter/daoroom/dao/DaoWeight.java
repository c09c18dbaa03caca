/*
 * Declares two Room reads of the whole weight_measures table. One maps rows to TableWeight and the
 * other maps them to InfoWeight.
 */
package info.quarato.calorycounter.daoroom.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import info.quarato.calorycounter.daoroom.entity.TableWeight;
import info.quarato.calorycounter.elements.InfoWeight;

import java.util.List;

@Dao
public interface DaoWeight {

    @Query("SELECT * FROM weight_measures")
    List<TableWeight> getAllWeights();

    @Query("SELECT * FROM weight_measures")
    List<InfoWeight> getWeights();
}
