/*
 * Room row for langs: an optional full name, a required key, plus key3 and country strings.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "langs")
public class TableLanguages {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "full_name")
    public String fullName;


    /**
     * key, key3 and country have no ColumnInfo, so their columns share the field names.
     */
    @NonNull
    public String key;

    public String key3;

    public String country;


}
