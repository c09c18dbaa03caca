/*
 * Room row for rel_weight_measure tying an id_consist and its type_consist code to a
 * weight_measure id with a float koef.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "rel_weight_measure")
public class TableRelationWeights {

    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "id_consist")
    public int idConsist;

    @ColumnInfo(name = "weight_measure")
    public int idWeight;

    /**
     * None of these columns is marked NonNull; koef has no ColumnInfo, so its column name is koef.
     */
    public float koef;
    @ColumnInfo(name = "type_consist")
    public int typeConsist;

}
