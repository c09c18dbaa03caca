/*
 * Room row for weight_changing recording a user id, a required date in column cdate and a float
 * weight.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.util.Date;

@Entity(tableName = "weight_changing")
public class TableWeightChanging {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "user_id")
    public int userId;

    /**
     * Room keeps this Date only through a registered type converter.
     */
    @ColumnInfo(name = "cdate")
    @NonNull
    public Date date;

    public float weight;
}
