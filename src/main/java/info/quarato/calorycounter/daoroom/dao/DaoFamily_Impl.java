/*
 * Room implementation of the family DAO. Each query method acquires a pooled RoomSQLiteQuery and
 * binds any arguments. It then reads the cursor, looking up columns by name and building one
 * element object per row, and closes the cursor and releases the statement in finally. The two
 * transactional methods wrap the superclass logic in begin, mark-successful and end, so all
 * queries it makes share one transaction. getPlatePatterns loads in two stages: it first reads the
 * pattern rows and registers one list per pattern id in an ArrayMap.
 * fetchRelationshipPlatePatternElems then fills those same lists from plate_pattern_elems with IN
 * queries of at most 999 keys.
 */
package info.quarato.calorycounter.daoroom.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.support.v4.util.ArrayMap;

import info.quarato.calorycounter.daoroom.ConvertersTypes;
import info.quarato.calorycounter.daoroom.entity.TablePlatePatternElements;
import info.quarato.calorycounter.elements.IFamily;
import info.quarato.calorycounter.elements.InfoFamily;
import info.quarato.calorycounter.elements.InfoFamilyDishes;
import info.quarato.calorycounter.elements.InfoFamilyDishesOfUser;
import info.quarato.calorycounter.elements.PlatePatternImpl;
import info.quarato.calorycounter.interfaces.TypeMeal;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class DaoFamily_Impl extends DaoFamily {
  private final RoomDatabase __db;

  /**
   * Maps the nullable meal_type integer to a TypeMeal while plate patterns are read.
   */
  private final ConvertersTypes __convertersTypes = new ConvertersTypes();

  public DaoFamily_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<IFamily> getFamiliesByTypes(int idTypeFamily) {
    // If the superclass throws, setTransactionSuccessful is skipped, and endTransaction in finally
    // then ends the transaction without committing it.
    __db.beginTransaction();
    try {
      final List<IFamily> _result = super.getFamiliesByTypes(idTypeFamily);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<IFamily> getFamiliesPlatePattern(int idTypeFamily) {
    __db.beginTransaction();
    try {
      final List<IFamily> _result = super.getFamiliesPlatePattern(idTypeFamily);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<InfoFamily> getFamilies() {
    final String _sql = " SELECT ge.id_group, fa.* FROM group_elements as ge INNER JOIN families as fa ON fa.id=ge.id_family WHERE ge.type_family=0";
    // No arguments are bound because this query has type_family fixed at 0 in its text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow fails fast with an exception if a column is missing from the result,
      // so a schema change shows up here and not as misplaced values; "id" resolves to the
      // families id because group_elements contributes only id_group.
      final int _cursorIndexOfIdGroup = _cursor.getColumnIndexOrThrow("id_group");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("name_key");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfMember = _cursor.getColumnIndexOrThrow("member");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      // The list is presized to the row count; an empty result returns an empty list, never null.
      final List<InfoFamily> _result = new ArrayList<InfoFamily>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InfoFamily _item;
        final int _tmpIdGroup;
        _tmpIdGroup = _cursor.getInt(_cursorIndexOfIdGroup);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpNameKey;
        _tmpNameKey = _cursor.getString(_cursorIndexOfNameKey);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpMember;
        _tmpMember = _cursor.getInt(_cursorIndexOfMember);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        // Argument order must match the InfoFamily constructor, so reordering its parameters means
        // changing this call.
        _item = new InfoFamily(_tmpIdGroup,_tmpId,_tmpNameKey,_tmpType,_tmpMember,_tmpIcon);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing hands the statement back to Room's pool; it must not be used after this line.
      _statement.release();
    }
  }

  @Override
  public List<InfoFamilyDishes> getFamiliesDishes(int idTypeFamily) {
    final String _sql = " SELECT ge.id_group, fa.* FROM group_elements as ge INNER JOIN families_dish as fa ON fa.id=ge.id_family WHERE ge.type_family=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind indices start at 1; the int is widened to long for SQLite.
    _statement.bindLong(_argIndex, idTypeFamily);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIdGroup = _cursor.getColumnIndexOrThrow("id_group");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("name_key");
      final int _cursorIndexOfMember = _cursor.getColumnIndexOrThrow("member");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfLocaleFilter = _cursor.getColumnIndexOrThrow("locale_filter");
      final List<InfoFamilyDishes> _result = new ArrayList<InfoFamilyDishes>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InfoFamilyDishes _item;
        final int _tmpIdGroup;
        _tmpIdGroup = _cursor.getInt(_cursorIndexOfIdGroup);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpNameKey;
        _tmpNameKey = _cursor.getString(_cursorIndexOfNameKey);
        final int _tmpMember;
        _tmpMember = _cursor.getInt(_cursorIndexOfMember);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        final String _tmpLocaleFilter;
        _tmpLocaleFilter = _cursor.getString(_cursorIndexOfLocaleFilter);
        // InfoFamilyDishes reads no type column and takes locale_filter as its last argument,
        // unlike InfoFamily.
        _item = new InfoFamilyDishes(_tmpIdGroup,_tmpId,_tmpNameKey,_tmpMember,_tmpIcon,_tmpLocaleFilter);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<InfoFamilyDishesOfUser> getFamiliesUserDishes(int idTypeFamily) {
    final String _sql = " SELECT ge.id_group, fa.* FROM group_elements as ge INNER JOIN families_dish_user as fa ON fa.id=ge.id_family WHERE ge.type_family=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idTypeFamily);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfIdGroup = _cursor.getColumnIndexOrThrow("id_group");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("name_key");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfMember = _cursor.getColumnIndexOrThrow("member");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final List<InfoFamilyDishesOfUser> _result = new ArrayList<InfoFamilyDishesOfUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InfoFamilyDishesOfUser _item;
        final int _tmpIdGroup;
        _tmpIdGroup = _cursor.getInt(_cursorIndexOfIdGroup);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpNameKey;
        _tmpNameKey = _cursor.getString(_cursorIndexOfNameKey);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final int _tmpMember;
        _tmpMember = _cursor.getInt(_cursorIndexOfMember);
        final String _tmpIcon;
        _tmpIcon = _cursor.getString(_cursorIndexOfIcon);
        // The type value is read before member but passed last, after icon, to match this
        // constructor's parameter order.
        _item = new InfoFamilyDishesOfUser(_tmpIdGroup,_tmpId,_tmpNameKey,_tmpMember,_tmpIcon,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  List<PlatePatternImpl> getPlatePatterns() {
    final String _sql = "SELECT * FROM plate_pattern";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Collects one element list per pattern id; it is filled only after the pattern cursor is
      // exhausted.
      final ArrayMap<Long, ArrayList<TablePlatePatternElements>> _collectionListPlatePatternElements = new ArrayMap<Long, ArrayList<TablePlatePatternElements>>();
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("name_key");
      final int _cursorIndexOfMealType = _cursor.getColumnIndexOrThrow("meal_type");
      final List<PlatePatternImpl> _result = new ArrayList<PlatePatternImpl>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlatePatternImpl _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpNameKey;
        _tmpNameKey = _cursor.getString(_cursorIndexOfNameKey);
        final Integer _tmpMeal;
        // A NULL meal_type stays a null Integer and is not read as 0, so the converter can tell
        // "no meal" from meal code 0.
        if (_cursor.isNull(_cursorIndexOfMealType)) {
          _tmpMeal = null;
        } else {
          _tmpMeal = _cursor.getInt(_cursorIndexOfMealType);
        }
        final TypeMeal _tmpMeal_1;
        _tmpMeal_1 = __convertersTypes.mealFromInt(_tmpMeal);
        _item = new PlatePatternImpl(_tmpId,_tmpNameKey,_tmpMeal_1);
        final Long _tmpKey;
        // The id is read again as a long to key the map; patterns sharing an id share one list
        // instance, for example two rows with id 5 both see all elements whose id_plate is 5. If
        // the id is NULL, no list is assigned here.
        if (! _cursor.isNull(_cursorIndexOfId)) {
          _tmpKey = _cursor.getLong(_cursorIndexOfId);
          ArrayList<TablePlatePatternElements> _tmpListPlatePatternElementsCollection = _collectionListPlatePatternElements.get(_tmpKey);
          if (_tmpListPlatePatternElementsCollection == null) {
            _tmpListPlatePatternElementsCollection = new ArrayList<TablePlatePatternElements>();
            _collectionListPlatePatternElements.put(_tmpKey, _tmpListPlatePatternElementsCollection);
          }
          // The list is attached while still empty; the fetch below fills it in place, so the item
          // sees its elements without being rebuilt.
          _item.listPlatePatternElements = _tmpListPlatePatternElementsCollection;
        }
        _result.add(_item);
      }
      // All elements are loaded with one IN query, or one per 999 ids, and not one query per
      // pattern.
      fetchRelationshipPlatePatternElems(_collectionListPlatePatternElements);
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Appends each element row of plate_pattern_elems to the list stored under its id_plate in the
   * given map. The map's lists are mutated; nothing is returned.
   */
  private void fetchRelationshipPlatePatternElems(final ArrayMap<Long, ArrayList<TablePlatePatternElements>> _map) {
    final Set<Long> __mapKeySet = _map.keySet();
    // An empty map means no pattern rows had an id, so no query is run.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // SQLite limits bound parameters, so large key sets are fetched in chunks of 999
    if(_map.size() > 999) {
      ArrayMap<Long, ArrayList<TablePlatePatternElements>> _tmpInnerMap = new ArrayMap<Long, ArrayList<TablePlatePatternElements>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while(_mapIndex < _limit) {
        // Only references are copied, so filling the batch's lists fills the lists held by the
        // caller's map and by the pattern objects.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if(_tmpIndex == 999) {
          fetchRelationshipPlatePatternElems(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<Long, ArrayList<TablePlatePatternElements>>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial batch; it is skipped when the key count is an exact multiple of
      // 999.
      if(_tmpIndex > 0) {
        fetchRelationshipPlatePatternElems(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("`id`");
    _stringBuilder.append(",");
    _stringBuilder.append("`id_plate`");
    _stringBuilder.append(",");
    _stringBuilder.append("`id_group`");
    _stringBuilder.append(",");
    _stringBuilder.append("`id_family`");
    _stringBuilder.append(",");
    _stringBuilder.append("`id_ingredient`");
    _stringBuilder.append(",");
    _stringBuilder.append("`id_weight_alt`");
    _stringBuilder.append(",");
    _stringBuilder.append("`weight_in_base`");
    _stringBuilder.append(" FROM `plate_pattern_elems` WHERE `id_plate` IN (");
    final int _inputSize = __mapKeySet.size();
    // Writes one comma-separated placeholder per key, for example "?,?,?" for three keys.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set iteration order, one per placeholder. A null key would bind NULL,
    // which IN never matches; the only caller shown adds keys only from non-null ids.
    for (Long _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_stmt);
    try {
      final int _itemKeyIndex = _cursor.getColumnIndex("id_plate");
      // getColumnIndex returns -1 and does not throw; in that case the lists stay empty and
      // finally still closes the cursor.
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIdPlate = _cursor.getColumnIndexOrThrow("id_plate");
      final int _cursorIndexOfIdGroup = _cursor.getColumnIndexOrThrow("id_group");
      final int _cursorIndexOfIdFamily = _cursor.getColumnIndexOrThrow("id_family");
      final int _cursorIndexOfIdIngredient = _cursor.getColumnIndexOrThrow("id_ingredient");
      final int _cursorIndexOfIdWeightAlt = _cursor.getColumnIndexOrThrow("id_weight_alt");
      final int _cursorIndexOfWeightInBase = _cursor.getColumnIndexOrThrow("weight_in_base");
      while(_cursor.moveToNext()) {
        // Rows with a NULL id_plate, and rows whose id_plate is not a key in this batch's map, are
        // ignored.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey;
          _tmpKey = _cursor.getLong(_itemKeyIndex);
          final ArrayList<TablePlatePatternElements> _tmpListPlatePatternElementsCollection = _map.get(_tmpKey);
          if (_tmpListPlatePatternElementsCollection != null) {
            final TablePlatePatternElements _item_1;
            _item_1 = new TablePlatePatternElements();
            _item_1.id = _cursor.getInt(_cursorIndexOfId);
            _item_1.id_plate = _cursor.getInt(_cursorIndexOfIdPlate);
            _item_1.id_group = _cursor.getInt(_cursorIndexOfIdGroup);
            _item_1.id_family = _cursor.getInt(_cursorIndexOfIdFamily);
            _item_1.id_ingredient = _cursor.getInt(_cursorIndexOfIdIngredient);
            _item_1.id_weight_alt = _cursor.getInt(_cursorIndexOfIdWeightAlt);
            // weight_in_base is the only column read as a float; the others are read as ints with
            // no null checks.
            _item_1.weight_in_base = _cursor.getFloat(_cursorIndexOfWeightInBase);
            _tmpListPlatePatternElementsCollection.add(_item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
