/*
 * Stores and loads a calorie counter's plates, plate patterns, groups, dish families, dishes, user
 * dishes and localization strings by implementing DaoPlate on top of a RoomDatabase. The
 * constructor builds one reusable insert, update or delete statement holder per write operation.
 * All of them share the database handle and a single ConvertersTypes instance that turns Date and
 * TypeMeal values into numbers and back. Every write method wraps its statement in a database
 * transaction, so a thrown error rolls it back, and the composite methods run DaoPlate's own logic
 * inside one such transaction. Readers that return plates or patterns first load the parent rows,
 * then fill each parent's element list with a second, batched query inside the same transaction.
 */
package info.quarato.calorycounter.daoroom.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;

import info.quarato.calorycounter.daoroom.ConvertersTypes;
import info.quarato.calorycounter.daoroom.entity.TableDate;
import info.quarato.calorycounter.daoroom.entity.TableDishElements;
import info.quarato.calorycounter.daoroom.entity.TableDishUserElements;
import info.quarato.calorycounter.daoroom.entity.TableDishes;
import info.quarato.calorycounter.daoroom.entity.TableDishesUser;
import info.quarato.calorycounter.daoroom.entity.TableFamiliesDish;
import info.quarato.calorycounter.daoroom.entity.TableFamiliesDishUser;
import info.quarato.calorycounter.daoroom.entity.TableFamilyElemDish;
import info.quarato.calorycounter.daoroom.entity.TableFamilyElemDishUser;
import info.quarato.calorycounter.daoroom.entity.TableGroup;
import info.quarato.calorycounter.daoroom.entity.TableGroupElements;
import info.quarato.calorycounter.daoroom.entity.TableLocalization;
import info.quarato.calorycounter.daoroom.entity.TablePlate;
import info.quarato.calorycounter.daoroom.entity.TablePlateElements;
import info.quarato.calorycounter.daoroom.entity.TablePlatePattern;
import info.quarato.calorycounter.daoroom.entity.TablePlatePatternElements;
import info.quarato.calorycounter.elements.IPlate;
import info.quarato.calorycounter.elements.PlateImpl;
import info.quarato.calorycounter.elements.PlatePatternImpl;
import info.quarato.calorycounter.interfaces.TypeMeal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * The adapter fields below are declared with raw types, so passing entities and lists to their
 * insert and handle methods is unchecked; this annotation silences those warnings for the whole
 * class.
 */
@SuppressWarnings("unchecked")
public class DaoPlate_Impl extends DaoPlate {
  /**
   * Every statement, cursor and transaction in this class goes through this handle, so a
   * transaction begun here nests inside any transaction the caller already holds on the same
   * database.
   */
  private final RoomDatabase __db;

  /**
   * Each insertion adapter owns one compiled INSERT built from its createQuery text; insert and
   * insertAndReturnId call bind for each entity and then execute that same statement, so it is
   * prepared once and reused on every call.
   */
  private final EntityInsertionAdapter __insertionAdapterOfTablePlate;

  /**
   * Shared by every bind and read below to turn a Date into a Long timestamp and a TypeMeal into
   * an Integer and back; dateFromTimestamp is called statically on the class, so only
   * dateToTimestamp, mealToInt and mealFromInt go through this instance.
   */
  private final ConvertersTypes __convertersTypes = new ConvertersTypes();

  private final EntityInsertionAdapter __insertionAdapterOfTablePlateElements;

  private final EntityInsertionAdapter __insertionAdapterOfTablePlatePattern;

  private final EntityInsertionAdapter __insertionAdapterOfTablePlatePatternElements;

  private final EntityInsertionAdapter __insertionAdapterOfTableGroup;

  private final EntityInsertionAdapter __insertionAdapterOfTableGroupElements;

  private final EntityInsertionAdapter __insertionAdapterOfTableFamiliesDish;

  private final EntityInsertionAdapter __insertionAdapterOfTableFamilyElemDish;

  private final EntityInsertionAdapter __insertionAdapterOfTableDishes;

  private final EntityInsertionAdapter __insertionAdapterOfTableDishElements;

  private final EntityInsertionAdapter __insertionAdapterOfTableLocalization;

  private final EntityInsertionAdapter __insertionAdapterOfTableFamiliesDishUser;

  private final EntityInsertionAdapter __insertionAdapterOfTableFamilyElemDishUser;

  private final EntityInsertionAdapter __insertionAdapterOfTableDishesUser;

  private final EntityInsertionAdapter __insertionAdapterOfTableDishUserElements;

