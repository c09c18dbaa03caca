/*
 * Implements that contract by binding langKey into one pooled statement, reading each row into a
 * TableLocalization, then closing the cursor and releasing the statement.
 */
package info.quarato.calorycounter.daoroom.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import info.quarato.calorycounter.daoroom.entity.TableLocalization;

import java.util.ArrayList;
import java.util.List;

public class DaoLocalization_Impl implements DaoLocalization {
  private final RoomDatabase __db;

  public DaoLocalization_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<TableLocalization> getLocalization(final String langKey) {
    final String _sql = "SELECT * FROM localization WHERE lang=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null key is bound as SQL NULL; because lang = NULL is never true in SQL, that call returns
    // an empty list rather than failing.
    if (langKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, langKey);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      // The table's key column fills the field nameKey, and loc_value fills locValue; id and lang
      // keep matching names.
      final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("lang");
      final int _cursorIndexOfLocValue = _cursor.getColumnIndexOrThrow("loc_value");
      // No matching rows gives an empty list.
      final List<TableLocalization> _result = new ArrayList<TableLocalization>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableLocalization _item;
        _item = new TableLocalization();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.nameKey = _cursor.getString(_cursorIndexOfNameKey);
        _item.lang = _cursor.getString(_cursorIndexOfLang);
        _item.locValue = _cursor.getString(_cursorIndexOfLocValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
