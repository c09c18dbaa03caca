/*
 * Stores meal plates, plate patterns and saved dishes in a Room database, and links each saved
 * dish to a family and a group with translated names. Room generates the abstract query, insert,
 * update and delete methods, and the concrete methods chain them. A plate save writes the plate
 * row first, writes its id back into the plate, and then rewrites the element rows under that id.
 * A pattern copies a plate's elements, either from memory or as stored, under a name taken from a
 * Bundle. A dish save checks the Bundle, then writes rows in order (localization, dish with
 * ingredients, family link, group link), because each step needs the id that the step before it
 * returned.
 */
package info.quarato.calorycounter.daoroom.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;
import android.arch.persistence.room.Update;
import android.os.Bundle;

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
import info.quarato.calorycounter.elements.IIngredient;
import info.quarato.calorycounter.elements.IPlate;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.elements.InfoDish;
import info.quarato.calorycounter.elements.PlateImpl;
import info.quarato.calorycounter.elements.PlatePatternImpl;
import info.quarato.calorycounter.interfaces.TypeMeal;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@Dao
public abstract class DaoPlate {
	private final boolean thisTest = true;

	/**
	 * GROUP BY gives back one row for each distinct stored plate date, so a date that holds
	 * several meals is listed only once.
	 */
	@Query("SELECT plate_date FROM plates GROUP BY plate_date")
	public abstract List<TableDate> getDates();

	@Query("SELECT * FROM plates")
	public abstract List<TablePlate> getPlates();

	@Query("SELECT * FROM plates WHERE id=:idPlate")
	@Transaction
	public abstract PlateImpl getPlate(int idPlate);

	/**
	 * The match is on exact equality of the stored date value, so a date carrying a different time
	 * of day finds no plate.
	 */
	@Query("SELECT * FROM plates WHERE plate_date=:beginDate AND meal_type=:typeMeal")
	@Transaction
	public abstract PlateImpl getPlateByDateMeal(Date beginDate, TypeMeal typeMeal);

	/**
	 * The bounds are longs, so plate_date is compared as a number, and BETWEEN includes both ends.
	 */
	@Query("SELECT * FROM plates WHERE plate_date BETWEEN :beginDate AND :endDate")
	@Transaction
	public abstract List<PlateImpl> getPlatesForPeriod(long beginDate, long endDate);

	@Query("SELECT * FROM plate_pattern")
	@Transaction
	public abstract List<PlatePatternImpl> getPlatePatterns();

	// Start insert
	// Insert plate start
	@Transaction
	public Date deletePlateById(int idPlate) {
		// The plate is loaded first only to capture its date for the caller. A null result means
		// no such id, and then nothing is deleted and null is returned.
		PlateImpl plateImpl = getPlate(idPlate);
		Date oldDate = null;
		if (plateImpl != null) {
			oldDate = plateImpl.getDate();
			// Element rows are removed before the plate row, so no element row is left pointing at
			// an id that no longer exists.
			deletePlateElements(idPlate);
			deletePlateId(idPlate);
		}
		return oldDate;
	}

	@Transaction
	public void insertPlateInOneTransaction(IPlate iPlate) {
		// Insert plate
		int idPlate = copyPlate(iPlate);
		// copyPlate always inserts a new row, and preparePlateElements reads the id back from
		// iPlate. The new id must therefore be set on the plate before the elements are built, or
		// they would carry the old id.
		iPlate.setId(idPlate);

		// Plate overwrite or insert first time
		deletePlateElements(idPlate);

		// Insert plate elements
		List<TablePlateElements> insertElements = preparePlateElements(iPlate);
		// When every element was filtered out, the insert is skipped.
		if (insertElements.size() > 0)
			insertPlateElements(insertElements);
	}

	/**
	 * Only the date and meal type are copied. The insert's long row id is narrowed to int for use
	 * as the plate id.
	 */
	private int copyPlate(IPlate plate) {
		TablePlate tablePlate = new TablePlate();
		tablePlate.date = plate.getDate();
		tablePlate.typeMeal = plate.getTypeMeal();

		return (int) insertPlate(tablePlate);
	}

