/*
 * Declares the contract for user profile and app settings: age or birth date, gender, height, the
 * weight values, activity level, measure system, diary dates, and the first-start and rate flags.
 * Most values have a matching getter and setter. saveAllParameters is declared beside the setters
 * and takes no arguments, so it works on whatever values are currently set.
 */
package info.quarato.calorycounter.interfaces;

import java.util.Date;
import java.util.Locale;

public interface IConfigApp {
    int getAge();

    float getBeginningValue();

    Date getBirthDate();

    /**
     * Maps a kcal total for a span of days to one of the three levels LOW, NORMAL or HIGH; the
     * thresholds belong to the implementation.
     */
    TypeCalorific getCalorificType(float daysSumEnergyKcal);

    float getCurrentWeightValue();

    float getDailyRate(TypeNutrient nutrient);

    float getDesiredValue();

    Date getDiaryDate();

    TypeUser getGender();

    float getHeight();

    int getIdDailyActivity();

    Date getLastDiaryDate();

    TypeMeasureSystem getMeasureSystem();

    /**
     * Implementations that do not override this report weights with two digits.
     */
    default int getNumberOfDigitsForWeight() {
        return 2;
    }

    TypeUser getTypeUser();

    Date getWeightStatsPeriodBegin(Date periodEnd);

    Date getWeightStatsPeriodEnd();

    boolean isAppNeedRate();

    boolean isFirstStart();

    boolean isFirstStartPlate();

    void saveAllParameters();

    void setAge(int age);

    /**
     * Age can be given directly as a number or derived from a birth date through this overload.
     */
    void setAge(Date birthDate);

    void setBeginningValue(float weight);

    void setCurrentWeightValue(float weight);

    void setDailyActivity(int idActivity);

    void setDesiredValue(float weight);

    void setDiaryDate(Date date);

    void setFirstStartPlateProcessed();

    void setFirstStartProcessed();

    void setGender(TypeUser gender);

    void setHeight(float height);

    void setMeasureSystem(TypeMeasureSystem typeMeasureSystem);

    void setMeasureSystem(Locale locale);

    void setRate();
}
