/*
 * Describes one nutrient type, such as a vitamin, mineral, proximate or lipid, with its id and
 * name taken from an IElement delegate and its unit from an IWeight. Rows supply a name key, a
 * category string (vmType) and a unit id through the un-ignored constructor. setTypeNutrient()
 * then maps the category and exact name to a TypeNutrient constant. getWeightType falls back to a
 * default gram unit when none has been set. For energy rows, the unit should be set before
 * classification, because the kcal/kJ choice reads the unit name.
 */
package info.quarato.calorycounter.elements;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Ignore;

import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.interfaces.TypeNutrient;

public class InfoVitamineral implements IVitamineral {
    /**
     * Mapped to the name_key column and passed with the id to ElementsFabric to build the element
     * delegate.
     */
    @ColumnInfo (name = "name_key")
    public String nameKey;
    /**
     * Category string that picks which name table setTypeNutrient() searches: "Proximates",
     * "Minerals", "Vitamins" or "Lipids".
     */
    @ColumnInfo (name = "vm_type")
    public String vmType;
    @Ignore
    private IElement element;
    @Ignore
    private TypeNutrient typeNutrient;
    /**
     * Unit id from the weight_measure column; it is only stored here and never turned into
     * weightType by this class.
     */
    @ColumnInfo (name = "weight_measure")
    public int idWeight;
    @Ignore
    private IWeight weightType;
    private int id;


    /**
     * With vmType left null, setTypeNutrient() keeps the type given here, or NOT_USED if it was
     * null.
     */
    @Ignore
    public InfoVitamineral(IElement element, TypeNutrient typeNutrient, IWeight weightType) {
        this.element = element;
        this.typeNutrient = typeNutrient;
        this.weightType =  weightType;
    }

    /**
     * Leaves typeNutrient and weightType null; the caller must call setTypeNutrient() to classify
     * the row, and setWeightType to replace the default gram unit.
     */
    public InfoVitamineral(int id, String nameKey, String vmType, int idWeight){
        this.element = ElementsFabric.getElement(id, nameKey);
        this.idWeight = idWeight;
        this.vmType = vmType;
    }

    @Override
    public void setTypeNutrient(TypeNutrient typeNutrient) {
        this.typeNutrient = typeNutrient;
    }