	private List<TablePlateElements> preparePlateElements(IPlate iPlate) {
		List<TablePlateElements> list = new ArrayList<>();
		int idPlate = iPlate.getId();

		List<IPlateElem> plateElemList = iPlate.getPlateElements();
		for (IPlateElem plateElem : plateElemList) {
			// An element missing any of its group, family, ingredient or alternative weight is
			// dropped without notice, so fewer rows than plate elements may be written.
			if (plateElem.getGroupElement() != null && plateElem.getFamily() != null
					&& plateElem.getIngreDish() != null && plateElem.getAlternativeWeightType() != null) {
				TablePlateElements tableElement = new TablePlateElements();
				tableElement.id_plate = idPlate;
				tableElement.id_group = plateElem.getGroupElement().getId();
				tableElement.id_family = plateElem.getFamily().getId();
				tableElement.id_ingredient = plateElem.getIngreDish().getId();
				tableElement.id_weight_alt = plateElem.getAlternativeWeightType().getId();
				tableElement.weight_in_base = plateElem.getWeightInBaseType();

				list.add(tableElement);
			}
		}

		return list;
	}
	// Insert plate finish

	// Update plate start
	@Transaction
	public void updatePlateInTransaction(IPlate iPlate) {
		// Delete all plate elements in local
		deletePlateElements(iPlate.getId());
		// Update plate elements in local
		List<TablePlateElements> updateElements = preparePlateElements(iPlate);
		// Only the element rows are replaced. The plate's own date and meal type stay as stored.
		if (updateElements.size() > 0) {
			insertPlateElements(updateElements);
		}
	}
	// Update plate finish

	// Plate pattern start
	public boolean insertPlatePatternFromDiary(int idFromPlate, Bundle bundle) {
		// "plateKey" carries the pattern's name. Without it, nothing is written and false is
		// returned.
		if (!bundle.containsKey("plateKey")) return false;

		// The source plate is read from the database, so the pattern copies the stored elements
		// rather than any unsaved changes in memory.
		PlateImpl srcPlate = getPlate(idFromPlate);
		int idNewPlate = copyPlatePattern(bundle, srcPlate.getTypeMeal());
		// Stored rows already hold plain ids, so every row is copied without the null filtering
		// used for in-memory elements.
		List<TablePlatePatternElements> insertElements = preparePlatePatternElementsFromDB(srcPlate, idNewPlate);
		if (insertElements.size() > 0) {
			insertPlatePatternElements(insertElements);
		}

		return true;
	}

	@Transaction
	public boolean insertPlatePatternInOneTransaction(IPlate iPlate, Bundle bundle) {
		// The same "plateKey" rule applies here. The pattern row is written first so that its id
		// exists before the elements are built.
		if (!bundle.containsKey("plateKey")) return false;

		int idNewPlate = copyPlatePattern(bundle, iPlate.getTypeMeal());
		int idOldPlate = iPlate.getId();

		// Set new Id for plate pattern
		iPlate.setId(idNewPlate);
		// preparePlatePatternElements takes its id from iPlate, so the plate briefly carries the
		// pattern id. It is set back afterwards so the caller's plate keeps its diary id.
		List<TablePlatePatternElements> insertElements = preparePlatePatternElements(iPlate);
		if (insertElements.size() > 0) {
			insertPlatePatternElements(insertElements);
		}
		// Restore to old id
		iPlate.setId(idOldPlate);

		return true;
	}

	/**
	 * Builds the pattern row from the Bundle's name and the source plate's meal type, and returns
	 * the inserted row id as int.
	 */
	private int copyPlatePattern(Bundle bundle, TypeMeal mealType) {
		TablePlatePattern plateUser = new TablePlatePattern();
		plateUser.name = bundle.getString("plateKey");
		plateUser.typeMeal = mealType;

		return (int) insertPlatePattern(plateUser);
	}

	private List<TablePlatePatternElements> preparePlatePatternElements(IPlate iPlate) {
		List<TablePlatePatternElements> list = new ArrayList<>();
		int idPlate = iPlate.getId();

		List<IPlateElem> plateElemList = iPlate.getPlateElements();
		for (IPlateElem plateElem : plateElemList) {
			if (plateElem.getGroupElement() != null && plateElem.getFamily() != null
					&& plateElem.getIngreDish() != null && plateElem.getAlternativeWeightType() != null) {
				TablePlatePatternElements tableElement = new TablePlatePatternElements();
				tableElement.id_plate = idPlate;
				tableElement.id_group = plateElem.getGroupElement().getId();
				tableElement.id_family = plateElem.getFamily().getId();
				tableElement.id_ingredient = plateElem.getIngreDish().getId();
				tableElement.id_weight_alt = plateElem.getAlternativeWeightType().getId();
				tableElement.weight_in_base = plateElem.getWeightInBaseType();

				list.add(tableElement);
			}
		}

		return list;
	}

