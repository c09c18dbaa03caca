/*
 * Reads nutrition catalogue rows from a Room-backed SQLite database and turns them into value
 * objects. Three queries follow the same path: from a group of a family type, through a link
 * table, to ingredients, dishes or user dishes, tagging each row with its group id as parent. Two
 * more fetch the composition rows of one dish. Every query acquires a pooled statement, binds any
 * argument, walks the cursor into a presized list, then closes the cursor and releases the
 * statement. The two transactional overrides run superclass logic between begin and end of one
 * transaction on the shared database handle.
 */
package info.quarato.calorycounter.daoroom.dao;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import info.quarato.calorycounter.daoroom.entity.TableDishElements;
import info.quarato.calorycounter.daoroom.entity.TableDishUserElements;
import info.quarato.calorycounter.elements.InfoDish;
import info.quarato.calorycounter.elements.InfoDishUser;
import info.quarato.calorycounter.elements.InfoIngredient;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete DaoIngredient bound to one RoomDatabase: it supplies the cursor-mapping bodies of the
 * query methods and wraps getDishes and getUserDishes, whose logic lives in the superclass, in a
 * database transaction.
 */
public class DaoIngredient_Impl extends DaoIngredient {
  /**
   * Database handle passed in at construction and used by every method here for both queries and
   * transaction control; it is never reassigned.
   */
  private final RoomDatabase __db;

  public DaoIngredient_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  /**
   * Runs the superclass's getDishes inside one transaction, so database work it performs on this
   * database commits or rolls back together; its list is returned unchanged.
   */
  @Override
  public List<InfoDish> getDishes(final int typeFamily) {
    this.__db.beginTransaction();
    try {
      List<InfoDish> _result = super.getDishes(typeFamily);
      // Reached only when super returned normally; if it throws, this line is skipped and
      // endTransaction rolls back instead of committing.
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      // Runs on every path, so each beginTransaction is matched by exactly one endTransaction even
      // when super throws; an unmatched begin would leave the transaction open.
      this.__db.endTransaction();
    }
  }

  /**
   * Same transaction wrapper as getDishes, around the superclass's getUserDishes.
   */
  @Override
  public List<InfoDishUser> getUserDishes(final int typeFamily) {
    this.__db.beginTransaction();
    try {
      List<InfoDishUser> _result = super.getUserDishes(typeFamily);
      this.__db.setTransactionSuccessful();
      return _result;
    } finally {
      this.__db.endTransaction();
    }
  }

