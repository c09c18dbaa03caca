/*
 * Runs the three vitamin and nutrition reads through the held RoomDatabase and turns each cursor
 * row into an object. Every method follows the same order: acquire a RoomSQLiteQuery, bind any
 * arguments, run the query, resolve column indexes by name, walk the rows, then close the cursor
 * and release the statement in finally. getVitaminerals builds each InfoVitamineral through its
 * constructor. The two nutrition_consist reads instead fill the public fields of a new
 * TableNutritionConsist.
 */
package info.quarato.calorycounter.daoroom.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import info.quarato.calorycounter.daoroom.entity.TableNutritionConsist;
import info.quarato.calorycounter.elements.InfoVitamineral;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class DaoVitamineral_Impl implements DaoVitamineral {
  // Database handle passed in by the constructor and used by every query; the class keeps no other
  // state.
  private final RoomDatabase __db;

  public DaoVitamineral_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<InfoVitamineral> getVitaminerals() {
    final String _sql = "SELECT * FROM vitaminerals";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indexes are looked up once by column name, so the mapping does not depend on the column
      // order of SELECT *. A missing column throws IllegalArgumentException before any row is
      // read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("name_key");
      final int _cursorIndexOfVmType = _cursor.getColumnIndexOrThrow("vm_type");
      final int _cursorIndexOfWeightMeasure = _cursor.getColumnIndexOrThrow("weight_measure");
      // The list is presized with getCount. An empty table returns an empty list, never null.
      final List<InfoVitamineral> _result = new ArrayList<InfoVitamineral>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InfoVitamineral _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final String _tmpNameKey;
        _tmpNameKey = _cursor.getString(_cursorIndexOfNameKey);
        final String _tmpVmType;
        _tmpVmType = _cursor.getString(_cursorIndexOfVmType);
        final int _tmpWeight_measure;
        _tmpWeight_measure = _cursor.getInt(_cursorIndexOfWeightMeasure);
        // Constructor argument order is id, name key, type, weight measure. The two strings share
        // a type, so swapping them would still compile but would misplace values.
        _item = new InfoVitamineral(_tmpId,_tmpNameKey,_tmpVmType,_tmpWeight_measure);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // This runs on normal return and on exceptions alike, returning the statement to Room's pool
      // after the cursor is closed.
      _statement.release();
    }
  }

  @Override
  public List<TableNutritionConsist> getNutrition() {
    final String _sql = "SELECT * FROM nutrition_consist";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      // The id_consist column lands in idIngredient and the vitamineral column in idVitamin, so
      // field names differ from column names.
      final int _cursorIndexOfIdIngredient = _cursor.getColumnIndexOrThrow("id_consist");
      final int _cursorIndexOfIdVitamin = _cursor.getColumnIndexOrThrow("vitamineral");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count_100");
      final int _cursorIndexOfTypeConsist = _cursor.getColumnIndexOrThrow("type_consist");
      final List<TableNutritionConsist> _result = new ArrayList<TableNutritionConsist>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableNutritionConsist _item;
        _item = new TableNutritionConsist();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.idIngredient = _cursor.getInt(_cursorIndexOfIdIngredient);
        _item.idVitamin = _cursor.getInt(_cursorIndexOfIdVitamin);
        // count_100 is the only column read as a float; the others are read as ints.
        _item.count = _cursor.getFloat(_cursorIndexOfCount);
        _item.type_consist = _cursor.getInt(_cursorIndexOfTypeConsist);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TableNutritionConsist> getNutritionForIngredients(long[] listIdConsist) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM nutrition_consist WHERE id_consist IN (");
    // A null array throws NullPointerException here, before any SQL is built.
    final int _inputSize = listIdConsist.length;
    // One "?" is written per element, separated by commas, so an array of 3 ids gives "IN
    // (?,?,?)". With an empty array the SQL ends in "IN ()" and nothing is bound.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the array length because the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Statement parameters are 1-based, so binding starts at index 1 and follows the array order.
    int _argIndex = 1;
    for (long _item : listIdConsist) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIdIngredient = _cursor.getColumnIndexOrThrow("id_consist");
      final int _cursorIndexOfIdVitamin = _cursor.getColumnIndexOrThrow("vitamineral");
      final int _cursorIndexOfCount = _cursor.getColumnIndexOrThrow("count_100");
      final int _cursorIndexOfTypeConsist = _cursor.getColumnIndexOrThrow("type_consist");
      final List<TableNutritionConsist> _result = new ArrayList<TableNutritionConsist>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableNutritionConsist _item_1;
        _item_1 = new TableNutritionConsist();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.idIngredient = _cursor.getInt(_cursorIndexOfIdIngredient);
        _item_1.idVitamin = _cursor.getInt(_cursorIndexOfIdVitamin);
        // The nutrition mapping here matches getNutrition field for field, so a column change must
        // be made in both places.
        _item_1.count = _cursor.getFloat(_cursorIndexOfCount);
        _item_1.type_consist = _cursor.getInt(_cursorIndexOfTypeConsist);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
