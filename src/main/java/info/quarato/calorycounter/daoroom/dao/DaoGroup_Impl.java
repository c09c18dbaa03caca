/*
 * Room implementation of the group DAO. It runs one unparameterized query and reads every column
 * of groups_name by name into an InfoGroup per row. It closes the cursor and releases the pooled
 * statement in finally, even when mapping throws.
 */
package info.quarato.calorycounter.daoroom.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import info.quarato.calorycounter.elements.InfoGroup;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class DaoGroup_Impl implements DaoGroup {
  private final RoomDatabase __db;

  public DaoGroup_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<InfoGroup> getAllGroups() {
    final String _sql = "SELECT * FROM groups_name";
    // Zero arguments are declared because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each lookup throws if groups_name lacks the column, so renaming a column breaks here at
      // once rather than later.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("name_key");
      final int _cursorIndexOfColorPrimary = _cursor.getColumnIndexOrThrow("color_primary");
      final int _cursorIndexOfColorExtra = _cursor.getColumnIndexOrThrow("color_extra");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfParent = _cursor.getColumnIndexOrThrow("parent");
      final int _cursorIndexOfMask = _cursor.getColumnIndexOrThrow("mask");
      final int _cursorIndexOfLocaleFilter = _cursor.getColumnIndexOrThrow("locale_filter");
      // "order" is an SQL keyword, but this lookup matches the result column name as given by
      // SELECT *, so no quoting is needed.
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      // Presized to the row count; an empty table yields an empty list.
      final List<InfoGroup> _result = new ArrayList<InfoGroup>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InfoGroup _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpNameKey;
        _tmpNameKey = _cursor.getString(_cursorIndexOfNameKey);
        final int _tmpColorPrimary;
        _tmpColorPrimary = _cursor.getInt(_cursorIndexOfColorPrimary);
        final int _tmpColorExtra;
        _tmpColorExtra = _cursor.getInt(_cursorIndexOfColorExtra);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        final int _tmpParent;
        _tmpParent = _cursor.getInt(_cursorIndexOfParent);
        final int _tmpMask;
        _tmpMask = _cursor.getInt(_cursorIndexOfMask);
        final String _tmpLocaleFilter;
        _tmpLocaleFilter = _cursor.getString(_cursorIndexOfLocaleFilter);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        // Values are passed in the order they are read, which must match InfoGroup's constructor;
        // both colors and the mask are taken as plain ints.
        _item = new InfoGroup(_tmpId,_tmpNameKey,_tmpColorPrimary,_tmpColorExtra,_tmpIcon,_tmpParent,_tmpMask,_tmpLocaleFilter,_tmpOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // After release the statement returns to Room's pool and must not be touched again.
      _statement.release();
    }
  }
}
