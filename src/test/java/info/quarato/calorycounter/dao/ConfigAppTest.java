/*
 * Sets the profile through ConfigApp and checks the daily kcal and nutrient rates it derives. It
 * also checks the conversions between metric and imperial units, the units picked by locale, and
 * that weight is stored once a day. Each test starts from a loaded catalogue.
 */
package info.quarato.calorycounter.dao;

import info.quarato.calorycounter.AppTest;
import info.quarato.calorycounter.interfaces.TypeMeasureSystem;
import info.quarato.calorycounter.interfaces.TypeNutrient;
import info.quarato.calorycounter.interfaces.TypeUser;

import org.junit.Before;
import org.junit.Test;

import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;

/**
 * The profile's rules: the daily kcal by gender, activity and goal, and the units.
 */
public class ConfigAppTest extends AppTest {
    private final ConfigApp config = ConfigApp.getInstance();

    @Before
    public void dataLayer() {
        loadCatalogue();
    }

    private float dailyKcal() {
        return config.getDailyRate(TypeNutrient.PROXIMATES_ENERGY_KCAL);
    }

    @Test
    public void dailyKcalFollowsGenderActivityAndGoal() {
        config.setMeasureSystem(TypeMeasureSystem.METRIC);
        config.setAge(30);
        config.setHeight(170);
        config.setGender(TypeUser.MAN);
        // With 70 kg, 170 cm and 30 years a man gets 1671.672 kcal at rest, times 1.2 for the
        // activity level in force here, which is about 2006 kcal.
        assertEquals((88.362f + 13.397f * 70 + 4.799f * 170 - 5.677f * 30) * 1.2f, dailyKcal(), 0.01);

        config.setGender(TypeUser.WOMAN);
        config.setDailyActivity(3);
        float woman = (447.593f + 9.247f * 70 + 3.098f * 170 - 4.330f * 30) * 1.725f;
        assertEquals(woman, dailyKcal(), 0.01);
        // Activity 7 gives the same 1.2 factor as the man's check above, so the woman's value
        // drops from about 2573 at activity 3 to about 1790.
        config.setDailyActivity(7);
        assertEquals(woman / 1.725f * 1.2f, dailyKcal(), 0.01);

        config.setBeginningValue(70);
        config.setDesiredValue(60);
        // Going from 70 to 60 cuts the rate by a fifth: about 1790 * 0.8 = 1432 kcal.
        assertEquals(woman / 1.725f * 1.2f * 0.8f, dailyKcal(), 0.01);
        // Protein is a sixth of the kcal at 4 kcal per gram: about 1432 / 24 = 59.7 g.
        assertEquals(dailyKcal() / 6 / 4, config.getDailyRate(TypeNutrient.PROXIMATES_PROTEIN), 0.01);
    }

    /**
     * An unsaved profile gives one daily kcal, whichever screen read its weights first.
     */
    @Test
    public void unsavedProfileKeepsOneDailyKcal() {
        float kcal = dailyKcal();
        // This is only a read, and the daily kcal must not change because the desired weight was
        // looked up.
        config.getDesiredValue();
        assertEquals(kcal, dailyKcal(), 0.01);
    }

    /**
     * Imperial values are kept in metric and given back in feet and pounds; the water rate is
     * per kg whatever the units.
     */
    @Test
    public void imperialUnitsAreConverted() {
        config.setMeasureSystem(TypeMeasureSystem.IMPERIAL);
        config.setHeight(5.5f);
        config.setBeginningValue(154.35f);

        assertEquals(5.5f, config.getHeight(), 0.001);
        config.setMeasureSystem(TypeMeasureSystem.METRIC);
        // 5.5 feet is 5.5 * 30.48 = 167.64 cm once the units are switched to metric.
        assertEquals(167.64f, config.getHeight(), 0.01);
        assertEquals(70f, config.getBeginningValue(), 0.01);
        config.setMeasureSystem(TypeMeasureSystem.IMPERIAL);
        assertEquals(154.35f, config.getCurrentWeightValue(), 0.01);
        // Water is 30 per kg of the 70 kg, so 2100, even with imperial units set.
        assertEquals(30 * 70, config.getDailyRate(TypeNutrient.PROXIMATES_WATER), 1);
    }

    /**
     * Without a saved choice the units follow the device's country.
     */
    @Test
    public void countryChoosesTheUnits() {
        config.setMeasureSystem(Locale.US);
        assertEquals(TypeMeasureSystem.IMPERIAL, config.getMeasureSystem());
        config.setMeasureSystem(Locale.GERMANY);
        assertEquals(TypeMeasureSystem.METRIC, config.getMeasureSystem());
    }

    @Test
    public void weightIsOneEntryADay() {
        DAOFacade.getInstance().setWeight(new Date(), 80);
        DAOFacade.getInstance().setWeight(new Date(System.currentTimeMillis() + 1000), 79.5f);
        DAOFacade.getInstance().setWeight(daysFromNow(-1), 81);
        settle();

        assertEquals(2, query(db -> db.daoWeightChange().getWeightChanging(0, Long.MAX_VALUE)).size());
        // The second entry of today replaced the first, so the row returned first carries 79.5,
        // not 80.
        assertEquals(79.5f, query(db -> db.daoWeightChange().getWeightChanging(0, Long.MAX_VALUE)).get(0).weight, 0);
    }
}
