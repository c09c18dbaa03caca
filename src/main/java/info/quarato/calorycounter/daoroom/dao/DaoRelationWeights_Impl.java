/*
 * Runs the two rel_weight_measure selects on the shared database, mapping id, id_consist,
 * weight_measure and koef of each row into a WeightRel. The filtered and unfiltered methods differ
 * only in the WHERE clause and its bound argument.
 */
package info.quarato.calorycounter.daoroom.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import info.quarato.calorycounter.elements.WeightRel;

import java.util.ArrayList;
import java.util.List;

public class DaoRelationWeights_Impl implements DaoRelationWeights {
  private final RoomDatabase __db;

  public DaoRelationWeights_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public List<WeightRel> getWeightRelationsById(final int idIngredient) {
    final String _sql = "SELECT id, id_consist, weight_measure, koef FROM rel_weight_measure WHERE id_consist=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idIngredient);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIdConsist = _cursor.getColumnIndexOrThrow("id_consist");
      final int _cursorIndexOfWeightMeasure = _cursor.getColumnIndexOrThrow("weight_measure");
      final int _cursorIndexOfKoef = _cursor.getColumnIndexOrThrow("koef");
      final List<WeightRel> _result = new ArrayList<WeightRel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WeightRel _item;
        final int id;
        id = _cursor.getInt(_cursorIndexOfId);
        final int idConsist;
        idConsist = _cursor.getInt(_cursorIndexOfIdConsist);
        final int weightMeasure;
        weightMeasure = _cursor.getInt(_cursorIndexOfWeightMeasure);
        final float koef;
        koef = _cursor.getFloat(_cursorIndexOfKoef);
        // WeightRel's constructor takes the four values positionally in the SELECT-list order; id,
        // idConsist and weightMeasure are all ints, so a reorder would still compile and assign
        // the wrong values.
        _item = new WeightRel(id,idConsist,weightMeasure,koef);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WeightRel> getWeightRelations() {
    final String _sql = "SELECT id, id_consist, weight_measure, koef FROM rel_weight_measure";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfIdConsist = _cursor.getColumnIndexOrThrow("id_consist");
      final int _cursorIndexOfWeightMeasure = _cursor.getColumnIndexOrThrow("weight_measure");
      final int _cursorIndexOfKoef = _cursor.getColumnIndexOrThrow("koef");
      final List<WeightRel> _result = new ArrayList<WeightRel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WeightRel _item;
        final int id;
        id = _cursor.getInt(_cursorIndexOfId);
        final int idConsist;
        idConsist = _cursor.getInt(_cursorIndexOfIdConsist);
        final int weightMeasure;
        weightMeasure = _cursor.getInt(_cursorIndexOfWeightMeasure);
        final float koef;
        koef = _cursor.getFloat(_cursorIndexOfKoef);
        _item = new WeightRel(id,idConsist,weightMeasure,koef);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released in finally as in the filtered query, so the pooled statement is
      // returned even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