	/**
	 * Each column is copied one to one, and only id_plate is switched to the new pattern's id.
	 */
	private List<TablePlatePatternElements> preparePlatePatternElementsFromDB(PlateImpl srcPlate, int idNewPlate) {
		List<TablePlatePatternElements> list = new ArrayList<>();

		for (TablePlateElements srcElem : srcPlate.plateElemImpl) {
			TablePlatePatternElements tablePatternElem = new TablePlatePatternElements();
			tablePatternElem.id_plate = idNewPlate;
			tablePatternElem.id_group = srcElem.id_group;
			tablePatternElem.id_family = srcElem.id_family;
			tablePatternElem.id_ingredient = srcElem.id_ingredient;
			tablePatternElem.id_weight_alt = srcElem.id_weight_alt;
			tablePatternElem.weight_in_base = srcElem.weight_in_base;

			list.add(tablePatternElem);
		}

		return list;
	}
	// Plate pattern finish

	// Dish START
	@Transaction
	public boolean saveDish(IPlate iPlate, Bundle bundle) {
		// Each later step links to the id returned by the one before it: the dish id feeds the
		// family link and the family id feeds the group link. A false return is a normal return,
		// not an exception, so rows written by earlier steps stay committed.
		if (bundle == null || !allDishDataExist(iPlate, bundle)) {
			return false;
		}

		// Сохранить или обновить перевод
		saveLocalizationData(bundle);
		// Сохранить или обновить элемент
		int idElem = saveTableDishes(iPlate, bundle);
		if (idElem == -1) return false;
		// Сохранить или обновить семейство
		int idFamily = saveTableFamilyDish(bundle, idElem);
		if (idFamily == -1) return false;
		//  Сохранить или обновить группу
		int idGroup = saveTableGroup(bundle, idFamily, 17);
		if (idGroup == -1) return false;

		return true;
	}

	private boolean allDishDataExist(IPlate iPlate, Bundle bundle) {
		// Exactly one plate element is required, and its ingredient must be an InfoDish, because
		// the dish-building methods cast element 0 to InfoDish.
		if (iPlate.getPlateElements().size() != 1)
			return false;
		if (!(iPlate.getPlateElements().get(0).getIngreDish() instanceof InfoDish))
			return false;

		int idGroup = -1;
		String keyGroup = null;
		String groupNameEn = null;
		String groupNameRu = null;
		// Here "groupKey" wins when both it and "groupId" are present. saveTableGroup checks
		// "groupId" first, so the two can read different group data.
		if (bundle.containsKey("groupKey")) {
			// Новая группа
			keyGroup = bundle.getString("groupKey");
			groupNameEn = bundle.getString("groupNameEn");
			groupNameRu = bundle.getString("groupNameRu");
		} else {
			// Любая другая группа
			if (bundle.containsKey("groupId")) {
				idGroup = bundle.getInt("groupId");
			}
		}

		int idFamily = -1;
		String familyKeyName = null;
		String familyNameEn = null;
		String familyNameRu = null;
		// "familyId" takes precedence over "familyKey", matching the order in saveTableFamilyDish.
		if (bundle.containsKey("familyId")) {
			// Любая другая семейство
			idFamily = bundle.getInt("familyId");
		} else {
			// Новое семейсво, либо существующее
			if (bundle.containsKey("familyKey")) {
				familyKeyName = bundle.getString("familyKey");
				familyNameEn = bundle.getString("familyNameEn");
				familyNameRu = bundle.getString("familyNameRu");
			}
		}

		// Блюдо
		String dishKeyName = null;
		String dishNameEn = null;
		String dishNameRu = null;
		if (bundle.containsKey("dishKey")) {
			dishKeyName = bundle.getString("dishKey");
			dishNameEn = bundle.getString("dishNameEn");
			dishNameRu = bundle.getString("dishNameRu");
		}

		String dishFilterLocale = null;
		if (bundle.containsKey("dishLocaleFilter")) {
			dishFilterLocale = bundle.getString("dishLocaleFilter");
		}

		// A groupId below zero counts as absent. For example, {groupId=5, familyKey with both
		// names, dishKey with both names, dishLocaleFilter} passes, while {groupKey without
		// groupNameRu} fails at the next check.
		if (idGroup < 0 && keyGroup == null) return false;
		if (keyGroup != null && (groupNameEn == null || groupNameRu == null)) return false;

		if (idFamily < 0 && familyKeyName == null) return false;
		if (familyKeyName != null && (familyNameEn == null || familyNameRu == null)) return false;

		if (dishKeyName == null) return false;
		if (dishNameEn == null || dishNameRu == null) return false;
		// The locale filter is required because the save methods store it and split it on commas
		// when merging into existing rows.
		if (dishFilterLocale == null) return false;

		return true;
	}

