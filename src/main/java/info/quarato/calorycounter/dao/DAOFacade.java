/*
 * Serves as the single data gateway between the screens and the calorie database. Each public
 * request is packed into a TaskReadDB. That task runs a DAO query on a single-thread executor, or
 * on a cached pool for localization, and then posts itself as a Message to a Handler on the main
 * looper. By action code, the handler folds the results into shared in-memory caches of weights,
 * groups, families, ingredients, vitamins and dates, and then calls whichever listener is
 * registered. setDataBaseHelper must run first, because it creates the executors and enqueues the
 * initial load chain, and later steps in that chain look up weights and groups loaded by earlier
 * ones.
 */
package info.quarato.calorycounter.dao;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import info.quarato.calorycounter.AppCounter;
import info.quarato.calorycounter.daoroom.DatabaseCalory;
import info.quarato.calorycounter.daoroom.entity.TableDate;
import info.quarato.calorycounter.daoroom.entity.TableDishElements;
import info.quarato.calorycounter.daoroom.entity.TableDishUserElements;
import info.quarato.calorycounter.daoroom.entity.TableLocalization;
import info.quarato.calorycounter.daoroom.entity.TableNutritionConsist;
import info.quarato.calorycounter.daoroom.entity.TablePlateElements;
import info.quarato.calorycounter.daoroom.entity.TablePlatePatternElements;
import info.quarato.calorycounter.daoroom.entity.TableWeightChanging;
import info.quarato.calorycounter.elements.IFamily;
import info.quarato.calorycounter.elements.IGroupElement;
import info.quarato.calorycounter.elements.IIngredient;
import info.quarato.calorycounter.elements.INutrient;
import info.quarato.calorycounter.elements.IPlate;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.elements.IVitamineral;
import info.quarato.calorycounter.elements.IWeight;
import info.quarato.calorycounter.elements.IWeightRelationships;
import info.quarato.calorycounter.elements.InfoDish;
import info.quarato.calorycounter.elements.InfoDishUser;
import info.quarato.calorycounter.elements.InfoFamilyDishes;
import info.quarato.calorycounter.elements.InfoFamilyPlatePattern;
import info.quarato.calorycounter.elements.InfoIngredientResultSearch;
import info.quarato.calorycounter.elements.InfoVitamineral;
import info.quarato.calorycounter.elements.PlateImpl;
import info.quarato.calorycounter.elements.PlatePatternImpl;
import info.quarato.calorycounter.elements.WeightRel;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.interfaces.IDataDiary;
import info.quarato.calorycounter.interfaces.IDataFinderElements;
import info.quarato.calorycounter.interfaces.IDataListElems;
import info.quarato.calorycounter.interfaces.IDataLocalization;
import info.quarato.calorycounter.interfaces.IDataNutrition;
import info.quarato.calorycounter.interfaces.IDataWeightStat;
import info.quarato.calorycounter.listeners.IDataReadingListener;
import info.quarato.calorycounter.listeners.IDiaryListener;
import info.quarato.calorycounter.listeners.ILocalizationListener;
import info.quarato.calorycounter.listeners.INutritionListener;
import info.quarato.calorycounter.listeners.IPlateListener;
import info.quarato.calorycounter.listeners.ISearchIngredientListener;
import info.quarato.calorycounter.listeners.IWeightStatListener;
import info.quarato.calorycounter.localization.LocalizationBundle;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Observable;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DAOFacade extends Observable implements IDataListElems, IDataFinderElements
        , IDataDiary, IDataWeightStat, IDataLocalization, IDataNutrition {
    /**
     * Database used by every TaskReadDB. It is null until setDataBaseHelper runs and is null again
     * after finishWorking; getPlates and the date-based setNutritionList check for that before
     * they enqueue anything.
     */
    private DatabaseCalory dataBaseHelper;
    /**
     * Each listener field holds one slot, and setting a new listener replaces the old one. The
     * handler checks the plate, diary, nutrition, weight-stat and localization listeners for null
     * before calling them, so results for an unregistered listener are dropped.
     */
    private ISearchIngredientListener searchIngredientListener;
    private IPlateListener plateListener;
    private IDiaryListener diaryListener;
    private INutritionListener nutritionListener;
    private IWeightStatListener weightStatListener;
    private IDataReadingListener dataReadingListener;
    private ILocalizationListener localizationListener;
    /**
     * Ordered executor for every database task except localization. It runs tasks one at a time in
     * submission order, and each task posts to the same main-looper handler, so results reach
     * handleMessage in the order they were enqueued.
     */
    private ExecutorService singleThreadExecutor;
    /**
     * Cached pool used only for localization requests, so those reads can run alongside whatever
     * the single-thread queue is doing.
     */
    private ExecutorService poolThreadExecutor;
    private LocalizationBundle localization;
    /**
     * When getListGroup(IGroupElement) sets this, getListGroup() returns this group's subgroups
     * instead of the primary groups; passing null switches back to the primary groups.
     */
    private IGroupElement currentActivePrimaryGroup;
    /**
     * Groups whose parentId is 0, rebuilt each time the groups message arrives.
     */
    private List<IGroupElement> primaryGroupList;
    /**
     * True from setGroups until the groups message arrives, so that getListGroup does not enqueue
     * the whole load chain again while the group list is still empty.
     */
    private boolean isGroupsLoading = false;
    private static DAOFacade instance;
    /**
     * Each action code serves both as TaskReadDB.action on the worker and as Message.what in the
     * handler, so every value in the groups below must stay distinct.
     */
    private final int ACTION_GET_LIST_GROUPS = 1;
    private final int ACTION_GET_LIST_FAMILIES = 2;
    private final int ACTION_GET_LIST_INGREDIENTS = 3;
    private final int ACTION_GET_LIST_DISHES = 6;
    private final int ACTION_GET_LIST_DISHES_USER = 7;
    private final int ACTION_GET_LIST_PLATE_PATTERNS = 8;
    private final int ACTION_GET_LIST_VITAMINS = 5;
    private final int ACTION_GET_LIST_NUTRITION = 51;
    private final int ACTION_GET_LIST_NUTRITION_PLATES = 52;
    private final int ACTION_GET_LIST_WEIGHTS = 11;
    private final int ACTION_GET_LIST_WEIGHTS_RELATIONS = 12;

    private final int ACTION_SAVE_PLATE = 101;
    private final int ACTION_LOAD_PLATE_BY_ID = 102;
    private final int ACTION_LOAD_PLATES_FOR_PERIOD = 103;
    private final int ACTION_LOAD_ALL_DATES = 105;
    private final int ACTION_SAVE_DISH = 106;
    private final int ACTION_SAVE_DISH_USER = 107;
    private final int ACTION_SAVE_PLATE_PATTERN = 108;
    private final int ACTION_DELETE_PLATE = 109;

    private final int ACTION_PLATES_FOR_ANALYZE = 111;

    private final int ACTION_GET_LOCALIZATION_VALUES = 120;

    private final int ACTION_GET_WEIGHT_CHANGE_TABLE = 130;
    private final int ACTION_GET_WEIGHT_CHANGE_DATE = 131;
    private final int ACTION_SET_WEIGHT_CHANGE_DATE = 132;

    /**
     * These caches are written on the main thread by the handler and by the AsyncTask callbacks;
     * the AsyncTask background steps also read listWeight and ingredientList from other threads.
     */
    private List<IWeight> listWeight = new ArrayList<>();
    /**
     * Kept sorted by id so that getVitaMin can binary-search it.
     */
    private List<IVitamineral> listVitaMin = new ArrayList<>();
    private List<INutrient> listNutrient = new ArrayList<>();
    private Map<Integer, List<IWeightRelationships>> weightRelationshipsMap = new HashMap<>();
    private boolean isProcessWeightRelationFinished = false;
    /**
     * Becomes true once FamilyElementsProcess has attached the ingredient families; the
     * plate-pattern and weight-relation tasks poll it before they start their work.
     */
    private volatile boolean isIngredientsProcessFinished = false;
    /**
     * findMatches indexes this list with getGroupId() - 1 and hands element 0 to the search
     * listener, so it relies on the groups being stored in id order.
     */
    private List<IGroupElement> allGroupList = new ArrayList<>();
    private List<IIngredient> ingredientList = new ArrayList<>();
    /**
     * Because this is a HashSet, a family added by several loads is kept once, as far as its
     * equals and hashCode agree. findMatches scans this set.
     */
    private Set<IFamily> familyList = new HashSet<>();
    /**
     * The TreeSet keeps the dates in ascending order. getAllDates returns this live set, so
     * callers see later reloads.
     */
    private NavigableSet<Date> listAllDates = new TreeSet<>();
    /**
     * Bound to the main looper, so every handleMessage, and with it every cache update and
     * listener call made there, runs on the UI thread.
     */
    private Handler handler;

    /**
     * Uses Looper.getMainLooper rather than the calling thread's looper, so the facade can be
     * created from any thread and still deliver its results on the UI thread.
     */
    private DAOFacade() {
        handler = initHandler(Looper.getMainLooper(), this);
    }

    /**
     * Creates the shared facade on first use; every caller then works with the same caches and
     * listener slots.
     */
    public static DAOFacade getInstance() {
        if (instance == null) {
            synchronized (DAOFacade.class) {
                instance = new DAOFacade();
            }
        }

        return instance;
    }

    /**
     * Runs on the main thread for each message that a TaskReadDB posts through handleState.
     * msg.obj is that task and msg.what is its action code, and the getters read back whatever the
     * worker filled in.
     */
    private Handler initHandler(Looper mainLooper, DAOFacade daoFacade) {
        return new Handler(mainLooper) {
            @Override
            public void handleMessage(Message msg) {
                TaskReadDB task = (TaskReadDB) msg.obj;

                switch (msg.what) {
                    case ACTION_GET_LIST_GROUPS: {
                        // Rebuilds the group tree. The getGroup lookups made by the later
                        // ingredient, dish and pattern messages depend on this having run first.
                        setAllGroupList(task.getAllGroupList());
                        break;
                    }

                    case ACTION_GET_LIST_FAMILIES: {
                        // Attaches the loaded dish families to their groups and adds them to the
                        // search set.
                        setGroupElements(task.getFamilyList());
                        break;
                    }

                    case ACTION_GET_LIST_INGREDIENTS: {
                        // A repeated ingredient load replaces the list.
                        ingredientList.clear();
                        ingredientList.addAll(task.getIngredientList());
                        // The family pass ends on the main thread through an AsyncTask. Its
                        // completion sets isIngredientsProcessFinished.
                        IIngredient[] array = new IIngredient[task.getIngredientList().size()];
                        // AsyncTask.execute runs tasks one after another on the shared serial
                        // executor. This message is handled before the plate-pattern and
                        // weight-relation messages, so this task's short background step finishes
                        // before those tasks start polling the finished flag.
                        FamilyElementsProcess process = new FamilyElementsProcess(daoFacade);
                        process.execute(task.getIngredientList().toArray(array));
                        break;
                    }

                    case ACTION_GET_LIST_DISHES: {
                        // Weights and ingredients are already cached when this message arrives.
                        // setFamilyElements can therefore resolve dish weights, and
                        // setDishElements can match component ids against ingredientList.
                        setFamilyElements(task.getDishesList());
                        setDishElements(task.getDishesList());
                        break;
                    }

                    case ACTION_GET_LIST_PLATE_PATTERNS: {
                        // Hands the patterns to PlatePatternsProcess, which waits for the
                        // ingredient families before it attaches them.
                        InfoFamilyPlatePattern[] array = new InfoFamilyPlatePattern[task.getFamilyList().size()];
                        PlatePatternsProcess process = new PlatePatternsProcess(daoFacade);
                        process.execute(task.getFamilyList().toArray(array));
                        break;
                    }

                    case ACTION_GET_LIST_WEIGHTS: {
                        setListWeight(task.getWeightList());
                        break;
                    }

                    case ACTION_GET_LIST_WEIGHTS_RELATIONS: {
                        // The relations are grouped and assigned in the background once the
                        // ingredient families are done; see WeightRelationProcess.
                        WeightRel[] array = new WeightRel[task.getWeightRelList().size()];
                        WeightRelationProcess process = new WeightRelationProcess(daoFacade);
                        process.execute(task.getWeightRelList().toArray(array));
                        break;
                    }

                    case ACTION_GET_LIST_VITAMINS: {
                        setListVitaMin(task.getVitamineralList());
                        break;
                    }

                    case ACTION_GET_LIST_NUTRITION: {
                        // The nutrition rows are linked to the ingredients that are actually on
                        // these plates. Each dish then gathers its components' nutrients before
                        // the filled plates go to the listener. With no listener, the result is
                        // dropped.
                        if (nutritionListener != null) {
                            linkNutrition(task.getNutritionList(), getIngredientsFromPlates(task.getPlateList()));
                            fillDishesNutrition(task.getPlateList());
                            nutritionListener.onPlatesFilled(task.getPlateList());
                        }
                        break;
                    }

                    case ACTION_GET_LIST_NUTRITION_PLATES: {
                        // Second step of setNutritionList(Date, Date). The elements of the
                        // period's plates are resolved from the caches, and then the plate-based
                        // overload enqueues the nutrition query, so the listener is reached one
                        // message later.
                        setPlateRelatedObjects(task.getPlateList());
                        setNutritionList(task.getPlateList());
                        break;
                    }

                    case ACTION_SAVE_PLATE: {
                        // A save made while the app closes skips the reload. Any other save
                        // refreshes the date set, so a day that has just received its first plate
                        // shows up in getAllDates.
                        if (!task.isAppClose()) {
                            singleThreadExecutor.execute(new TaskReadDB(dataBaseHelper
                                    , ACTION_LOAD_ALL_DATES, 0));
                        }
                        break;
                    }

                    case ACTION_LOAD_PLATE_BY_ID: {
                        if (plateListener != null) {
                            // Turns the raw element rows into plate elements before the listener
                            // sees the plate; with no plate listener, nothing is resolved.
                            setPlateRelatedObjects(task.getPlate());
                            plateListener.onLoadPlate(task.getPlate());
                        }
                        break;
                    }

                    case ACTION_LOAD_PLATES_FOR_PERIOD: {
                        // Elements are resolved before the diary listener, if there is one,
                        // receives the list.
                        setPlateRelatedObjects(task.getPlateList());
                        if (diaryListener != null) {
                            diaryListener.onLoadPlateListByData(task.getPlateList());
                        }
                        break;
                    }

                    case ACTION_LOAD_ALL_DATES: {
                        setAllDates(task.getDates());
                        break;
                    }

                    case ACTION_SAVE_DISH: {
                        // A new dish can arrive with a new group, so the groups are merged before
                        // the dish is wrapped and its components are linked.
                        addNewGroupList(task.getAllGroupList());
                        setFamilyElements(task.getDishesList());
                        setDishElements(task.getDishesList());
                        break;
                    }

                    case ACTION_SAVE_DISH_USER: {
                        setFamilyElements(task.getDishesList());
                        setDishElements(task.getDishesList());
                        break;
                    }

                    case ACTION_SAVE_PLATE_PATTERN: {
                        // Attaches the reloaded plate-pattern families. setGroupElements resolves
                        // each pattern's plate and skips families that are already in their group.
                        setGroupElements(task.getFamilyList());
                        break;
                    }

                    case ACTION_DELETE_PLATE: {
                        // deletePlateById returns the deleted plate's day, and reloading that one
                        // day pushes the updated diary to the diary listener. A null date skips
                        // the reload.
                        if (task.getDateDeletedPlate() != null)
                            getPlates(task.getDateDeletedPlate(), task.getDateDeletedPlate());
                        break;
                    }

                    case ACTION_GET_WEIGHT_CHANGE_TABLE: {
                        if (weightStatListener != null) {
                            // Keying the rows by date in a TreeMap gives the listener the weights
                            // in date order, with one value per date.
                            TreeMap<Date, Float> weightHistory = new TreeMap<>();
                            prepareWeightStatTable(task.getTableWeightChangings(), weightHistory);
                            weightStatListener.onLoadPeriod(weightHistory);
                        }
                        break;
                    }

                    case ACTION_GET_LOCALIZATION_VALUES: {
                        // finishWorking clears localizationListener, so localization values that
                        // arrive after shutdown are ignored.
                        if (localizationListener != null)
                            setLocalizationValues(task.getTableLocalizationValues());
                        break;
                    }

                    default: {
                        break;
                    }
                }

                super.handleMessage(msg);

                Log.i("DAOFacade", "end super.handleMessage for action: " + msg.what);
            }
        };
    }

    /**
     * Linear search by id. An unknown id falls back to the first cached weight rather than null:
     * with cached ids [1, 5], key 5 returns the weight with id 5 and key 9 returns the one with id
     * 1. When no weights are cached yet, a new 1-unit "g" weight with an empty icon is built.
     */
    private IWeight getWeight(int weightKey) {
        if (listWeight.size() > 0) {
            IWeight element = listWeight.get(0);
            for (IWeight w : listWeight) {
                if (w.getId() == weightKey) {
                    element = w;
                    break;
                }
            }
            return element;
        } else
            return ElementsFabric.getWeight(ElementsFabric.getElement(1, "g")
                    , ElementsFabric.getIconElement("ic_empty"));
    }

    private void setListWeight(List<IWeight> weightList) {
        listWeight = new ArrayList<>();
        listWeight.addAll(weightList);
    }

    private void setIngredientsWeights(List<WeightRel> weightRelList) {
        weightRelationshipsMap.clear();

        for (IWeightRelationships data : weightRelList) {
            if (!weightRelationshipsMap.containsKey(data.getParentId()))
                weightRelationshipsMap.put(data.getParentId(), new ArrayList<>());

            data.setWeightType(getWeight(data.getWeightTypeId()));
            weightRelationshipsMap.get(data.getParentId()).add(data);
        }
    }

    private List<IWeightRelationships> getWeightRelByIngredient(IIngredient item) {
        List<IWeightRelationships> newList = new ArrayList<>();

        if (weightRelationshipsMap.containsKey(item.getId()))
            return weightRelationshipsMap.get(item.getId());

        return newList;
    }

    /**
     * Binary search over listVitaMin, which setListVitaMin keeps sorted by id; the probe has only
     * its id set and is compared by id alone. An unknown id returns null: for example, key 42
     * against ids 10, 20 and 30 gives a negative index.
     */
    private IVitamineral getVitaMin(int vitaMinKey) {
        InfoVitamineral finder = new InfoVitamineral(vitaMinKey, "", "", 0);

        int idx = Collections.binarySearch(listVitaMin, finder, (o1, o2) -> o1.getId() - o2.getId());

        if (idx > -1)
            return listVitaMin.get(idx);

        return null;
    }

    /**
     * Each vitamin or mineral has its weight unit resolved from listWeight before it is cached, so
     * the weights must already be loaded; the load chain enqueues vitamins after weights for this
     * reason.
     */
    private void setListVitaMin(List<InfoVitamineral> vitaMinList) {
        for (InfoVitamineral v : vitaMinList) {
            v.setWeightType(getWeight(v.idWeight));
            v.setTypeNutrient();
        }

        // Replaces the list and sorts it, so a second load leaves no duplicate ids.
        listVitaMin.clear();
        listVitaMin.addAll(vitaMinList);

        Collections.sort(listVitaMin, (o1, o2) -> o1.getId() - o2.getId());
    }

    /**
     * For each nutrition row, builds a nutrient with its amount and its vitamin or mineral, then
     * attaches it through setParent to the matching ingredient among those on the plates. Rows
     * whose ingredient is not in that list are skipped. The link made by setParent is the only
     * place this method stores the nutrients.
     */
    private void linkNutrition(List<TableNutritionConsist> nutritionList, List<IIngredient> ingredientList) {
        for (TableNutritionConsist data : nutritionList) {
            INutrient newNutrient = ElementsFabric.getNutrient();
            newNutrient.setCount(data.count);
            newNutrient.setVitamineral(getVitaMin(data.idVitamin));
            IIngredient ingredient = getIngredient(data.idIngredient, ingredientList);

            if (ingredient == null)
                continue;

            newNutrient.setParent(ingredient);
        }
    }

    private List<INutrient> getNutrient(IIngredient item) {
        List<INutrient> resultList = new ArrayList<>();

        for (INutrient nutrient : listNutrient)
            if (nutrient.getParent().equals(item))
                resultList.add(nutrient);

        return resultList;
    }

    /**
     * Fills each dish's component map from its stored element rows. It builds a probe ingredient
     * from each row's id and uses indexOf to find the loaded ingredient that equals it. Components
     * that are not found are left out, and the map is set only when at least one component was
     * found, so a dish with none resolved keeps whatever map it had before.
     */
    private void setDishElements(List<IIngredient> dishesList) {
        for (IIngredient dish : dishesList) {
            if (dish instanceof InfoDish) {
                InfoDish infoDish = (InfoDish) dish;

                Map<IIngredient, Float> ingredientsMap = new HashMap<>();
                List<TableDishElements> dishElementsList = infoDish.getDishElementsList();

                for (TableDishElements element : dishElementsList) {
                    IIngredient ingredient = ElementsFabric.getIngredient(ElementsFabric.getElement(element.idIngredient, ""), null, null);
                    int index = ingredientList.indexOf(ingredient);
                    if (index > -1)
                        ingredientsMap.put(ingredientList.get(index), element.count);
                }

                if (ingredientsMap.size() > 0)
                    infoDish.setDishIngredients(ingredientsMap);
            } else if (dish instanceof InfoDishUser) {
                InfoDishUser infoDishUser = (InfoDishUser) dish;

                Map<IIngredient, Float> ingredientsMap = new HashMap<>();
                List<TableDishUserElements> dishElementsList = infoDishUser.getDishElementsList();

                for (TableDishUserElements element : dishElementsList) {
                    IIngredient ingredient = ElementsFabric.getIngredient(ElementsFabric.getElement(element.idIngredient, ""), null, null);
                    int index = ingredientList.indexOf(ingredient);
                    if (index > -1)
                        ingredientsMap.put(ingredientList.get(index), element.count);
                }

                if (ingredientsMap.size() > 0)
                    infoDishUser.setDishIngredients(ingredientsMap);
            }
        }
    }

    /**
     * For each ingredient or dish, resolves its alternative and base weights from listWeight.
     * Dishes also receive a portion weight. Each one is then wrapped by the factory into its own
     * family and attached to its group, which makes it visible to the group lists and to
     * findMatches.
     */
    private void setFamilyElements(List<IIngredient> elementList) {
        Log.i("Family elements", "before: " + Calendar.getInstance().getTime());

        for (IIngredient ingredient : elementList) {
            ingredient.setAlternativeWeightType(getWeight(ingredient.getWeightAlternativeKey()));
            ingredient.setBaseWeightType(getWeight(ingredient.getWeightMeasureKey()));

            if (ingredient instanceof InfoDish || ingredient instanceof InfoDishUser) {
                ingredient.setWeightTypes(addPortionWeight(ingredient));
            }

            List<IFamily> families = Arrays.asList(ElementsFabric.getFamily(ingredient));
            setGroupElements(families);
        }

        Log.i("Family elements", "after: " + Calendar.getInstance().getTime());
    }

    /**
     * Appends to the ingredient's own weight-relationship list a relationship built from the
     * alternative weight and the base weight. The same list is returned, so the caller's
     * setWeightTypes stores the extended list back.
     */
    private List<IWeightRelationships> addPortionWeight(IIngredient ingredient) {
        IWeight portionElement = getWeight(ingredient.getWeightAlternativeKey());

        List<IWeightRelationships> list = ingredient.getWeightTypes();

        list.add(ElementsFabric.getWeightRelationships(1, ingredient
                , portionElement, ingredient.getBaseWeight()));

        return list;
    }

    /**
     * Adds the families to the search set and then appends each one to its group's family list,
     * unless that list already contains it. A plate-pattern family has its plate elements resolved
     * first. A family whose group id matches no loaded group stays searchable but belongs to no
     * group.
     */
    private void setGroupElements(List<IFamily> families) {
        familyList.addAll(families);

        for (IFamily family : families) {
            IGroupElement groupElement = getGroup(family.getGroupId());

            if (groupElement == null)
                continue;

            List<IFamily> listFamily = groupElement.getGroupElements();

            if (family instanceof InfoFamilyPlatePattern)
                setPlateRelatedObjects(((InfoFamilyPlatePattern) family).getPlate());

            if (!listFamily.contains(family))
                listFamily.add(family);
        }
    }

    /**
     * Linear search by id among the families attached to one group; returns null when none
     * matches.
     */
    private IFamily getFamily(int familyId, IGroupElement element) {
        List<IFamily> list = element.getGroupElements();

        for (IFamily item : list)
            if (item.getId() == familyId)
                return item;

        return null;
    }

    /**
     * Linear search by id in which the first match wins; returns null when none matches, and
     * linkNutrition treats null as a row to skip.
     */
    private IIngredient getIngredient(int id, List<IIngredient> ingredientList) {
        for (IIngredient item : ingredientList)
            if (item.getId() == id)
                return item;

        return null;
    }

    private IIngredient getIngredient(int ingredientId, IFamily family) {
        List<IIngredient> list = family.getFamilyElements();

        for (IIngredient item : list)
            if (item.getId() == ingredientId)
                return item;

        return null;
    }

    /**
     * Constant-time lookup: id 3 returns allGroupList.get(2), while ids of 0, negative ids or ids
     * beyond the size return null, so callers skip rows whose group has not been loaded.
     */
    private IGroupElement getGroup(int groupId) {
        // group ids are 1-based positions in allGroupList
        if (groupId > 0 && groupId <= allGroupList.size())
            return allGroupList.get(groupId - 1);

        return null;
    }

    /**
     * Enqueues the full initial load in dependency order. Weights come first because later steps
     * resolve weight ids; groups come before anything that is attached to a group; ingredients
     * come before dishes so that dish components can be matched; weight relations come last.
     * Before setDataBaseHelper has created the executor, this does nothing.
     */
    private void setGroups() {
        if (singleThreadExecutor == null)
            return;

        isGroupsLoading = true;
        singleThreadExecutor.execute(new TaskReadDB(dataBaseHelper, ACTION_GET_LIST_WEIGHTS, 0));
        singleThreadExecutor.execute(new TaskReadDB(dataBaseHelper, ACTION_GET_LIST_GROUPS, 0));
        singleThreadExecutor.execute(new TaskReadDB(dataBaseHelper, ACTION_GET_LIST_INGREDIENTS, 0));
        singleThreadExecutor.execute(new TaskReadDB(dataBaseHelper, ACTION_GET_LIST_DISHES, 0));
        singleThreadExecutor.execute(new TaskReadDB(dataBaseHelper, ACTION_GET_LIST_PLATE_PATTERNS, 0));
        singleThreadExecutor.execute(new TaskReadDB(dataBaseHelper, ACTION_GET_LIST_VITAMINS, 0));
        singleThreadExecutor.execute(new TaskReadDB(dataBaseHelper, ACTION_LOAD_ALL_DATES, 0));
        singleThreadExecutor.execute(new TaskReadDB(dataBaseHelper, ACTION_GET_LIST_WEIGHTS_RELATIONS, 0));

        Log.i("DAOFacade", "start all db reading methods ");
    }

    /**
     * Runs on the main thread when the groups arrive. Each child is linked to its parent by an id
     * scan, and each parent is linked to all its children, which is O(n²) in the number of groups.
     * A parentId that matches no group leaves that group without a parent and outside the primary
     * list.
     */
    private void setAllGroupList(List<IGroupElement> groupList) {
        isGroupsLoading = false;
        allGroupList.clear();
        allGroupList.addAll(groupList);

        primaryGroupList = new ArrayList<>();

        for (IGroupElement group : allGroupList) {
            if (group.getParentId() == 0)
                primaryGroupList.add(group);
            else
                for (int i = 0; i < allGroupList.size(); i++) {
                    IGroupElement parent = allGroupList.get(i);
                    if (parent.getId() == group.getParentId()) {
                        group.setParent(parent);
                        break;
                    }
                }
        }

        for (IGroupElement group : allGroupList)
            for (IGroupElement item : allGroupList)
                if (item.getParentId() == group.getId())
                    group.addSubgroup(item);

        notifyObservers(getListGroup().toArray());
    }

    /**
     * Merges the groups reloaded after a dish save. If the reloaded list is no longer than the
     * cache, nothing happens, so only additions are picked up. Each new group, judged by equals,
     * is appended and linked both ways to its parent.
     */
    private void addNewGroupList(List<IGroupElement> groupList) {
        if (groupList.size() <= allGroupList.size())
            return;

        for (IGroupElement group : groupList)
            if (!allGroupList.contains(group)) {
                allGroupList.add(group);
                for (IGroupElement item : allGroupList)
                    if (item.getId() == group.getParentId()) {
                        group.setParent(item);
                        item.addSubgroup(group);
                    }
            }
    }

    /**
     * Returns either the primary groups or the subgroups of the group set through
     * getListGroup(IGroupElement), filtered by locale; an empty list replaces null.
     */
    @Override
    public List<IGroupElement> getListGroup() {
        List<IGroupElement> list;

        // A call with no groups loaded and none on the way starts the async load and returns
        // whatever is cached now, possibly an empty list.
        if ((allGroupList == null || allGroupList.size() == 0) && !isGroupsLoading)
            setGroups();

        if (currentActivePrimaryGroup != null)
            list = currentActivePrimaryGroup.getSubgroupList();
        else
            list = primaryGroupList;

        if (list == null)
            list = new ArrayList<>();

        String currentLanguage = Locale.getDefault().getLanguage();

        // Removal goes through the returned list itself, which is primaryGroupList or the parent's
        // subgroup list. A group hidden for the current language therefore leaves that cached list
        // as well, not only this result. For example, a filter of "en,ru" keeps the group for "ru"
        // and drops it for "de".
        for (ListIterator<IGroupElement> iterator = list.listIterator(); iterator.hasNext(); ) {
            IGroupElement element = iterator.next();

            if (element.getLocaleFilter() != null && element.getLocaleFilter().trim().length() > 0)
                if (!element.getLocaleFilter().contains(currentLanguage))
                    iterator.remove();
        }

        return list;
    }

    /**
     * Remembers parentElement for later getListGroup() calls, then sorts the returned list in
     * place by order and then by id. For example, (order 2, id 7), (1, 9), (2, 3) become (1, 9),
     * (2, 3), (2, 7).
     */
    @Override
    public List<IGroupElement> getListGroup(IGroupElement parentElement) {
        currentActivePrimaryGroup = parentElement;

        List<IGroupElement> list = getListGroup();

        Collections.sort(list, (o1, o2) -> {
            int i = Integer.compare(o1.getOrder(), o2.getOrder());

            if (i == 0)
                i = Integer.compare(o1.getId(), o2.getId());
            return i;
        });

        return list;
    }

    /**
     * Every group that has a linked parent, in allGroupList order.
     */
    @Override
    public List<IGroupElement> getListAllSubgroup() {
        List<IGroupElement> resultList = new ArrayList<>();

        for (IGroupElement element : allGroupList)
            if (element.getParent() == null)
                continue;
            else
                resultList.add(element);

        return resultList;
    }

    /**
     * Groups whose parentId equals the given id; passing 0 returns the primary groups.
     */
    @Override
    public List<IGroupElement> getListGroupsByMask(int primeElementId) {
        List<IGroupElement> resultList = new ArrayList<>();

        for (IGroupElement element : allGroupList)
            if (element.getParentId() == primeElementId)
                resultList.add(element);

        return resultList;
    }

    /**
     * Sorts the group's own family list in place by localized name, using a PRIMARY-strength
     * collator that ignores case and accents, and returns that same list.
     */
    @Override
    public List<IFamily> getListFamily(IGroupElement parentElement) {
        List<IFamily> groupElements = parentElement.getGroupElements();

        Collections.sort(groupElements, (o1, o2) -> {
            Collator collator = Collator.getInstance(Locale.getDefault());
            collator.setStrength(Collator.PRIMARY);

            return collator.compare(localization.getString(o1.getName()).toLowerCase()
                    , localization.getString(o2.getName()));
        });

        return groupElements;
    }

    @Override
    public void setSearchIngredientListener(ISearchIngredientListener listener) {
        searchIngredientListener = listener;
    }

    /**
     * Searches families and their members by localized name, then reorders the hits and passes
     * them to the search listener. Runs synchronously on the calling thread, using whatever is
     * cached at that moment.
     */
    @Override
    public void findMatches(String partSearch) {
        LinkedList<InfoIngredientResultSearch> sortedResults = new LinkedList<>();
        LinkedList<InfoIngredientResultSearch> searchResults = new LinkedList<>();

        // For example, "Chicken br" becomes ["chicken", "br"]. Slices shorter than 2 characters
        // are skipped in this pass, and longer ones are cut to 5, so "chicken" is matched as
        // "chick".
        String[] filter = partSearch.toLowerCase().split(" ");

        for (String sliceFilter : filter) {
            if (sliceFilter.length() < 2)
                continue;

            if (sliceFilter.length() > 5)
                sliceFilter = sliceFilter.substring(0, 5);

            for (IFamily family : familyList) {
                if (family == null || family.getGroupId() <= 0)
                    continue;

                if (!localization.getString(family.getName()).toLowerCase().contains(sliceFilter))
                    continue;

                // Families with a group id of 0 or less were skipped above, so this index is never
                // negative.
                IGroupElement groupParentByFamily = allGroupList.get(family.getGroupId() - 1);

                // A plate-pattern family matches on its own name only and is put at the front of
                // the results.
                if (family instanceof InfoFamilyPlatePattern) {
                    IPlate plate = ((InfoFamilyPlatePattern) family).getPlate();

                    InfoIngredientResultSearch resultSearch = new InfoIngredientResultSearch(
                            ElementsFabric.getSearchIngredientForPlatePattern((PlatePatternImpl) plate)
                            , family, groupParentByFamily);

                    searchResults.addFirst(resultSearch);

                    continue;
                }

                for (IIngredient item : family.getFamilyElements()) {
                    String[] ingredientSlice = localization.getString(item.getName()).toLowerCase().split(" ");

                    // A word that starts with the slice counts as a hit. A hit on the first word
                    // puts the item at the front, and a hit on a later word puts it at the back.
                    // The contains check keeps a result from being added twice when several words
                    // or slices match and equals treats the results as the same.
                    for (int i = 0; i < ingredientSlice.length; i++) {
                        if (ingredientSlice[i].startsWith(sliceFilter)) {
                            InfoIngredientResultSearch resultSearch = new InfoIngredientResultSearch(item
                                    , family, groupParentByFamily);

                            if (searchResults.contains(resultSearch))
                                continue;

                            if (i == 0)
                                searchResults.addFirst(resultSearch);
                            else
                                searchResults.addLast(resultSearch);
                        }
                    }
                }
            }
        }

        // Second pass over the full query. Every slice, including the short ones skipped above, is
        // checked against the whole localized result. Results that contain all slices of a query
        // with more than one slice are moved to the front.
        while (true) {
            InfoIngredientResultSearch resultElement = searchResults.pollFirst();

            if (resultElement == null)
                break;

            /* поиск не по смысловым частям, а по целой строке*/
            int numParts = filter.length;
            for (String slice : filter) {
                if (slice.length() > 5)
                    slice = slice.substring(0, 5);

                if (localization.getString(resultElement.toString()).toLowerCase().contains(slice))
                    numParts--;
            }

            // For example, with "red apple", numParts starts at 2, and "Apple, red" contains both
            // "red" and "apple", so it ends at 0 and goes first. Because each such result is
            // prepended, full matches come out in the reverse of their order in searchResults.
            if (filter.length > 1 && numParts == 0) /*все части запроса найдены в строке*/
                sortedResults.addFirst(resultElement);
            else
                sortedResults.addLast(resultElement);
        }

        // The first group and the raw query are sent back together with the results.
        searchIngredientListener.onShowResultSearch(sortedResults
                , allGroupList.get(0), partSearch);
    }

    /**
     * The plate arrives on the plate listener after its elements have been resolved.
     */
    @Override
    public void getPlate(int idPlate) {
        singleThreadExecutor.execute(new TaskReadDB(dataBaseHelper, ACTION_LOAD_PLATE_BY_ID, idPlate));
    }

    /**
     * If finishWorking has run, the executors and the database are recreated from
     * AppCounter.context; with no context, the call is ignored. The range covers whole days, from
     * the start of startDate to the end of endDate.
     */
    @Override
    public void getPlates(Date startDate, Date endDate) {
        if (dataBaseHelper == null)
            if (AppCounter.context == null)
                return;
            else
                setDataBaseHelper(AppCounter.context);

        singleThreadExecutor.execute(new TaskReadDB(dataBaseHelper, ACTION_LOAD_PLATES_FOR_PERIOD
                , new Long[]{ElementsFabric.atStartOfDay(startDate).getTime(), ElementsFabric.atEndOfDay(endDate).getTime()}));
    }

    /**
     * The TreeSet drops repeated dates.
     */
    private void setAllDates(List<TableDate> dateList) {
        listAllDates.clear();

        for (TableDate date : dateList)
            listAllDates.add(date.date);
    }

    @Override
    public NavigableSet<Date> getAllDates() {
        return listAllDates;
    }

    /**
     * Resolves the elements of each plate in turn; see the single-plate overload.
     */
    private void setPlateRelatedObjects(List<IPlate> plateList) {
        for (IPlate plate : plateList)
            setPlateRelatedObjects(plate);
    }

    /**
     * Rebuilds a plate's element list from its stored rows, using the group, family and weight
     * caches, so those caches must be loaded first.
     */
    private void setPlateRelatedObjects(IPlate plate) {
        List<IPlateElem> elementList = new ArrayList<>();

        if (plate instanceof PlateImpl) {
            PlateImpl plateImpl = (PlateImpl) plate;

            // For each stored row, the display weight comes from id_weight_alt, the group from
            // id_group, then the family in that group whose id equals id_ingredient, and then that
            // family's member. A row missing any of the last three is dropped, so the plate can
            // end up with fewer elements than rows.
            for (TablePlateElements e : plateImpl.plateElemImpl) {
                IWeight weightForDisplay = getWeight(e.id_weight_alt);

                IGroupElement group = getGroup(e.id_group);

                if (group == null) continue;

                IFamily family = getFamily(e.id_ingredient, group);

                if (family == null) continue;

                IIngredient member = family.getMember();

                if (member == null) continue;

                IPlateElem plateElement = ElementsFabric.getPlateElement(family, member, group);
                plateElement.setAlternativeWeightType(weightForDisplay);
                plateElement.setWeightInBaseType(e.weight_in_base);

                elementList.add(plateElement);
            }
        } else if (plate instanceof PlatePatternImpl) {
            PlatePatternImpl platePatternImpl = (PlatePatternImpl) plate;

            for (TablePlatePatternElements e : platePatternImpl.listPlatePatternElements) {
                IWeight weightForDisplay = getWeight(e.id_weight_alt);

                IGroupElement group = getGroup(e.id_group);

                if (group == null) continue;

                IFamily family = getFamily(e.id_ingredient, group);

                if (family == null) continue;

                IIngredient member = family.getMember();

                if (member == null) continue;

                IPlateElem plateElement = ElementsFabric.getPlateElement(family, member, group);
                plateElement.setAlternativeWeightType(weightForDisplay);
                plateElement.setWeightInBaseType(e.weight_in_base);

                elementList.add(plateElement);
            }
        }

        // The list is replaced even when it is empty; any other IPlate type gets an empty element
        // list.
        plate.setPlateElements(elementList);
    }

    /**
     * Moves the date to the start of its day, so that the worker's lookup by date and meal finds a
     * plate saved earlier that day and updates it instead of inserting a second one. What is
     * queued is ElementsFabric.getPlate(plate), not the caller's object.
     */
    @Override
    public void savePlate(IPlate plate, boolean isAppClose) {
        plate.setDate(ElementsFabric.atStartOfDay(plate.getDate()));
        Object[] object = new Object[]{(ElementsFabric.getPlate(plate)), isAppClose};

        singleThreadExecutor.execute(new TaskReadDB(dataBaseHelper, ACTION_SAVE_PLATE, object));
    }

    /**
     * Ids of 0 or less are ignored. On success, the handler reloads that plate's day for the diary
     * listener.
     */
    @Override
    public void deletePlate(int id) {
        if (id > 0)
            singleThreadExecutor.execute(new TaskReadDB(dataBaseHelper, ACTION_DELETE_PLATE, id));
    }

    /**
     * The dish type picks the action: 17 saves a dish, 19 a user dish and 20 a plate pattern. Any
     * other value throws IllegalArgumentException before anything is queued. The same numbers are
     * passed to the DAO queries that reload the saved items.
     */
    @Override
    public void savePlateAsDish(IPlate plate, int dishType, Bundle bundle) {
        int action;

        if (dishType == 17)
            action = ACTION_SAVE_DISH;
        else if (dishType == 19)
            action = ACTION_SAVE_DISH_USER;
        else if (dishType == 20)
            action = ACTION_SAVE_PLATE_PATTERN;
        else
            throw new IllegalArgumentException("Save plate process. Wrong dish type.");

        Object[] object = new Object[]{plate, bundle};
        singleThreadExecutor.execute(new TaskReadDB(dataBaseHelper, action, object));
    }

    /**
     * Same mapping as the IPlate overload, with the plate given by its id.
     */
    @Override
    public void savePlateAsDish(int plateId, int dishType, Bundle bundle) {
        int action;

        if (dishType == 17)
            action = ACTION_SAVE_DISH;
        else if (dishType == 19)
            action = ACTION_SAVE_DISH_USER;
        else if (dishType == 20)
            action = ACTION_SAVE_PLATE_PATTERN;
        else
            throw new IllegalArgumentException("Save plate process. Wrong dish type.");

        Object[] object = new Object[]{plateId, bundle};
        singleThreadExecutor.execute(new TaskReadDB(dataBaseHelper, action, object));
    }

    @Override
    public void setPlateListener(IPlateListener listener) {
        plateListener = listener;
    }

    @Override
    public void setDiaryListener(IDiaryListener listener) {
        diaryListener = listener;
    }

    @Override
    public void setNutritionListener(INutritionListener listener) {
        nutritionListener = listener;
    }

    @Override
    public void setWeightStatListener(IWeightStatListener listener) {
        weightStatListener = listener;
    }

    @Override
    public void setDataReadingListener(IDataReadingListener listener) {
        dataReadingListener = listener;
    }

    /**
     * Covers whole days; the weight-stat listener receives a date-ordered map.
     */
    @Override
    public void getWeightForPeriod(Date startDate, Date endDate) {
        Long[] params = new Long[]{ElementsFabric.atStartOfDay(startDate).getTime(), ElementsFabric.atEndOfDay(endDate).getTime()};
        singleThreadExecutor.execute(new TaskReadDB(dataBaseHelper, ACTION_GET_WEIGHT_CHANGE_TABLE, params));
    }

    /**
     * Stores the weight under the start of the date's day. No listener is told when the write is
     * done.
     */
    @Override
    public void setWeight(Date date, float weight) {
        singleThreadExecutor.execute(new TaskReadDB(dataBaseHelper, ACTION_SET_WEIGHT_CHANGE_DATE
                , new Object[]{ElementsFabric.atStartOfDay(date), weight}));
    }

    /**
     * A later row for the same date overwrites an earlier one.
     */
    private void prepareWeightStatTable(List<TableWeightChanging> changingList, Map<Date, Float> allDates) {
        for (TableWeightChanging data : changingList)
            allDates.put(data.date, data.weight);
    }

    /**
     * Collects the distinct ingredients on the plates, with each dish expanded into its
     * components, and queues one nutrition query for all of them together with the plates. It
     * returns true as soon as the query is queued, and the result arrives later on the nutrition
     * listener.
     */
    @Override
    public boolean setNutritionList(List<IPlate> plateList) {
        List<IIngredient> ingredients = new ArrayList<>();

        for (IPlate plate : plateList)
            for (IPlateElem elem : plate.getPlateElements()) {
                if (elem.getIngreDish() instanceof InfoDish) {
                    for (IIngredient ingredient : ((InfoDish) elem.getIngreDish()).getDishIngredients().keySet())
                        if (!ingredients.contains(ingredient))
                            ingredients.add(ingredient);
                } else if (elem.getIngreDish() instanceof InfoDishUser) {
                    for (IIngredient ingredient : ((InfoDishUser) elem.getIngreDish()).getDishIngredients().keySet())
                        if (!ingredients.contains(ingredient))
                            ingredients.add(ingredient);
                } else if (!ingredients.contains(elem.getIngreDish()))
                    ingredients.add(elem.getIngreDish());
            }

        // The ids are passed as a primitive long[]. The worker checks for exactly that type plus
        // an Object[] of plates and drops the request otherwise.
        long[] ingredientsId = new long[ingredients.size()];

        for (int i = 0; i < ingredients.size(); i++)
            ingredientsId[i] = ingredients.get(i).getId();

        Object[] params = new Object[]{ingredientsId, plateList.toArray()};

        singleThreadExecutor.execute(new TaskReadDB(dataBaseHelper, ACTION_GET_LIST_NUTRITION, params));

        return true;
    }

    /**
     * Loads the period's plates first; the handler then resolves them and calls the plate-based
     * overload. Returns false only when neither a database nor AppCounter.context is available.
     */
    @Override
    public boolean setNutritionList(Date startDate, Date endDate) {
        if (dataBaseHelper == null)
            if (AppCounter.context == null)
                return false;
            else
                setDataBaseHelper(AppCounter.context);

        singleThreadExecutor.execute(new TaskReadDB(dataBaseHelper, ACTION_GET_LIST_NUTRITION_PLATES
                , new Long[]{ElementsFabric.atStartOfDay(startDate).getTime(), ElementsFabric.atEndOfDay(endDate).getTime()}));

        return true;
    }

    /**
     * Same expansion as in setNutritionList, but collected into a HashSet, so duplicates go and
     * the order is lost.
     */
    private List<IIngredient> getIngredientsFromPlates(List<IPlate> plateList) {
        Set<IIngredient> ingredients = new HashSet<>();

        for (IPlate plate : plateList)
            for (IPlateElem elem : plate.getPlateElements())
                if (elem.getIngreDish() instanceof InfoDish)
                    ingredients.addAll(((InfoDish) elem.getIngreDish()).getDishIngredients().keySet());
                else if (elem.getIngreDish() instanceof InfoDishUser)
                    ingredients.addAll(((InfoDishUser) elem.getIngreDish()).getDishIngredients().keySet());
                else
                    ingredients.add(elem.getIngreDish());

        return new ArrayList<>(ingredients);
    }

    /**
     * For every dish on the plates, passes each component's nutrition list to the dish in turn,
     * after linkNutrition has attached the nutrients to those components.
     */
    private void fillDishesNutrition(List<IPlate> plateList) {
        for (IPlate plate : plateList)
            for (IPlateElem elem : plate.getPlateElements())
                if (elem.getIngreDish() instanceof InfoDish) {
                    InfoDish dish = (InfoDish) elem.getIngreDish();

                    for (IIngredient ingredient : dish.getDishIngredients().keySet())
                        dish.setNutritions(ingredient.getNutritions());
                } else if (elem.getIngreDish() instanceof InfoDishUser) {
                    InfoDishUser dishUser = (InfoDishUser) elem.getIngreDish();

                    for (IIngredient ingredient : dishUser.getDishIngredients().keySet())
                        dishUser.setNutritions(ingredient.getNutritions());
                }
    }

    /**
     * The dish locale filters are checked only against en and ru: uk maps to ru, and any other
     * language, such as de, maps to en.
     */
    private String getLangToDishes(String language) {
        List<String> list = Arrays.asList("en", "ru");

        if (!list.contains(language)) {
            if (language.equalsIgnoreCase("uk"))
                language = "ru";
            else
                language = "en";
        }

        return language;
    }

    /**
     * Maps the language to a supported one: uk becomes ru, an unsupported language such as it
     * becomes en, and fr stays fr. The query runs on the pool rather than on the ordered queue.
     */
    @Override
    public void requestLocalization(String language) {
        List<String> list = Arrays.asList("en", "ru", "de", "fr", "es", "tr", "pt");

        if (!list.contains(language)) {
            if (language.equalsIgnoreCase("uk"))
                language = "ru";
            else
                language = "en";
        }

        poolThreadExecutor.execute(new TaskReadDB(dataBaseHelper, ACTION_GET_LOCALIZATION_VALUES, language));
    }

    /**
     * A later row with the same nameKey overwrites an earlier one; the finished map goes to the
     * localization listener.
     */
    private void setLocalizationValues(List<TableLocalization> locListValues) {
        Map<String, String> requestedValues = new HashMap<>();

        for (TableLocalization item : locListValues)
            requestedValues.put(item.nameKey, item.locValue);

        localizationListener.setContents(requestedValues);
    }

    /**
     * shutdown still lets queued tasks run but accepts no new ones; the executors and the database
     * are then set to null. Messages from those last tasks still reach the handler, where
     * localization results are dropped because the listener is gone. The caches and the other
     * listeners are kept.
     */
    public void finishWorking() {
        if (singleThreadExecutor != null) {
            singleThreadExecutor.shutdown();
            singleThreadExecutor = null;
        }

        if (poolThreadExecutor != null) {
            poolThreadExecutor.shutdown();
            poolThreadExecutor = null;
        }

        localizationListener = null;
        dataBaseHelper = null;

        Log.i("ActivityLifecycle", "finishWorking");
    }

    /**
     * Must run before the other requests. shutdownNow interrupts any running tasks from an earlier
     * start, including one that is sleeping, before the new executors are created.
     */
    public void setDataBaseHelper(Context applicationContext) {
        Log.i("ActivityLifecycle", "init resources");

        if (singleThreadExecutor != null) {
            singleThreadExecutor.shutdownNow();
            singleThreadExecutor = null;
        }

        if (poolThreadExecutor != null) {
            poolThreadExecutor.shutdownNow();
            poolThreadExecutor = null;
        }

        singleThreadExecutor = Executors.newSingleThreadExecutor();
        poolThreadExecutor = Executors.newCachedThreadPool();

        // Passing the application context means the singletons hold that context rather than the
        // caller's.
        dataBaseHelper = DatabaseCalory.getInstance(applicationContext.getApplicationContext());

        localization = LocalizationBundle.getInstance(applicationContext.getApplicationContext());
        // The localization bundle is also the listener that receives the values of
        // requestLocalization.
        localizationListener = localization;
        localization.getString("protein");
        localization.getString("protein");

        // Starts the initial load chain on the new executor.
        setGroups();
    }

    private LocalizationBundle getLocalization() {
        if (localization == null)
            throw new IllegalStateException("Localization not defined at findMatches");

        return localization;
    }

    /**
     * Called on the worker thread; the message carries the task itself as obj and the action as
     * what, and sendToTarget queues it for the main-looper handler.
     */
    private void handleState(TaskReadDB taskReadDB, int action) {
        Message msg = handler.obtainMessage(action, taskReadDB);
        msg.sendToTarget();
    }

    /*region INNER CLASSES*/

    private class TaskReadDB implements Runnable {

        /**
         * One task object carries both the request (action and param) and its result. run fills
         * only the field for its action on the worker thread, and the handler reads it back
         * through the getters after the message arrives; fields that were not filled keep these
         * empty defaults.
         */
        private int action = -1;
        private List<IWeight> weightList = new ArrayList<>();
        private List<IGroupElement> groupElementList = new ArrayList<>();
        private List<IFamily> familyList = new ArrayList<>();
        private List<IIngredient> ingredientList = new ArrayList<>();
        private List<IIngredient> dishesList = new ArrayList<>();
        private List<IIngredient> dishesUserList = new ArrayList<>();
        private List<WeightRel> weightRelList = new ArrayList<>();
        private List<InfoVitamineral> vitamineralList = new ArrayList<>();
        private List<TableNutritionConsist> nutritionList = new ArrayList<>();
        private IPlate plate = ElementsFabric.getPlate();
        private List<IPlate> plateList = new ArrayList<>();
        private List<TableDate> tableDates = new ArrayList<>();
        private Date deletedPlateDate = null;
        private List<TableWeightChanging> tableWeightChangings = new ArrayList<>();
        private List<TableLocalization> tableLocalizationValues = new ArrayList<>();
        private DatabaseCalory dataBase;
        /**
         * The shape depends on the action: Long[]{start, end} for period reads, a Number id, a
         * language String, or an Object[] pair.
         */
        private Object param;
        /**
         * Set only by the plate-save action, from the second element of the Object[].
         */
        private boolean isAppClose;

        List<IGroupElement> getAllGroupList() {
            return groupElementList;
        }

        List<IWeight> getWeightList() {
            return weightList;
        }

        List<IFamily> getFamilyList() {
            return familyList;
        }

        List<IIngredient> getIngredientList() {
            return ingredientList;
        }

        List<IIngredient> getDishesList() {
            return dishesList;
        }

        List<IIngredient> getDishesUserList() {
            return dishesUserList;
        }

        List<WeightRel> getWeightRelList() {
            return weightRelList;
        }

        List<InfoVitamineral> getVitamineralList() {
            return vitamineralList;
        }

        List<TableNutritionConsist> getNutritionList() {
            return nutritionList;
        }

        IPlate getPlate() {
            return plate;
        }

        List<IPlate> getPlateList() {
            return plateList;
        }

        List<TableDate> getDates() {
            return tableDates;
        }

        Date getDateDeletedPlate() {
            return deletedPlateDate;
        }

        List<TableWeightChanging> getTableWeightChangings() {
            return tableWeightChangings;
        }

        List<TableLocalization> getTableLocalizationValues() {
            return tableLocalizationValues;
        }

        boolean isAppClose() {
            return isAppClose;
        }

        public TaskReadDB(DatabaseCalory dataBaseHelper, int action, Object param) {
            this.dataBase = dataBaseHelper;
            this.action = action;
            this.param = param;
        }

        /**
         * Runs on an executor thread. Most actions post the task back through handleState, but
         * several return early on a malformed param or a failed save without posting, and then no
         * callback happens.
         */
        @Override
        public void run() {
            switch (action) {
                case ACTION_GET_LIST_GROUPS: {
                    groupElementList = new ArrayList<>();
                    groupElementList.addAll(dataBase.daoGroup().getAllGroups());
                    handleState(this, action);
                    break;
                }

                case ACTION_GET_LIST_VITAMINS: {
                    vitamineralList = dataBase.daoVitamineral().getVitaminerals();
                    handleState(this, action);
                    break;
                }

                case ACTION_GET_LIST_NUTRITION: {
                    // Expects Object[]{long[] ids, Object[] plates}. Any other shape breaks out
                    // without posting, so the nutrition listener is never called for that request.
                    if (!(param instanceof Object[]))
                        break;

                    Object[] params = (Object[]) param;

                    if (params.length != 2 || !(params[0] instanceof long[])
                            || !(params[1] instanceof Object[]))
                        break;

                    Object[] dataList = (Object[]) params[1];

                    for (Object item : dataList)
                        plateList.add((IPlate) item);

                    nutritionList = dataBase.daoVitamineral().getNutritionForIngredients((long[]) params[0]);

                    handleState(this, action);
                    break;
                }

                // A param that is not a Long pair breaks out without posting, and the nutrition
                // chain stops there.
                case ACTION_GET_LIST_NUTRITION_PLATES: {
                    if (!(param instanceof Long[]))
                        break;

                    Long[] params = (Long[]) param;

                    if (params.length != 2)
                        break;

                    // Same period query as the diary load, but the handler routes the result into
                    // the nutrition chain instead.
                    List<? extends IPlate> dataList = dataBase.daoPlate().getPlatesForPeriod(params[0], params[1]);
                    plateList = new ArrayList<>(dataList);
                    handleState(this, action);
                    break;
                }

                case ACTION_LOAD_PLATE_BY_ID: {
                    if (param instanceof Number) {
                        plate = dataBase.daoPlate().getPlate(((Number) param).intValue());

                        handleState(this, action);
                    }
                    break;
                }

                // Posts even when the param is malformed, in which case the diary receives an
                // empty list.
                case ACTION_LOAD_PLATES_FOR_PERIOD: {
                    if (!(param instanceof Long[]))
                        break;

                    Long[] params = (Long[]) param;

                    if (params.length == 2) {
                        List<? extends IPlate> dataList = dataBase.daoPlate().getPlatesForPeriod(params[0], params[1]);
                        plateList = new ArrayList<>(dataList);
                    }

                    handleState(this, action);
                    break;
                }

                case ACTION_LOAD_ALL_DATES: {
                    tableDates = dataBase.daoPlate().getDates();
                    handleState(this, action);
                    break;
                }

                case ACTION_SAVE_PLATE: {
                    if (!(param instanceof Object[]))
                        break;

                    Object[] paramsArray = (Object[]) param;
                    if (paramsArray.length != 2)
                        break;
                    if (!(paramsArray[0] instanceof IPlate)
                            || !(paramsArray[1] instanceof Boolean))
                        break;

                    IPlate p = (IPlate) paramsArray[0];

                    // Upsert keyed by day and meal: the existing plate's id is copied onto the new
                    // one, so the update replaces it rather than adding a row.
                    IPlate checkPlate = dataBase.daoPlate().getPlateByDateMeal(p.getDate(), p.getTypeMeal());

                    if (checkPlate == null)
                        dataBase.daoPlate().insertPlateInOneTransaction(p);
                    else {
                        p.setId(checkPlate.getId());
                        dataBase.daoPlate().updatePlateInTransaction(p);
                    }

                    isAppClose = (boolean) paramsArray[1];

                    handleState(this, action);
                    break;
                }

                case ACTION_SAVE_DISH: {
                    if (!(param instanceof Object[]))
                        break;

                    Object[] paramsArray = (Object[]) param;
                    // With a pair, the dish is saved and the groups and dishes are reloaded. With
                    // any other length, the message is posted with empty lists. A failed save
                    // posts nothing.
                    if (paramsArray.length == 2) {
                        IPlate plateForSave = (IPlate) paramsArray[0];
                        Bundle bundle = (Bundle) paramsArray[1];

                        boolean isDishSaved = dataBase.daoPlate().saveDish(plateForSave, bundle);

                        if (!isDishSaved) {
                            Log.e("SAVE DISH", "dish do not saved");
                            break;
                        }

                        groupElementList.addAll(dataBase.daoGroup().getAllGroups());
                        dishesList.addAll(dataBase.daoIngredient()
                                .getDishes(17));
                    }

                    handleState(this, action);
                    break;
                }

                case ACTION_SAVE_DISH_USER: {
                    if (!(param instanceof Object[]))
                        break;

                    Object[] paramsArray = (Object[]) param;
                    if (paramsArray.length != 2)
                        break;

                    IPlate plateForSave = (IPlate) paramsArray[0];
                    Bundle bundle = (Bundle) paramsArray[1];

                    boolean isDishSaved = dataBase.daoPlate().saveDishUser(plateForSave, bundle);

                    if (!isDishSaved) {
                        Log.e("SAVE DISH USER", "dish do not saved");
                        break;
                    }

                    // Stored in dishesList, because that is the list the handler reads for this
                    // action.
                    dishesList.addAll(dataBase.daoIngredient()
                            .getUserDishes(19));

                    handleState(this, action);
                    break;
                }

                case ACTION_SAVE_PLATE_PATTERN: {
                    if (!(param instanceof Object[]))
                        break;

                    Object[] paramsArray = (Object[]) param;
                    if (paramsArray.length != 2)
                        break;

                    Bundle bundle = (Bundle) paramsArray[1];
                    // Stays true when the first element is neither a plate nor an Integer, so the
                    // pattern list is still reloaded and posted in that case.
                    boolean isInserted = true;
                    if (paramsArray[0] instanceof IPlate) {
                        IPlate plateForSave = (IPlate) paramsArray[0];
                        isInserted = dataBase.daoPlate().insertPlatePatternInOneTransaction(plateForSave, bundle);
                    } else if (paramsArray[0] instanceof Integer) {
                        int plateId = (Integer) paramsArray[0];
                        isInserted = dataBase.daoPlate().insertPlatePatternFromDiary(plateId, bundle);
                    }

                    if (!isInserted) {
                        Log.e("SAVE PLATE PATTERN", "plate pattern do not saved");
                        break;
                    }

                    // The full plate-pattern list replaces the task's list; the handler's
                    // setGroupElements skips the ones already attached.
                    familyList = new ArrayList<>();
                    familyList.addAll(dataBase.daoFamily()
                            .getFamiliesPlatePattern(20));

                    handleState(this, action);
                    break;
                }

                case ACTION_DELETE_PLATE: {
                    if (param instanceof Number) {
                        int id = (int) param;
                        deletedPlateDate = dataBase.daoPlate().deletePlateById(id);
                        handleState(this, action);
                    }

                    break;
                }

                case ACTION_GET_LIST_FAMILIES: {
                    familyList = new ArrayList<>();

                    List<InfoFamilyDishes> tempList = new ArrayList<>(dataBase.daoFamily()
                            .getFamiliesDishes(17));

                    // Removes any built-in dish family whose locale filter does not contain the
                    // device language; the user dish families added next are not filtered.
                    String currentLanguage = Locale.getDefault().getLanguage();
                    for (ListIterator<InfoFamilyDishes> iterator = tempList.listIterator()
                         ; iterator.hasNext(); ) {
                        InfoFamilyDishes element = iterator.next();

                        if (element.localeFilter != null && element.localeFilter.length() > 0)
                            if (!element.localeFilter.contains(currentLanguage))
                                iterator.remove();
                    }

                    familyList.addAll(tempList);

                    familyList.addAll(dataBase.daoFamily().getFamiliesUserDishes(19));

                    handleState(this, action);
                    break;
                }

                case ACTION_GET_LIST_INGREDIENTS: {
                    ingredientList = new ArrayList<>();
                    ingredientList.addAll(dataBase.daoIngredient().getIngredients());
                    handleState(this, action);
                    break;
                }

                case ACTION_GET_LIST_DISHES: {
                    dishesList = new ArrayList<>();
                    dishesList.addAll(dataBase.daoIngredient()
                            .getDishes(17));

                    Locale currentLocale = Locale.getDefault();

                    // Uses getLangToDishes, so on a device set to de the filters are matched
                    // against en.
                    String currentLanguage = getLangToDishes(currentLocale.getLanguage());
                    for (ListIterator<IIngredient> iterator = dishesList.listIterator()
                         ; iterator.hasNext(); ) {
                        IIngredient element = iterator.next();

                        if (element.getLocaleFilter() != null && element.getLocaleFilter().length() > 0)
                            if (!element.getLocaleFilter().contains(currentLanguage))
                                iterator.remove();
                    }

                    dishesList.addAll(dataBase.daoIngredient()
                            .getUserDishes(19));

                    handleState(this, action);
                    break;
                }

                case ACTION_GET_LIST_PLATE_PATTERNS: {
                    // Appends to the default empty list.
                    familyList.addAll(dataBase.daoFamily()
                            .getFamiliesPlatePattern(20));
                    handleState(this, action);
                    break;
                }

                case ACTION_GET_LIST_WEIGHTS: {
                    weightList = new ArrayList<>();
                    weightList.addAll(dataBase.daoWeight().getWeights());
                    handleState(this, action);
                    break;
                }

                case ACTION_GET_LIST_WEIGHTS_RELATIONS: {
                    weightRelList = dataBase.daoRelationWeights().getWeightRelations();

                    handleState(this, action);
                    break;
                }

                case ACTION_GET_WEIGHT_CHANGE_TABLE: {
                    // Posts even when the param is malformed, in which case the listener receives
                    // an empty map.
                    if (param instanceof Long[]) {
                        Long[] params = (Long[]) param;

                        if (params.length == 2) {
                            tableWeightChangings = dataBase.daoWeightChange().getWeightChanging(params[0], params[1]);
                        }
                    }

                    handleState(this, action);
                    break;
                }

                case ACTION_SET_WEIGHT_CHANGE_DATE: {
                    // The handler has no case for this action, so the posted message leads to no
                    // callback.
                    if (param instanceof Object[]) {
                        Object[] params = (Object[]) param;

                        if (params.length == 2) {
                            dataBase.daoWeightChange().setWeightValue((Date) params[0], (Float) params[1]);
                        }
                    }

                    handleState(this, action);
                    break;
                }

                case ACTION_GET_LOCALIZATION_VALUES: {
                    // Runs on the pool executor, so it can overlap with tasks on the ordered
                    // queue.
                    if (param instanceof String) {
                        String lang = (String) param;
                        tableLocalizationValues = dataBase.daoLocalization().getLocalization(lang);
                        handleState(this, action);
                    }

                    break;
                }

                default: {
                    break;
                }
            }
        }

    }

    /**
     * Final step of the initial load. Its background step waits for the ingredient families, and
     * its main-thread callback attaches the plate patterns and tells the data-reading listener
     * that reading has finished.
     */
    private static class PlatePatternsProcess extends AsyncTask<IFamily, Void, Boolean> {
        DAOFacade daoFacade;
        List<IFamily> platePatterns = Collections.emptyList();

        private PlatePatternsProcess(DAOFacade daoFacade) {
            this.daoFacade = daoFacade;
        }

        @Override
        protected Boolean doInBackground(IFamily... platePatterns) {
            // Busy-waits until FamilyElementsProcess has finished on the main thread, because
            // plate patterns can only attach to groups whose family lists are already filled. The
            // flag is volatile so this background thread sees the main-thread write. The patterns
            // are attached on the main thread, which also reads and changes those lists.
            while (!daoFacade.isIngredientsProcessFinished) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Log.i("Multithreading", "PlatePatternsProcess doInBackground: ", e);

                    // On interrupt, the pattern list stays empty, yet onPostExecute still runs and
                    // reports readingFinalized.
                    return true;
                }
            }
            this.platePatterns = Arrays.asList(platePatterns);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            daoFacade.setGroupElements(platePatterns);
            if (daoFacade.dataReadingListener != null)
                daoFacade.dataReadingListener.readingFinalized();
        }
    }

    /**
     * Started from the ingredients message. Its callback attaches every ingredient to its family
     * and group on the main thread, and only after that sets isIngredientsProcessFinished, which
     * releases the two waiting tasks.
     */
    private static class FamilyElementsProcess extends AsyncTask<IIngredient, Void, Boolean> {
        DAOFacade daoFacade;
        List<IIngredient> ingredients = Collections.emptyList();

        private FamilyElementsProcess(DAOFacade daoFacade) {
            this.daoFacade = daoFacade;
        }

        @Override
        protected Boolean doInBackground(IIngredient... params) {
            ingredients = Arrays.asList(params);

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The families join the shared set and group lists on the main thread, where the dish
            // messages and the search read and change them too.
            daoFacade.setFamilyElements(ingredients);
            daoFacade.isIngredientsProcessFinished = aBoolean;
        }
    }

    /**
     * Waits for the ingredient families, then groups the weight-relation rows by parent id,
     * resolves each row's weight unit and assigns the lists to the loaded ingredients. All of this
     * happens on the background thread, and there is no main-thread callback; an interrupt returns
     * false before any assignment.
     */
    private static class WeightRelationProcess extends AsyncTask<WeightRel, Void, Boolean> {
        DAOFacade daoFacade;

        private WeightRelationProcess(DAOFacade daoFacade) {
            this.daoFacade = daoFacade;
        }

        @Override
        protected Boolean doInBackground(WeightRel... params) {
            Map<Integer, List<IWeightRelationships>> relationshipsMap = new HashMap<>();

            while (!daoFacade.isIngredientsProcessFinished) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    return false;
                }
            }

            for (IWeightRelationships data : params) {
                if (!relationshipsMap.containsKey(data.getParentId()))
                    relationshipsMap.put(data.getParentId(), new ArrayList<>());

                data.setWeightType(daoFacade.getWeight(data.getWeightTypeId()));
                relationshipsMap.get(data.getParentId()).add(data);
            }

            // Ingredients with no relation rows receive null from the map.
            for (IIngredient ingredient : daoFacade.ingredientList)
                ingredient.setWeightTypes(relationshipsMap.get(ingredient.getId()));

            return true;
        }
    }

    /*endregion*/

}
