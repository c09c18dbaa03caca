/*
 * Room row for global_db holding a last connection Date and an int version.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.util.Date;

@Entity(tableName = "global_db")
public class TableGlobalInfo {
    @PrimaryKey(autoGenerate = true)
    public int id;

    /**
     * Room stores a Date only through a type converter registered on the database; without one the
     * schema fails to compile.
     */
    @ColumnInfo(name = "last_connection")
    @NonNull
    public Date lastConnection;

    @NonNull
    public int version;
}