	// Сохранить категорию
	private int saveTableGroup(Bundle bundle, int idFamily, int typeFamily) {
		// Either reuses an existing group or creates one, and on every call it inserts a link row
		// from the group to the given family. It returns -1 only when a newly inserted group
		// cannot be read back by its key.
		int idComplete;

		TableGroup group;
		String groupKey;
		// "groupId" is checked first here. When it names no row, the "groupKey" names the group
		// to make.
		if (bundle.containsKey("groupId")) {
			// Обычная категория, что существует, и уже локализована
			group = selectGroupById(bundle.getInt("groupId"));
			// When "groupId" names no row, the group key from the Bundle is used for the creation
			// below.
			groupKey = group != null ? group.nameKey : bundle.getString("groupKey");
		} else {
			// Новая Загрушка
			groupKey = bundle.getString("groupKey");
			group = selectGroupByKey(groupKey);
		}

		if (group == null) {
			// Создать запись для локализации
			TableGroup insertGroup = prepareGroupToInsert(groupKey, typeFamily, bundle.getString("dishLocaleFilter"));
			// The insert's row id becomes the returned id. The reread by key only confirms that
			// the row is there.
			idComplete = (int) insertGroup(insertGroup);

			group = selectGroupByKey(groupKey);
			if (group == null) 	return -1;
		} else {
			idComplete = group.id;
			// Обновить существующий объект
			if (bundle.containsKey("dishLocaleFilter")) {
				// An existing group is not replaced. Only its locale filter is widened with the
				// new locales and saved.
				updateTableGroup(group, bundle.getString("dishLocaleFilter"));
			}
		}

		// Создать записью для связи с семейством
		TableGroupElements elements = prepareGroupElement(idComplete, idFamily, typeFamily);
		insertGroupElement(elements);

		return idComplete;
	}

	private TableGroup prepareGroupToInsert(String groupKey, int typeFamily, String dishFilterLocale) {
		TableGroup newGroup = new TableGroup();

		// For a non-negative typeFamily, the group with that id lends its icon. If no such group
		// exists, the icon "group_dishes" is used. In both cases parent ends up as typeFamily,
		// e.g. 17 gives parent 17.
		if (typeFamily > -1) { // Подставляем иконку
			// В групи DISH
			TableGroup groupDishes = selectGroupById(typeFamily);
			if (groupDishes != null) {// Данные из групи DISH
				newGroup = groupDishes;
			} else { // Вручную зыполняем поля
				newGroup.icon = "group_dishes";
				newGroup.id = typeFamily;
			}
		}
		// Fixed colors override any colors on the borrowed row. These changes stay on this local
		// object, which is never saved.
		newGroup.colorPrimary = 5268897;
		newGroup.colorExtra = 3755137;

		// A fresh object is built so the borrowed row's id goes only into parent and is not
		// inserted again as the new row's own id.
		TableGroup tableGroup = new TableGroup();
		tableGroup.nameKey = groupKey;
		tableGroup.icon = newGroup.icon;
		tableGroup.colorPrimary = newGroup.colorPrimary;
		tableGroup.colorExtra = newGroup.colorExtra;
		tableGroup.mask = 0;
		tableGroup.parent = newGroup.id;
		tableGroup.localeFilter = dishFilterLocale;

		return tableGroup;
	}

	private void updateTableGroup(TableGroup group, String dishFilterLocales) {
		// Актуализировать lang
		String[] list = dishFilterLocales.split(",");
		for (String strLang : list) {
			if (!group.localeFilter.contains(strLang)) {
				group.localeFilter = group.localeFilter.concat(", " + strLang);
			}
		}
		updateGroup(group);
	}

	/**
	 * Callers pass the family id as idElem, and it is stored in the idFamily column.
	 */
	private TableGroupElements prepareGroupElement(int idGroup, int idElem, int typeFamily) {
		TableGroupElements element = new TableGroupElements();
		element.idGroup = idGroup;
		element.idFamily = idElem;
		element.typeFamily = typeFamily;
		return element;
	}