    /**
     * Matching is exact and case-sensitive on both strings: vmType "Minerals" with name "Iron, Fe"
     * gives MINERAL_IRON_Fe, while name "Iron" matches nothing. Unmatched input keeps any earlier
     * type, and if there is none it ends as NOT_USED.
     */
    @Override
    public void setTypeNutrient() {
        // getName() goes through the element, so the element must be set even on this early-exit
        // path.
        if (vmType == null || getName() == null) {
            if (typeNutrient == null)
                typeNutrient = TypeNutrient.NOT_USED;
            return;
        }
        switch (vmType){
            case "Proximates":
                switch (getName()) {
                    case "Energy":
                        // Energy is split by unit: a unit name containing "kcal" gives the kcal
                        // constant, and any other unit name, including the default from
                        // getWeightType, gives the kJ constant.
                        typeNutrient = getWeightType().getName().contains("kcal")
                                ? TypeNutrient.PROXIMATES_ENERGY_KCAL
                                : TypeNutrient.PROXIMATES_ENERGY_KJ;
                        break;
                    case "Water":
                        typeNutrient = TypeNutrient.PROXIMATES_WATER;
                        break;

                    case "Protein":
                        typeNutrient = TypeNutrient.PROXIMATES_PROTEIN;
                        break;
                    case "Total lipid (fat)":
                        typeNutrient = TypeNutrient.PROXIMATES_TOTAL_LIPID;
                        break;
                    case "Ash":
                        typeNutrient = TypeNutrient.PROXIMATES_ASH;
                        break;
                    case "Carbohydrate, by difference":
                        typeNutrient = TypeNutrient.PROXIMATES_CARBOHYDRATE;
                        break;
                    case "Fiber, total dietary":
                        typeNutrient = TypeNutrient.PROXIMATES_FIBER;
                        break;
                    case "Sugars, total":
                        typeNutrient = TypeNutrient.PROXIMATES_SUGAR;
                        break;
                    case "Sucrose":
                        typeNutrient = TypeNutrient.PROXIMATES_SUCROSE;
                        break;
                    case "Glucose (dextrose)":
                        typeNutrient = TypeNutrient.PROXIMATES_GLUCOSE;
                        break;
                    case "Fructose":
                        typeNutrient = TypeNutrient.PROXIMATES_FRUCTOSE;
                        break;
                    case "Lactose":
                        typeNutrient = TypeNutrient.PROXIMATES_LACTOSE;
                        break;
                    case "Maltose":
                        typeNutrient = TypeNutrient.PROXIMATES_MALTOSE;
                        break;
                    case "Galactose":
                        typeNutrient = TypeNutrient.PROXIMATES_GALACTOSE;
                        break;
                    case "Starch":
                        typeNutrient = TypeNutrient.PROXIMATES_STARCH;
                        break;
                }
                break;
            case "Minerals":
                switch (getName()){
                    case "Calcium, Ca":
                        typeNutrient = TypeNutrient.MINERAL_CALCIUM_Ca;
                        break;
                    case "Iron, Fe":
                        typeNutrient = TypeNutrient.MINERAL_IRON_Fe;
                        break;
                    case "Magnesium, Mg":
                        typeNutrient = TypeNutrient.MINERAL_MAGNESIUM_Mg;
                        break;
                    case "Phosphorus, P":
                        typeNutrient = TypeNutrient.MINERAL_PHOSPHORUS_P;
                        break;
                    case "Potassium, K":
                        typeNutrient = TypeNutrient.MINERAL_POTASSIUM_K;
                        break;
                    case "Sodium, Na":
                        typeNutrient = TypeNutrient.MINERAL_SODIUM_Na;
                        break;
                    case "Zinc, Zn":
                        typeNutrient = TypeNutrient.MINERAL_ZINC_Zn;
                        break;
                    case "Copper, Cu":
                        typeNutrient = TypeNutrient.MINERAL_COPPER_Cu;
                        break;
                    case "Manganese, Mn":
                        typeNutrient = TypeNutrient.MINERAL_MANGANESE_Mn;
                        break;
                    case "Selenium, Se":
                        typeNutrient = TypeNutrient.MINERAL_SELENIUM_Se;
                        break;
                    case "Fluoride, F":
                        typeNutrient = TypeNutrient.MINERAL_FLUORIDE_F;
                        break;
                    case "Cobald, Co":
                        typeNutrient = TypeNutrient.MINERAL_COBALT_Co;
                        break;
                    case "Silicon, Si":
                        typeNutrient = TypeNutrient.MINERAL_SILICON_Si;
                        break;
                    case "Tin, Sn":
                        typeNutrient = TypeNutrient.MINERAL_TIN_Sn;
                        break;
                    case "Chromium, Cr":
                        typeNutrient = TypeNutrient.MINERAL_CHROMIUM_Cr;
                        break;
                    case "Sulfur, S":
                        typeNutrient = TypeNutrient.MINERAL_SULFUR_S;
                        break;
                    case "Molybdenum, Mo":
                        typeNutrient = TypeNutrient.MINERAL_MOLYBDENUM_Mo;
                        break;
                    case "Iodine, I":
                        typeNutrient = TypeNutrient.MINERAL_IODINE_I;
                        break;
                }
                break;
            case "Vitamins":
                switch (getName()){
                    case "Vitamin A, RAE":
                        typeNutrient = TypeNutrient.VITAMIN_A;
                        break;
                    case "Vitamin C, total ascorbic acid":
                        typeNutrient = TypeNutrient.VITAMIN_C;
                        break;
                    case "Vitamin D (D2 + D3)":
                        typeNutrient = TypeNutrient.VITAMIN_D;
                        break;
                    case "Vitamin E (alpha-tocopherol)":
                        typeNutrient = TypeNutrient.VITAMIN_E;
                        break;
                    case "Vitamin K (phylloquinone)":
                        typeNutrient = TypeNutrient.VITAMIN_K;
                        break;
                    case "Niacin":
                        typeNutrient = TypeNutrient.VITAMIN_NI;
                        break;
                    case "Thiamin":
                        typeNutrient = TypeNutrient.VITAMIN_TH;
                        break;
                    case "Riboflavin":
                        typeNutrient = TypeNutrient.VITAMIN_RI;
                        break;
                    case "Pantothenic acid":
                        typeNutrient = TypeNutrient.VITAMIN_PA;
                        break;
                    case "Vitamin B-6":
                        typeNutrient = TypeNutrient.VITAMIN_B6;
                        break;
                    case "Vitamin B-12":
                        typeNutrient = TypeNutrient.VITAMIN_B12;
                        break;
                    case "Folate, total":
                        typeNutrient = TypeNutrient.VITAMIN_B9;
                        break;
                    case "Choline, total":
                        typeNutrient = TypeNutrient.VITAMIN_B4;
                        break;
                    case "Betaine":
                        typeNutrient = TypeNutrient.VITAMIN_B10;
                        break;
                }
                break;
            case "Lipids":
                switch (getName()){
                    case "Cholesterol":
                        typeNutrient = TypeNutrient.LIPIDS_CHOLESTEROL;
                        break;
                    case "18:3 n-3 c,c,c (ALA)":
                        typeNutrient = TypeNutrient.LIPIDS_OMEGA3_ALA;
                        break;
                    case "20:5 n-3 (EPA)":
                        typeNutrient = TypeNutrient.LIPIDS_OMEGA3_EPA;
                        break;
                    case "22:5 n-3 (DPA)":
                        typeNutrient = TypeNutrient.LIPIDS_OMEGA3_DPA;
                        break;
                    case "22:6 n-3 (DHA)":
                        typeNutrient = TypeNutrient.LIPIDS_OMEGA3_DHA;
                        break;
                }
                break;
        }
        // Covers unknown categories and names when nothing was set before, so after this call the
        // type is never null.
        if (typeNutrient == null)
            typeNutrient = TypeNutrient.NOT_USED;

    }

    @Override
    public TypeNutrient getTypeNutrient() {
        return typeNutrient;
    }

    @Override
    public void setWeightType(IWeight weightType) {
        this.weightType = weightType;
    }

    /**
     * Lazily builds and caches a default unit from element id 1 named "g" with the "ic_empty"
     * icon; later calls return that same object until setWeightType replaces it.
     */
    @Override
    public IWeight getWeightType() {
        if (weightType == null)
        weightType = ElementsFabric.getWeight(ElementsFabric.getElement(1, "g"),
                ElementsFabric.getIconElement("ic_empty"));
        return  weightType;
    }

    /**
     * Id and name come from the element delegate, so both constructors must have produced a
     * non-null element.
     */
    @Override
    public int getId() {
        return element.getId();
    }

    @Override
    public String getName() {
        return element.getName();
    }
}
