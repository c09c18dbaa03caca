/*
 * Implements the weight-change store on a RoomDatabase using a prepared insert adapter, an update
 * adapter and a cursor-based range query. Insert, update and setWeightValue each open a
 * transaction, mark it successful only after the work returns, and end it in finally, so an
 * exception rolls the write back. setWeightValue wraps the inherited day lookup and write in its
 * own transaction, and the insert or update transaction it calls nests inside that one. Dates are
 * written to and read from cdate as long timestamps through ConvertersTypes.
 */
package info.quarato.calorycounter.daoroom.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import info.quarato.calorycounter.daoroom.ConvertersTypes;
import info.quarato.calorycounter.daoroom.entity.TableWeightChanging;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class DaoWeightChange_Impl extends DaoWeightChange {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTableWeightChanging;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTableWeightChanging;

  // Instance converter used for dateToTimestamp when binding; reading uses the static
  // dateFromTimestamp instead.
  private final ConvertersTypes __convertersTypes = new ConvertersTypes();

  public DaoWeightChange_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTableWeightChanging = new EntityInsertionAdapter<TableWeightChanging>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL, leaving the key to the database, while a nonzero
        // id is stored as given. OR ABORT makes a constraint conflict abort the statement with an
        // exception.
        return "INSERT OR ABORT INTO `weight_changing`(`id`,`weight`,`cdate`,`user_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableWeightChanging value) {
        stmt.bindLong(1, value.id);
        stmt.bindDouble(2, value.weight);
        final Long _tmp;
        _tmp = __convertersTypes.dateToTimestamp(value.date);
        // A null date becomes SQL NULL in cdate, and such rows never match the BETWEEN lookup in
        // getWeightChanging.
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.userId);
      }
    };
    this.__updateAdapterOfTableWeightChanging = new EntityDeletionOrUpdateAdapter<TableWeightChanging>(__db) {
      @Override
      public String createQuery() {
        // The row is matched by its id, and the id is also rewritten to the same value, which is
        // why value.id is bound twice.
        return "UPDATE OR ABORT `weight_changing` SET `id` = ?,`weight` = ?,`cdate` = ?,`user_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableWeightChanging value) {
        stmt.bindLong(1, value.id);
        stmt.bindDouble(2, value.weight);
        final Long _tmp;
        _tmp = __convertersTypes.dateToTimestamp(value.date);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        stmt.bindLong(4, value.userId);
        // Parameter 5 is the WHERE id, so an object whose id matches no row updates nothing.
        stmt.bindLong(5, value.id);
      }
    };
  }

  @Override
  public long insertWeightChange(TableWeightChanging change) {
    __db.beginTransaction();
    try {
      // Returns the id of the inserted row.
      long _result = __insertionAdapterOfTableWeightChanging.insertAndReturnId(change);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateWeightChange(TableWeightChanging change) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is 0 when no row has that id.
      _total +=__updateAdapterOfTableWeightChanging.handle(change);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long setWeightValue(final Date date, final float value) {
    __db.beginTransaction();
    try {
      // The update or insert called inside the inherited logic nests within this transaction, so
      // the lookup and the write commit or roll back together.
      long _result = super.setWeightValue(date, value);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TableWeightChanging> getWeightChanging(long beginDate, long endDate) {
    final String _sql = "SELECT * FROM weight_changing WHERE cdate BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The bounds are millisecond timestamps from Date.getTime. BETWEEN includes both ends, so a
    // row stamped exactly at either bound matches.
    _statement.bindLong(_argIndex, beginDate);
    _argIndex = 2;
    _statement.bindLong(_argIndex, endDate);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfWeight = _cursor.getColumnIndexOrThrow("weight");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("cdate");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final List<TableWeightChanging> _result = new ArrayList<TableWeightChanging>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableWeightChanging _item;
        _item = new TableWeightChanging();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.weight = _cursor.getFloat(_cursorIndexOfWeight);
        final Long _tmp;
        // Checking isNull keeps a NULL cdate as a null Date, instead of the 0 that getLong would
        // return.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.date = ConvertersTypes.dateFromTimestamp(_tmp);
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