  /**
   * Loads every ingredient linked to a group of family type 0, one InfoIngredient per matching
   * link row; unlike the dish queries the family type is fixed in the SQL, so there is no
   * parameter.
   */
  @Override
  public List<InfoIngredient> getIngredients() {
    // Joins group to family link on id_family = parent, then link to ingredient on elem_id = id.
    // An ingredient listed under two groups comes back twice with different parent values: groups
    // 3 and 7 both listing ingredient 12 yield rows (parent 3, id 12) and (parent 7, id 12).
    // Sorting by group, then is_chosen, then id keeps each group's items together.
    final String _sql = "SELECT ge.id_group as parent, i.* FROM group_elements as ge\n" +
                          "INNER JOIN family_elements as fe ON ge.id_family=fe.parent\n" +
                          "INNER JOIN ingredients as i ON i.id=fe.elem_id\n" +
                          "WHERE ge.type_family=0\n" +
                          "ORDER BY ge.id_group, i.is_chosen, i.id";
    // Takes a statement from Room's shared pool with zero bind slots; it has to be handed back
    // with release once the cursor is finished.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once by name before the loop; getColumnIndexOrThrow raises
      // IllegalArgumentException if a name is absent. "parent" is the id_group alias from the SQL
      // and every other name comes from i.*, so an ingredient column named parent would clash with
      // it.
      final int _cursorIndexOfParent = _cursor.getColumnIndexOrThrow("parent");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("name_key");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfProtein100 = _cursor.getColumnIndexOrThrow("protein_100");
      final int _cursorIndexOfFat100 = _cursor.getColumnIndexOrThrow("fat_100");
      final int _cursorIndexOfCarbohydrate100 = _cursor.getColumnIndexOrThrow("carbohydrate_100");
      final int _cursorIndexOfCalories100 = _cursor.getColumnIndexOrThrow("calories_100");
      final int _cursorIndexOfFatSaturated = _cursor.getColumnIndexOrThrow("fat_saturated");
      final int _cursorIndexOfFatTrans = _cursor.getColumnIndexOrThrow("fat_trans");
      final int _cursorIndexOfCholesterol = _cursor.getColumnIndexOrThrow("cholesterol");
      final int _cursorIndexOfSodium = _cursor.getColumnIndexOrThrow("sodium");
      final int _cursorIndexOfFiberDietary = _cursor.getColumnIndexOrThrow("fiber_dietary");
      final int _cursorIndexOfSugars = _cursor.getColumnIndexOrThrow("sugars");
      final int _cursorIndexOfWeightBase = _cursor.getColumnIndexOrThrow("weight_base");
      final int _cursorIndexOfWeightMeasureKey = _cursor.getColumnIndexOrThrow("weight_measure_key");
      final int _cursorIndexOfWeightAlternativeKey = _cursor.getColumnIndexOrThrow("weight_alternative_key");
      final int _cursorIndexOfIsChosen = _cursor.getColumnIndexOrThrow("is_chosen");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfGlycemic = _cursor.getColumnIndexOrThrow("glycemic");
      final int _cursorIndexOfHideState = _cursor.getColumnIndexOrThrow("hide_state");
      final int _cursorIndexOfTypeHealthPlate = _cursor.getColumnIndexOrThrow("type_health_plate");
      // Sized from the cursor's row count; a query with no matches returns an empty list, never
      // null.
      final List<InfoIngredient> _result = new ArrayList<InfoIngredient>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InfoIngredient _item;
        final int parent;
        parent = _cursor.getInt(_cursorIndexOfParent);
        final int id;
        id = _cursor.getInt(_cursorIndexOfId);
        final String nameKey;
        nameKey = _cursor.getString(_cursorIndexOfNameKey);
        final int type;
        type = _cursor.getInt(_cursorIndexOfType);
        final float protein100;
        protein100 = _cursor.getFloat(_cursorIndexOfProtein100);
        final float fat100;
        fat100 = _cursor.getFloat(_cursorIndexOfFat100);
        final float carbohydrate100;
        carbohydrate100 = _cursor.getFloat(_cursorIndexOfCarbohydrate100);
        final float calories100;
        calories100 = _cursor.getFloat(_cursorIndexOfCalories100);
        final float fatSaturated;
        fatSaturated = _cursor.getFloat(_cursorIndexOfFatSaturated);
        final float fatTrans;
        fatTrans = _cursor.getFloat(_cursorIndexOfFatTrans);
        final float cholesterol;
        cholesterol = _cursor.getFloat(_cursorIndexOfCholesterol);
        final float sodium;
        sodium = _cursor.getFloat(_cursorIndexOfSodium);
        final float fiberDietary;
        fiberDietary = _cursor.getFloat(_cursorIndexOfFiberDietary);
        final float sugars;
        sugars = _cursor.getFloat(_cursorIndexOfSugars);
        final float weightBase;
        weightBase = _cursor.getFloat(_cursorIndexOfWeightBase);
        final int weightMeasureKey;
        weightMeasureKey = _cursor.getInt(_cursorIndexOfWeightMeasureKey);
        final int weightAlternativeKey;
        weightAlternativeKey = _cursor.getInt(_cursorIndexOfWeightAlternativeKey);
        final String isChosen;
        // is_chosen, state and icon are read as text; is_chosen is also the second ORDER BY key in
        // the SQL.
        isChosen = _cursor.getString(_cursorIndexOfIsChosen);
        final String state;
        state = _cursor.getString(_cursorIndexOfState);
        final String icon;
        icon = _cursor.getString(_cursorIndexOfIcon);
        final float glycemic;
        glycemic = _cursor.getFloat(_cursorIndexOfGlycemic);
        final int hideState;
        hideState = _cursor.getInt(_cursorIndexOfHideState);
        final int typeHealthPlate;
        typeHealthPlate = _cursor.getInt(_cursorIndexOfTypeHealthPlate);
        // Arguments are positional and do not follow the reading order above: weightBase and
        // weightMeasureKey come right after calories100, and weightAlternativeKey, type and
        // typeHealthPlate come last. Many neighbours share a type, so a swap still compiles; any
        // change must match the InfoIngredient constructor's parameter order.
        _item = new InfoIngredient(parent,id,nameKey,protein100,fat100,carbohydrate100,calories100,weightBase,weightMeasureKey,fatSaturated,fatTrans,cholesterol,sodium,fiberDietary,sugars,isChosen,state,icon,glycemic,hideState,weightAlternativeKey,type,typeHealthPlate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, both on normal return and
      // when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads dishes linked to groups whose type_family equals typeFamily, each tagged with its group
   * id as parent; same column mapping as getIngredients but producing InfoDish.
   */
  @Override
  public List<InfoDish> getDishesTable(final int typeFamily) {
    // Differs from the ingredient query only in the link table family_elem_dish, joined on its
    // dish column, and in the bound family type. Ordering and the one-row-per-group duplication
    // are the same.
    final String _sql = "SELECT ge.id_group as parent, i.* FROM group_elements as ge\n" +
                          "INNER JOIN family_elem_dish as fe ON ge.id_family=fe.parent\n" +
                          "INNER JOIN dishes as i ON i.id=fe.dish\n" +
                          "WHERE ge.type_family=?\n" +
                          "ORDER BY ge.id_group, i.is_chosen, i.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind positions are 1-based; typeFamily fills the single ? in the WHERE clause, widened from
    // int to long.
    _statement.bindLong(_argIndex, typeFamily);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfParent = _cursor.getColumnIndexOrThrow("parent");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("name_key");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfProtein100 = _cursor.getColumnIndexOrThrow("protein_100");
      final int _cursorIndexOfFat100 = _cursor.getColumnIndexOrThrow("fat_100");
      final int _cursorIndexOfCarbohydrate100 = _cursor.getColumnIndexOrThrow("carbohydrate_100");
      final int _cursorIndexOfCalories100 = _cursor.getColumnIndexOrThrow("calories_100");
      final int _cursorIndexOfFatSaturated = _cursor.getColumnIndexOrThrow("fat_saturated");
      final int _cursorIndexOfFatTrans = _cursor.getColumnIndexOrThrow("fat_trans");
      final int _cursorIndexOfCholesterol = _cursor.getColumnIndexOrThrow("cholesterol");
      final int _cursorIndexOfSodium = _cursor.getColumnIndexOrThrow("sodium");
      final int _cursorIndexOfFiberDietary = _cursor.getColumnIndexOrThrow("fiber_dietary");
      final int _cursorIndexOfSugars = _cursor.getColumnIndexOrThrow("sugars");
      final int _cursorIndexOfWeightBase = _cursor.getColumnIndexOrThrow("weight_base");
      final int _cursorIndexOfWeightMeasureKey = _cursor.getColumnIndexOrThrow("weight_measure_key");
      final int _cursorIndexOfWeightAlternativeKey = _cursor.getColumnIndexOrThrow("weight_alternative_key");
      final int _cursorIndexOfIsChosen = _cursor.getColumnIndexOrThrow("is_chosen");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfGlycemic = _cursor.getColumnIndexOrThrow("glycemic");
      final int _cursorIndexOfHideState = _cursor.getColumnIndexOrThrow("hide_state");
      final int _cursorIndexOfTypeHealthPlate = _cursor.getColumnIndexOrThrow("type_health_plate");
      final List<InfoDish> _result = new ArrayList<InfoDish>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InfoDish _item;
        final int parent;
        parent = _cursor.getInt(_cursorIndexOfParent);
        final int id;
        id = _cursor.getInt(_cursorIndexOfId);
        final String nameKey;
        nameKey = _cursor.getString(_cursorIndexOfNameKey);
        final int type;
        type = _cursor.getInt(_cursorIndexOfType);
        final float protein100;
        protein100 = _cursor.getFloat(_cursorIndexOfProtein100);
        final float fat100;
        fat100 = _cursor.getFloat(_cursorIndexOfFat100);
        final float carbohydrate100;
        carbohydrate100 = _cursor.getFloat(_cursorIndexOfCarbohydrate100);
        final float calories100;
        calories100 = _cursor.getFloat(_cursorIndexOfCalories100);
        final float fatSaturated;
        fatSaturated = _cursor.getFloat(_cursorIndexOfFatSaturated);
        final float fatTrans;
        fatTrans = _cursor.getFloat(_cursorIndexOfFatTrans);
        final float cholesterol;
        cholesterol = _cursor.getFloat(_cursorIndexOfCholesterol);
        final float sodium;
        sodium = _cursor.getFloat(_cursorIndexOfSodium);
        final float fiberDietary;
        fiberDietary = _cursor.getFloat(_cursorIndexOfFiberDietary);
        final float sugars;
        sugars = _cursor.getFloat(_cursorIndexOfSugars);
        final float weightBase;
        weightBase = _cursor.getFloat(_cursorIndexOfWeightBase);
        final int weightMeasureKey;
        weightMeasureKey = _cursor.getInt(_cursorIndexOfWeightMeasureKey);
        final int weightAlternativeKey;
        weightAlternativeKey = _cursor.getInt(_cursorIndexOfWeightAlternativeKey);
        final String isChosen;
        isChosen = _cursor.getString(_cursorIndexOfIsChosen);
        final String state;
        state = _cursor.getString(_cursorIndexOfState);
        final String icon;
        icon = _cursor.getString(_cursorIndexOfIcon);
        final float glycemic;
        glycemic = _cursor.getFloat(_cursorIndexOfGlycemic);
        final int hideState;
        hideState = _cursor.getInt(_cursorIndexOfHideState);
        final int typeHealthPlate;
        typeHealthPlate = _cursor.getInt(_cursorIndexOfTypeHealthPlate);
        // Same positional order as the InfoIngredient call, applied to the InfoDish constructor;
        // both calls have to stay in step with their classes.
        _item = new InfoDish(parent,id,nameKey,protein100,fat100,carbohydrate100,calories100,weightBase,weightMeasureKey,fatSaturated,fatTrans,cholesterol,sodium,fiberDietary,sugars,isChosen,state,icon,glycemic,hideState,weightAlternativeKey,type,typeHealthPlate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the composition rows of one dish from dish_elements, one TableDishElements per row; a
   * dishId with no rows gives an empty list.
   */
  @Override
  public List<TableDishElements> getDishElementsByDish(final int dishId) {
    // There is no ORDER BY, so the order of elements in the result is not fixed by the SQL.
    final String _sql = "SELECT * FROM dish_elements as de WHERE de.dish=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dishId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDish = _cursor.getColumnIndexOrThrow("dish");
      final int _cursorIndexOfIngredient = _cursor.getColumnIndexOrThrow("ingredient");
      final int _cursorIndexOfCount100 = _cursor.getColumnIndexOrThrow("count_100");
      final int _cursorIndexOfTypeConsist = _cursor.getColumnIndexOrThrow("type_consist");
      final List<TableDishElements> _result = new ArrayList<TableDishElements>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableDishElements _item;
        // Fields are assigned directly after the no-argument constructor, so each assignment must
        // name a field of TableDishElements that this package can access.
        _item = new TableDishElements();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.idDish = _cursor.getInt(_cursorIndexOfDish);
        _item.idIngredient = _cursor.getInt(_cursorIndexOfIngredient);
        // Column count_100 lands in the field count, and dish and ingredient in idDish and
        // idIngredient; table and object names differ here.
        _item.count = _cursor.getFloat(_cursorIndexOfCount100);
        _item.typeConsist = _cursor.getInt(_cursorIndexOfTypeConsist);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * User-dish counterpart of getDishesTable: joins family_elem_dish_user to dishes_user for the
   * given family type and builds InfoDishUser with the same argument order.
   */
  @Override
  public List<InfoDishUser> getTableDishesUser(final int typeFamily) {
    // Same join, filter and ordering shape as the other two group queries, here over the user
    // tables.
    final String _sql = "SELECT ge.id_group as parent, i.* FROM group_elements as ge\n" +
                          "INNER JOIN family_elem_dish_user as fe ON ge.id_family=fe.parent\n" +
                          "INNER JOIN dishes_user as i ON i.id=fe.dish\n" +
                          "WHERE ge.type_family=?\n" +
                          "ORDER BY ge.id_group, i.is_chosen, i.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, typeFamily);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfParent = _cursor.getColumnIndexOrThrow("parent");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("name_key");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfProtein100 = _cursor.getColumnIndexOrThrow("protein_100");
      final int _cursorIndexOfFat100 = _cursor.getColumnIndexOrThrow("fat_100");
      final int _cursorIndexOfCarbohydrate100 = _cursor.getColumnIndexOrThrow("carbohydrate_100");
      final int _cursorIndexOfCalories100 = _cursor.getColumnIndexOrThrow("calories_100");
      final int _cursorIndexOfFatSaturated = _cursor.getColumnIndexOrThrow("fat_saturated");
      final int _cursorIndexOfFatTrans = _cursor.getColumnIndexOrThrow("fat_trans");
      final int _cursorIndexOfCholesterol = _cursor.getColumnIndexOrThrow("cholesterol");
      final int _cursorIndexOfSodium = _cursor.getColumnIndexOrThrow("sodium");
      final int _cursorIndexOfFiberDietary = _cursor.getColumnIndexOrThrow("fiber_dietary");
      final int _cursorIndexOfSugars = _cursor.getColumnIndexOrThrow("sugars");
      final int _cursorIndexOfWeightBase = _cursor.getColumnIndexOrThrow("weight_base");
      final int _cursorIndexOfWeightMeasureKey = _cursor.getColumnIndexOrThrow("weight_measure_key");
      final int _cursorIndexOfWeightAlternativeKey = _cursor.getColumnIndexOrThrow("weight_alternative_key");
      final int _cursorIndexOfIsChosen = _cursor.getColumnIndexOrThrow("is_chosen");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfGlycemic = _cursor.getColumnIndexOrThrow("glycemic");
      final int _cursorIndexOfHideState = _cursor.getColumnIndexOrThrow("hide_state");
      final int _cursorIndexOfTypeHealthPlate = _cursor.getColumnIndexOrThrow("type_health_plate");
      final List<InfoDishUser> _result = new ArrayList<InfoDishUser>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InfoDishUser _item;
        final int parent;
        parent = _cursor.getInt(_cursorIndexOfParent);
        final int id;
        id = _cursor.getInt(_cursorIndexOfId);
        final String nameKey;
        nameKey = _cursor.getString(_cursorIndexOfNameKey);
        final int type;
        type = _cursor.getInt(_cursorIndexOfType);
        final float protein100;
        protein100 = _cursor.getFloat(_cursorIndexOfProtein100);
        final float fat100;
        fat100 = _cursor.getFloat(_cursorIndexOfFat100);
        final float carbohydrate100;
        carbohydrate100 = _cursor.getFloat(_cursorIndexOfCarbohydrate100);
        final float calories100;
        calories100 = _cursor.getFloat(_cursorIndexOfCalories100);
        final float fatSaturated;
        fatSaturated = _cursor.getFloat(_cursorIndexOfFatSaturated);
        final float fatTrans;
        fatTrans = _cursor.getFloat(_cursorIndexOfFatTrans);
        final float cholesterol;
        cholesterol = _cursor.getFloat(_cursorIndexOfCholesterol);
        final float sodium;
        sodium = _cursor.getFloat(_cursorIndexOfSodium);
        final float fiberDietary;
        fiberDietary = _cursor.getFloat(_cursorIndexOfFiberDietary);
        final float sugars;
        sugars = _cursor.getFloat(_cursorIndexOfSugars);
        final float weightBase;
        weightBase = _cursor.getFloat(_cursorIndexOfWeightBase);
        final int weightMeasureKey;
        weightMeasureKey = _cursor.getInt(_cursorIndexOfWeightMeasureKey);
        final int weightAlternativeKey;
        weightAlternativeKey = _cursor.getInt(_cursorIndexOfWeightAlternativeKey);
        final String isChosen;
        isChosen = _cursor.getString(_cursorIndexOfIsChosen);
        final String state;
        state = _cursor.getString(_cursorIndexOfState);
        final String icon;
        icon = _cursor.getString(_cursorIndexOfIcon);
        final float glycemic;
        glycemic = _cursor.getFloat(_cursorIndexOfGlycemic);
        final int hideState;
        hideState = _cursor.getInt(_cursorIndexOfHideState);
        final int typeHealthPlate;
        typeHealthPlate = _cursor.getInt(_cursorIndexOfTypeHealthPlate);
        _item = new InfoDishUser(parent,id,nameKey,protein100,fat100,carbohydrate100,calories100,weightBase,weightMeasureKey,fatSaturated,fatTrans,cholesterol,sodium,fiberDietary,sugars,isChosen,state,icon,glycemic,hideState,weightAlternativeKey,type,typeHealthPlate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Composition rows of one user dish from dish_user_elements, mapped exactly as in
   * getDishElementsByDish but into TableDishUserElements; also unordered.
   */
  @Override
  public List<TableDishUserElements> getDishUserElementsByDish(final int dishId) {
    final String _sql = "SELECT * FROM dish_user_elements as de WHERE de.dish=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dishId);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDish = _cursor.getColumnIndexOrThrow("dish");
      final int _cursorIndexOfIngredient = _cursor.getColumnIndexOrThrow("ingredient");
      final int _cursorIndexOfCount100 = _cursor.getColumnIndexOrThrow("count_100");
      final int _cursorIndexOfTypeConsist = _cursor.getColumnIndexOrThrow("type_consist");
      final List<TableDishUserElements> _result = new ArrayList<TableDishUserElements>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableDishUserElements _item;
        _item = new TableDishUserElements();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.idDish = _cursor.getInt(_cursorIndexOfDish);
        _item.idIngredient = _cursor.getInt(_cursorIndexOfIngredient);
        // count_100 again fills the field count.
        _item.count = _cursor.getFloat(_cursorIndexOfCount100);
        _item.typeConsist = _cursor.getInt(_cursorIndexOfTypeConsist);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