	// Сохранить семейство
	private int saveTableFamilyDish(Bundle bundle, int idDish) {
		String nameKey;
		TableFamiliesDish familiesDish;
		// With "familyId", the row must exist, because its nameKey is read directly. Otherwise the
		// family is looked up by "familyKey".
		if (bundle.containsKey("familyId")) {
			familiesDish = selectFamilyById(bundle.getInt("familyId"));
			nameKey = familiesDish.nameKey;
		} else {
			nameKey = bundle.getString("familyKey");
			familiesDish = selectFamilyByKey(nameKey);
		}

		int idComplete;
		// A new family records the dish id as its member and uses the "group_dishes" icon. The row
		// is then reread by key, and a missing row gives -1.
		if (familiesDish == null) {
			// Сохранаить новую запись
			TableFamiliesDish insertFamily = prepareFamilyToInsert(nameKey, idDish, "group_dishes", bundle.getString("dishLocaleFilter"));
			idComplete = (int) insertFamilyDish(insertFamily);

			familiesDish = selectFamilyByKey(nameKey);
			if (familiesDish == null) return -1;
		} else {
			// An existing family keeps its id, and only its locale filter is merged in.
			idComplete = familiesDish.id;
			// Actualize List< lang >
			updateFamilies(familiesDish, bundle.getString("dishLocaleFilter"));
		}

		// Создать записью для связи с блюдом
		TableFamilyElemDish familyElemDish = prepareFamilyDishElem(idComplete, idDish);
		// A link row from the family to the dish is inserted whether the family was new or reused.
		insertFamilyDishElem(familyElemDish);

		return idComplete;
	}

	private TableFamiliesDish prepareFamilyToInsert(String familyKey, int idElem, String iconName, String dishFilterLocale) {
		TableFamiliesDish tableFamily = new TableFamiliesDish();
		tableFamily.nameKey = familyKey;
		tableFamily.member = idElem;
		tableFamily.icon = iconName;
		tableFamily.localeFilter = dishFilterLocale;
		return tableFamily;
	}

	private void updateFamilies(TableFamiliesDish tableFamily, String dishFilterLocales) {
		String[] list = dishFilterLocales.split(",");
		for (String strLang : list) {
			if (!tableFamily.localeFilter.contains(strLang)) {
				tableFamily.localeFilter = tableFamily.localeFilter.concat(", " + strLang);
			}
		}
		updateFamilyDish(tableFamily);
	}

	private TableFamilyElemDish prepareFamilyDishElem(int idFamily, int idElem) {
		TableFamilyElemDish elemDish = new TableFamilyElemDish();
		elemDish.idFamily = idFamily;
		elemDish.idElem = idElem;
		return elemDish;
	}

	// Сохранить блюдо
	private int saveTableDishes(IPlate iPlate, Bundle bundle) {
		// A new dish row is inserted every time. It is then reread by id so the ingredient rows
		// can take the stored id.
		TableDishes userDish = prepareDishToInsert(iPlate, bundle.getString("dishKey"), bundle.getString("dishLocaleFilter"));
		int idComplete = (int) insertDish(userDish);

		TableDishes dishes = selectDish(idComplete);

		List<TableDishElements> insertElements = prepareDishElements(iPlate, dishes);
		if (insertElements.size() > 0) {
			insertDishElements(insertElements);
		}

		// -1 tells saveDish that the inserted dish could not be read back.
		if (dishes == null) return -1;
		else return idComplete;
	}

	private TableDishes prepareDishToInsert(IPlate iPlate, String elemKey, String dishFilterLocale) {
		// The cast relies on allDishDataExist having checked that element 0 holds an InfoDish.
		// Every nutrient and weight field is copied as is.
		InfoDish infoDish = (InfoDish) iPlate.getPlateElements().get(0).getIngreDish();
		TableDishes userDish = new TableDishes();
		userDish.nameKey = elemKey;
		userDish.protein = infoDish.getProtein();
		userDish.fat = infoDish.getFat();
		userDish.carbohydrate = infoDish.getCarb();
		userDish.calories = infoDish.getCalorie();
		userDish.weightCount = infoDish.getBaseWeight();
		userDish.weightBase = infoDish.weight_measure_key;
		userDish.fatSaturated = infoDish.fat_saturated;
		userDish.fatTrans = infoDish.fat_trans;
		userDish.cholesterol = infoDish.cholesterol;
		userDish.sodium = infoDish.sodium;
		userDish.fiberDietary = infoDish.fiber_dietary;
		userDish.sugars = infoDish.sugars;
		userDish.isChosen = infoDish.is_chosen;
		// For standard dishes, state holds the Bundle's locale filter, while user dishes copy
		// InfoDish's own state.
		userDish.state = dishFilterLocale;
		userDish.icon = infoDish.icon;
		userDish.glycemic = infoDish.glycemic;
		userDish.hide_state = infoDish.hide_state;
		userDish.weightAlternative = infoDish.weight_alternative_key;
		userDish.typeElem = infoDish.getType();
		userDish.typeElementOfHealthPlate = infoDish.type_health_plate;

		return userDish;
	}

