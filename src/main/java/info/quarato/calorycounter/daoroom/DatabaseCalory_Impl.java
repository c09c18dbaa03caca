/*
 * Sets up the app's Room database over 26 SQLite tables and hands out its data access objects.
 * Room calls createOpenHelper, whose RoomOpenHelper callback runs createAllTables on a new file,
 * dropAllTables before a rebuild, validateMigration after migrating to version 8, and onOpen on
 * every open, which stores the connection and readies the invalidation tracker built by
 * createInvalidationTracker. The table names must agree across the CREATE, DROP, validation,
 * tracker and DELETE lists. Each DAO accessor builds its implementation once, on first call,
 * passing this database, and caches it in a volatile field guarded by a lock on this object.
 */
package info.quarato.calorycounter.daoroom;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import info.quarato.calorycounter.daoroom.dao.DaoFamily;
import info.quarato.calorycounter.daoroom.dao.DaoFamily_Impl;
import info.quarato.calorycounter.daoroom.dao.DaoGroup;
import info.quarato.calorycounter.daoroom.dao.DaoGroup_Impl;
import info.quarato.calorycounter.daoroom.dao.DaoIngredient;
import info.quarato.calorycounter.daoroom.dao.DaoIngredient_Impl;
import info.quarato.calorycounter.daoroom.dao.DaoLocalization;
import info.quarato.calorycounter.daoroom.dao.DaoLocalization_Impl;
import info.quarato.calorycounter.daoroom.dao.DaoPlate;
import info.quarato.calorycounter.daoroom.dao.DaoPlate_Impl;
import info.quarato.calorycounter.daoroom.dao.DaoRelationWeights;
import info.quarato.calorycounter.daoroom.dao.DaoRelationWeights_Impl;
import info.quarato.calorycounter.daoroom.dao.DaoVitamineral;
import info.quarato.calorycounter.daoroom.dao.DaoVitamineral_Impl;
import info.quarato.calorycounter.daoroom.dao.DaoWeight;
import info.quarato.calorycounter.daoroom.dao.DaoWeightChange;
import info.quarato.calorycounter.daoroom.dao.DaoWeightChange_Impl;
import info.quarato.calorycounter.daoroom.dao.DaoWeight_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Concrete subclass of DatabaseCalory: each abstract DAO accessor it implements returns a cached
 * implementation, and the overrides supply the schema, the list of tracked tables and the row wipe
 * behind clearAllTables.
 */
public class DatabaseCalory_Impl extends DatabaseCalory {
  /**
   * Cache for daoFamily(); stays null until the first call. It is volatile so that a thread taking
   * the unlocked fast path sees the object fully constructed by whichever thread assigned it
   * inside synchronized(this).
   */
  private volatile DaoFamily _daoFamily;

  /**
   * Cache for daoGroup(), filled once under the lock on this database and read afterwards without
   * locking.
   */
  private volatile DaoGroup _daoGroup;

  /**
   * Cache for daoIngredient(); follows the same lazy, lock-on-this rule as the other DAO fields.
   */
  private volatile DaoIngredient _daoIngredient;

  /**
   * Cache for daoLocalization(); null until that accessor first runs.
   */
  private volatile DaoLocalization _daoLocalization;

  /**
   * Cache for daoPlate(); written only inside the synchronized block of its accessor.
   */
  private volatile DaoPlate _daoPlate;

  /**
   * Cache for daoRelationWeights(); once set it is never reset, so every later call returns the
   * same object.
   */
  private volatile DaoRelationWeights _daoRelationWeights;

  /**
   * Cache for daoVitamineral(); volatile for the same unlocked read as the sibling fields.
   */
  private volatile DaoVitamineral _daoVitamineral;

  /**
   * Cache for daoWeight(); built on first demand like the others.
   */
  private volatile DaoWeight _daoWeight;

  /**
   * Cache for daoWeightChange(); the last of the nine DAO caches, each backed by one accessor at
   * the end of the class.
   */
  private volatile DaoWeightChange _daoWeightChange;

