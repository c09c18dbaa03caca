/*
 * Holds the user's profile and app settings as one process-wide instance backed by the default
 * SharedPreferences, and derives daily nutrient targets from them. Weight and height are stored in
 * metric units (kg, cm) and are converted to pounds or feet on the way out, and back on the way
 * in, when the measure system is imperial. The constructor loads the stored values once. Setters
 * update the field and write through savePreference, which skips writes of unchanged values.
 * getDailyRate computes an energy target from stored weight, height, age, gender, activity level
 * and weight goal; other targets are fixed per user type or are fractions of that energy target.
 */
package info.quarato.calorycounter.dao;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import info.quarato.calorycounter.AppCounter;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.interfaces.IConfigApp;
import info.quarato.calorycounter.interfaces.IDataWeightStat;
import info.quarato.calorycounter.interfaces.TypeCalorific;
import info.quarato.calorycounter.interfaces.TypeMeasureSystem;
import info.quarato.calorycounter.interfaces.TypeNutrient;
import info.quarato.calorycounter.interfaces.TypeUser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ConfigApp implements IConfigApp {
    /**
     * Shared scratch calendar used by the constructor, setAge and getWeightStatsPeriodBegin; each
     * of these overwrites its time before reading it.
     */
    private final Calendar calendar;
    /**
     * Diary date held in memory; it is null until getDiaryDate or getLastDiaryDate fills it.
     */
    private Date curDiaryDate;
    private SharedPreferences preferences;
    private TypeUser typeUser;
    /**
     * Activity level id. getDailyActivityKoef maps 1 to 3 to multipliers and maps anything else to
     * 1.2.
     */
    private int idDailyActivity;
    private Date birthDate;
    /**
     * Age in whole years, kept in step with birthDate by both setAge overloads. It is not stored
     * itself; it is recomputed from the saved birth date at start-up.
     */
    private int age;
    /**
     * Together with periodValue, this sets the weight statistics window: twelve months back from
     * the given end date.
     */
    private int periodType = Calendar.MONTH;
    private int periodValue = 12;
    /**
     * Height in centimetres, as stored under "height".
     */
    private float height;
    private TypeMeasureSystem typeMeasureSystem = TypeMeasureSystem.METRIC;
    /**
     * Current weight in the user's units, held only in memory. A value of 0 means it is not set,
     * and getCurrentWeightValue then falls back to the beginning weight.
     */
    private float currentWeight;
    public float deviceDensity;
    public int orientationScreen;

    private List<String> listCountriesImperialSystem = new ArrayList<>();
    /**
     * Beginning and desired weights in kilograms; getGoalKoef compares them.
     */
    private float beginWeight;
    private float desiredWeight;
    private IDataWeightStat dataWeightStat;

    /**
     * Returns the eagerly built instance. ourInstance is created when the class is first
     * initialised, so AppCounter.context must already be set by then, because the constructor
     * reads preferences through it.
     */
    public static ConfigApp getInstance() {
        return ourInstance;
    }

    private static final ConfigApp ourInstance = new ConfigApp();

    /**
     * The locale guess runs first, and a saved choice under "typeMeasureSystem" then overrides it.
     * preferences must be assigned before any read or savePreference call, and calendar must exist
     * before setAge, which uses it.
     */
    private ConfigApp() {
        // Two-letter country codes, as Locale.getCountry gives them.
        listCountriesImperialSystem.add("US");
        listCountriesImperialSystem.add("GB");
        setMeasureSystem(Locale.getDefault());
        preferences = PreferenceManager.getDefaultSharedPreferences(AppCounter.context);

        if (preferences.contains("typeMeasureSystem")) {
            this.typeMeasureSystem = TypeMeasureSystem.values()[preferences.getInt("typeMeasureSystem", 0)];
        }
        calendar = Calendar.getInstance();

        dataWeightStat = DAOFacade.getInstance();
        // Rebuilds the birth date from its three stored parts. setAge then recomputes age and
        // writes the same parts back, which also stores any defaults used here.
        calendar.set(preferences.getInt("birthDateYear", 1985), preferences.getInt("birthDateMonth", 1),
                preferences.getInt("birthDateDayMonth", 1));
        birthDate = calendar.getTime();
        setAge(birthDate);
        idDailyActivity = preferences.getInt("idDailyActivity", 0);
        // Enums are stored by ordinal, so reordering TypeUser or TypeMeasureSystem would change
        // what saved settings mean.
        typeUser = TypeUser.values()[preferences.getInt("typeUser", 0)];
        height = preferences.getFloat("height", 170);
        desiredWeight = preferences.getFloat("desiredWeight", 70);
        beginWeight = preferences.getFloat("beginWeight", 70);
    }

    @Override
    public TypeUser getTypeUser() {
        // Any age of 14 or below reports CHILD whatever gender is set; getGender returns the
        // stored gender unchanged.
        return age > 14 ? typeUser : TypeUser.CHILD;
    }

    @Override
    public void setGender(TypeUser gender) {
        this.typeUser = gender;
        savePreference("typeUser", typeUser.ordinal());
    }

    @Override
    public TypeUser getGender() {
        return typeUser;
    }

    @Override
    public void setDailyActivity(int id) {
        idDailyActivity = id;
        savePreference("idDailyActivity", idDailyActivity);

    }

    @Override
    public int getIdDailyActivity() {
        return idDailyActivity;
    }

    /**
     * Multiplier applied to the basal energy rate: id 0 or any unknown id gives 1.2, and ids 1, 2
     * and 3 give 1.375, 1.55 and 1.725.
     */
    private float getDailyActivityKoef() {
        float res = 1.2f;
        switch (idDailyActivity) {
            case 1: {
                res = 1.375f;
                break;
            }
            case 2: {
                res = 1.55f;
                break;
            }
            case 3: {
                res = 1.725f;
                break;
            }
        }
        return res;
    }

    @Override
    public void setHeight(float heightValue) {
        // The incoming value is in the user's units (feet when imperial) and is stored in
        // centimetres; for example, 5.58 ft becomes about 170 cm.
        height = convertToMetricValue(heightValue, 1);
        savePreference("height", height);
    }

    @Override
    public float getHeight() {
        // Reads the stored centimetres rather than the field and converts them for display; for
        // example, 170 cm gives about 5.58 ft under imperial.
        return getImperValue(preferences.getFloat("height", 170), 1);
    }

    @Override
    public void setAge(Date ageValue) {
        birthDate = ageValue;
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        dob.setTime(birthDate);
        int year = dob.get(Calendar.YEAR);
        int month = dob.get(Calendar.MONTH);
        int day = dob.get(Calendar.DAY_OF_MONTH);

        // Takes the year difference, less one if the birthday has not yet come this year. A later
        // birth month, or the same month with a later day, turns a difference of 34 into 33.
        age = today.get(Calendar.YEAR) - year;
        if (month > today.get(Calendar.MONTH)) {
            --age;
        } else if (today.get(Calendar.MONTH) == month) {
            // if month is the same then check the days
            if (day > today.get(Calendar.DAY_OF_MONTH)) {
                --age;
            }
        }
        // The shared calendar splits the birth date into the stored year, zero-based month and
        // day.
        calendar.setTime(birthDate);
        savePreference("birthDateYear", calendar.get(Calendar.YEAR));
        savePreference("birthDateMonth", calendar.get(Calendar.MONTH));
        savePreference("birthDateDayMonth", calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void setAge(int year) {
        // The birth date becomes today minus the given number of years, so the stored month and
        // day are today's.
        age = year;
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, -year);
        birthDate = calendar.getTime();
        savePreference("birthDateYear", calendar.get(Calendar.YEAR));
        savePreference("birthDateMonth", calendar.get(Calendar.MONTH));
        savePreference("birthDateDayMonth", calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    public int getAge() {
        return age;
    }

    @Override
    public Date getBirthDate() {
        return birthDate;
    }

    @Override
    public Date getWeightStatsPeriodBegin(Date toDate) {
        // Moves periodValue units of periodType back from toDate on the shared calendar, so with
        // the defaults the window starts at the start of the day twelve months earlier.
        calendar.setTime(toDate);
        calendar.add(periodType, periodValue * -1);
        return ElementsFabric.atStartOfDay(calendar.getTime());
    }

    @Override
    public Date getWeightStatsPeriodEnd() {
        // The window always ends at the end of the current day.
        return ElementsFabric.atEndOfDay(Calendar.getInstance().getTime());
    }

    @Override
    public Date getDiaryDate() {
        // Lazily defaults to now and keeps that value for later calls until setDiaryDate or
        // getLastDiaryDate replaces it.
        if (curDiaryDate == null) {
            curDiaryDate = Calendar.getInstance().getTime();
        }
        return curDiaryDate;
    }

    @Override
    public Date getLastDiaryDate() {
        long lastDate;
        // Restores the date saved by setDiaryDate; a missing key or a stored 0 falls back to now.
        // Either way the result also becomes curDiaryDate.
        if (!preferences.contains("diaryDate")) {
            curDiaryDate = Calendar.getInstance().getTime();
        } else {
            lastDate = preferences.getLong("diaryDate", 0);
            if (lastDate == 0)
                lastDate = Calendar.getInstance().getTime().getTime();
            curDiaryDate = new Date(lastDate);
        }
        return curDiaryDate;
    }

    @Override
    public void setDiaryDate(Date date) {
        curDiaryDate = date;
        savePreferenceLong("diaryDate", date.getTime());
    }

    /**
     * Both weights are the kg fields, refreshed by the constructor and by the getters and setters
     * for beginning and desired weight.
     */
    private float getGoalKoef() {
        // Any gap of more than 0.5 counts as a goal: losing weight gives 0.8, gaining gives 1.2,
        // and anything smaller gives 1.0.
        if (beginWeight - desiredWeight > 0.5) {
            return 0.8f;
        } else if (desiredWeight - beginWeight > 0.5) {
            return 1.2f;
        } else
            return 1.0f;
    }

    @Override
    public float getDailyRate(TypeNutrient type) {
        // res starts at 1 and is returned by the default branch for nutrients with no case here.
        float res = 1f;
        int defaultWeight = 70;
        int defaultHeight = 170;
        float dailyRate = 0;
        switch (type) {
            case PROXIMATES_ENERGY_KCAL: {
                // Basal energy uses the stored beginning weight in kg, the stored height in cm and
                // the age. WOMAN gets one set of coefficients and every other type, CHILD
                // included, gets the other. Example for a man of 70 kg, 170 cm, age 30: 88.362 +
                // 937.79 + 815.83 - 170.31 = 1671.67. Multiplying by 1.2 for activity 0 and 1.0
                // for no goal gives about 2006 kcal.
                res = getTypeUser() == TypeUser.WOMAN ? 447.593f + 9.247f * preferences.getFloat("beginWeight", defaultWeight) +
                        3.098f * preferences.getFloat("height", defaultHeight) - 4.330f * age :
                        88.362f + 13.397f * preferences.getFloat("beginWeight", defaultWeight) + 4.799f *
                                preferences.getFloat("height", defaultHeight) - 5.677f * age;
                dailyRate = res * getDailyActivityKoef() * getGoalKoef();
                break;
            }
            case PROXIMATES_PROTEIN: {
                // Macronutrient targets call back into the energy case. With 2006 kcal, protein is
                // 2006/6/4 ≈ 83.6, carbohydrate is 2006/6 ≈ 334.3 and total lipid is 2006/6/9 ≈
                // 37.1.
                dailyRate = getDailyRate(TypeNutrient.PROXIMATES_ENERGY_KCAL) / 6f / 4f;
                break;
            }
            case PROXIMATES_CARBOHYDRATE: {
                dailyRate = getDailyRate(TypeNutrient.PROXIMATES_ENERGY_KCAL) / 6f;
                break;
            }
            case PROXIMATES_TOTAL_LIPID: {
                dailyRate = getDailyRate(TypeNutrient.PROXIMATES_ENERGY_KCAL) / 6f / 9f;
                break;
            }
            case LIPIDS_CHOLESTEROL: {
                // In the fixed targets, CHILD falls to the last branch of each conditional, so
                // child values apply to anyone aged 14 or below.
                dailyRate = getTypeUser() == TypeUser.WOMAN || getTypeUser() == TypeUser.MAN ? 300 : 200;
                break;
            }
            case PROXIMATES_WATER: {
                // 30 per kg of current weight. getCurrentWeightValue gives it in the user's units,
                // so it is turned back into kg.
                dailyRate = Math.round(30 * convertToMetricValue(getCurrentWeightValue(), 0));
                break;
            }
            case PROXIMATES_FIBER: {
                dailyRate = getTypeUser() == TypeUser.WOMAN || getTypeUser() == TypeUser.MAN ? 25 : 20;
                break;
            }
            case PROXIMATES_SUGAR: {
                // Ten percent of energy scaled by 100/387; 2006 kcal gives about 51.8.
                dailyRate = getDailyRate(TypeNutrient.PROXIMATES_ENERGY_KCAL) * 0.1f * 100 / 387;
                break;
            }
            case VITAMIN_A: {
                dailyRate = getTypeUser() == TypeUser.WOMAN ? 700 : getTypeUser() == TypeUser.MAN ? 900 : 500;
                break;
            }
            case VITAMIN_C: {
                dailyRate = getTypeUser() == TypeUser.WOMAN ? 75 : getTypeUser() == TypeUser.MAN ? 90 : 45;
                break;
            }
            case VITAMIN_D: {
                dailyRate = getTypeUser() == TypeUser.WOMAN || getTypeUser() == TypeUser.MAN ? 15 : 15;
                break;
            }
            case VITAMIN_E: {
                dailyRate = getTypeUser() == TypeUser.WOMAN || getTypeUser() == TypeUser.MAN ? 15 : 10;
                break;
            }
            case VITAMIN_K: {
                dailyRate = getTypeUser() == TypeUser.WOMAN ? 90 : getTypeUser() == TypeUser.MAN ? 120 : 75;
                break;
            }
            case VITAMIN_NI: {
                dailyRate = getTypeUser() == TypeUser.WOMAN ? 14 : getTypeUser() == TypeUser.MAN ? 16 : 12;
                break;
            }
            case VITAMIN_TH: {
                dailyRate = getTypeUser() == TypeUser.WOMAN ? 1.1f : getTypeUser() == TypeUser.MAN ? 1.2f : 0.9f;
                break;
            }
            case VITAMIN_RI: {
                dailyRate = getTypeUser() == TypeUser.WOMAN ? 1.1f : getTypeUser() == TypeUser.MAN ? 1.3f : 0.9f;
                break;
            }
            case VITAMIN_PA: {
                dailyRate = getTypeUser() == TypeUser.WOMAN ? 5 : getTypeUser() == TypeUser.MAN ? 5 : 4;
                break;
            }
            case VITAMIN_B6: {
                dailyRate = getTypeUser() == TypeUser.WOMAN || getTypeUser() == TypeUser.MAN ? 1.3f : res;
                break;
            }
            case VITAMIN_B9: {
                dailyRate = getTypeUser() == TypeUser.WOMAN || getTypeUser() == TypeUser.MAN ? 400 : 300;
                break;
            }
            case VITAMIN_F: {
                dailyRate = getTypeUser() == TypeUser.WOMAN ? 1.1f : getTypeUser() == TypeUser.MAN ? 1.6f : 0.9f;
                break;
            }
            case VITAMIN_B4: {
                dailyRate = getTypeUser() == TypeUser.WOMAN ? 425 : getTypeUser() == TypeUser.MAN ? 550 : 250;
                break;
            }
            case VITAMIN_B10: {
                dailyRate = getTypeUser() == TypeUser.WOMAN || getTypeUser() == TypeUser.MAN ? 400 : 200;
                break;
            }
            case VITAMIN_B12: {
                dailyRate = getTypeUser() == TypeUser.WOMAN ? 2.4f : getTypeUser() == TypeUser.MAN ? 2.4f : 1.2f;
                break;
            }
            case MINERAL_CALCIUM_Ca: {
                dailyRate = getTypeUser() == TypeUser.WOMAN ? 1000 : getTypeUser() == TypeUser.MAN ? 1000 : 1200;
                break;
            }
            case MINERAL_IRON_Fe: {
                // Only WOMAN gets 18 here; MAN and CHILD both get 8.
                dailyRate = getTypeUser() == TypeUser.WOMAN ? 18 : 8;
                break;
            }
            case MINERAL_MAGNESIUM_Mg: {
                dailyRate = getTypeUser() == TypeUser.WOMAN ? 320 : getTypeUser() == TypeUser.MAN ? 420 : 240;
                break;
            }
            case MINERAL_PHOSPHORUS_P: {
                dailyRate = getTypeUser() == TypeUser.WOMAN || getTypeUser() == TypeUser.MAN ? 700 : 500;
                break;
            }
            case MINERAL_POTASSIUM_K: {
                dailyRate = getTypeUser() == TypeUser.WOMAN ? 5100 : getTypeUser() == TypeUser.MAN ? 4700 : 4500;
                break;
            }
            case MINERAL_SODIUM_Na: {
                dailyRate = getTypeUser() == TypeUser.WOMAN ? 1500 : getTypeUser() == TypeUser.MAN ? 1500 : 1200;
                break;
            }
            case MINERAL_ZINC_Zn: {
                // Only MAN gets 11; WOMAN and CHILD get 8.
                dailyRate = getTypeUser() == TypeUser.MAN ? 11 : 8;
                break;
            }
            case MINERAL_COPPER_Cu: {
                dailyRate = getTypeUser() == TypeUser.WOMAN || getTypeUser() == TypeUser.MAN ? 0.9f : 0.7f;
                break;
            }
            case MINERAL_MANGANESE_Mn: {
                dailyRate = getTypeUser() == TypeUser.WOMAN ? 1.6f : getTypeUser() == TypeUser.MAN ? 2.2f : 1.5f;
                break;
            }
            case MINERAL_SELENIUM_Se: {
                dailyRate = getTypeUser() == TypeUser.WOMAN ? 55 : getTypeUser() == TypeUser.MAN ? 55 : 40;
                break;
            }
            case MINERAL_FLUORIDE_F: {
                dailyRate = getTypeUser() == TypeUser.WOMAN ? 3000 : getTypeUser() == TypeUser.MAN ? 4000 : 2000;
                break;
            }
            case MINERAL_SILICON_Si: {
                dailyRate = getTypeUser() == TypeUser.WOMAN || getTypeUser() == TypeUser.MAN ? 20 : 20;
                break;
            }
            case MINERAL_TIN_Sn: {
                dailyRate = getTypeUser() == TypeUser.WOMAN || getTypeUser() == TypeUser.MAN ? 2 : 2;
                break;
            }
            case MINERAL_CHROMIUM_Cr: {
                dailyRate = getTypeUser() == TypeUser.WOMAN ? 25 : getTypeUser() == TypeUser.MAN ? 35 : 20;
                break;
            }
            case MINERAL_SULFUR_S: {
                dailyRate = getTypeUser() == TypeUser.WOMAN || getTypeUser() == TypeUser.MAN ? 250 : 200;
                break;
            }
            case MINERAL_MOLYBDENUM_Mo: {
                dailyRate = getTypeUser() == TypeUser.WOMAN ? 33 : getTypeUser() == TypeUser.MAN ? 34 : 25;
                break;
            }
            case MINERAL_IODINE_I: {
                dailyRate = getTypeUser() == TypeUser.WOMAN ? 150 : getTypeUser() == TypeUser.MAN ? 150 : 110;
                break;
            }
            default: {
                dailyRate = res;
                break;
            }
        }
        return dailyRate;
    }

    /**
     * Convert value depends on user measure system (type 0 - weight, otherwise height)
     */
    private float getImperValue(float value, int type) {
        // For weight, kg times 2.205 gives pounds (70 kg gives 154.35 lb). For height, cm divided
        // by 30.48 gives feet. Metric values pass through unchanged.
        if (typeMeasureSystem == TypeMeasureSystem.IMPERIAL) {
            value = type == 0
                    ? value * 2.205f
                    : value / 30.48f;
        }

        return value;
    }

    /**
     * Convert value to Metric system (type 0 - weight, otherwise height)
     */
    private float convertToMetricValue(float value, int type) {
        // Inverse of getImperValue: 154.35 lb / 2.205 = 70 kg, and 5.58 ft * 30.48 ≈ 170 cm.
        if (typeMeasureSystem == TypeMeasureSystem.IMPERIAL) {
            value = type == 0
                    ? value / 2.205f
                    : value * 30.48f;
        }
        return value;
    }

    @Override
    public TypeCalorific getCalorificType(float calorificValue) {
        // Below 150 is LOW, 150 up to but not including 300 is NORMAL, and 300 or more is HIGH.
        if (calorificValue < 150)
            return TypeCalorific.LOW;
        else if (calorificValue < 300) {
            return TypeCalorific.NORMAL;
        } else {
            return TypeCalorific.HIGH;
        }
    }

    /**
     * Desired weight methods
     */

    @Override
    public float getDesiredValue() {
        // Re-reads the stored kg value so the field matches preferences before it is converted for
        // display.
        desiredWeight = preferences.getFloat("desiredWeight", 70);
        return getImperValue(desiredWeight, 0);
    }

    @Override
    public void setDesiredValue(float weightValue) {
        desiredWeight = convertToMetricValue(weightValue, 0);
        savePreference("desiredWeight", desiredWeight);
    }

    @Override
    public float getBeginningValue() {
        beginWeight = preferences.getFloat("beginWeight", 70);
        return getImperValue(beginWeight, 0);
    }

    @Override
    public void setBeginningValue(float weightValue) {
        beginWeight = convertToMetricValue(weightValue, 0);
        savePreference("beginWeight", beginWeight);
        // The weight statistics entry is dated at the start of today and receives the value as
        // entered, in the user's units.
        dataWeightStat.setWeight(ElementsFabric.atStartOfDay(new Date()), weightValue);
        // The current weight is kept in the user's units, as getCurrentWeightValue returns it.
        setCurrentWeightValue(weightValue);

    }

    @Override
    public float getCurrentWeightValue() {
        // Falls back to the beginning weight, already in the user's units, whenever no current
        // weight is set or it was set to 0.
        if (currentWeight == 0) {
            currentWeight = getBeginningValue();
        }
        return currentWeight;
    }

    @Override
    public void setCurrentWeightValue(float weightValue) {
        currentWeight = weightValue;
    }

    @Override
    public TypeMeasureSystem getMeasureSystem() {
        return typeMeasureSystem;
    }

    @Override
    public void setMeasureSystem(TypeMeasureSystem typeMeasureSystem) {
        this.typeMeasureSystem = typeMeasureSystem;
        // Unlike the Locale overload, this choice is persisted and overrides the locale guess on
        // the next start.
        savePreference("typeMeasureSystem", this.typeMeasureSystem.ordinal());
    }

    /**
     * Set mesure system by user locale
     */
    @Override
    public void setMeasureSystem(Locale locale) {
        // Only the country part of the locale matters. The result is not persisted, so it acts as
        // the default when no choice is stored.
        typeMeasureSystem = listCountriesImperialSystem.contains(locale.getCountry())
                ? TypeMeasureSystem.IMPERIAL
                : TypeMeasureSystem.METRIC;
    }

    @Override
    public boolean isFirstStart() {
        // First start is over once setFirstStartProcessed has stored the "firstStart" timestamp,
        // which isAppNeedRate also reads.
        return !preferences.contains("firstStart");
    }

    @Override
    public void setFirstStartProcessed() {
        savePreferenceLong("firstStart", ElementsFabric.atStartOfDay(new Date()).getTime());
    }

    @Override
    public void saveAllParameters() {
        // Each write is skipped when the stored value already equals the field.
        savePreference("beginWeight", beginWeight);
        savePreference("desiredWeight", desiredWeight);
        savePreference("height", height);
        savePreference("typeUser", typeUser.ordinal());
        savePreference("idDailyActivity", idDailyActivity);
    }

    @Override
    public boolean isFirstStartPlate() {
        return !preferences.contains("firstStartPlate");
    }

    @Override
    public void setFirstStartPlateProcessed() {
        // isFirstStartPlate checks only that the key is present, so storing false still marks the
        // step done.
        savePreference("firstStartPlate", false);
    }

    @Override
    public boolean isAppNeedRate() {
        Calendar dateRate = Calendar.getInstance();
        // Without a stored first start the date defaults to now, so now plus seven days is never
        // before now and the result is false. Otherwise the result is true from seven days after
        // first start until setRate stores "rating".
        dateRate.setTime(new Date(preferences.getLong("firstStart",
                new Date().getTime())));
        dateRate.add(Calendar.DAY_OF_MONTH, 7);
        return dateRate.getTime().before(new Date()) && !preferences.contains("rating");
    }

    @Override
    public void setRate() {
        savePreference("rating", true);

    }

    /**
     * Save preference to system
     */
    private void savePreference(String key, int value) {
        // Writes only when the value differs from what is stored, reading a missing key as 0.
        // Writing 0 to a missing key therefore stores nothing, and the key stays absent.
        if (preferences != null && preferences.getInt(key, 0) != value) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putInt(key, value);
            edit.apply();
        }
    }

    private void savePreference(String key, float value) {
        // Same change check for floats, again reading a missing key as 0.
        if (preferences != null && preferences.getFloat(key, 0) != value) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putFloat(key, value);
            edit.apply();
        }
    }

    private void savePreferenceLong(String key, Long value) {
        // value is unboxed both for the comparison and for the write.
        if (preferences != null && preferences.getLong(key, 0) != value) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putLong(key, value);
            edit.apply();
        }
    }

    private void savePreference(String key, String value) {
        // The comparison ignores case, so a value that differs only in case is not written.
        if (preferences != null && !preferences.getString(key, "").equalsIgnoreCase(value)) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putString(key, value);
            edit.apply();
        }
    }

    private void savePreference(String key, Boolean value) {
        // Writes only while the stored flag is false or absent; once true is stored, later calls
        // never change it.
        if (preferences != null && !preferences.getBoolean(key, false)) {
            SharedPreferences.Editor edit = preferences.edit();
            edit.putBoolean(key, value);
            edit.apply();
        }
    }

    void computeCalorieIntake() {
    }

}