	private List<TableDishElements> prepareDishElements(IPlate iPlate, TableDishes dishes) {
		InfoDish infoDish = (InfoDish) iPlate.getPlateElements().get(0).getIngreDish();
		List<TableDishElements> list = new ArrayList<>();

		// Each map entry becomes one row holding the ingredient id and its amount, with
		// typeConsist fixed at 0. An empty map gives no rows, and the insert is then skipped.
		Map<IIngredient, Float> hashMap = infoDish.getDishIngredients();
		for (Map.Entry<IIngredient, Float> entry : hashMap.entrySet()) {
			TableDishElements elements = new TableDishElements();
			elements.idDish = dishes.id;
			elements.idIngredient = entry.getKey().getId();
			elements.count = entry.getValue();
			elements.typeConsist = 0;

			list.add(elements);
		}

		return list;
	}

	/**
	 * A translation row is added only for a language that the key lacks in the database. Existing
	 * translations are never overwritten, even when the Bundle carries new names.
	 */
	private void saveLocalizationData(Bundle bundle) {
		List<TableLocalization> list = new ArrayList<>();

		// Категория
		if (bundle.containsKey("groupKey")) {
			prepareLocalizationList(list, bundle.getString("groupKey"), bundle.getString("groupNameEn"), bundle.getString("groupNameRu"));
		}

		// Семейство
		if (bundle.containsKey("familyKey")) {
			prepareLocalizationList(list, bundle.getString("familyKey"), bundle.getString("familyNameEn"), bundle.getString("familyNameRu"));
		}

		// Блюдо
		if (bundle.containsKey("dishKey")) {
			prepareLocalizationList(list, bundle.getString("dishKey"), bundle.getString("dishNameEn"), bundle.getString("dishNameRu"));
		}

		// The rows are gathered into a set because insertLocalizationObjects takes a Set.
		Set<TableLocalization> localizationSet = new HashSet<>(list);
		if (list.size() > 0) {
			insertLocalizationObjects(localizationSet);
		}
	}

	private TableLocalization getLocalizationObject(String key, String lang, String localizedValue) {
		TableLocalization localization = new TableLocalization();
		localization.nameKey = key;
		localization.lang = lang;
		localization.locValue = localizedValue;

		return localization;
	}

	private void prepareLocalizationList(List<TableLocalization> list, String key, String en, String ru) {
		boolean enExist = false;
		boolean ruExist = false;
		// Актуальные данные по ключу
		List<TableLocalization> localizationList = getLocalizationByKey(key);
		// The language is matched by substring, and a row counts as "en" before "ru". For example,
		// if the key "soup" has only an "en" row stored, only a "ru" row with the given name is
		// added.
		for (TableLocalization localization : localizationList) {
			if (localization.lang.contains("en")) {
				enExist = true;
			} else if (localization.lang.contains("ru")) {
				ruExist = true;
			}
		}

		if (!enExist) {
			TableLocalization localizationEn= getLocalizationObject(key, "en", en);
			list.add(localizationEn);
		}
		if (!ruExist) {
			TableLocalization localizationRu= getLocalizationObject(key, "ru", ru);
			list.add(localizationRu);
		}
	}

	@Query("SELECT * FROM localization WHERE `key`=:strKey")
	public abstract List<TableLocalization> getLocalizationByKey(String strKey);

	/**
	 * Room's default abort conflict strategy means a clashing row throws an exception, and that
	 * exception rolls back the enclosing saveDish transaction.
	 */
	@Insert
	public abstract void insertLocalizationObjects(Set<TableLocalization> set);
	// Dish FINISH

	// User Dish START
	@Transaction
	public boolean saveDishUser(IPlate iPlate, Bundle bundle) {
		// Follows the same dish, family and group chain as saveDish, but on the user tables with
		// typeFamily 19 and without a localization step.
		if (bundle == null || !allDishUserDataExist(iPlate, bundle)) {
			return false;
		}

		// Сохранить или обновить элемент
		int idElem = saveTableUserDishes(iPlate, bundle);
		if (idElem == -1) return false;

		// Сохранить или обновить семейство
		int idFamily = saveTableFamilyUserDish(bundle, idElem);
		if (idFamily == -1) return false;

		//  Сохранить или обновить группу
		int idGroup = saveTableGroup(bundle, idFamily, 19);
		if (idGroup == -1) return false;

		return true;
	}

	private boolean allDishUserDataExist(IPlate iPlate, Bundle bundle) {
		// Checks only the element count and three Bundle keys. Group and dish names are not
		// required here.
		if (iPlate.getPlateElements().size() != 1)
			return false;

		// Блюдо
		if (!bundle.containsKey("dishUserKey") || !bundle.containsKey("groupKey") || !bundle.containsKey("dishLocaleFilter")) {
			return false;
		}

		return true;
	}

