/*
 * Room row for families_dish_user with the same columns as families: required name key, int member
 * and type, optional icon.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "families_dish_user")
public class TableFamiliesDishUser {
    /**
     * Left at 0 on insert so Room assigns the key.
     */
    @PrimaryKey(autoGenerate = true)
    public int id;

    @ColumnInfo(name = "name_key")
    @NonNull
    public String nameKey;

    public int member;

    public int type;

    public String icon;
}
