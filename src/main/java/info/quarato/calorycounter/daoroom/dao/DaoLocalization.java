/*
 * Room query contract returning every localization row whose lang column equals the given language
 * key.
 */
package info.quarato.calorycounter.daoroom.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import info.quarato.calorycounter.daoroom.entity.TableLocalization;

import java.util.List;

@Dao
public interface DaoLocalization {
    @Query("SELECT * FROM localization WHERE lang=:langKey")
    List<TableLocalization> getLocalization(String langKey);
}