	// Сохранить семейство
	private int saveTableFamilyUserDish(Bundle bundle, int idDish) {
		// The user family is named after the dish user key and is inserted fresh on every call,
		// never looked up first.
		String nameKey = bundle.getString("dishUserKey");

		// Сохранаить новую запись
		TableFamiliesDishUser insertFamily = prepareFamilyUserToInsert(nameKey, idDish, "group_dishes");
		int idFamilyUser = (int) insertFamilyDishUser(insertFamily);

		// The reread only confirms the insert. The returned id and the link row both use the
		// insert's row id.
		TableFamiliesDishUser familiesDishUser = selectFamilyDishUserByKey(nameKey);
		if (familiesDishUser == null) return -1;

		// Создать записью для связи с блюдом
		TableFamilyElemDishUser familyElemDishUser = prepareFamilyDishUserElem(idFamilyUser, idDish);
		insertFamilyDishUserElem(familyElemDishUser);

		return idFamilyUser;
	}

	private TableFamiliesDishUser prepareFamilyUserToInsert(String familyKey, int idElem, String iconName) {
		TableFamiliesDishUser tableFamily = new TableFamiliesDishUser();
		tableFamily.nameKey = familyKey;
		tableFamily.member = idElem;
		tableFamily.icon = iconName;
		// The icon and the fixed type value are set here for every user family.
		tableFamily.type = 4;
		return tableFamily;
	}

	private TableFamilyElemDishUser prepareFamilyDishUserElem(int idFamily, int idElem) {
		TableFamilyElemDishUser elemDish = new TableFamilyElemDishUser();
		elemDish.idFamily = idFamily;
		elemDish.idElem = idElem;
		return elemDish;
	}

	@Query("SELECT * FROM families_dish_user WHERE name_key=:nameKey")
	public abstract TableFamiliesDishUser selectFamilyDishUserByKey(String nameKey);

	// Сохранить блюдо
	private int saveTableUserDishes(IPlate iPlate, Bundle bundle) {
		// As with standard dishes, a new row is always inserted and then reread by id, and a
		// missing row gives -1 after the ingredient rows are written.
		TableDishesUser userDish = prepareDishUserToInsert(iPlate, bundle.getString("dishUserKey"));
		int idComplete = (int) insertDishUser(userDish);

		TableDishesUser dishUsers = selectDishUser(idComplete);

		List<TableDishUserElements> insertElements = prepareDishUserElements(iPlate, dishUsers);
		if (insertElements.size() > 0) {
			insertDishUserElements(insertElements);
		}

		if (dishUsers == null) return -1;
		else return idComplete;
	}

	private TableDishesUser prepareDishUserToInsert(IPlate iPlate, String elemKey) {
		InfoDish infoDish = (InfoDish) iPlate.getPlateElements().get(0).getIngreDish();
		TableDishesUser userDish = new TableDishesUser();
		userDish.nameKey = elemKey;
		userDish.protein = infoDish.getProtein();
		userDish.fat = infoDish.getFat();
		userDish.carbohydrate = infoDish.getCarb();
		userDish.calories = infoDish.getCalorie();
		userDish.weightCount = infoDish.getBaseWeight();
		userDish.weightBase = infoDish.weight_measure_key;
		userDish.fatSaturated = infoDish.fat_saturated;
		userDish.fatTrans = infoDish.fat_trans;
		userDish.cholesterol = infoDish.cholesterol;
		userDish.sodium = infoDish.sodium;
		userDish.fiberDietary = infoDish.fiber_dietary;
		userDish.sugars = infoDish.sugars;
		userDish.isChosen = infoDish.is_chosen;
		// Unlike prepareDishToInsert, state and icon come from InfoDish itself (the icon through
		// getIconName), not from the Bundle.
		userDish.state = infoDish.state;
		userDish.icon = infoDish.getIconName();
		userDish.glycemic = infoDish.glycemic;
		userDish.hide_state = infoDish.hide_state;
		userDish.weightAlternative = infoDish.weight_alternative_key;
		userDish.typeElem = infoDish.getType();
		userDish.typeElementOfHealthPlate = infoDish.type_health_plate;

		return userDish;
	}

	private List<TableDishUserElements> prepareDishUserElements(IPlate iPlate, TableDishesUser dishUsers) {
		InfoDish infoDish = (InfoDish) iPlate.getPlateElements().get(0).getIngreDish();
		List<TableDishUserElements> list = new ArrayList<>();

		Map<IIngredient, Float> hashMap = infoDish.getDishIngredients();
		for (Map.Entry<IIngredient, Float> entry : hashMap.entrySet()) {
			TableDishUserElements elements = new TableDishUserElements();
			// Ingredient rows take the id of the reread user dish row.
			elements.idDish = dishUsers.id;
			elements.idIngredient = entry.getKey().getId();
			elements.count = entry.getValue();
			elements.typeConsist = 0;

			list.add(elements);
		}

		return list;
	}

