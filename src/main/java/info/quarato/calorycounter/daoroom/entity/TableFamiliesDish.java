/*
 * Room row for families_dish: a required name key, an int member, an icon name and a required
 * locale_filter string.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "families_dish")
public class TableFamiliesDish {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "name_key")
    @NonNull
    public String nameKey;

    public int member;

    /**
     * A Java String field can still be null, so this NonNull mark holds only when callers set it
     * before insert.
     */
    @ColumnInfo(name = "locale_filter")
    @NonNull
    public String localeFilter;

    public String icon;
}