  /**
   * Builds the SQLite helper that Room opens the file through. The RoomOpenHelper wraps an
   * anonymous Delegate that holds all schema knowledge, and it is passed as the helper's callback,
   * so the SQLite layer drives create, upgrade and open while RoomOpenHelper forwards each step to
   * the delegate. The helper itself comes from the factory in the configuration, so changing the
   * factory changes the SQLite implementation without touching this schema.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(8) declares the schema version Room expects; raising it makes existing files go
    // through a migration or a destructive rebuild. The two hash strings after the delegate let
    // RoomOpenHelper check the schema identity stored in room_master_table, and the first one must
    // equal the value inserted at the end of createAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      // Runs on a brand-new database file, and after dropAllTables during a rebuild. Every
      // statement uses IF NOT EXISTS, so running it over tables that already exist leaves them and
      // their rows untouched. No table declares a foreign key or an index, which is why
      // validateMigration expects empty sets for both.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Primary keys use AUTOINCREMENT, so SQLite records the largest id ever issued and never
        // hands it out again, even after rows are deleted. Nullability here must match the notNull
        // flags in validateMigration: icon is the only nullable column of families.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `families` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name_key` TEXT NOT NULL, `type` INTEGER NOT NULL, `member` INTEGER NOT NULL, `icon` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `family_elements` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parent` INTEGER NOT NULL, `elem_id` INTEGER NOT NULL)");
        // order is an SQL keyword; the backticks are what let it serve as a column name, and they
        // must stay if this statement is edited. The two colours and the mask are stored as plain
        // INTEGER columns.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `groups_name` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name_key` TEXT NOT NULL, `color_primary` INTEGER NOT NULL, `color_extra` INTEGER NOT NULL, `icon` TEXT NOT NULL, `parent` INTEGER NOT NULL, `mask` INTEGER NOT NULL, `locale_filter` TEXT NOT NULL, `order` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_elements` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_group` INTEGER NOT NULL, `id_family` INTEGER NOT NULL, `type_family` INTEGER NOT NULL)");
        // ingredients, dishes and dishes_user share this same 22-column nutrition layout; dishes
        // adds only a nullable recipe_link, giving 23. Keep the three in step when adding a
        // nutrient column, and add it to each matching validation map too.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ingredients` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name_key` TEXT NOT NULL, `type` INTEGER NOT NULL, `protein_100` REAL NOT NULL, `fat_100` REAL NOT NULL, `carbohydrate_100` REAL NOT NULL, `calories_100` REAL NOT NULL, `fat_saturated` REAL NOT NULL, `fat_trans` REAL NOT NULL, `cholesterol` REAL NOT NULL, `sodium` REAL NOT NULL, `fiber_dietary` REAL NOT NULL, `sugars` REAL NOT NULL, `weight_base` REAL NOT NULL, `weight_measure_key` INTEGER NOT NULL, `weight_alternative_key` INTEGER NOT NULL, `is_chosen` TEXT, `state` TEXT, `icon` TEXT, `glycemic` REAL NOT NULL, `hide_state` INTEGER NOT NULL, `type_health_plate` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `langs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `key3` TEXT, `full_name` TEXT, `country` TEXT)");
        // localization rows pair a key with a lang text; loc_value is the only nullable column, so
        // a row may exist for a language without any text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `localization` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `lang` TEXT NOT NULL, `loc_value` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `nutrition_consist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_consist` INTEGER NOT NULL, `vitamineral` INTEGER NOT NULL, `count_100` REAL NOT NULL, `type_consist` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `rel_weight_measure` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type_consist` INTEGER NOT NULL, `id_consist` INTEGER NOT NULL, `weight_measure` INTEGER NOT NULL, `koef` REAL NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vitaminerals` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name_key` TEXT NOT NULL, `vm_type` TEXT NOT NULL, `weight_measure` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `weight_measures` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name_key` TEXT NOT NULL, `icon` TEXT)");
        // plate_date is the single nullable column here, unlike weight_changing.cdate, which is
        // declared NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `plates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `plate_date` INTEGER, `meal_type` INTEGER NOT NULL, `user_id` INTEGER NOT NULL)");
        // plate_elements and plate_pattern_elems have identical columns. No foreign key ties
        // id_plate or the other id_ columns to another table, so SQLite accepts any integer there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `plate_elements` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_plate` INTEGER NOT NULL, `id_group` INTEGER NOT NULL, `id_family` INTEGER NOT NULL, `id_ingredient` INTEGER NOT NULL, `id_weight_alt` INTEGER NOT NULL, `weight_in_base` REAL NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `weight_changing` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `weight` REAL NOT NULL, `cdate` INTEGER NOT NULL, `user_id` INTEGER NOT NULL)");
        // families_dish differs from families and families_dish_user: it requires locale_filter
        // and has no type column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `families_dish` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name_key` TEXT NOT NULL, `member` INTEGER NOT NULL, `icon` TEXT, `locale_filter` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `family_elem_dish` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parent` INTEGER NOT NULL, `dish` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dishes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name_key` TEXT NOT NULL, `type` INTEGER NOT NULL, `protein_100` REAL NOT NULL, `fat_100` REAL NOT NULL, `carbohydrate_100` REAL NOT NULL, `calories_100` REAL NOT NULL, `fat_saturated` REAL NOT NULL, `fat_trans` REAL NOT NULL, `cholesterol` REAL NOT NULL, `sodium` REAL NOT NULL, `fiber_dietary` REAL NOT NULL, `sugars` REAL NOT NULL, `weight_base` REAL NOT NULL, `weight_measure_key` INTEGER NOT NULL, `weight_alternative_key` INTEGER NOT NULL, `is_chosen` TEXT, `state` TEXT, `icon` TEXT, `glycemic` REAL NOT NULL, `hide_state` INTEGER NOT NULL, `type_health_plate` INTEGER NOT NULL, `recipe_link` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dish_elements` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dish` INTEGER NOT NULL, `ingredient` INTEGER NOT NULL, `count_100` REAL NOT NULL, `type_consist` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dishes_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name_key` TEXT NOT NULL, `type` INTEGER NOT NULL, `protein_100` REAL NOT NULL, `fat_100` REAL NOT NULL, `carbohydrate_100` REAL NOT NULL, `calories_100` REAL NOT NULL, `fat_saturated` REAL NOT NULL, `fat_trans` REAL NOT NULL, `cholesterol` REAL NOT NULL, `sodium` REAL NOT NULL, `fiber_dietary` REAL NOT NULL, `sugars` REAL NOT NULL, `weight_base` REAL NOT NULL, `weight_measure_key` INTEGER NOT NULL, `weight_alternative_key` INTEGER NOT NULL, `is_chosen` TEXT, `state` TEXT, `icon` TEXT, `glycemic` REAL NOT NULL, `hide_state` INTEGER NOT NULL, `type_health_plate` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `dish_user_elements` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dish` INTEGER NOT NULL, `ingredient` INTEGER NOT NULL, `count_100` REAL NOT NULL, `type_consist` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `families_dish_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name_key` TEXT NOT NULL, `type` INTEGER NOT NULL, `member` INTEGER NOT NULL, `icon` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `family_elem_dish_user` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parent` INTEGER NOT NULL, `dish` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `plate_pattern` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name_key` TEXT NOT NULL, `meal_type` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `plate_pattern_elems` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id_plate` INTEGER NOT NULL, `id_group` INTEGER NOT NULL, `id_family` INTEGER NOT NULL, `id_ingredient` INTEGER NOT NULL, `id_weight_alt` INTEGER NOT NULL, `weight_in_base` REAL NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `global_db` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `last_connection` INTEGER NOT NULL, `version` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `global_id` TEXT NOT NULL)");
        // room_master_table is absent from dropAllTables, clearAllTables and the tracker, so both
        // a rebuild and a wipe leave it in place; Room keeps only the schema identity in it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row at the fixed id, overwriting any identity stored
        // earlier. The hash text must equal the first hash passed to RoomOpenHelper; if the two
        // copies differ, the identity check on open fails.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"e0090d06fb655d8af7b20b8edf0c404f\")");
      }

      // Removes all 26 app tables. RoomOpenHelper calls it before createAllTables when it rebuilds
      // rather than migrates, which discards every row. IF EXISTS lets it run on a file where some
      // tables were never created.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `families`");
        _db.execSQL("DROP TABLE IF EXISTS `family_elements`");
        _db.execSQL("DROP TABLE IF EXISTS `groups_name`");
        _db.execSQL("DROP TABLE IF EXISTS `group_elements`");
        _db.execSQL("DROP TABLE IF EXISTS `ingredients`");
        _db.execSQL("DROP TABLE IF EXISTS `langs`");
        _db.execSQL("DROP TABLE IF EXISTS `localization`");
        _db.execSQL("DROP TABLE IF EXISTS `nutrition_consist`");
        _db.execSQL("DROP TABLE IF EXISTS `rel_weight_measure`");
        _db.execSQL("DROP TABLE IF EXISTS `vitaminerals`");
        _db.execSQL("DROP TABLE IF EXISTS `weight_measures`");
        _db.execSQL("DROP TABLE IF EXISTS `plates`");
        _db.execSQL("DROP TABLE IF EXISTS `plate_elements`");
        _db.execSQL("DROP TABLE IF EXISTS `weight_changing`");
        _db.execSQL("DROP TABLE IF EXISTS `families_dish`");
        _db.execSQL("DROP TABLE IF EXISTS `family_elem_dish`");
        _db.execSQL("DROP TABLE IF EXISTS `dishes`");
        _db.execSQL("DROP TABLE IF EXISTS `dish_elements`");
        _db.execSQL("DROP TABLE IF EXISTS `dishes_user`");
        _db.execSQL("DROP TABLE IF EXISTS `dish_user_elements`");
        _db.execSQL("DROP TABLE IF EXISTS `families_dish_user`");
        _db.execSQL("DROP TABLE IF EXISTS `family_elem_dish_user`");
        _db.execSQL("DROP TABLE IF EXISTS `plate_pattern`");
        _db.execSQL("DROP TABLE IF EXISTS `plate_pattern_elems`");
        _db.execSQL("DROP TABLE IF EXISTS `global_db`");
        _db.execSQL("DROP TABLE IF EXISTS `users`");
      }

      // Runs once, right after createAllTables on a new file. mCallbacks holds the callbacks added
      // through the database builder and is null when none were added, hence the check; they run
      // in the order they were added.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // The size is read once before the loop and callbacks are reached by index, so a list of
          // three callbacks gets exactly three onCreate calls.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs every time the file is opened, after any create or migration step. mDatabase is set
      // first so the tracker setup and the callbacks that follow see the open connection.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Prepares change tracking on this connection for the tables named in
        // createInvalidationTracker, so it is ready before user callbacks run.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after Room applies a migration and checks that each of the 26 tables matches the
      // layout this class creates. Each block builds the expected TableInfo by hand and compares
      // it with TableInfo.read, which inspects the live table; the first mismatch throws
      // IllegalStateException with both descriptions and stops the open. A table that a migration
      // dropped reads back with no columns, so it fails too.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Capacity 5 matches the five columns that families is created with.
        final HashMap<String, TableInfo.Column> _columnsFamilies = new HashMap<String, TableInfo.Column>(5);
        // Column arguments are name, declared type, not-null flag and primary key position: id is
        // position 1 and every other column 0, because each table has a single-column key.
        _columnsFamilies.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFamilies.put("name_key", new TableInfo.Column("name_key", "TEXT", true, 0));
        _columnsFamilies.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsFamilies.put("member", new TableInfo.Column("member", "INTEGER", true, 0));
        // icon is false here because its CREATE statement omits NOT NULL; changing one side
        // without the other makes this check throw.
        _columnsFamilies.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        // Empty because the schema declares no foreign keys or indices; TableInfo compares these
        // sets as well as the columns.
        final HashSet<TableInfo.ForeignKey> _foreignKeysFamilies = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFamilies = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFamilies = new TableInfo("families", _columnsFamilies, _foreignKeysFamilies, _indicesFamilies);
        // Reads the live table's columns, keys and indices from the database that was just
        // migrated.
        final TableInfo _existingFamilies = TableInfo.read(_db, "families");
        if (! _infoFamilies.equals(_existingFamilies)) {
          // The message names the table and its entity class and prints the expected and found
          // layouts side by side, which is where to look when a migration misses a column or a NOT
          // NULL.
          throw new IllegalStateException("Migration didn't properly handle families(info.quarato.calorycounter.daoroom.entity.TableFamilies).\n"
                  + " Expected:\n" + _infoFamilies + "\n"
                  + " Found:\n" + _existingFamilies);
        }
        // family_elements: three columns, all NOT NULL; parent and elem_id are plain integers with
        // no foreign key behind them.
        final HashMap<String, TableInfo.Column> _columnsFamilyElements = new HashMap<String, TableInfo.Column>(3);
        _columnsFamilyElements.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFamilyElements.put("parent", new TableInfo.Column("parent", "INTEGER", true, 0));
        _columnsFamilyElements.put("elem_id", new TableInfo.Column("elem_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFamilyElements = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFamilyElements = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFamilyElements = new TableInfo("family_elements", _columnsFamilyElements, _foreignKeysFamilyElements, _indicesFamilyElements);
        final TableInfo _existingFamilyElements = TableInfo.read(_db, "family_elements");
        if (! _infoFamilyElements.equals(_existingFamilyElements)) {
          throw new IllegalStateException("Migration didn't properly handle family_elements(info.quarato.calorycounter.daoroom.entity.TableFamilyElements).\n"
                  + " Expected:\n" + _infoFamilyElements + "\n"
                  + " Found:\n" + _existingFamilyElements);
        }
        // groups_name: nine columns, all NOT NULL, including order; here the name is only a map
        // key, so no quoting is needed.
        final HashMap<String, TableInfo.Column> _columnsGroupsName = new HashMap<String, TableInfo.Column>(9);
        _columnsGroupsName.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGroupsName.put("name_key", new TableInfo.Column("name_key", "TEXT", true, 0));
        _columnsGroupsName.put("color_primary", new TableInfo.Column("color_primary", "INTEGER", true, 0));
        _columnsGroupsName.put("color_extra", new TableInfo.Column("color_extra", "INTEGER", true, 0));
        _columnsGroupsName.put("icon", new TableInfo.Column("icon", "TEXT", true, 0));
        _columnsGroupsName.put("parent", new TableInfo.Column("parent", "INTEGER", true, 0));
        _columnsGroupsName.put("mask", new TableInfo.Column("mask", "INTEGER", true, 0));
        _columnsGroupsName.put("locale_filter", new TableInfo.Column("locale_filter", "TEXT", true, 0));
        _columnsGroupsName.put("order", new TableInfo.Column("order", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupsName = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupsName = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupsName = new TableInfo("groups_name", _columnsGroupsName, _foreignKeysGroupsName, _indicesGroupsName);
        final TableInfo _existingGroupsName = TableInfo.read(_db, "groups_name");
        if (! _infoGroupsName.equals(_existingGroupsName)) {
          throw new IllegalStateException("Migration didn't properly handle groups_name(info.quarato.calorycounter.daoroom.entity.TableGroup).\n"
                  + " Expected:\n" + _infoGroupsName + "\n"
                  + " Found:\n" + _existingGroupsName);
        }
        // group_elements: four NOT NULL integer columns, with type_family stored beside id_family
        // in each row.
        final HashMap<String, TableInfo.Column> _columnsGroupElements = new HashMap<String, TableInfo.Column>(4);
        _columnsGroupElements.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGroupElements.put("id_group", new TableInfo.Column("id_group", "INTEGER", true, 0));
        _columnsGroupElements.put("id_family", new TableInfo.Column("id_family", "INTEGER", true, 0));
        _columnsGroupElements.put("type_family", new TableInfo.Column("type_family", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupElements = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupElements = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupElements = new TableInfo("group_elements", _columnsGroupElements, _foreignKeysGroupElements, _indicesGroupElements);
        final TableInfo _existingGroupElements = TableInfo.read(_db, "group_elements");
        if (! _infoGroupElements.equals(_existingGroupElements)) {
          throw new IllegalStateException("Migration didn't properly handle group_elements(info.quarato.calorycounter.daoroom.entity.TableGroupElements).\n"
                  + " Expected:\n" + _infoGroupElements + "\n"
                  + " Found:\n" + _existingGroupElements);
        }
        // ingredients: capacity 22 equals its column count. is_chosen, state and icon are the only
        // nullable columns; the other 19, id included, are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsIngredients = new HashMap<String, TableInfo.Column>(22);
        _columnsIngredients.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsIngredients.put("name_key", new TableInfo.Column("name_key", "TEXT", true, 0));
        _columnsIngredients.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsIngredients.put("protein_100", new TableInfo.Column("protein_100", "REAL", true, 0));
        _columnsIngredients.put("fat_100", new TableInfo.Column("fat_100", "REAL", true, 0));
        _columnsIngredients.put("carbohydrate_100", new TableInfo.Column("carbohydrate_100", "REAL", true, 0));
        _columnsIngredients.put("calories_100", new TableInfo.Column("calories_100", "REAL", true, 0));
        _columnsIngredients.put("fat_saturated", new TableInfo.Column("fat_saturated", "REAL", true, 0));
        _columnsIngredients.put("fat_trans", new TableInfo.Column("fat_trans", "REAL", true, 0));
        _columnsIngredients.put("cholesterol", new TableInfo.Column("cholesterol", "REAL", true, 0));
        _columnsIngredients.put("sodium", new TableInfo.Column("sodium", "REAL", true, 0));
        _columnsIngredients.put("fiber_dietary", new TableInfo.Column("fiber_dietary", "REAL", true, 0));
        _columnsIngredients.put("sugars", new TableInfo.Column("sugars", "REAL", true, 0));
        _columnsIngredients.put("weight_base", new TableInfo.Column("weight_base", "REAL", true, 0));
        _columnsIngredients.put("weight_measure_key", new TableInfo.Column("weight_measure_key", "INTEGER", true, 0));
        _columnsIngredients.put("weight_alternative_key", new TableInfo.Column("weight_alternative_key", "INTEGER", true, 0));
        // is_chosen is TEXT, not INTEGER, in this table and in both dish tables, and the
        // validation must keep that declared type.
        _columnsIngredients.put("is_chosen", new TableInfo.Column("is_chosen", "TEXT", false, 0));
        _columnsIngredients.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsIngredients.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsIngredients.put("glycemic", new TableInfo.Column("glycemic", "REAL", true, 0));
        _columnsIngredients.put("hide_state", new TableInfo.Column("hide_state", "INTEGER", true, 0));
        _columnsIngredients.put("type_health_plate", new TableInfo.Column("type_health_plate", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIngredients = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIngredients = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIngredients = new TableInfo("ingredients", _columnsIngredients, _foreignKeysIngredients, _indicesIngredients);
        final TableInfo _existingIngredients = TableInfo.read(_db, "ingredients");
        if (! _infoIngredients.equals(_existingIngredients)) {
          throw new IllegalStateException("Migration didn't properly handle ingredients(info.quarato.calorycounter.daoroom.entity.TableIngredients).\n"
                  + " Expected:\n" + _infoIngredients + "\n"
                  + " Found:\n" + _existingIngredients);
        }
        // langs: only key is required besides id; key3, full_name and country may all be null.
        final HashMap<String, TableInfo.Column> _columnsLangs = new HashMap<String, TableInfo.Column>(5);
        _columnsLangs.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLangs.put("key", new TableInfo.Column("key", "TEXT", true, 0));
        _columnsLangs.put("key3", new TableInfo.Column("key3", "TEXT", false, 0));
        _columnsLangs.put("full_name", new TableInfo.Column("full_name", "TEXT", false, 0));
        _columnsLangs.put("country", new TableInfo.Column("country", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLangs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLangs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLangs = new TableInfo("langs", _columnsLangs, _foreignKeysLangs, _indicesLangs);
        final TableInfo _existingLangs = TableInfo.read(_db, "langs");
        if (! _infoLangs.equals(_existingLangs)) {
          throw new IllegalStateException("Migration didn't properly handle langs(info.quarato.calorycounter.daoroom.entity.TableLanguages).\n"
                  + " Expected:\n" + _infoLangs + "\n"
                  + " Found:\n" + _existingLangs);
        }
        // localization: key and lang are required text and loc_value is nullable, matching its
        // CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsLocalization = new HashMap<String, TableInfo.Column>(4);
        _columnsLocalization.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsLocalization.put("key", new TableInfo.Column("key", "TEXT", true, 0));
        _columnsLocalization.put("lang", new TableInfo.Column("lang", "TEXT", true, 0));
        _columnsLocalization.put("loc_value", new TableInfo.Column("loc_value", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalization = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalization = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalization = new TableInfo("localization", _columnsLocalization, _foreignKeysLocalization, _indicesLocalization);
        final TableInfo _existingLocalization = TableInfo.read(_db, "localization");
        if (! _infoLocalization.equals(_existingLocalization)) {
          throw new IllegalStateException("Migration didn't properly handle localization(info.quarato.calorycounter.daoroom.entity.TableLocalization).\n"
                  + " Expected:\n" + _infoLocalization + "\n"
                  + " Found:\n" + _existingLocalization);
        }
        // nutrition_consist: five NOT NULL columns, of which count_100 is the only REAL.
        final HashMap<String, TableInfo.Column> _columnsNutritionConsist = new HashMap<String, TableInfo.Column>(5);
        _columnsNutritionConsist.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsNutritionConsist.put("id_consist", new TableInfo.Column("id_consist", "INTEGER", true, 0));
        _columnsNutritionConsist.put("vitamineral", new TableInfo.Column("vitamineral", "INTEGER", true, 0));
        _columnsNutritionConsist.put("count_100", new TableInfo.Column("count_100", "REAL", true, 0));
        _columnsNutritionConsist.put("type_consist", new TableInfo.Column("type_consist", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNutritionConsist = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNutritionConsist = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNutritionConsist = new TableInfo("nutrition_consist", _columnsNutritionConsist, _foreignKeysNutritionConsist, _indicesNutritionConsist);
        final TableInfo _existingNutritionConsist = TableInfo.read(_db, "nutrition_consist");
        if (! _infoNutritionConsist.equals(_existingNutritionConsist)) {
          throw new IllegalStateException("Migration didn't properly handle nutrition_consist(info.quarato.calorycounter.daoroom.entity.TableNutritionConsist).\n"
                  + " Expected:\n" + _infoNutritionConsist + "\n"
                  + " Found:\n" + _existingNutritionConsist);
        }
        // rel_weight_measure: koef is the REAL column and the rest are required integers. The map
        // is keyed by name, so the order of the put calls does not affect the comparison.
        final HashMap<String, TableInfo.Column> _columnsRelWeightMeasure = new HashMap<String, TableInfo.Column>(5);
        _columnsRelWeightMeasure.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsRelWeightMeasure.put("type_consist", new TableInfo.Column("type_consist", "INTEGER", true, 0));
        _columnsRelWeightMeasure.put("id_consist", new TableInfo.Column("id_consist", "INTEGER", true, 0));
        _columnsRelWeightMeasure.put("weight_measure", new TableInfo.Column("weight_measure", "INTEGER", true, 0));
        _columnsRelWeightMeasure.put("koef", new TableInfo.Column("koef", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRelWeightMeasure = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRelWeightMeasure = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRelWeightMeasure = new TableInfo("rel_weight_measure", _columnsRelWeightMeasure, _foreignKeysRelWeightMeasure, _indicesRelWeightMeasure);
        final TableInfo _existingRelWeightMeasure = TableInfo.read(_db, "rel_weight_measure");
        if (! _infoRelWeightMeasure.equals(_existingRelWeightMeasure)) {
          throw new IllegalStateException("Migration didn't properly handle rel_weight_measure(info.quarato.calorycounter.daoroom.entity.TableRelationWeights).\n"
                  + " Expected:\n" + _infoRelWeightMeasure + "\n"
                  + " Found:\n" + _existingRelWeightMeasure);
        }
        // vitaminerals: vm_type is required TEXT, while weight_measure is a required integer.
        final HashMap<String, TableInfo.Column> _columnsVitaminerals = new HashMap<String, TableInfo.Column>(4);
        _columnsVitaminerals.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsVitaminerals.put("name_key", new TableInfo.Column("name_key", "TEXT", true, 0));
        _columnsVitaminerals.put("vm_type", new TableInfo.Column("vm_type", "TEXT", true, 0));
        _columnsVitaminerals.put("weight_measure", new TableInfo.Column("weight_measure", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVitaminerals = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVitaminerals = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVitaminerals = new TableInfo("vitaminerals", _columnsVitaminerals, _foreignKeysVitaminerals, _indicesVitaminerals);
        final TableInfo _existingVitaminerals = TableInfo.read(_db, "vitaminerals");
        if (! _infoVitaminerals.equals(_existingVitaminerals)) {
          throw new IllegalStateException("Migration didn't properly handle vitaminerals(info.quarato.calorycounter.daoroom.entity.TableVitamin).\n"
                  + " Expected:\n" + _infoVitaminerals + "\n"
                  + " Found:\n" + _existingVitaminerals);
        }
        // weight_measures: icon may be null, name_key may not.
        final HashMap<String, TableInfo.Column> _columnsWeightMeasures = new HashMap<String, TableInfo.Column>(3);
        _columnsWeightMeasures.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsWeightMeasures.put("name_key", new TableInfo.Column("name_key", "TEXT", true, 0));
        _columnsWeightMeasures.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeightMeasures = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeightMeasures = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeightMeasures = new TableInfo("weight_measures", _columnsWeightMeasures, _foreignKeysWeightMeasures, _indicesWeightMeasures);
        final TableInfo _existingWeightMeasures = TableInfo.read(_db, "weight_measures");
        if (! _infoWeightMeasures.equals(_existingWeightMeasures)) {
          throw new IllegalStateException("Migration didn't properly handle weight_measures(info.quarato.calorycounter.daoroom.entity.TableWeight).\n"
                  + " Expected:\n" + _infoWeightMeasures + "\n"
                  + " Found:\n" + _existingWeightMeasures);
        }
        // plates: plate_date is put with notNull false, matching the only nullable column of its
        // CREATE statement; meal_type and user_id are required.
        final HashMap<String, TableInfo.Column> _columnsPlates = new HashMap<String, TableInfo.Column>(4);
        _columnsPlates.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPlates.put("plate_date", new TableInfo.Column("plate_date", "INTEGER", false, 0));
        _columnsPlates.put("meal_type", new TableInfo.Column("meal_type", "INTEGER", true, 0));
        _columnsPlates.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlates = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlates = new TableInfo("plates", _columnsPlates, _foreignKeysPlates, _indicesPlates);
        final TableInfo _existingPlates = TableInfo.read(_db, "plates");
        if (! _infoPlates.equals(_existingPlates)) {
          throw new IllegalStateException("Migration didn't properly handle plates(info.quarato.calorycounter.daoroom.entity.TablePlate).\n"
                  + " Expected:\n" + _infoPlates + "\n"
                  + " Found:\n" + _existingPlates);
        }
        // plate_elements: seven NOT NULL columns with weight_in_base as the single REAL;
        // plate_pattern_elems is checked against the same layout later on.
        final HashMap<String, TableInfo.Column> _columnsPlateElements = new HashMap<String, TableInfo.Column>(7);
        _columnsPlateElements.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPlateElements.put("id_plate", new TableInfo.Column("id_plate", "INTEGER", true, 0));
        _columnsPlateElements.put("id_group", new TableInfo.Column("id_group", "INTEGER", true, 0));
        _columnsPlateElements.put("id_family", new TableInfo.Column("id_family", "INTEGER", true, 0));
        _columnsPlateElements.put("id_ingredient", new TableInfo.Column("id_ingredient", "INTEGER", true, 0));
        _columnsPlateElements.put("id_weight_alt", new TableInfo.Column("id_weight_alt", "INTEGER", true, 0));
        _columnsPlateElements.put("weight_in_base", new TableInfo.Column("weight_in_base", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlateElements = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlateElements = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlateElements = new TableInfo("plate_elements", _columnsPlateElements, _foreignKeysPlateElements, _indicesPlateElements);
        final TableInfo _existingPlateElements = TableInfo.read(_db, "plate_elements");
        if (! _infoPlateElements.equals(_existingPlateElements)) {
          throw new IllegalStateException("Migration didn't properly handle plate_elements(info.quarato.calorycounter.daoroom.entity.TablePlateElements).\n"
                  + " Expected:\n" + _infoPlateElements + "\n"
                  + " Found:\n" + _existingPlateElements);
        }
        // weight_changing: weight is REAL and cdate an INTEGER that, unlike plate_date, may not be
        // null.
        final HashMap<String, TableInfo.Column> _columnsWeightChanging = new HashMap<String, TableInfo.Column>(4);
        _columnsWeightChanging.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsWeightChanging.put("weight", new TableInfo.Column("weight", "REAL", true, 0));
        _columnsWeightChanging.put("cdate", new TableInfo.Column("cdate", "INTEGER", true, 0));
        _columnsWeightChanging.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWeightChanging = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWeightChanging = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWeightChanging = new TableInfo("weight_changing", _columnsWeightChanging, _foreignKeysWeightChanging, _indicesWeightChanging);
        final TableInfo _existingWeightChanging = TableInfo.read(_db, "weight_changing");
        if (! _infoWeightChanging.equals(_existingWeightChanging)) {
          throw new IllegalStateException("Migration didn't properly handle weight_changing(info.quarato.calorycounter.daoroom.entity.TableWeightChanging).\n"
                  + " Expected:\n" + _infoWeightChanging + "\n"
                  + " Found:\n" + _existingWeightChanging);
        }
        // families_dish: five columns with no type and with locale_filter required;
        // families_dish_user, checked later, has type but no locale_filter.
        final HashMap<String, TableInfo.Column> _columnsFamiliesDish = new HashMap<String, TableInfo.Column>(5);
        _columnsFamiliesDish.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFamiliesDish.put("name_key", new TableInfo.Column("name_key", "TEXT", true, 0));
        _columnsFamiliesDish.put("member", new TableInfo.Column("member", "INTEGER", true, 0));
        _columnsFamiliesDish.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsFamiliesDish.put("locale_filter", new TableInfo.Column("locale_filter", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFamiliesDish = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFamiliesDish = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFamiliesDish = new TableInfo("families_dish", _columnsFamiliesDish, _foreignKeysFamiliesDish, _indicesFamiliesDish);
        final TableInfo _existingFamiliesDish = TableInfo.read(_db, "families_dish");
        if (! _infoFamiliesDish.equals(_existingFamiliesDish)) {
          throw new IllegalStateException("Migration didn't properly handle families_dish(info.quarato.calorycounter.daoroom.entity.TableFamiliesDish).\n"
                  + " Expected:\n" + _infoFamiliesDish + "\n"
                  + " Found:\n" + _existingFamiliesDish);
        }
        // family_elem_dish: parent and dish, both required integers; family_elem_dish_user is
        // checked against the same three columns.
        final HashMap<String, TableInfo.Column> _columnsFamilyElemDish = new HashMap<String, TableInfo.Column>(3);
        _columnsFamilyElemDish.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFamilyElemDish.put("parent", new TableInfo.Column("parent", "INTEGER", true, 0));
        _columnsFamilyElemDish.put("dish", new TableInfo.Column("dish", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFamilyElemDish = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFamilyElemDish = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFamilyElemDish = new TableInfo("family_elem_dish", _columnsFamilyElemDish, _foreignKeysFamilyElemDish, _indicesFamilyElemDish);
        final TableInfo _existingFamilyElemDish = TableInfo.read(_db, "family_elem_dish");
        if (! _infoFamilyElemDish.equals(_existingFamilyElemDish)) {
          throw new IllegalStateException("Migration didn't properly handle family_elem_dish(info.quarato.calorycounter.daoroom.entity.TableFamilyElemDish).\n"
                  + " Expected:\n" + _infoFamilyElemDish + "\n"
                  + " Found:\n" + _existingFamilyElemDish);
        }
        // dishes: capacity 23, the ingredients layout plus recipe_link.
        final HashMap<String, TableInfo.Column> _columnsDishes = new HashMap<String, TableInfo.Column>(23);
        _columnsDishes.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDishes.put("name_key", new TableInfo.Column("name_key", "TEXT", true, 0));
        _columnsDishes.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsDishes.put("protein_100", new TableInfo.Column("protein_100", "REAL", true, 0));
        _columnsDishes.put("fat_100", new TableInfo.Column("fat_100", "REAL", true, 0));
        _columnsDishes.put("carbohydrate_100", new TableInfo.Column("carbohydrate_100", "REAL", true, 0));
        _columnsDishes.put("calories_100", new TableInfo.Column("calories_100", "REAL", true, 0));
        _columnsDishes.put("fat_saturated", new TableInfo.Column("fat_saturated", "REAL", true, 0));
        _columnsDishes.put("fat_trans", new TableInfo.Column("fat_trans", "REAL", true, 0));
        _columnsDishes.put("cholesterol", new TableInfo.Column("cholesterol", "REAL", true, 0));
        _columnsDishes.put("sodium", new TableInfo.Column("sodium", "REAL", true, 0));
        _columnsDishes.put("fiber_dietary", new TableInfo.Column("fiber_dietary", "REAL", true, 0));
        _columnsDishes.put("sugars", new TableInfo.Column("sugars", "REAL", true, 0));
        _columnsDishes.put("weight_base", new TableInfo.Column("weight_base", "REAL", true, 0));
        _columnsDishes.put("weight_measure_key", new TableInfo.Column("weight_measure_key", "INTEGER", true, 0));
        _columnsDishes.put("weight_alternative_key", new TableInfo.Column("weight_alternative_key", "INTEGER", true, 0));
        _columnsDishes.put("is_chosen", new TableInfo.Column("is_chosen", "TEXT", false, 0));
        _columnsDishes.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsDishes.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsDishes.put("glycemic", new TableInfo.Column("glycemic", "REAL", true, 0));
        _columnsDishes.put("hide_state", new TableInfo.Column("hide_state", "INTEGER", true, 0));
        _columnsDishes.put("type_health_plate", new TableInfo.Column("type_health_plate", "INTEGER", true, 0));
        // recipe_link is nullable, so rows without a link pass both the CREATE constraint and this
        // check.
        _columnsDishes.put("recipe_link", new TableInfo.Column("recipe_link", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDishes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDishes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDishes = new TableInfo("dishes", _columnsDishes, _foreignKeysDishes, _indicesDishes);
        final TableInfo _existingDishes = TableInfo.read(_db, "dishes");
        if (! _infoDishes.equals(_existingDishes)) {
          throw new IllegalStateException("Migration didn't properly handle dishes(info.quarato.calorycounter.daoroom.entity.TableDishes).\n"
                  + " Expected:\n" + _infoDishes + "\n"
                  + " Found:\n" + _existingDishes);
        }
        // dish_elements: dish, ingredient, count_100 and type_consist, all required;
        // dish_user_elements repeats this layout.
        final HashMap<String, TableInfo.Column> _columnsDishElements = new HashMap<String, TableInfo.Column>(5);
        _columnsDishElements.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDishElements.put("dish", new TableInfo.Column("dish", "INTEGER", true, 0));
        _columnsDishElements.put("ingredient", new TableInfo.Column("ingredient", "INTEGER", true, 0));
        _columnsDishElements.put("count_100", new TableInfo.Column("count_100", "REAL", true, 0));
        _columnsDishElements.put("type_consist", new TableInfo.Column("type_consist", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDishElements = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDishElements = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDishElements = new TableInfo("dish_elements", _columnsDishElements, _foreignKeysDishElements, _indicesDishElements);
        final TableInfo _existingDishElements = TableInfo.read(_db, "dish_elements");
        if (! _infoDishElements.equals(_existingDishElements)) {
          throw new IllegalStateException("Migration didn't properly handle dish_elements(info.quarato.calorycounter.daoroom.entity.TableDishElements).\n"
                  + " Expected:\n" + _infoDishElements + "\n"
                  + " Found:\n" + _existingDishElements);
        }
        // dishes_user: 22 columns, identical to ingredients and without recipe_link.
        final HashMap<String, TableInfo.Column> _columnsDishesUser = new HashMap<String, TableInfo.Column>(22);
        _columnsDishesUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDishesUser.put("name_key", new TableInfo.Column("name_key", "TEXT", true, 0));
        _columnsDishesUser.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsDishesUser.put("protein_100", new TableInfo.Column("protein_100", "REAL", true, 0));
        _columnsDishesUser.put("fat_100", new TableInfo.Column("fat_100", "REAL", true, 0));
        _columnsDishesUser.put("carbohydrate_100", new TableInfo.Column("carbohydrate_100", "REAL", true, 0));
        _columnsDishesUser.put("calories_100", new TableInfo.Column("calories_100", "REAL", true, 0));
        _columnsDishesUser.put("fat_saturated", new TableInfo.Column("fat_saturated", "REAL", true, 0));
        _columnsDishesUser.put("fat_trans", new TableInfo.Column("fat_trans", "REAL", true, 0));
        _columnsDishesUser.put("cholesterol", new TableInfo.Column("cholesterol", "REAL", true, 0));
        _columnsDishesUser.put("sodium", new TableInfo.Column("sodium", "REAL", true, 0));
        _columnsDishesUser.put("fiber_dietary", new TableInfo.Column("fiber_dietary", "REAL", true, 0));
        _columnsDishesUser.put("sugars", new TableInfo.Column("sugars", "REAL", true, 0));
        _columnsDishesUser.put("weight_base", new TableInfo.Column("weight_base", "REAL", true, 0));
        _columnsDishesUser.put("weight_measure_key", new TableInfo.Column("weight_measure_key", "INTEGER", true, 0));
        _columnsDishesUser.put("weight_alternative_key", new TableInfo.Column("weight_alternative_key", "INTEGER", true, 0));
        _columnsDishesUser.put("is_chosen", new TableInfo.Column("is_chosen", "TEXT", false, 0));
        _columnsDishesUser.put("state", new TableInfo.Column("state", "TEXT", false, 0));
        _columnsDishesUser.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsDishesUser.put("glycemic", new TableInfo.Column("glycemic", "REAL", true, 0));
        _columnsDishesUser.put("hide_state", new TableInfo.Column("hide_state", "INTEGER", true, 0));
        _columnsDishesUser.put("type_health_plate", new TableInfo.Column("type_health_plate", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDishesUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDishesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDishesUser = new TableInfo("dishes_user", _columnsDishesUser, _foreignKeysDishesUser, _indicesDishesUser);
        final TableInfo _existingDishesUser = TableInfo.read(_db, "dishes_user");
        if (! _infoDishesUser.equals(_existingDishesUser)) {
          throw new IllegalStateException("Migration didn't properly handle dishes_user(info.quarato.calorycounter.daoroom.entity.TableDishesUser).\n"
                  + " Expected:\n" + _infoDishesUser + "\n"
                  + " Found:\n" + _existingDishesUser);
        }
        // dish_user_elements: the same five NOT NULL columns as dish_elements.
        final HashMap<String, TableInfo.Column> _columnsDishUserElements = new HashMap<String, TableInfo.Column>(5);
        _columnsDishUserElements.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsDishUserElements.put("dish", new TableInfo.Column("dish", "INTEGER", true, 0));
        _columnsDishUserElements.put("ingredient", new TableInfo.Column("ingredient", "INTEGER", true, 0));
        _columnsDishUserElements.put("count_100", new TableInfo.Column("count_100", "REAL", true, 0));
        _columnsDishUserElements.put("type_consist", new TableInfo.Column("type_consist", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDishUserElements = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDishUserElements = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDishUserElements = new TableInfo("dish_user_elements", _columnsDishUserElements, _foreignKeysDishUserElements, _indicesDishUserElements);
        final TableInfo _existingDishUserElements = TableInfo.read(_db, "dish_user_elements");
        if (! _infoDishUserElements.equals(_existingDishUserElements)) {
          throw new IllegalStateException("Migration didn't properly handle dish_user_elements(info.quarato.calorycounter.daoroom.entity.TableDishUserElements).\n"
                  + " Expected:\n" + _infoDishUserElements + "\n"
                  + " Found:\n" + _existingDishUserElements);
        }
        // families_dish_user follows the layout of families, not of families_dish: type is present
        // and locale_filter absent.
        final HashMap<String, TableInfo.Column> _columnsFamiliesDishUser = new HashMap<String, TableInfo.Column>(5);
        _columnsFamiliesDishUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFamiliesDishUser.put("name_key", new TableInfo.Column("name_key", "TEXT", true, 0));
        _columnsFamiliesDishUser.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsFamiliesDishUser.put("member", new TableInfo.Column("member", "INTEGER", true, 0));
        _columnsFamiliesDishUser.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFamiliesDishUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFamiliesDishUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFamiliesDishUser = new TableInfo("families_dish_user", _columnsFamiliesDishUser, _foreignKeysFamiliesDishUser, _indicesFamiliesDishUser);
        final TableInfo _existingFamiliesDishUser = TableInfo.read(_db, "families_dish_user");
        if (! _infoFamiliesDishUser.equals(_existingFamiliesDishUser)) {
          throw new IllegalStateException("Migration didn't properly handle families_dish_user(info.quarato.calorycounter.daoroom.entity.TableFamiliesDishUser).\n"
                  + " Expected:\n" + _infoFamiliesDishUser + "\n"
                  + " Found:\n" + _existingFamiliesDishUser);
        }
        // family_elem_dish_user: three NOT NULL columns, as in family_elem_dish.
        final HashMap<String, TableInfo.Column> _columnsFamilyElemDishUser = new HashMap<String, TableInfo.Column>(3);
        _columnsFamilyElemDishUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFamilyElemDishUser.put("parent", new TableInfo.Column("parent", "INTEGER", true, 0));
        _columnsFamilyElemDishUser.put("dish", new TableInfo.Column("dish", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFamilyElemDishUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFamilyElemDishUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFamilyElemDishUser = new TableInfo("family_elem_dish_user", _columnsFamilyElemDishUser, _foreignKeysFamilyElemDishUser, _indicesFamilyElemDishUser);
        final TableInfo _existingFamilyElemDishUser = TableInfo.read(_db, "family_elem_dish_user");
        if (! _infoFamilyElemDishUser.equals(_existingFamilyElemDishUser)) {
          throw new IllegalStateException("Migration didn't properly handle family_elem_dish_user(info.quarato.calorycounter.daoroom.entity.TableFamilyElemDishUser).\n"
                  + " Expected:\n" + _infoFamilyElemDishUser + "\n"
                  + " Found:\n" + _existingFamilyElemDishUser);
        }
        // plate_pattern: name_key and meal_type, both required.
        final HashMap<String, TableInfo.Column> _columnsPlatePattern = new HashMap<String, TableInfo.Column>(3);
        _columnsPlatePattern.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPlatePattern.put("name_key", new TableInfo.Column("name_key", "TEXT", true, 0));
        _columnsPlatePattern.put("meal_type", new TableInfo.Column("meal_type", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlatePattern = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlatePattern = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlatePattern = new TableInfo("plate_pattern", _columnsPlatePattern, _foreignKeysPlatePattern, _indicesPlatePattern);
        final TableInfo _existingPlatePattern = TableInfo.read(_db, "plate_pattern");
        if (! _infoPlatePattern.equals(_existingPlatePattern)) {
          throw new IllegalStateException("Migration didn't properly handle plate_pattern(info.quarato.calorycounter.daoroom.entity.TablePlatePattern).\n"
                  + " Expected:\n" + _infoPlatePattern + "\n"
                  + " Found:\n" + _existingPlatePattern);
        }
        // plate_pattern_elems: the seven plate_elements columns under another table name.
        final HashMap<String, TableInfo.Column> _columnsPlatePatternElems = new HashMap<String, TableInfo.Column>(7);
        _columnsPlatePatternElems.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPlatePatternElems.put("id_plate", new TableInfo.Column("id_plate", "INTEGER", true, 0));
        _columnsPlatePatternElems.put("id_group", new TableInfo.Column("id_group", "INTEGER", true, 0));
        _columnsPlatePatternElems.put("id_family", new TableInfo.Column("id_family", "INTEGER", true, 0));
        _columnsPlatePatternElems.put("id_ingredient", new TableInfo.Column("id_ingredient", "INTEGER", true, 0));
        _columnsPlatePatternElems.put("id_weight_alt", new TableInfo.Column("id_weight_alt", "INTEGER", true, 0));
        _columnsPlatePatternElems.put("weight_in_base", new TableInfo.Column("weight_in_base", "REAL", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlatePatternElems = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlatePatternElems = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlatePatternElems = new TableInfo("plate_pattern_elems", _columnsPlatePatternElems, _foreignKeysPlatePatternElems, _indicesPlatePatternElems);
        final TableInfo _existingPlatePatternElems = TableInfo.read(_db, "plate_pattern_elems");
        if (! _infoPlatePatternElems.equals(_existingPlatePatternElems)) {
          throw new IllegalStateException("Migration didn't properly handle plate_pattern_elems(info.quarato.calorycounter.daoroom.entity.TablePlatePatternElements).\n"
                  + " Expected:\n" + _infoPlatePatternElems + "\n"
                  + " Found:\n" + _existingPlatePatternElems);
        }
        // global_db: last_connection and version, both required INTEGER columns.
        final HashMap<String, TableInfo.Column> _columnsGlobalDb = new HashMap<String, TableInfo.Column>(3);
        _columnsGlobalDb.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGlobalDb.put("last_connection", new TableInfo.Column("last_connection", "INTEGER", true, 0));
        _columnsGlobalDb.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGlobalDb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGlobalDb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGlobalDb = new TableInfo("global_db", _columnsGlobalDb, _foreignKeysGlobalDb, _indicesGlobalDb);
        final TableInfo _existingGlobalDb = TableInfo.read(_db, "global_db");
        if (! _infoGlobalDb.equals(_existingGlobalDb)) {
          throw new IllegalStateException("Migration didn't properly handle global_db(info.quarato.calorycounter.daoroom.entity.TableGlobalInfo).\n"
                  + " Expected:\n" + _infoGlobalDb + "\n"
                  + " Found:\n" + _existingGlobalDb);
        }
        // users: name and global_id are both required TEXT. This is the last table checked, so
        // reaching the end of the method means the migrated schema matches.
        final HashMap<String, TableInfo.Column> _columnsUsers = new HashMap<String, TableInfo.Column>(3);
        _columnsUsers.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUsers.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsUsers.put("global_id", new TableInfo.Column("global_id", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUsers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUsers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUsers = new TableInfo("users", _columnsUsers, _foreignKeysUsers, _indicesUsers);
        final TableInfo _existingUsers = TableInfo.read(_db, "users");
        if (! _infoUsers.equals(_existingUsers)) {
          throw new IllegalStateException("Migration didn't properly handle users(info.quarato.calorycounter.daoroom.entity.TableUsers).\n"
                  + " Expected:\n" + _infoUsers + "\n"
                  + " Found:\n" + _existingUsers);
        }
      }
    }, "e0090d06fb655d8af7b20b8edf0c404f", "d0dba7c13846f9cfe0912d6e3e69196e");
    // The database name comes from the builder configuration; for an in-memory database it is null
    // and no file is created.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    // Creating the helper does not open the database; the callback above first runs when a
    // readable or writable database is requested.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the tables whose changes observers can be told about. It names the same 26 tables as
   * createAllTables; a table left out here would never trigger observers when written.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "families","family_elements","groups_name","group_elements","ingredients","langs","localization","nutrition_consist","rel_weight_measure","vitaminerals","weight_measures","plates","plate_elements","weight_changing","families_dish","family_elem_dish","dishes","dish_elements","dishes_user","dish_user_elements","families_dish_user","family_elem_dish_user","plate_pattern","plate_pattern_elems","global_db","users");
  }

  /**
   * Deletes every row of all 26 tables in one transaction, then checkpoints and compacts the file.
   * The tables, room_master_table and the AUTOINCREMENT counters in sqlite_sequence all remain, so
   * if families last issued id 10, the next insert after a wipe gets 11.
   */
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    // The writable connection is taken before the try, because the finally block needs it for the
    // checkpoint and VACUUM even if a delete fails.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through super.beginTransaction keeps Room's own transaction handling, so the deletes
      // are applied together or not at all.
      super.beginTransaction();
      // No foreign keys exist, so the order of these deletes does not matter.
      _db.execSQL("DELETE FROM `families`");
      _db.execSQL("DELETE FROM `family_elements`");
      _db.execSQL("DELETE FROM `groups_name`");
      _db.execSQL("DELETE FROM `group_elements`");
      _db.execSQL("DELETE FROM `ingredients`");
      _db.execSQL("DELETE FROM `langs`");
      _db.execSQL("DELETE FROM `localization`");
      _db.execSQL("DELETE FROM `nutrition_consist`");
      _db.execSQL("DELETE FROM `rel_weight_measure`");
      _db.execSQL("DELETE FROM `vitaminerals`");
      _db.execSQL("DELETE FROM `weight_measures`");
      _db.execSQL("DELETE FROM `plates`");
      _db.execSQL("DELETE FROM `plate_elements`");
      _db.execSQL("DELETE FROM `weight_changing`");
      _db.execSQL("DELETE FROM `families_dish`");
      _db.execSQL("DELETE FROM `family_elem_dish`");
      _db.execSQL("DELETE FROM `dishes`");
      _db.execSQL("DELETE FROM `dish_elements`");
      _db.execSQL("DELETE FROM `dishes_user`");
      _db.execSQL("DELETE FROM `dish_user_elements`");
      _db.execSQL("DELETE FROM `families_dish_user`");
      _db.execSQL("DELETE FROM `family_elem_dish_user`");
      _db.execSQL("DELETE FROM `plate_pattern`");
      _db.execSQL("DELETE FROM `plate_pattern_elems`");
      _db.execSQL("DELETE FROM `global_db`");
      _db.execSQL("DELETE FROM `users`");
      // Reached only when every DELETE succeeded; without it endTransaction rolls all of them
      // back.
      super.setTransactionSuccessful();
    } finally {
      // Commits or rolls back, depending on whether setTransactionSuccessful ran.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file; the returned cursor is
      // closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
      // transaction is still active; otherwise it rebuilds the file to release the freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns the one DaoWeight for this database. A non-null cache is returned without locking;
   * otherwise the lock on this is taken and the field checked again, so two threads arriving at
   * once still build only one DaoWeight_Impl.
   */
  @Override
  public DaoWeight daoWeight() {
    if (_daoWeight != null) {
      return _daoWeight;
    } else {
      synchronized(this) {
        // Second check: another thread may have filled the field while this one waited for the
        // lock.
        if(_daoWeight == null) {
          _daoWeight = new DaoWeight_Impl(this);
        }
        // Returns, still inside the lock, the value just set or found.
        return _daoWeight;
      }
    }
  }

  /**
   * Same double-checked pattern for DaoGroup. The lock is this database, shared with every other
   * accessor, so first calls to different DAOs briefly wait on each other.
   */
  @Override
  public DaoGroup daoGroup() {
    if (_daoGroup != null) {
      return _daoGroup;
    } else {
      synchronized(this) {
        if(_daoGroup == null) {
          _daoGroup = new DaoGroup_Impl(this);
        }
        return _daoGroup;
      }
    }
  }

  /**
   * Builds DaoVitamineral_Impl with this database on first use and returns the cached object
   * afterwards.
   */
  @Override
  public DaoVitamineral daoVitamineral() {
    if (_daoVitamineral != null) {
      return _daoVitamineral;
    } else {
      synchronized(this) {
        if(_daoVitamineral == null) {
          _daoVitamineral = new DaoVitamineral_Impl(this);
        }
        return _daoVitamineral;
      }
    }
  }

  /**
   * Returns the cached DaoRelationWeights, creating it under the shared lock on first use.
   */
  @Override
  public DaoRelationWeights daoRelationWeights() {
    if (_daoRelationWeights != null) {
      return _daoRelationWeights;
    } else {
      synchronized(this) {
        if(_daoRelationWeights == null) {
          _daoRelationWeights = new DaoRelationWeights_Impl(this);
        }
        return _daoRelationWeights;
      }
    }
  }

  /**
   * Lazy accessor for DaoIngredient; repeated calls return the same instance.
   */
  @Override
  public DaoIngredient daoIngredient() {
    if (_daoIngredient != null) {
      return _daoIngredient;
    } else {
      synchronized(this) {
        if(_daoIngredient == null) {
          _daoIngredient = new DaoIngredient_Impl(this);
        }
        return _daoIngredient;
      }
    }
  }

  /**
   * Lazy accessor for DaoFamily, following the check, lock, recheck order of daoWeight.
   */
  @Override
  public DaoFamily daoFamily() {
    if (_daoFamily != null) {
      return _daoFamily;
    } else {
      synchronized(this) {
        if(_daoFamily == null) {
          _daoFamily = new DaoFamily_Impl(this);
        }
        return _daoFamily;
      }
    }
  }

  /**
   * Lazy accessor for DaoPlate. clearAllTables does not reset this cache, so the same DAO keeps
   * serving after a wipe.
   */
  @Override
  public DaoPlate daoPlate() {
    if (_daoPlate != null) {
      return _daoPlate;
    } else {
      synchronized(this) {
        if(_daoPlate == null) {
          _daoPlate = new DaoPlate_Impl(this);
        }
        return _daoPlate;
      }
    }
  }

  /**
   * Lazy accessor for DaoWeightChange, built with this database as its only argument.
   */
  @Override
  public DaoWeightChange daoWeightChange() {
    if (_daoWeightChange != null) {
      return _daoWeightChange;
    } else {
      synchronized(this) {
        if(_daoWeightChange == null) {
          _daoWeightChange = new DaoWeightChange_Impl(this);
        }
        return _daoWeightChange;
      }
    }
  }

  /**
   * Lazy accessor for DaoLocalization, the last of the nine cached DAOs.
   */
  @Override
  public DaoLocalization daoLocalization() {
    if (_daoLocalization != null) {
      return _daoLocalization;
    } else {
      synchronized(this) {
        if(_daoLocalization == null) {
          _daoLocalization = new DaoLocalization_Impl(this);
        }
        return _daoLocalization;
      }
    }
  }
}
