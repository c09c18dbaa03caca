/*
 * Room query contract for rel_weight_measure rows as WeightRel objects: all rows, or only those
 * whose id_consist equals the given id.
 */
package info.quarato.calorycounter.daoroom.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;

import info.quarato.calorycounter.elements.WeightRel;

import java.util.List;

@Dao
public interface DaoRelationWeights {

    @Query("SELECT id, id_consist, weight_measure, koef FROM rel_weight_measure")
    List<WeightRel> getWeightRelations();

    @Query("SELECT id, id_consist, weight_measure, koef FROM rel_weight_measure WHERE id_consist=:idIngredient")
    public List<WeightRel> getWeightRelationsById(int idIngredient);

}
