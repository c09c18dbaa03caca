/*
 * Query result shape rather than a table: Room fills it from any query that returns a plate_date
 * column.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.ColumnInfo;

import java.util.Date;

public class TableDate {
    @ColumnInfo(name = "plate_date")
    public Date date;
}
