/*
 * Room row for vitaminerals: a required name key, a required vm_type string and the id of its
 * weight measure.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "vitaminerals")
public class TableVitamin {


    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "name_key")
    @NonNull
    public String nameKey;

    @ColumnInfo(name = "vm_type")
    @NonNull
    public String vmType;

    /**
     * An int, so the column always holds a number, never null.
     */
    @ColumnInfo(name = "weight_measure")
    @NonNull
    public int idWeight;

}
