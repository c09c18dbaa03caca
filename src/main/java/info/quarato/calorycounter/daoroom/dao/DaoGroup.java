/*
 * Room DAO with one query that returns every row of groups_name as InfoGroup objects.
 */
package info.quarato.calorycounter.daoroom.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import info.quarato.calorycounter.elements.InfoGroup;

import java.util.List;

@Dao
public interface DaoGroup {
    @Query("SELECT * FROM groups_name")
    public List<InfoGroup> getAllGroups();
}
