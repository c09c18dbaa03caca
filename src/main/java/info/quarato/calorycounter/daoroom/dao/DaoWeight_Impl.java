/*
 * Runs the two weight_measures reads on a RoomDatabase. Both execute the same SELECT * and map the
 * id, name_key and icon columns. getAllWeights fills the fields of a new TableWeight, while
 * getWeights passes the same values to the InfoWeight constructor. Each call acquires a statement,
 * reads every row, then closes the cursor and releases the statement in finally.
 */
package info.quarato.calorycounter.daoroom.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import info.quarato.calorycounter.daoroom.entity.TableWeight;
import info.quarato.calorycounter.elements.InfoWeight;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class DaoWeight_Impl implements DaoWeight {
  private final RoomDatabase __db;

  public DaoWeight_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<TableWeight> getAllWeights() {
    final String _sql = "SELECT * FROM weight_measures";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are resolved by name once per call; a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("name_key");
      final int _cursorIndexOfIconName = _cursor.getColumnIndexOrThrow("icon");
      // The list is presized with getCount, and an empty table yields an empty list.
      final List<TableWeight> _result = new ArrayList<TableWeight>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableWeight _item;
        _item = new TableWeight();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.nameKey = _cursor.getString(_cursorIndexOfNameKey);
        // The icon column is stored in iconName.
        _item.iconName = _cursor.getString(_cursorIndexOfIconName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<InfoWeight> getWeights() {
    final String _sql = "SELECT * FROM weight_measures";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("name_key");
      final int _cursorIndexOfIconName = _cursor.getColumnIndexOrThrow("icon");
      final List<InfoWeight> _result = new ArrayList<InfoWeight>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InfoWeight _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpNameKey;
        _tmpNameKey = _cursor.getString(_cursorIndexOfNameKey);
        final String _tmpIconName;
        _tmpIconName = _cursor.getString(_cursorIndexOfIconName);
        // Constructor order is id, name key, icon name. Both strings share a type, so swapping
        // them would compile but misplace values.
        _item = new InfoWeight(_tmpId,_tmpNameKey,_tmpIconName);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Runs even if mapping throws, so the statement always goes back to Room's pool.
      _statement.release();
    }
  }
}
