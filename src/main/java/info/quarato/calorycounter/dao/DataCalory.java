/*
 * Computes nutrition figures for lists of plates: quick totals of energy, protein, carbohydrate or
 * fat, a full per-nutrient report, and each food group's percentage share of the weight eaten. One
 * shared instance registers itself as the nutrition listener of the IDataNutrition it is built
 * with. getCaloryInfo asks that source for plates by date range or from a given list, and
 * onPlatesFilled hands the report and group shares to the analyze listener. The full report builds
 * up in one map keyed by nutrient type, and each plate element's per-100 values are scaled by its
 * weight in base units.
 */
package info.quarato.calorycounter.dao;

import android.util.Log;

import info.quarato.calorycounter.elements.IGroupElement;
import info.quarato.calorycounter.elements.IIngredient;
import info.quarato.calorycounter.elements.INutrient;
import info.quarato.calorycounter.elements.INutrientReport;
import info.quarato.calorycounter.elements.IPlate;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.elements.InfoDish;
import info.quarato.calorycounter.elements.InfoDishUser;
import info.quarato.calorycounter.elements.InfoIngredient;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.interfaces.IDataCalory;
import info.quarato.calorycounter.interfaces.IDataListElems;
import info.quarato.calorycounter.interfaces.IDataNutrition;
import info.quarato.calorycounter.interfaces.TypeElementOfHealthPlate;
import info.quarato.calorycounter.interfaces.TypeNutrient;
import info.quarato.calorycounter.listeners.IAnalyzeListener;
import info.quarato.calorycounter.listeners.INutritionListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataCalory implements IDataCalory, INutritionListener {

    /**
     * Created once by getInstance and kept in this static field.
     */
    private static DataCalory ourInstance;

    private IAnalyzeListener analyzeListener;

    private final IDataNutrition dataNutrition;

    private Set<Date> countDaysByPlates;

    /**
     * The four types the plate-level getCaloryShortInfo accepts; each maps to one IIngredient
     * getter in getIngredientValue.
     */
    private final List<TypeNutrient> pfcTypeList;

    /**
     * Omega-3 types that the full report merges into a single VITAMIN_F entry.
     */
    private final List<TypeNutrient> omega3Vitamin;

    private final IDataListElems dataListElems;

    /**
     * Later calls return the first instance and ignore their argument, so the IDataNutrition
     * passed first is the one used from then on.
     */
    public static DataCalory getInstance(IDataNutrition dataNutrition) {
        if(ourInstance == null) {
            synchronized (DataCalory.class) {
                ourInstance = new DataCalory(dataNutrition);
            }
        }
        return ourInstance;
    }

    private DataCalory(IDataNutrition dataNutrition) {
        this.dataNutrition = dataNutrition;
        // Registers this object as the nutrition listener; its onPlatesFilled method passes filled
        // plates on to the analyze listener.
        this.dataNutrition.setNutritionListener(this);
        // The same object also serves as the group-list source, so the argument must be a
        // DAOFacade or this cast throws ClassCastException.
        this.dataListElems = (DAOFacade) dataNutrition;
        countDaysByPlates = new HashSet<>();
        pfcTypeList = new ArrayList<>(4);
        pfcTypeList.add(TypeNutrient.PROXIMATES_ENERGY_KCAL);
        pfcTypeList.add(TypeNutrient.PROXIMATES_PROTEIN);
        pfcTypeList.add(TypeNutrient.PROXIMATES_CARBOHYDRATE);
        pfcTypeList.add(TypeNutrient.PROXIMATES_TOTAL_LIPID);

        omega3Vitamin = new ArrayList<>();
        omega3Vitamin.add(TypeNutrient.LIPIDS_OMEGA3_ALA);
        omega3Vitamin.add(TypeNutrient.LIPIDS_OMEGA3_EPA);
        omega3Vitamin.add(TypeNutrient.LIPIDS_OMEGA3_DPA);
        omega3Vitamin.add(TypeNutrient.LIPIDS_OMEGA3_DHA);
    }

    /**
     * Sums the per-plate totals; an empty list gives 0, and an unsupported type logs one error per
     * plate and adds 0 for each.
     */
    @Override
    public float getCaloryShortInfo(List<IPlate> plate, TypeNutrient typeNutrient) {
        float out = 0;
        for (IPlate p: plate) {
            out += getCaloryShortInfo(p,typeNutrient);
        }
        return out;
    }

    @Override
    public float getCaloryShortInfo(IPlate plate, TypeNutrient typeNutrient) {
        // Types outside pfcTypeList give 0 with an error log rather than an exception.
        if (!pfcTypeList.contains(typeNutrient)) {
            Log.e("DATA CALORIE","Illegal type nutrient: " + typeNutrient);
            return 0;
        }
        float out = 0;
        for (IPlateElem pe : plate.getPlateElements()) {
            out += getCaloryShortInfo(pe,typeNutrient);
        }
        return out;
    }

    /**
     * Maps each of the four types to its ingredient getter; any other type leaves the value at 0.
     */
    private float getIngredientValue(TypeNutrient typeNutrient, IIngredient ing) {
        float value = 0;
        switch (typeNutrient) {
            case PROXIMATES_CARBOHYDRATE:{
                value = ing.getCarb();
                break;
            }
            case PROXIMATES_PROTEIN:{
                value = ing.getProtein();
                break;
            }
            case PROXIMATES_TOTAL_LIPID:{
                value = ing.getFat();
                break;
            }
            case PROXIMATES_ENERGY_KCAL:{
                value = ing.getCalorie();
                break;
            }
        }
        return value;
    }

    @Override
    public float getCaloryShortInfo(IPlateElem plateElem, TypeNutrient typeNutrient) {
        // Ingredient values are per 100 base units, so the amount is value times weight divided by
        // 100: 250 kcal per 100 at a weight of 80 gives 200. This overload has no type check, so
        // other types give 0.
        return getIngredientValue(typeNutrient, plateElem.getIngreDish()) * plateElem.getWeightInBaseType() / 100;
    }

    /**
     * Returns the report for the type, creating and storing an empty one on first use so later
     * additions build on it.
     */
    private INutrientReport getNutrientReport(TypeNutrient typeNutrient, Map<TypeNutrient, INutrientReport> map) {
        INutrientReport nut;
        if (map.containsKey(typeNutrient)) {
            nut = map.get(typeNutrient);
        }
        else {
            nut = ElementsFabric.getNutrientReport();
            map.put(typeNutrient,nut);
        }
        return nut;
    }

    /**
     * Adds one plate element to the running report: its weight goes into TOTAL_WEIGHT, and each
     * used nutrient goes into the entry for its type. A nutrient of the element's own ingredient
     * scales by the element weight; a nutrient of a dish component is first scaled by that
     * component's share of the dish.
     */
    private Map<TypeNutrient,INutrientReport> getCaloryFullInfo(IPlateElem plate, Map<TypeNutrient, INutrientReport> map) {
        List<INutrient> ing = new ArrayList<>(plate.getIngreDish().getNutritions());
        float weightRecipeInBaseType = plate.getWeightInBaseType();

        INutrientReport nutW = getNutrientReport(TypeNutrient.TOTAL_WEIGHT, map);
        nutW.setCount(nutW.getCount() + weightRecipeInBaseType);

        for (INutrient i : ing) {
            TypeNutrient typeNutrient = i.getVitamineral().getTypeNutrient();
            if (typeNutrient != TypeNutrient.NOT_USED && typeNutrient != null) {
                // The remap is written back into the nutrient's own vitamineral object, so that
                // object reports VITAMIN_F from then on, in later reports too.
                if (omega3Vitamin.contains(typeNutrient)) {
                    typeNutrient = TypeNutrient.VITAMIN_F;
                    i.getVitamineral().setTypeNutrient(typeNutrient);
                }
                INutrientReport nut = getNutrientReport(typeNutrient, map);
                // Each nutrient of a type overwrites the stored vitamineral, so the entry keeps
                // the last one seen.
                nut.setVitamineral(i.getVitamineral());
                // Dish component example: for a 300 g portion whose component entry is 20, the
                // component weighs 20 times 300 / 100 = 60 g, and a nutrient count of 5 per 100 g
                // adds 5 times 60 / 100 = 3.
                if (!i.getParent().equals(plate.getIngreDish())) {
                    boolean isFind;
                    float v = 0;
                    if (plate.getIngreDish() instanceof InfoDish) {
                        isFind = false;
                        Set<Map.Entry<IIngredient, Float>> entrySet = ((InfoDish)plate.getIngreDish()).getDishIngredients().entrySet();
                        // The first matching entry is used and the loop stops there.
                        for (Map.Entry<IIngredient, Float> entry : entrySet) {
                            IIngredient ingred = entry.getKey();
                            if (i.getParent().equals(ingred)) {
                                //weight of the ingredient in the dish in grams
                                float ingValueInGram = entry.getValue() * weightRecipeInBaseType / 100f;
                                //v - nutrient amount for this ingredient
                                v = ingValueInGram * i.getCount() / 100.0f;
                                isFind = true;
                                break;
                            }
                        }
                        // For InfoDish a missing component is only logged and v stays 0, so
                        // nothing is added; InfoDishUser throws in the same case.
                        if (!isFind) {
                            //Error: Don't find ingredient in dish list
                            Log.i("DataCalory", "getCaloryFullInfo: Don't find any ingredient in dish list");
                        }
                    }
                    else if (plate.getIngreDish() instanceof InfoDishUser) {
                        isFind = false;
                        Set<Map.Entry<IIngredient, Float>> entrySet = ((InfoDishUser)plate.getIngreDish()).getDishIngredients().entrySet();
                        for (Map.Entry<IIngredient, Float> entry : entrySet) {
                            IIngredient ingred = entry.getKey();
                            if (i.getParent().equals(ingred)) {
                                //weight of the ingredient in the dish in grams
                                float ingValueInGram = entry.getValue() * weightRecipeInBaseType / 100f;
                                //v - nutrient amount for this ingredient
                                v = ingValueInGram * i.getCount() / 100.0f;
                                isFind = true;
                                break;
                            }
                        }
                        if (!isFind) {
                            //Error: Don't find ingredient in dish list
                            throw new IllegalStateException("Don't find ingredient in dish list");
                        }
                    }
                    else {
                        //Error: Unknown ingredient type as plate element
                        throw new IllegalArgumentException("Unknown ingredient type as plate element");
                    }
                    nut.setCount(nut.getCount() + v);
                }
                else {
                    // Own-ingredient case: a count of 12 per 100 at a weight of 150 adds 12 times
                    // 150 / 100 = 18.
                    nut.setCount(nut.getCount() + i.getCount() * weightRecipeInBaseType / 100.0f);
                }
            }
        }
        return map;
    }

    /**
     * Feeds every element of the plate into the same map.
     */
    private Map<TypeNutrient,INutrientReport> getCaloryFullInfo(IPlate plate, Map<TypeNutrient, INutrientReport> map) {
        for (IPlateElem i : plate.getPlateElements())
                map = getCaloryFullInfo(i, map);
        return map;
    }

    /**
     * Starts one empty map and carries it through all plates, so entries of the same type from
     * different plates add up; an empty list gives an empty map.
     */
    private Map<TypeNutrient,INutrientReport> getCaloryFullInfo(List<IPlate> plate) {
        Map<TypeNutrient,INutrientReport> map = new HashMap<>();
        for (IPlate i : plate)
            map = getCaloryFullInfo(i,map);
        return map;
    }

    @Override
    public void getCaloryInfo(Date startDate, Date endDate, boolean fullDay) {
        dataNutrition.setNutritionList(startDate, endDate);
    }

    @Override
    public void getCaloryInfo(List<IPlate> list) {
        dataNutrition.setNutritionList(list);
    }

    /**
     * Collects the plate elements' ingredients or dishes that carry no nutrient data; one that
     * appears on several elements is added once per element.
     */
    private List<IIngredient> getIngredientList(List<IPlate> list) {
        List<IIngredient> ingredients = new ArrayList<>();
        for (IPlate plate : list) {
            for (IPlateElem pElem : plate.getPlateElements()) {
                IIngredient ingred = pElem.getIngreDish();
                if(ingred.getNutritions().size() == 0)
                    ingredients.add(ingred);
            }
        }
        return ingredients;
    }

    /**
     * Returns each food group's share of the weight eaten, as a percentage. Groups come from
     * getListGroupsByMask(1), all starting at 0. A single ingredient adds its full weight to its
     * plate element's group, and a dish adds each component's weight, entry value times portion
     * weight / 100, to the group whose id is the component's parent.
     */
    private Map<IGroupElement, Float> getGroupConsumption(List<IPlate> list) {
        Map<IGroupElement, Float> consumption = new HashMap<>();
        List<IGroupElement> groups = dataListElems.getListGroupsByMask(1);
        Map<Integer, IGroupElement> groupIDs = new HashMap<>();
        IGroupElement garbage = null;
        for (IGroupElement i : groups) {
            // The group with id 4 is held aside and removed before the percentages, so its weight
            // counts neither as a share nor in the total.
            if(i.getId() == 4)
                garbage = i;
            consumption.put(i, 0.0f);
            groupIDs.put(i.getId(), i);
        }
        for (IPlate p: list) {
            for (IPlateElem pe : p.getPlateElements()) {
                if(pe.getIngreDish() instanceof InfoIngredient) {
                    int id = pe.getGroupElement().getId();
                    // An id with no matching group makes groupIDs.get return null, so that weight
                    // is stored under the null key, which HashMap allows.
                    float wt = consumption.containsKey(groupIDs.get(id)) ? consumption.get(groupIDs.get(id)) + pe.getWeightInBaseType() : pe.getWeightInBaseType();
                    consumption.put(groupIDs.get(id), wt);
                }
                else if(pe.getIngreDish() instanceof InfoDish) {
                    Set<Map.Entry<IIngredient, Float>> entrySet = ((InfoDish)pe.getIngreDish()).getDishIngredients().entrySet();
                    for (Map.Entry<IIngredient, Float> entry : entrySet) {
                        IIngredient ing = entry.getKey();
                        int id = ing.getParent();
                        float wt = consumption.containsKey(groupIDs.get(id)) ?
                                consumption.get(groupIDs.get(id)) + entry.getValue() * pe.getWeightInBaseType() / 100f :
                                entry.getValue() * pe.getWeightInBaseType() / 100f;
                        consumption.put(groupIDs.get(id), wt);
                    }
                }
                else if (pe.getIngreDish() instanceof InfoDishUser) {
                    Set<Map.Entry<IIngredient, Float>> entrySet = ((InfoDishUser)pe.getIngreDish()).getDishIngredients().entrySet();
                    for (Map.Entry<IIngredient, Float> entry : entrySet) {
                        IIngredient ing = entry.getKey();
                        int id = ing.getParent();
                        float wt = consumption.containsKey(groupIDs.get(id)) ?
                                consumption.get(groupIDs.get(id)) + entry.getValue() * pe.getWeightInBaseType() / 100f :
                                entry.getValue() * pe.getWeightInBaseType() / 100f;
                        consumption.put(groupIDs.get(id), wt);
                    }
                }
            }
        }

        // When no group has id 4, garbage is null and this removes the null-key entry instead.
        consumption.remove(garbage);

        float total = 0;
        for(float f: consumption.values()) {
            total += f;
        }
        // A total below 1 is raised to 1, so an empty or all-zero list divides by 1 rather than 0
        // and every share stays 0.
        if(total < 1)
            total = 1;
        // Example: weights 150 and 50 give a total of 200 and shares 75 and 25. Replacing values
        // of existing keys during entrySet iteration leaves the map's structure unchanged, so no
        // ConcurrentModificationException arises.
        for (Map.Entry<IGroupElement, Float> entry : consumption.entrySet()) {
            consumption.put(entry.getKey(), entry.getValue() * 100 / total);
        }

        return consumption;
    }

    /**
     * Always returns an empty map.
     */
    private Map<TypeElementOfHealthPlate, Float> getHealthPlateConsumption(List<IPlate> list) {
        // Don't support
        return new HashMap<>();
    }


    @Override
    public void setAnalyzeListener(IAnalyzeListener analyzeListener) {
        this.analyzeListener = analyzeListener;
    }

    /**
     * Builds the full report and the group shares from the filled plates and passes them on with
     * false as the last argument; with no analyze listener set, nothing is computed.
     */
    @Override
    public void onPlatesFilled(List<IPlate> plates) {
        if(analyzeListener != null) {
            analyzeListener.onSetPlatesForPeriod
                    (getCaloryFullInfo(plates), getGroupConsumption(plates), getHealthPlateConsumption(plates), false);
        }
    }

}