  /**
   * Update adapters rewrite every column of the row matched by primary key; the entity's id is
   * bound twice, once as the new value and once in the WHERE clause, so the key itself never
   * changes.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTablePlate;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTableGroup;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfTableFamiliesDish;

  /**
   * Delete statements are compiled once and shared: each delete method acquires the statement,
   * binds one id, executes it and releases it, so later calls reuse the compiled form instead of
   * parsing the SQL again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePlateId;

  private final SharedSQLiteStatement __preparedStmtOfDeletePlateElements;

  private final SharedSQLiteStatement __preparedStmtOfDeleteGroupElements;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFamilyDishElements;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDishElements;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFamilyDishUserElements;

  private final SharedSQLiteStatement __preparedStmtOfDeleteDishUserElements;

  /**
   * Only creates the statement holders; no SQL runs here, because each holder compiles its
   * createQuery text the first time its statement is acquired.
   */
  public DaoPlate_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTablePlate = new EntityInsertionAdapter<TablePlate>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new TablePlate whose id was left at 0 gets
        // its key from SQLite, while any other id is stored as given; OR ABORT makes a duplicate
        // key or other constraint failure throw and undo this statement.
        return "INSERT OR ABORT INTO `plates`(`id`,`plate_date`,`meal_type`,`user_id`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TablePlate value) {
        // Bind positions follow the column list in createQuery: 1 id, 2 plate_date, 3 meal_type, 4
        // user_id; reordering that list without reordering these calls would store values in the
        // wrong columns without any error.
        stmt.bindLong(1, value.id);
        final Long _tmp;
        // A null date comes back from the converter as a null Long and is written as SQL NULL;
        // passing that null straight to bindLong would unbox it and throw a NullPointerException.
        _tmp = __convertersTypes.dateToTimestamp(value.date);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Integer _tmp_1;
        // A null meal type is stored as NULL; getPlateByDateMeal can never return such a row,
        // because SQL equality with NULL matches nothing.
        _tmp_1 = __convertersTypes.mealToInt(value.typeMeal);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        stmt.bindLong(4, value.userId);
      }
    };
    this.__insertionAdapterOfTablePlateElements = new EntityInsertionAdapter<TablePlateElements>(__db) {
      @Override
      public String createQuery() {
        // Each element row links one plate, through id_plate, to group, family, ingredient and
        // alternative weight ids, plus a weight written with bindDouble; the plate readers below
        // gather these rows back into the plate by id_plate.
        return "INSERT OR ABORT INTO `plate_elements`(`id`,`id_plate`,`id_group`,`id_family`,`id_ingredient`,`id_weight_alt`,`weight_in_base`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TablePlateElements value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.id_plate);
        stmt.bindLong(3, value.id_group);
        stmt.bindLong(4, value.id_family);
        stmt.bindLong(5, value.id_ingredient);
        stmt.bindLong(6, value.id_weight_alt);
        // Written as a double here but read back with getFloat in the relation fetch, so a loaded
        // weight is narrowed to float precision.
        stmt.bindDouble(7, value.weight_in_base);
      }
    };
    this.__insertionAdapterOfTablePlatePattern = new EntityInsertionAdapter<TablePlatePattern>(__db) {
      @Override
      public String createQuery() {
        // Patterns store only a name key and a meal type; their element rows live in
        // plate_pattern_elems and are joined back by getPlatePatterns.
        return "INSERT OR ABORT INTO `plate_pattern`(`id`,`name_key`,`meal_type`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TablePlatePattern value) {
        stmt.bindLong(1, value.id);
        // The name is the only nullable String in a pattern; a null is bound as NULL rather than
        // passed to bindString.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        final Integer _tmp;
        _tmp = __convertersTypes.mealToInt(value.typeMeal);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
      }
    };
    this.__insertionAdapterOfTablePlatePatternElements = new EntityInsertionAdapter<TablePlatePatternElements>(__db) {
      @Override
      public String createQuery() {
        // Pattern elements reuse the plate element layout, but here id_plate holds the owning
        // pattern's id, which is the column the pattern relation fetch groups rows by.
        return "INSERT OR ABORT INTO `plate_pattern_elems`(`id`,`id_plate`,`id_group`,`id_family`,`id_ingredient`,`id_weight_alt`,`weight_in_base`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TablePlatePatternElements value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.id_plate);
        stmt.bindLong(3, value.id_group);
        stmt.bindLong(4, value.id_family);
        stmt.bindLong(5, value.id_ingredient);
        stmt.bindLong(6, value.id_weight_alt);
        stmt.bindDouble(7, value.weight_in_base);
      }
    };
    this.__insertionAdapterOfTableGroup = new EntityInsertionAdapter<TableGroup>(__db) {
      @Override
      public String createQuery() {
        // Column names are quoted with backticks; that matters for `order`, an SQL keyword that
        // would otherwise break the statement.
        return "INSERT OR ABORT INTO `groups_name`(`id`,`name_key`,`color_primary`,`color_extra`,`icon`,`parent`,`mask`,`locale_filter`,`order`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableGroup value) {
        // Positions run 1 id, 2 name_key, 3 color_primary, 4 color_extra, 5 icon, 6 parent, 7
        // mask, 8 locale_filter, 9 order; only the String fields nameKey, icon and localeFilter
        // can be null and go through bindNull.
        stmt.bindLong(1, value.id);
        if (value.nameKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nameKey);
        }
        stmt.bindLong(3, value.colorPrimary);
        stmt.bindLong(4, value.colorExtra);
        if (value.icon == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.icon);
        }
        stmt.bindLong(6, value.parent);
        stmt.bindLong(7, value.mask);
        if (value.localeFilter == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.localeFilter);
        }
        stmt.bindLong(9, value.order);
      }
    };
    this.__insertionAdapterOfTableGroupElements = new EntityInsertionAdapter<TableGroupElements>(__db) {
      @Override
      public String createQuery() {
        // Every stored value here is an int field, so the bind below needs no null checks.
        return "INSERT OR ABORT INTO `group_elements`(`id`,`id_group`,`id_family`,`type_family`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableGroupElements value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.idGroup);
        stmt.bindLong(3, value.idFamily);
        stmt.bindLong(4, value.typeFamily);
      }
    };
    this.__insertionAdapterOfTableFamiliesDish = new EntityInsertionAdapter<TableFamiliesDish>(__db) {
      @Override
      public String createQuery() {
        // Family rows carry a name key, a member value, an icon and a locale filter; only the
        // three String fields need null handling in bind.
        return "INSERT OR ABORT INTO `families_dish`(`id`,`name_key`,`member`,`icon`,`locale_filter`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableFamiliesDish value) {
        stmt.bindLong(1, value.id);
        if (value.nameKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nameKey);
        }
        stmt.bindLong(3, value.member);
        if (value.icon == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.icon);
        }
        if (value.localeFilter == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.localeFilter);
        }
      }
    };
    this.__insertionAdapterOfTableFamilyElemDish = new EntityInsertionAdapter<TableFamilyElemDish>(__db) {
      @Override
      public String createQuery() {
        // The entity fields idFamily and idElem are written to the columns parent and dish, which
        // is why deleteFamilyDishElements filters on parent.
        return "INSERT OR ABORT INTO `family_elem_dish`(`id`,`parent`,`dish`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableFamilyElemDish value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.idFamily);
        stmt.bindLong(3, value.idElem);
      }
    };
    this.__insertionAdapterOfTableDishes = new EntityInsertionAdapter<TableDishes>(__db) {
      @Override
      public String createQuery() {
        // Twenty-three columns match twenty-three placeholders in order, the first wrapped in
        // nullif; this list and the bind positions below must change together or values land in
        // the wrong columns.
        return "INSERT OR ABORT INTO `dishes`(`id`,`name_key`,`type`,`protein_100`,`fat_100`,`carbohydrate_100`,`calories_100`,`fat_saturated`,`fat_trans`,`cholesterol`,`sodium`,`fiber_dietary`,`sugars`,`weight_base`,`weight_measure_key`,`weight_alternative_key`,`is_chosen`,`state`,`icon`,`glycemic`,`hide_state`,`type_health_plate`,`recipe_link`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableDishes value) {
        stmt.bindLong(1, value.id);
        if (value.nameKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nameKey);
        }
        stmt.bindLong(3, value.typeElem);
        // The nutrient fields are all bound with bindDouble, while selectDish reads them back with
        // getFloat, so reloaded values carry float precision.
        stmt.bindDouble(4, value.protein);
        stmt.bindDouble(5, value.fat);
        stmt.bindDouble(6, value.carbohydrate);
        stmt.bindDouble(7, value.calories);
        stmt.bindDouble(8, value.fatSaturated);
        stmt.bindDouble(9, value.fatTrans);
        stmt.bindDouble(10, value.cholesterol);
        stmt.bindDouble(11, value.sodium);
        stmt.bindDouble(12, value.fiberDietary);
        stmt.bindDouble(13, value.sugars);
        // Field and column names do not line up by name: weightCount goes to weight_base,
        // weightBase to weight_measure_key and weightAlternative to weight_alternative_key, and
        // selectDish reads them back through the same pairing.
        stmt.bindDouble(14, value.weightCount);
        stmt.bindLong(15, value.weightBase);
        stmt.bindLong(16, value.weightAlternative);
        // The nullable String fields isChosen, state, icon and, at position 23, recipe are each
        // checked for null before binding.
        if (value.isChosen == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.isChosen);
        }
        if (value.state == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.state);
        }
        if (value.icon == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.icon);
        }
        stmt.bindDouble(20, value.glycemic);
        stmt.bindLong(21, value.hide_state);
        stmt.bindLong(22, value.typeElementOfHealthPlate);
        if (value.recipe == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.recipe);
        }
      }
    };
    this.__insertionAdapterOfTableDishElements = new EntityInsertionAdapter<TableDishElements>(__db) {
      @Override
      public String createQuery() {
        // Maps idDish to dish, idIngredient to ingredient, count to count_100 and typeConsist to
        // type_consist; deleteDishElements removes rows by the dish column.
        return "INSERT OR ABORT INTO `dish_elements`(`id`,`dish`,`ingredient`,`count_100`,`type_consist`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableDishElements value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.idDish);
        stmt.bindLong(3, value.idIngredient);
        stmt.bindDouble(4, value.count);
        stmt.bindLong(5, value.typeConsist);
      }
    };
    this.__insertionAdapterOfTableLocalization = new EntityInsertionAdapter<TableLocalization>(__db) {
      @Override
      public String createQuery() {
        // `key` is quoted because KEY is an SQLite keyword; getLocalizationByKey quotes it the
        // same way in its WHERE clause.
        return "INSERT OR ABORT INTO `localization`(`id`,`key`,`lang`,`loc_value`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableLocalization value) {
        stmt.bindLong(1, value.id);
        if (value.nameKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nameKey);
        }
        if (value.lang == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lang);
        }
        if (value.locValue == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.locValue);
        }
      }
    };
    this.__insertionAdapterOfTableFamiliesDishUser = new EntityInsertionAdapter<TableFamiliesDishUser>(__db) {
      @Override
      public String createQuery() {
        // Unlike families_dish, the user family table has a type column and no locale_filter, so
        // the positions after name_key differ from the families_dish adapter.
        return "INSERT OR ABORT INTO `families_dish_user`(`id`,`name_key`,`type`,`member`,`icon`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableFamiliesDishUser value) {
        stmt.bindLong(1, value.id);
        if (value.nameKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nameKey);
        }
        stmt.bindLong(3, value.type);
        stmt.bindLong(4, value.member);
        if (value.icon == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.icon);
        }
      }
    };
    this.__insertionAdapterOfTableFamilyElemDishUser = new EntityInsertionAdapter<TableFamilyElemDishUser>(__db) {
      @Override
      public String createQuery() {
        // Same layout as family_elem_dish: idFamily goes to parent and idElem to dish, and
        // deleteFamilyDishUserElements filters on parent.
        return "INSERT OR ABORT INTO `family_elem_dish_user`(`id`,`parent`,`dish`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableFamilyElemDishUser value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.idFamily);
        stmt.bindLong(3, value.idElem);
      }
    };
    this.__insertionAdapterOfTableDishesUser = new EntityInsertionAdapter<TableDishesUser>(__db) {
      @Override
      public String createQuery() {
        // Matches the dishes column list minus recipe_link, giving twenty-two placeholders, so
        // bind stops at position 22.
        return "INSERT OR ABORT INTO `dishes_user`(`id`,`name_key`,`type`,`protein_100`,`fat_100`,`carbohydrate_100`,`calories_100`,`fat_saturated`,`fat_trans`,`cholesterol`,`sodium`,`fiber_dietary`,`sugars`,`weight_base`,`weight_measure_key`,`weight_alternative_key`,`is_chosen`,`state`,`icon`,`glycemic`,`hide_state`,`type_health_plate`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableDishesUser value) {
        stmt.bindLong(1, value.id);
        if (value.nameKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nameKey);
        }
        stmt.bindLong(3, value.typeElem);
        stmt.bindDouble(4, value.protein);
        stmt.bindDouble(5, value.fat);
        stmt.bindDouble(6, value.carbohydrate);
        stmt.bindDouble(7, value.calories);
        stmt.bindDouble(8, value.fatSaturated);
        stmt.bindDouble(9, value.fatTrans);
        stmt.bindDouble(10, value.cholesterol);
        stmt.bindDouble(11, value.sodium);
        stmt.bindDouble(12, value.fiberDietary);
        stmt.bindDouble(13, value.sugars);
        stmt.bindDouble(14, value.weightCount);
        stmt.bindLong(15, value.weightBase);
        stmt.bindLong(16, value.weightAlternative);
        if (value.isChosen == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.isChosen);
        }
        if (value.state == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.state);
        }
        if (value.icon == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.icon);
        }
        stmt.bindDouble(20, value.glycemic);
        stmt.bindLong(21, value.hide_state);
        stmt.bindLong(22, value.typeElementOfHealthPlate);
      }
    };
    this.__insertionAdapterOfTableDishUserElements = new EntityInsertionAdapter<TableDishUserElements>(__db) {
      @Override
      public String createQuery() {
        // Same layout as dish_elements; deleteDishUserElements removes rows by the dish column.
        return "INSERT OR ABORT INTO `dish_user_elements`(`id`,`dish`,`ingredient`,`count_100`,`type_consist`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableDishUserElements value) {
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.idDish);
        stmt.bindLong(3, value.idIngredient);
        stmt.bindDouble(4, value.count);
        stmt.bindLong(5, value.typeConsist);
      }
    };
    this.__updateAdapterOfTablePlate = new EntityDeletionOrUpdateAdapter<TablePlate>(__db) {
      @Override
      public String createQuery() {
        // If no row has the given id, the UPDATE changes zero rows and raises no error, so an
        // update of a plate that was never inserted is silently lost.
        return "UPDATE OR ABORT `plates` SET `id` = ?,`plate_date` = ?,`meal_type` = ?,`user_id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TablePlate value) {
        // Positions 1 to 4 mirror the insert adapter; position 5 binds value.id again for the
        // WHERE clause.
        stmt.bindLong(1, value.id);
        final Long _tmp;
        _tmp = __convertersTypes.dateToTimestamp(value.date);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = __convertersTypes.mealToInt(value.typeMeal);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        stmt.bindLong(4, value.userId);
        stmt.bindLong(5, value.id);
      }
    };
    this.__updateAdapterOfTableGroup = new EntityDeletionOrUpdateAdapter<TableGroup>(__db) {
      @Override
      public String createQuery() {
        // Ten placeholders: nine SET values in column order and the id again at position 10 for
        // the WHERE clause.
        return "UPDATE OR ABORT `groups_name` SET `id` = ?,`name_key` = ?,`color_primary` = ?,`color_extra` = ?,`icon` = ?,`parent` = ?,`mask` = ?,`locale_filter` = ?,`order` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableGroup value) {
        stmt.bindLong(1, value.id);
        if (value.nameKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nameKey);
        }
        stmt.bindLong(3, value.colorPrimary);
        stmt.bindLong(4, value.colorExtra);
        if (value.icon == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.icon);
        }
        stmt.bindLong(6, value.parent);
        stmt.bindLong(7, value.mask);
        if (value.localeFilter == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.localeFilter);
        }
        stmt.bindLong(9, value.order);
        // Binds the same id that position 1 sets, so the group keeps its primary key.
        stmt.bindLong(10, value.id);
      }
    };
    this.__updateAdapterOfTableFamiliesDish = new EntityDeletionOrUpdateAdapter<TableFamiliesDish>(__db) {
      @Override
      public String createQuery() {
        // Six placeholders: five SET values and the id again at position 6.
        return "UPDATE OR ABORT `families_dish` SET `id` = ?,`name_key` = ?,`member` = ?,`icon` = ?,`locale_filter` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TableFamiliesDish value) {
        stmt.bindLong(1, value.id);
        if (value.nameKey == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.nameKey);
        }
        stmt.bindLong(3, value.member);
        if (value.icon == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.icon);
        }
        if (value.localeFilter == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.localeFilter);
        }
        stmt.bindLong(6, value.id);
      }
    };
    this.__preparedStmtOfDeletePlateId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only the plates row; nothing in this statement touches plate_elements, whose
        // rows are deleted by id_plate in the next statement.
        final String _query = "DELETE FROM plates WHERE plates.id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeletePlateElements = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every element row of one plate in a single statement; an id with no elements
        // deletes zero rows without error.
        final String _query = "DELETE FROM plate_elements WHERE id_plate=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteGroupElements = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears all group_elements rows for one group id.
        final String _query = "DELETE FROM group_elements WHERE id_group=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFamilyDishElements = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears all family_elem_dish rows whose parent column equals the given family id.
        final String _query = "DELETE FROM family_elem_dish WHERE parent=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDishElements = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dish_elements WHERE dish=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteFamilyDishUserElements = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears the user family links whose parent equals the given id, mirroring the
        // families_dish variant.
        final String _query = "DELETE FROM family_elem_dish_user WHERE parent=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDishUserElements = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dish_user_elements WHERE dish=?";
        return _query;
      }
    };
  }

  @Override
  public long insertPlate(TablePlate dataPlate) {
    // The insert runs inside its own transaction: setTransactionSuccessful is only reached if the
    // insert did not throw, and endTransaction in finally commits or rolls back; when the caller
    // already holds a transaction, this one nests inside it.
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row; for an entity with id 0 this is the key SQLite just
      // assigned, which is the value to use as id_plate for that plate's elements.
      long _result = __insertionAdapterOfTablePlate.insertAndReturnId(dataPlate);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPlateElements(List<TablePlateElements> dataPlateElemList) {
    // All list items go in under one transaction, so if any row throws on a constraint, the rows
    // already inserted by this call are rolled back too; an empty list commits an empty
    // transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTablePlateElements.insert(dataPlateElemList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertPlatePattern(TablePlatePattern dataPlate) {
    __db.beginTransaction();
    try {
      // Returns the new pattern's rowid, the value its plate_pattern_elems rows hold in id_plate.
      long _result = __insertionAdapterOfTablePlatePattern.insertAndReturnId(dataPlate);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPlatePatternElements(List<TablePlatePatternElements> dataPlatePatternElems) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfTablePlatePatternElements.insert(dataPlatePatternElems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertGroup(TableGroup dataGroup) {
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted group; with id 0 this is the key SQLite assigned.
      long _result = __insertionAdapterOfTableGroup.insertAndReturnId(dataGroup);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertGroupElement(TableGroupElements dataGroup) {
    __db.beginTransaction();
    try {
      // Inserts a single element and returns nothing, unlike insertGroup, so callers get no row id
      // for it.
      __insertionAdapterOfTableGroupElements.insert(dataGroup);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertFamilyDish(TableFamiliesDish dataFamilyDish) {
    __db.beginTransaction();
    try {
      // Returns the new family's rowid, the value to store in the parent column of its
      // family_elem_dish rows.
      long _result = __insertionAdapterOfTableFamiliesDish.insertAndReturnId(dataFamilyDish);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFamilyDishElem(TableFamilyElemDish dataFamilyDishElem) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfTableFamilyElemDish.insert(dataFamilyDishElem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertDish(TableDishes dataDish) {
    __db.beginTransaction();
    try {
      // Returns the new dish's rowid, the value to store in the dish column of its dish_elements
      // rows.
      long _result = __insertionAdapterOfTableDishes.insertAndReturnId(dataDish);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertDishElements(List<TableDishElements> dataDishElements) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfTableDishElements.insert(dataDishElements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertLocalizationObjects(Set<TableLocalization> dataLocalObj) {
    __db.beginTransaction();
    try {
      // The set is inserted in its iteration order inside one transaction; a constraint failure on
      // any entry rolls back the whole set.
      __insertionAdapterOfTableLocalization.insert(dataLocalObj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long insertFamilyDishUser(TableFamiliesDishUser dataFamilyDishUser) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTableFamiliesDishUser.insertAndReturnId(dataFamilyDishUser);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertFamilyDishUserElem(TableFamilyElemDishUser dataFamilyDishUserElem) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfTableFamilyElemDishUser.insert(dataFamilyDishUserElem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Package-private like the abstract method it overrides, so only code in the dao package can
   * insert user dishes directly.
   */
  @Override
  long insertDishUser(TableDishesUser dataDishUser) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTableDishesUser.insertAndReturnId(dataDishUser);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  void insertDishUserElements(List<TableDishUserElements> dataDishUserElements) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfTableDishUserElements.insert(dataDishUserElements);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePlate(TablePlate dataPlate) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is ignored here; a missing id changes
      // nothing and still commits.
      __updateAdapterOfTablePlate.handle(dataPlate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateGroup(TableGroup dataGroup) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTableGroup.handle(dataGroup);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateFamilyDish(TableFamiliesDish dataFamilyDish) {
    __db.beginTransaction();
    try {
      __updateAdapterOfTableFamiliesDish.handle(dataFamilyDish);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Date deletePlateById(int plateId) {
    __db.beginTransaction();
    try {
      // Runs DaoPlate's own body inside this transaction; any DAO method it calls on the same
      // database opens a nested transaction that joins this one, so everything commits together or
      // rolls back if something throws before setTransactionSuccessful.
      Date _result = super.deletePlateById(plateId);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertPlateInOneTransaction(IPlate plate) {
    __db.beginTransaction();
    try {
      // The void variant works like deletePlateById: the inherited body and every write it makes
      // share this one transaction.
      super.insertPlateInOneTransaction(plate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePlateInTransaction(IPlate plate) {
    __db.beginTransaction();
    try {
      super.updatePlateInTransaction(plate);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean insertPlatePatternInOneTransaction(IPlate plate, Bundle bundle) {
    __db.beginTransaction();
    try {
      // The boolean from the inherited body is passed through unchanged; the transaction commits
      // whenever that body returns normally, whether it returned true or false.
      boolean _result = super.insertPlatePatternInOneTransaction(plate, bundle);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean saveDish(IPlate dish, Bundle bundleImages) {
    __db.beginTransaction();
    try {
      // Commits whatever the inherited body wrote as long as it returns without throwing; a false
      // result does not roll anything back.
      boolean _result = super.saveDish(dish, bundleImages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public boolean saveDishUser(IPlate dish, Bundle bundleImages) {
    __db.beginTransaction();
    try {
      boolean _result = super.saveDishUser(dish, bundleImages);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePlateId(int idPlate) {
    // The shared statement is acquired before the transaction and released only after
    // endTransaction in finally, so it is handed back even when executing the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlateId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The int id is widened to long for binding; the statement has exactly one placeholder, so
      // the index is always 1.
      _stmt.bindLong(_argIndex, idPlate);
      // The count of deleted rows is discarded, so deleting an unknown id is indistinguishable
      // from a successful delete.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePlateId.release(_stmt);
    }
  }

  @Override
  public void deletePlateElements(int idPlate) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlateElements.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, idPlate);
      // Runs in its own transaction; paired with deletePlateId, the two deletes commit separately
      // unless the caller already holds an enclosing transaction.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePlateElements.release(_stmt);
    }
  }

  @Override
  public void deleteGroupElements(int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteGroupElements.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteGroupElements.release(_stmt);
    }
  }

  @Override
  public void deleteFamilyDishElements(int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFamilyDishElements.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFamilyDishElements.release(_stmt);
    }
  }

  @Override
  public void deleteDishElements(int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDishElements.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDishElements.release(_stmt);
    }
  }

  @Override
  public void deleteFamilyDishUserElements(int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFamilyDishUserElements.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteFamilyDishUserElements.release(_stmt);
    }
  }

  @Override
  public void deleteDishUserElements(int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDishUserElements.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, id);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDishUserElements.release(_stmt);
    }
  }

  @Override
  public List<TablePlate> getPlates() {
    // A single query needs no transaction, unlike the plate readers below that run a second query
    // for elements; the result holds only TablePlate rows, without their elements.
    final String _sql = "SELECT * FROM plates";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once by name before the loop; getColumnIndexOrThrow fails
      // fast if the table lacks a column the entity needs.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("plate_date");
      final int _cursorIndexOfTypeMeal = _cursor.getColumnIndexOrThrow("meal_type");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      // getCount sizes the list up front; an empty table yields an empty list, never null.
      final List<TablePlate> _result = new ArrayList<TablePlate>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TablePlate _item;
        _item = new TablePlate();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        // Unlike the insert path, which calls dateToTimestamp on the instance, this conversion is
        // a static call on ConvertersTypes.
        _item.date = ConvertersTypes.dateFromTimestamp(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTypeMeal)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfTypeMeal);
        }
        _item.typeMeal = __convertersTypes.mealFromInt(_tmp_1);
        _item.userId = _cursor.getInt(_cursorIndexOfUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PlateImpl getPlate(int id) {
    // Reads one plate with its elements; the plate query and the element query run in one
    // transaction, so elements cannot change between the two reads.
    final String _sql = "SELECT * FROM plates WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        // Maps a plate id to the list that will receive its element rows; the same list object is
        // handed to the PlateImpl, so filling the map later fills the plate.
        final ArrayMap<Long, ArrayList<TablePlateElements>> _collectionplateElements = new ArrayMap<Long, ArrayList<TablePlateElements>>();
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("plate_date");
        final int _cursorIndexOfTypeMeal = _cursor.getColumnIndexOrThrow("meal_type");
        final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
        final PlateImpl _result;
        // Only the first row is read; with no matching plate the result is null, the map stays
        // empty and the relation fetch returns at once.
        if (_cursor.moveToFirst()) {
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final Date _tmpDate;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfDate);
          }
          _tmpDate = ConvertersTypes.dateFromTimestamp(_tmp);
          final TypeMeal _tmpTypeMeal;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfTypeMeal)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfTypeMeal);
          }
          _tmpTypeMeal = __convertersTypes.mealFromInt(_tmp_1);
          final int _tmpUserId;
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
          _result = new PlateImpl(_tmpId,_tmpDate,_tmpTypeMeal,_tmpUserId);
          final Long _tmpKey;
          // The id is read again as a nullable Long to key the map; a NULL id leaves plateElemImpl
          // unassigned, so that plate gets no element list from this method.
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey != null) {
            ArrayList<TablePlateElements> _tmpPlateElemImplCollection = _collectionplateElements.get(_tmpKey);
            if (_tmpPlateElemImplCollection == null) {
              _tmpPlateElemImplCollection = new ArrayList<TablePlateElements>();
              _collectionplateElements.put(_tmpKey, _tmpPlateElemImplCollection);
            }
            // For id 7 the map now holds {7: []} and the plate points at that same empty list;
            // after the fetch it holds every plate_elements row with id_plate 7.
            _result.plateElemImpl = _tmpPlateElemImplCollection;
          }
        } else {
          _result = null;
        }
        // Runs while the plate cursor is still open, so the element query happens inside the same
        // transaction before it commits.
        __fetchRelationshipplateElementsAsinfoQuaratoCalorycounterDaoroomEntityTablePlateElements(_collectionplateElements);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PlateImpl getPlateByDateMeal(Date dt, TypeMeal meal) {
    // Returns the first plate stored for that exact timestamp and meal type; the date must equal
    // the stored value to the millisecond that dateToTimestamp produces.
    final String _sql = "SELECT * FROM plates WHERE plate_date=? AND meal_type=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final Long _tmp;
    _tmp = __convertersTypes.dateToTimestamp(dt);
    // A null date or meal is bound as NULL, and plate_date=NULL never matches in SQL, so the
    // method then returns null even if plates with NULL dates exist.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    final Integer _tmp_1;
    _tmp_1 = __convertersTypes.mealToInt(meal);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp_1);
    }
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final ArrayMap<Long, ArrayList<TablePlateElements>> _collectionplateElements = new ArrayMap<Long, ArrayList<TablePlateElements>>();
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("plate_date");
        final int _cursorIndexOfTypeMeal = _cursor.getColumnIndexOrThrow("meal_type");
        final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
        final PlateImpl _result;
        // When several plates share the same date and meal, only the first row the database
        // returns is used; the others are ignored.
        if (_cursor.moveToFirst()) {
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final Date _tmpDate;
          final Long _tmp_2;
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
          }
          _tmpDate = ConvertersTypes.dateFromTimestamp(_tmp_2);
          final TypeMeal _tmpTypeMeal;
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfTypeMeal)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfTypeMeal);
          }
          _tmpTypeMeal = __convertersTypes.mealFromInt(_tmp_3);
          final int _tmpUserId;
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
          _result = new PlateImpl(_tmpId,_tmpDate,_tmpTypeMeal,_tmpUserId);
          final Long _tmpKey;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey != null) {
            ArrayList<TablePlateElements> _tmpPlateElemImplCollection = _collectionplateElements.get(_tmpKey);
            if (_tmpPlateElemImplCollection == null) {
              _tmpPlateElemImplCollection = new ArrayList<TablePlateElements>();
              _collectionplateElements.put(_tmpKey, _tmpPlateElemImplCollection);
            }
            _result.plateElemImpl = _tmpPlateElemImplCollection;
          }
        } else {
          _result = null;
        }
        // Fills the element list of the plate found above; with no plate found, the map is empty
        // and no second query runs.
        __fetchRelationshipplateElementsAsinfoQuaratoCalorycounterDaoroomEntityTablePlateElements(_collectionplateElements);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PlateImpl> getPlatesForPeriod(long dateStart, long dateEnd) {
    // BETWEEN is inclusive at both ends and compares raw timestamps, so start 1000 and end 2000
    // include plates stored at exactly 1000 and 2000; a start greater than the end matches
    // nothing.
    final String _sql = "SELECT * FROM plates WHERE plate_date BETWEEN ? AND ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, dateStart);
    _argIndex = 2;
    _statement.bindLong(_argIndex, dateEnd);
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final ArrayMap<Long, ArrayList<TablePlateElements>> _collectionplateElements = new ArrayMap<Long, ArrayList<TablePlateElements>>();
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("plate_date");
        final int _cursorIndexOfTypeMeal = _cursor.getColumnIndexOrThrow("meal_type");
        final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
        // Every plate in the range gets its own list in the map, so one batched element query
        // below serves all of them.
        final List<PlateImpl> _result = new ArrayList<PlateImpl>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final PlateImpl _item;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final Date _tmpDate;
          final Long _tmp;
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getLong(_cursorIndexOfDate);
          }
          _tmpDate = ConvertersTypes.dateFromTimestamp(_tmp);
          final TypeMeal _tmpTypeMeal;
          final Integer _tmp_1;
          if (_cursor.isNull(_cursorIndexOfTypeMeal)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getInt(_cursorIndexOfTypeMeal);
          }
          _tmpTypeMeal = __convertersTypes.mealFromInt(_tmp_1);
          final int _tmpUserId;
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
          _item = new PlateImpl(_tmpId,_tmpDate,_tmpTypeMeal,_tmpUserId);
          final Long _tmpKey;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
          }
          // Each plate id becomes a map key bound to a fresh list; if a key repeated, both plates
          // would share the same list.
          if (_tmpKey != null) {
            ArrayList<TablePlateElements> _tmpPlateElemImplCollection = _collectionplateElements.get(_tmpKey);
            if (_tmpPlateElemImplCollection == null) {
              _tmpPlateElemImplCollection = new ArrayList<TablePlateElements>();
              _collectionplateElements.put(_tmpKey, _tmpPlateElemImplCollection);
            }
            _item.plateElemImpl = _tmpPlateElemImplCollection;
          }
          _result.add(_item);
        }
        // Loads elements for all collected plate ids at once instead of one query per plate; more
        // than 999 ids are split into several queries.
        __fetchRelationshipplateElementsAsinfoQuaratoCalorycounterDaoroomEntityTablePlateElements(_collectionplateElements);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TableDate> getDates() {
    // GROUP BY returns one row per distinct stored timestamp, so two plates on the same date give
    // one TableDate; plates with a NULL date collapse into one row whose null timestamp goes to
    // dateFromTimestamp.
    final String _sql = "SELECT plate_date FROM plates GROUP BY plate_date";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("plate_date");
      final List<TableDate> _result = new ArrayList<TableDate>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TableDate _item;
        _item = new TableDate();
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = ConvertersTypes.dateFromTimestamp(_tmp);
        _item.date = _tmpDate;
        _result.add(_item);
      }
      // Rows come back in whatever order the grouping produces, since the query has no ORDER BY.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlatePatternImpl> getPlatePatterns() {
    // Loads every pattern together with its elements; both queries share one transaction, as in
    // the plate readers.
    final String _sql = "SELECT * FROM plate_pattern";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.beginTransaction();
    try {
      final Cursor _cursor = __db.query(_statement);
      try {
        final ArrayMap<Long, ArrayList<TablePlatePatternElements>> _collectionplatePatternElemsList = new ArrayMap<Long, ArrayList<TablePlatePatternElements>>();
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("name_key");
        final int _cursorIndexOfTypeMeal = _cursor.getColumnIndexOrThrow("meal_type");
        final List<PlatePatternImpl> _result = new ArrayList<PlatePatternImpl>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final PlatePatternImpl _item;
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          final String _tmpNameKey;
          // getString returns null for a NULL name_key, and that null goes straight into the
          // PlatePatternImpl constructor.
          _tmpNameKey = _cursor.getString(_cursorIndexOfNameKey);
          final TypeMeal _tmpTypeMeal;
          final Integer _tmp;
          if (_cursor.isNull(_cursorIndexOfTypeMeal)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getInt(_cursorIndexOfTypeMeal);
          }
          // A NULL meal_type reaches mealFromInt as a null Integer, so what it returns for null
          // decides the pattern's meal.
          _tmpTypeMeal = __convertersTypes.mealFromInt(_tmp);
          _item = new PlatePatternImpl(_tmpId,_tmpNameKey,_tmpTypeMeal);
          final Long _tmpKey;
          if (_cursor.isNull(_cursorIndexOfId)) {
            _tmpKey = null;
          } else {
            _tmpKey = _cursor.getLong(_cursorIndexOfId);
          }
          if (_tmpKey != null) {
            ArrayList<TablePlatePatternElements> _tmpListPlatePatternElementsCollection = _collectionplatePatternElemsList.get(_tmpKey);
            if (_tmpListPlatePatternElementsCollection == null) {
              _tmpListPlatePatternElementsCollection = new ArrayList<TablePlatePatternElements>();
              _collectionplatePatternElemsList.put(_tmpKey, _tmpListPlatePatternElementsCollection);
            }
            // The pattern keeps the list stored in the map, so rows added by the fetch below
            // appear in listPlatePatternElements without copying.
            _item.listPlatePatternElements = _tmpListPlatePatternElementsCollection;
          }
          _result.add(_item);
        }
        // Elements are matched to patterns through plate_pattern_elems.id_plate, which holds the
        // pattern id; patterns without elements keep an empty list.
        __fetchRelationshipplatePatternElemsAsinfoQuaratoCalorycounterDaoroomEntityTablePlatePatternElements(_collectionplatePatternElemsList);
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public TableGroup selectGroupByKey(String key) {
    // A null key is bound as NULL, and name_key=NULL matches nothing, so a null key always yields
    // a null result.
    final String _sql = "SELECT * FROM groups_name WHERE name_key=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("name_key");
      final int _cursorIndexOfColorPrimary = _cursor.getColumnIndexOrThrow("color_primary");
      final int _cursorIndexOfColorExtra = _cursor.getColumnIndexOrThrow("color_extra");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfParent = _cursor.getColumnIndexOrThrow("parent");
      final int _cursorIndexOfMask = _cursor.getColumnIndexOrThrow("mask");
      final int _cursorIndexOfLocaleFilter = _cursor.getColumnIndexOrThrow("locale_filter");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final TableGroup _result;
      // Only the first matching row is read, so with duplicate name keys the returned group
      // depends on the row order SQLite returns; no match gives null.
      if(_cursor.moveToFirst()) {
        _result = new TableGroup();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.nameKey = _cursor.getString(_cursorIndexOfNameKey);
        _result.colorPrimary = _cursor.getInt(_cursorIndexOfColorPrimary);
        _result.colorExtra = _cursor.getInt(_cursorIndexOfColorExtra);
        _result.icon = _cursor.getString(_cursorIndexOfIcon);
        _result.parent = _cursor.getInt(_cursorIndexOfParent);
        _result.mask = _cursor.getInt(_cursorIndexOfMask);
        _result.localeFilter = _cursor.getString(_cursorIndexOfLocaleFilter);
        _result.order = _cursor.getInt(_cursorIndexOfOrder);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TableGroup selectGroupById(int id) {
    // Looks up by primary key, so at most one row can match; an unknown id returns null.
    final String _sql = "SELECT * FROM groups_name WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("name_key");
      final int _cursorIndexOfColorPrimary = _cursor.getColumnIndexOrThrow("color_primary");
      final int _cursorIndexOfColorExtra = _cursor.getColumnIndexOrThrow("color_extra");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfParent = _cursor.getColumnIndexOrThrow("parent");
      final int _cursorIndexOfMask = _cursor.getColumnIndexOrThrow("mask");
      final int _cursorIndexOfLocaleFilter = _cursor.getColumnIndexOrThrow("locale_filter");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final TableGroup _result;
      if(_cursor.moveToFirst()) {
        _result = new TableGroup();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.nameKey = _cursor.getString(_cursorIndexOfNameKey);
        _result.colorPrimary = _cursor.getInt(_cursorIndexOfColorPrimary);
        _result.colorExtra = _cursor.getInt(_cursorIndexOfColorExtra);
        _result.icon = _cursor.getString(_cursorIndexOfIcon);
        _result.parent = _cursor.getInt(_cursorIndexOfParent);
        _result.mask = _cursor.getInt(_cursorIndexOfMask);
        _result.localeFilter = _cursor.getString(_cursorIndexOfLocaleFilter);
        _result.order = _cursor.getInt(_cursorIndexOfOrder);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TableFamiliesDish selectFamilyByKey(String key) {
    // Same lookup pattern as selectGroupByKey: a null or unknown key returns null, and only the
    // first matching row is read.
    final String _sql = "SELECT * FROM families_dish WHERE name_key=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("name_key");
      final int _cursorIndexOfMember = _cursor.getColumnIndexOrThrow("member");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfLocaleFilter = _cursor.getColumnIndexOrThrow("locale_filter");
      final TableFamiliesDish _result;
      if(_cursor.moveToFirst()) {
        _result = new TableFamiliesDish();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.nameKey = _cursor.getString(_cursorIndexOfNameKey);
        _result.member = _cursor.getInt(_cursorIndexOfMember);
        _result.icon = _cursor.getString(_cursorIndexOfIcon);
        _result.localeFilter = _cursor.getString(_cursorIndexOfLocaleFilter);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TableFamiliesDish selectFamilyById(int id) {
    // Reads one family by primary key and returns null when it does not exist.
    final String _sql = "SELECT * FROM families_dish WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("name_key");
      final int _cursorIndexOfMember = _cursor.getColumnIndexOrThrow("member");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfLocaleFilter = _cursor.getColumnIndexOrThrow("locale_filter");
      final TableFamiliesDish _result;
      if(_cursor.moveToFirst()) {
        _result = new TableFamiliesDish();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.nameKey = _cursor.getString(_cursorIndexOfNameKey);
        _result.member = _cursor.getInt(_cursorIndexOfMember);
        _result.icon = _cursor.getString(_cursorIndexOfIcon);
        _result.localeFilter = _cursor.getString(_cursorIndexOfLocaleFilter);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TableDishes selectDish(int id) {
    // Reads one dish by primary key; its element rows in dish_elements are not loaded here.
    final String _sql = "SELECT * FROM dishes WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("name_key");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfProtein = _cursor.getColumnIndexOrThrow("protein_100");
      final int _cursorIndexOfFat = _cursor.getColumnIndexOrThrow("fat_100");
      final int _cursorIndexOfCarbohydrate = _cursor.getColumnIndexOrThrow("carbohydrate_100");
      final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories_100");
      final int _cursorIndexOfFatSaturated = _cursor.getColumnIndexOrThrow("fat_saturated");
      final int _cursorIndexOfFatTrans = _cursor.getColumnIndexOrThrow("fat_trans");
      final int _cursorIndexOfCholesterol = _cursor.getColumnIndexOrThrow("cholesterol");
      final int _cursorIndexOfSodium = _cursor.getColumnIndexOrThrow("sodium");
      final int _cursorIndexOfFiberDietary = _cursor.getColumnIndexOrThrow("fiber_dietary");
      final int _cursorIndexOfSugars = _cursor.getColumnIndexOrThrow("sugars");
      // The pairing mirrors the insert adapter: weight_base fills weightCount, weight_measure_key
      // fills weightBase and weight_alternative_key fills weightAlternative.
      final int _cursorIndexOfWeightCount = _cursor.getColumnIndexOrThrow("weight_base");
      final int _cursorIndexOfWeightBase = _cursor.getColumnIndexOrThrow("weight_measure_key");
      final int _cursorIndexOfWeightAlternative = _cursor.getColumnIndexOrThrow("weight_alternative_key");
      final int _cursorIndexOfIsChosen = _cursor.getColumnIndexOrThrow("is_chosen");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfGlycemic = _cursor.getColumnIndexOrThrow("glycemic");
      final int _cursorIndexOfHideState = _cursor.getColumnIndexOrThrow("hide_state");
      final int _cursorIndexOfTypeElementOfHealthPlate = _cursor.getColumnIndexOrThrow("type_health_plate");
      final int _cursorIndexOfRecipe = _cursor.getColumnIndexOrThrow("recipe_link");
      final TableDishes _result;
      if(_cursor.moveToFirst()) {
        _result = new TableDishes();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.nameKey = _cursor.getString(_cursorIndexOfNameKey);
        _result.typeElem = _cursor.getInt(_cursorIndexOfType);
        // Nutrient columns are read with getFloat, so values written with bindDouble come back
        // narrowed to float precision.
        _result.protein = _cursor.getFloat(_cursorIndexOfProtein);
        _result.fat = _cursor.getFloat(_cursorIndexOfFat);
        _result.carbohydrate = _cursor.getFloat(_cursorIndexOfCarbohydrate);
        _result.calories = _cursor.getFloat(_cursorIndexOfCalories);
        _result.fatSaturated = _cursor.getFloat(_cursorIndexOfFatSaturated);
        _result.fatTrans = _cursor.getFloat(_cursorIndexOfFatTrans);
        _result.cholesterol = _cursor.getFloat(_cursorIndexOfCholesterol);
        _result.sodium = _cursor.getFloat(_cursorIndexOfSodium);
        _result.fiberDietary = _cursor.getFloat(_cursorIndexOfFiberDietary);
        _result.sugars = _cursor.getFloat(_cursorIndexOfSugars);
        _result.weightCount = _cursor.getFloat(_cursorIndexOfWeightCount);
        _result.weightBase = _cursor.getInt(_cursorIndexOfWeightBase);
        _result.weightAlternative = _cursor.getInt(_cursorIndexOfWeightAlternative);
        _result.isChosen = _cursor.getString(_cursorIndexOfIsChosen);
        _result.state = _cursor.getString(_cursorIndexOfState);
        _result.icon = _cursor.getString(_cursorIndexOfIcon);
        _result.glycemic = _cursor.getFloat(_cursorIndexOfGlycemic);
        _result.hide_state = _cursor.getInt(_cursorIndexOfHideState);
        _result.typeElementOfHealthPlate = _cursor.getInt(_cursorIndexOfTypeElementOfHealthPlate);
        _result.recipe = _cursor.getString(_cursorIndexOfRecipe);
      } else {
        // No dish with that id gives null, so callers must check before using the fields.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TableLocalization> getLocalizationByKey(String key) {
    // Returns every localization row for a key, one per stored language; an unknown key gives an
    // empty list, and a null key binds NULL, which matches nothing.
    final String _sql = "SELECT * FROM localization WHERE `key`=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("key");
      final int _cursorIndexOfLang = _cursor.getColumnIndexOrThrow("lang");
      final int _cursorIndexOfLocValue = _cursor.getColumnIndexOrThrow("loc_value");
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

  @Override
  public TableFamiliesDishUser selectFamilyDishUserByKey(String key) {
    // Reads the user family by name key; a null or unknown key returns null, and only the first
    // matching row is used.
    final String _sql = "SELECT * FROM families_dish_user WHERE name_key=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (key == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, key);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("name_key");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfMember = _cursor.getColumnIndexOrThrow("member");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final TableFamiliesDishUser _result;
      if(_cursor.moveToFirst()) {
        _result = new TableFamiliesDishUser();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.nameKey = _cursor.getString(_cursorIndexOfNameKey);
        _result.type = _cursor.getInt(_cursorIndexOfType);
        _result.member = _cursor.getInt(_cursorIndexOfMember);
        _result.icon = _cursor.getString(_cursorIndexOfIcon);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  TableDishesUser selectDishUser(int id) {
    // Mirrors selectDish for the user table, without the recipe column; package-private like the
    // abstract method it overrides.
    final String _sql = "SELECT * FROM dishes_user WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNameKey = _cursor.getColumnIndexOrThrow("name_key");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfProtein = _cursor.getColumnIndexOrThrow("protein_100");
      final int _cursorIndexOfFat = _cursor.getColumnIndexOrThrow("fat_100");
      final int _cursorIndexOfCarbohydrate = _cursor.getColumnIndexOrThrow("carbohydrate_100");
      final int _cursorIndexOfCalories = _cursor.getColumnIndexOrThrow("calories_100");
      final int _cursorIndexOfFatSaturated = _cursor.getColumnIndexOrThrow("fat_saturated");
      final int _cursorIndexOfFatTrans = _cursor.getColumnIndexOrThrow("fat_trans");
      final int _cursorIndexOfCholesterol = _cursor.getColumnIndexOrThrow("cholesterol");
      final int _cursorIndexOfSodium = _cursor.getColumnIndexOrThrow("sodium");
      final int _cursorIndexOfFiberDietary = _cursor.getColumnIndexOrThrow("fiber_dietary");
      final int _cursorIndexOfSugars = _cursor.getColumnIndexOrThrow("sugars");
      // Uses the same field-to-column pairing as selectDish: weight_base fills weightCount and
      // weight_measure_key fills weightBase.
      final int _cursorIndexOfWeightCount = _cursor.getColumnIndexOrThrow("weight_base");
      final int _cursorIndexOfWeightBase = _cursor.getColumnIndexOrThrow("weight_measure_key");
      final int _cursorIndexOfWeightAlternative = _cursor.getColumnIndexOrThrow("weight_alternative_key");
      final int _cursorIndexOfIsChosen = _cursor.getColumnIndexOrThrow("is_chosen");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfIcon = _cursor.getColumnIndexOrThrow("icon");
      final int _cursorIndexOfGlycemic = _cursor.getColumnIndexOrThrow("glycemic");
      final int _cursorIndexOfHideState = _cursor.getColumnIndexOrThrow("hide_state");
      final int _cursorIndexOfTypeElementOfHealthPlate = _cursor.getColumnIndexOrThrow("type_health_plate");
      final TableDishesUser _result;
      if(_cursor.moveToFirst()) {
        _result = new TableDishesUser();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.nameKey = _cursor.getString(_cursorIndexOfNameKey);
        _result.typeElem = _cursor.getInt(_cursorIndexOfType);
        _result.protein = _cursor.getFloat(_cursorIndexOfProtein);
        _result.fat = _cursor.getFloat(_cursorIndexOfFat);
        _result.carbohydrate = _cursor.getFloat(_cursorIndexOfCarbohydrate);
        _result.calories = _cursor.getFloat(_cursorIndexOfCalories);
        _result.fatSaturated = _cursor.getFloat(_cursorIndexOfFatSaturated);
        _result.fatTrans = _cursor.getFloat(_cursorIndexOfFatTrans);
        _result.cholesterol = _cursor.getFloat(_cursorIndexOfCholesterol);
        _result.sodium = _cursor.getFloat(_cursorIndexOfSodium);
        _result.fiberDietary = _cursor.getFloat(_cursorIndexOfFiberDietary);
        _result.sugars = _cursor.getFloat(_cursorIndexOfSugars);
        _result.weightCount = _cursor.getFloat(_cursorIndexOfWeightCount);
        _result.weightBase = _cursor.getInt(_cursorIndexOfWeightBase);
        _result.weightAlternative = _cursor.getInt(_cursorIndexOfWeightAlternative);
        _result.isChosen = _cursor.getString(_cursorIndexOfIsChosen);
        _result.state = _cursor.getString(_cursorIndexOfState);
        _result.icon = _cursor.getString(_cursorIndexOfIcon);
        _result.glycemic = _cursor.getFloat(_cursorIndexOfGlycemic);
        _result.hide_state = _cursor.getInt(_cursorIndexOfHideState);
        _result.typeElementOfHealthPlate = _cursor.getInt(_cursorIndexOfTypeElementOfHealthPlate);
      } else {
        _result = null;
      } return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Fills the element list for each plate id key in the map by querying plate_elements with
   * id_plate IN the keys; it changes the lists in place and returns nothing.
   */
  private void __fetchRelationshipplateElementsAsinfoQuaratoCalorycounterDaoroomEntityTablePlateElements(final ArrayMap<Long, ArrayList<TablePlateElements>> _map) {
    Set<Long> __mapKeySet = _map.keySet();
    // An empty map means no parent rows had ids, so no query runs; an IN () with no values would
    // not be valid SQL.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // 999 is SQLite's default cap on bound parameters per statement, so larger maps are split into
    // chunks of at most 999 keys that each fit in one query.
    if (_map.size() > 999) {
      ArrayMap<Long, ArrayList<TablePlateElements>> _tmpInnerMap = new ArrayMap<>(999);
      int _mapIndex = 0;
      int _tmpIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The chunk maps hold the same ArrayList objects as the outer map, so rows added for a
        // chunk land in the lists the plates already point at.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        // With 2500 keys, the recursion runs at 999 and at 1998, and the remaining 502 are sent
        // after the loop; each chunk has at most 999 keys, so the nested call goes straight to the
        // query.
        if (_tmpIndex == 999) {
          __fetchRelationshipplateElementsAsinfoQuaratoCalorycounterDaoroomEntityTablePlateElements(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<>(999);
          _tmpIndex = 0;
        }
      }
      // Sends the final partial chunk; when the key count is an exact multiple of 999, the counter
      // is 0 here and no empty query is made.
      if (_tmpIndex > 0) {
        __fetchRelationshipplateElementsAsinfoQuaratoCalorycounterDaoroomEntityTablePlateElements(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`id_plate`,`id_group`,`id_family`,`id_ingredient`,`id_weight_alt`,`weight_in_base` FROM `plate_elements` WHERE `id_plate` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one comma-separated placeholder per key, so 3 keys give "IN (?,?,?)" and the
    // argument count below is 3.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in the key set's iteration order, the same set whose size set the placeholder
    // count, so every placeholder gets exactly one value.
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
      // A missing id_plate column would leave nothing to group rows by, so the method returns
      // without touching the lists; the finally still closes the cursor.
      final int _itemKeyIndex = _cursor.getColumnIndex("id_plate");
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
        final long _tmpKey;
        // Rows with a NULL id_plate belong to no plate and are skipped.
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        } else {
          _tmpKey = _cursor.getLong(_itemKeyIndex);
        }
        // The long key is boxed to Long for the lookup, and ArrayMap compares keys by equals, so
        // row id_plate 7 finds the list stored under plate id 7.
        final ArrayList<TablePlateElements> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation == null) {
          continue;
        } else {
          final TablePlateElements _item_1;
          _item_1 = new TablePlateElements();
          _item_1.id = _cursor.getInt(_cursorIndexOfId);
          _item_1.id_plate = _cursor.getInt(_cursorIndexOfIdPlate);
          _item_1.id_group = _cursor.getInt(_cursorIndexOfIdGroup);
          _item_1.id_family = _cursor.getInt(_cursorIndexOfIdFamily);
          _item_1.id_ingredient = _cursor.getInt(_cursorIndexOfIdIngredient);
          _item_1.id_weight_alt = _cursor.getInt(_cursorIndexOfIdWeightAlt);
          _item_1.weight_in_base = _cursor.getFloat(_cursorIndexOfWeightInBase);
          // Added to the shared list, so the matching PlateImpl sees the element without any copy;
          // rows keep the order the query returned them in.
          _tmpRelation.add(_item_1);
        }
      }
      return;
    } finally {
      _cursor.close();
    }
  }

  /**
   * Same batching and in-place filling as the plate element fetch, but reading
   * plate_pattern_elems, whose id_plate column holds pattern ids.
   */
  private void __fetchRelationshipplatePatternElemsAsinfoQuaratoCalorycounterDaoroomEntityTablePlatePatternElements(final ArrayMap<Long, ArrayList<TablePlatePatternElements>> _map) {
    Set<Long> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Splits more than 999 keys into chunks, just like the plate element fetch, so each query
    // stays within SQLite's parameter limit.
    if (_map.size() > 999) {
      ArrayMap<Long, ArrayList<TablePlatePatternElements>> _tmpInnerMap = new ArrayMap<>(999);
      int _mapIndex = 0;
      int _tmpIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipplatePatternElemsAsinfoQuaratoCalorycounterDaoroomEntityTablePlatePatternElements(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipplatePatternElemsAsinfoQuaratoCalorycounterDaoroomEntityTablePlatePatternElements(_tmpInnerMap);
      }
      return;
    }
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Filters plate_pattern_elems on id_plate, which here stores the owning pattern's id taken
    // from the map keys.
    _stringBuilder.append("SELECT `id`,`id_plate`,`id_group`,`id_family`,`id_ingredient`,`id_weight_alt`,`weight_in_base` FROM `plate_pattern_elems` WHERE `id_plate` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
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
      // Without an id_plate column no row could be matched to a pattern, so the method returns and
      // leaves every list empty.
      final int _itemKeyIndex = _cursor.getColumnIndex("id_plate");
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
        final long _tmpKey;
        if (_cursor.isNull(_itemKeyIndex)) {
          continue;
        } else {
          _tmpKey = _cursor.getLong(_itemKeyIndex);
        }
        // Rows whose id_plate is not a requested pattern id find no list and are skipped rather
        // than creating one.
        final ArrayList<TablePlatePatternElements> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation == null) {
          continue;
        } else {
          final TablePlatePatternElements _item_1;
          _item_1 = new TablePlatePatternElements();
          _item_1.id = _cursor.getInt(_cursorIndexOfId);
          _item_1.id_plate = _cursor.getInt(_cursorIndexOfIdPlate);
          _item_1.id_group = _cursor.getInt(_cursorIndexOfIdGroup);
          _item_1.id_family = _cursor.getInt(_cursorIndexOfIdFamily);
          _item_1.id_ingredient = _cursor.getInt(_cursorIndexOfIdIngredient);
          _item_1.id_weight_alt = _cursor.getInt(_cursorIndexOfIdWeightAlt);
          _item_1.weight_in_base = _cursor.getFloat(_cursorIndexOfWeightInBase);
          // The element goes into the list that the PlatePatternImpl already holds, so after this
          // loop each pattern's listPlatePatternElements is complete.
          _tmpRelation.add(_item_1);
        }
      }
      return;
    } finally {
      _cursor.close();
    }
  }
}