	/**
	 * Inserts every ingredient row of a user dish in one call.
	 */
	@Insert
	abstract void insertDishUserElements(List<TableDishUserElements> elements);
	@Query("SELECT * FROM families_dish WHERE id=:familyId")
	public abstract TableFamiliesDish selectFamilyById(int familyId);
	/**
	 * Returns null when no group has the id. saveTableGroup and prepareGroupToInsert branch on
	 * that null.
	 */
	@Query("SELECT * FROM groups_name WHERE id=:groupId")
	public abstract TableGroup selectGroupById(int groupId);
	@Query("SELECT * FROM dishes WHERE id=:idDish")
	public abstract TableDishes selectDish(int idDish);
	@Query("SELECT * FROM dishes_user WHERE id=:idDish")
	abstract TableDishesUser selectDishUser(int idDish);
	// User Dish FINISH

	// Insert finish

	@Insert
	abstract long insertDishUser(TableDishesUser t);

	/**
	 * Returns the new pattern's row id, which copyPlatePattern narrows to int.
	 */
	@Insert
	public abstract long insertPlatePattern(TablePlatePattern t);

	@Insert
	public abstract void insertPlateElements(List<TablePlateElements> insertElements);

	/**
	 * The returned row id becomes the plate id that is written back into IPlate.
	 */
	@Insert
	public abstract long insertPlate(TablePlate tablePlate);

	/**
	 * Room matches the row to update by its primary key.
	 */
	@Update
	public abstract void updatePlate(TablePlate tablePlate);

	@Query("DELETE FROM plates WHERE plates.id=:idPlate")
	public abstract void deletePlateId(int idPlate);

	/**
	 * Removes every element row of a plate. Plate and pattern saves call this before reinserting
	 * rows.
	 */
	@Query("DELETE FROM plate_elements WHERE id_plate=:idPlate")
	public abstract void deletePlateElements(int idPlate);

	@Insert
	public abstract void insertPlatePatternElements(List<TablePlatePatternElements> insertElements);

	@Insert
	public abstract long insertDish(TableDishes userDish);

	@Insert
	public abstract void insertDishElements(List<TableDishElements> insertElements);

	@Insert
	public abstract long insertFamilyDish(TableFamiliesDish tableFamiliesDish);

	@Update
	public abstract void updateFamilyDish(TableFamiliesDish tableFamiliesDish);

	/**
	 * Looks up a family by its translation key. The save methods use this to detect an existing
	 * family and to confirm a new insert.
	 */
	@Query("SELECT * FROM families_dish WHERE name_key=:nameKey")
	public abstract TableFamiliesDish selectFamilyByKey(String nameKey);

	@Insert
	public abstract long insertGroup(TableGroup userGroup);

	@Update
	public abstract void updateGroup(TableGroup userGroup);

	/**
	 * Looks up a group by its translation key, the same way the family lookup is used.
	 */
	@Query("SELECT * FROM groups_name WHERE name_key=:nameKey")
	public abstract TableGroup selectGroupByKey(String nameKey);

	@Insert
	public abstract void insertGroupElement(TableGroupElements elements);

	/**
	 * Deletes every family link of a group, leaving the group row itself in place.
	 */
	@Query("DELETE FROM group_elements WHERE id_group=:idGroup")
	public abstract void deleteGroupElements(int idGroup);

	@Query("DELETE FROM dish_elements WHERE dish=:idDish")
	public abstract void deleteDishElements(int idDish);

	/**
	 * Deletes the dish links of one family, keyed by the parent column.
	 */
	@Query("DELETE FROM family_elem_dish WHERE parent=:idFamily")
	public abstract void deleteFamilyDishElements(int idFamily);

	@Insert
	public abstract long insertFamilyDishUser(TableFamiliesDishUser tableFamilyUser);

	@Insert
	public abstract void insertFamilyDishUserElem(TableFamilyElemDishUser userElements);

	/**
	 * Deletes the links of one user family, keyed by parent in the same way as the standard family
	 * table.
	 */
	@Query("DELETE FROM family_elem_dish_user WHERE parent=:idFamily")
	public abstract void deleteFamilyDishUserElements(int idFamily);

	@Query("DELETE FROM dish_user_elements WHERE dish=:idDish")
	public abstract void deleteDishUserElements(int idDish);

	/**
	 * Inserts the row linking a family to a dish.
	 */
	@Insert
	public abstract void insertFamilyDishElem(TableFamilyElemDish familyElemDish);

}
