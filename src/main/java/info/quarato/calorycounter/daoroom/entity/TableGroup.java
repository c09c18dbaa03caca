/*
 * Room row for groups_name: a required name key and icon, an int mask, order, two int colors, an
 * int parent and a required locale_filter string.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "groups_name")
public class TableGroup {
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "name_key")
    @NonNull
    public String nameKey;

    public int mask;

    /**
     * order is an SQL keyword, so any hand-written query naming this column must quote it.
     */
    public int order;

    @ColumnInfo(name = "color_primary")
    public int colorPrimary;

    @ColumnInfo(name = "color_extra")
    public int colorExtra;

    /**
     * An int column, so it cannot be null and reads as 0 when unset.
     */
    @ColumnInfo(name = "parent")
    public int parent;

    @NonNull
    public String icon;
    @ColumnInfo(name = "locale_filter")
    @NonNull
    public String localeFilter;
}
