/*
 * Tests the weight, analytics and settings screens that the diary's drawer opens in
 * ActivityFragment. Each test starts the app, may store plates or weights first, opens the diary,
 * selects a drawer item and opens the started intent. Values typed into the number dialogs end up
 * in ConfigApp and the database; the checks read them back from there and from the widgets' fields
 * through read(). The ConfigApp instance is shared across the test and holds the first-start flag,
 * the profile and the current and desired weights.
 */
package info.quarato.calorycounter.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import info.quarato.calorycounter.AppTest;
import info.quarato.calorycounter.R;
import info.quarato.calorycounter.dao.ConfigApp;
import info.quarato.calorycounter.dao.DAOFacade;
import info.quarato.calorycounter.elements.ItemPieChart;
import info.quarato.calorycounter.interfaces.TypeMeal;
import info.quarato.calorycounter.interfaces.TypeMeasureSystem;
import info.quarato.calorycounter.interfaces.TypeNutrient;
import info.quarato.calorycounter.interfaces.TypeUser;
import info.quarato.calorycounter.widgets.WidgetCalorieMan;
import info.quarato.calorycounter.widgets.WidgetChartWeightChangeForPeriodView;
import info.quarato.calorycounter.widgets.WidgetChartWeightChangeForPeriodViewGroup;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The screens the drawer opens in ActivityFragment: weight, analytics and settings.
 */
public class ProfileScreensTest extends AppTest {
    private final ConfigApp config = ConfigApp.getInstance();
    private ActivityController<ActivityFragment> controller;
    private ActivityFragment screen;

    /**
     * The started diary, after the plates are stored, and the screen of its drawer's item.
     */
    private void openFromDrawer(int item, Runnable storePlates) {
        Intent next = launch();
        storePlates.run();
        config.setFirstStartProcessed();
        ActivityDiary diary = open(ActivityDiary.class, next).get();
        diary.onNavigationItemSelected(((NavigationView) diary.findViewById(R.id.nav_menu)).getMenu().findItem(item));
        controller = open(ActivityFragment.class, started());
        screen = controller.get();
    }

    private AlertDialog dialog(String tag) {
        return (AlertDialog) ((DialogFragment) fragment(screen, tag)).getDialog();
    }

    private void click(int viewId) {
        screen.findViewById(viewId).performClick();
        settle();
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        settle();
    }

    private static void setDigits(AlertDialog picker, int... digits) {
        // Pickers in digit order: hundreds, tens, ones and tenths; fewer digits leave the later
        // pickers as they were.
        int[] pickers = {R.id.numberPicker_hundreds, R.id.numberPicker_tens, R.id.numberPicker_one, R.id.numberPicker_zero_one};
        for (int i = 0; i < digits.length; i++)
            ((NumberPicker) picker.findViewById(pickers[i])).setValue(digits[i]);
    }

    /**
     * A weight between 70 and 79.9 entered through a weight tile's dialog.
     */
    private void enterWeight(int tile, float weight) {
        click(tile);
        dialog("dialog weight").findViewById(R.id.weight_edit).performClick();
        settle();
        // The cast binds before %: for 72.5 the digits are 0, 7, (72 % 10) = 2 and (725 % 10) = 5;
        // for 71 they are 0, 7, 1, 0.
        setDigits(dialog("DialogWeightStat"), 0, 7, (int) weight % 10, Math.round(weight * 10) % 10);
        // The number dialog is confirmed first, then the tile's own dialog, which saves the value.
        press(dialog("DialogWeightStat"), DialogInterface.BUTTON_POSITIVE);
        press(dialog("dialog weight"), DialogInterface.BUTTON_POSITIVE);
    }

    private String shownValue(int widgetId) {
        // The widget's textValue field, read through read().
        return (String) read(screen.findViewById(widgetId), "textValue");
    }

    /**
     * The current weight entered on the diary's day is stored once for the day, shown in the
     * tiles and the history, and becomes the profile's current weight.
     */
    @Test
    public void weightIsRecordedOnceADayAndShown() {
        openFromDrawer(R.id.nav_weight, () -> { });
        // Two weights on the same day: the second replaces the first.
        for (float weight : new float[]{72.5f, 71f})
            enterWeight(R.id.weight_stat_current, weight);

        // One stored record, holding the later value.
        assertEquals(1, query(db -> db.daoWeightChange().getWeightChanging(0, Long.MAX_VALUE)).size());
        assertEquals(71f, query(db -> db.daoWeightChange().getWeightChanging(0, Long.MAX_VALUE)).get(0).weight, 0);
        assertEquals("71.0", shownValue(R.id.weight_stat_current));
        assertEquals(2, ((TableLayout) screen.findViewById(R.id.table_history)).getChildCount());
        assertEquals(71f, config.getCurrentWeightValue(), 0);
    }

    /**
     * A weight of a hundred kilos or more keeps its hundreds through the weight's number dialog.
     */
    @Test
    public void weightOfAHundredKilosKeepsItsHundreds() {
        // The 105.5 is stored before the screen opens, so the dialog starts with a hundreds digit
        // of 1.
        openFromDrawer(R.id.nav_weight, () -> DAOFacade.getInstance().setWeight(new Date(), 105.5f));
        click(R.id.weight_stat_current);
        dialog("dialog weight").findViewById(R.id.weight_edit).performClick();
        settle();
        // Confirmed unchanged, so what is shown tests only what the dialog keeps.
        press(dialog("DialogWeightStat"), DialogInterface.BUTTON_POSITIVE);
        press(dialog("dialog weight"), DialogInterface.BUTTON_POSITIVE);

        assertEquals("105.5", shownValue(R.id.weight_stat_current));
    }

    private WidgetChartWeightChangeForPeriodView chart() {
        return ((WidgetChartWeightChangeForPeriodViewGroup) screen.findViewById(R.id.widgetChartWeight)).getChartWeightChange();
    }

    /**
     * Without weights the begin and desired marks are drawn in a readable size; with weights far
     * apart each value mark sits at the height of its value.
     */
    @Test
    public void weightChartSizesAndPlacesItsMarks() {
        openFromDrawer(R.id.nav_weight, () -> { });
        float labels = ((Paint) read(chart(), "paintAxisValueText")).getTextSize();
        // The axis labels must have a size, and be smaller than a tenth of the chart's height.
        assertTrue(String.valueOf(labels), labels > 0 && labels < chart().getHeight() / 10);

        // 100 kg two days ago and 70 kg today spread the chart's range by 30 kg.
        DAOFacade.getInstance().setWeight(daysFromNow(-2), 100);
        enterWeight(R.id.weight_stat_current, 70);
        float min = (float) read(chart(), "minValueChart");
        float max = (float) read(chart(), "maxValueChart");
        int bottom = (int) read(chart(), "yMinChartHeight");
        int height = (int) read(chart(), "heightChart");
        // Each mark maps the text of a value to its y position on the chart.
        Map<String, Integer> marks = (Map<String, Integer>) read(chart(), "markPositionsForChartValue");
        for (Map.Entry<String, Integer> mark : marks.entrySet()) {
            // The keys may carry spaces, so they are trimmed before parsing.
            float value = Float.parseFloat(mark.getKey().trim());
            // y falls as the value rises: with min 70 and max 100, a mark for 85 sits half the
            // chart height above bottom; 3 px of slack is allowed.
            assertEquals(mark.getKey(), bottom - height * (value - min) / (max - min), mark.getValue(), 3);
        }
    }

    /**
     * A desired weight saved on the weight screen shows at once in its tile and its pie.
     */
    @Test
    public void desiredWeightShowsWhenSaved() {
        // The current weight is 80 kg, so the desired 72 kg leaves 8 kg to go.
        openFromDrawer(R.id.nav_weight, () -> DAOFacade.getInstance().setWeight(new Date(), 80));
        enterWeight(R.id.weight_stat_desired, 72f);

        assertEquals(72f, config.getDesiredValue(), 0);
        assertEquals("72.0", shownValue(R.id.weight_stat_desired));
        List<ItemPieChart> desired = (List<ItemPieChart>) read(screen.findViewById(R.id.widgetPieChartWeightDesired), "listItems");
        // The pie's second item holds the remainder, 80 − 72 = 8.
        assertEquals(80f - 72f, desired.get(1).getValueCurrent(), 0.01);
    }

    /**
     * The day's nutrients against the daily rates, and the kcal per 100 g with its figure.
     */
    @Test
    public void analyticsShowTheDaysNutrients() {
        openFromDrawer(R.id.nav_analytics, () -> storePlate(new Date(), TypeMeal.LUNCH, food(6, "food_cheese", 100), food(2, "food_tomato", 100)));

        // 100 g each of cheese and tomato give a water bar of 132.
        assertEquals("132", ((TextView) screen.findViewById(R.id.textCountPBarWater)).getText().toString());
        WidgetCalorieMan calorieMan = screen.findViewById(R.id.widgetCalorieMan);
        assertEquals("210", read(calorieMan, "text1"));
        assertEquals("420", read(calorieMan, "text2"));
        // The widget is drawn into a bitmap so a pixel of its figure can be read.
        Bitmap drawn = Bitmap.createBitmap(calorieMan.getWidth(), calorieMan.getHeight(), Bitmap.Config.ARGB_8888);
        calorieMan.draw(new Canvas(drawn));
        int figure = screen.getColor(R.color.color_calorie_man_norm);
        // The pixel at a quarter of the height across and half of it down must carry the norm
        // colour, as must the first text.
        assertEquals(figure, drawn.getPixel(calorieMan.getHeight() / 4, calorieMan.getHeight() / 2));
        assertEquals(figure, ((Paint) read(calorieMan, "paintText1")).getColor());
    }

    /**
     * The profile sets the daily kcal shown; on the first start its button goes back to the diary
     * with the profile saved.
     */
    @Test
    public void settingsChangeTheDailyRate() {
        openFromDrawer(R.id.nav_manage, () -> { });
        // Choosing male recomputes the daily kcal, shown rounded to a whole number.
        click(R.id.settings_sex_man);
        float man = config.getDailyRate(TypeNutrient.PROXIMATES_ENERGY_KCAL);
        assertEquals(String.format("%.0f", man), shownValue(R.id.config_daily_caloric_value));

        click(R.id.settings_sex_woman);
        ((Spinner) screen.findViewById(R.id.settings_activity)).setSelection(3);
        settle();
        assertEquals(TypeUser.WOMAN, config.getGender());
        assertEquals(3, config.getIdDailyActivity());
        float woman = config.getDailyRate(TypeNutrient.PROXIMATES_ENERGY_KCAL);
        assertTrue(woman != man);
        assertEquals(String.format("%.0f", woman), shownValue(R.id.config_daily_caloric_value));

        click(R.id.settings_measure_sys_imper);
        assertEquals(TypeMeasureSystem.IMPERIAL, config.getMeasureSystem());
        // Imperial shows the height in feet: 170 / 30.48 = 5.577…, shown as "5.6".
        assertEquals(String.format("%.1f", 170 / 30.48f), shownValue(R.id.config_height));
    }

    @Test
    public void firstStartSettingsGoBackToTheDiary() {
        launch();
        // Opens settings as the diary's first-start answer does, with isFirstStart set.
        Intent firstStart = new Intent(app, ActivityFragment.class);
        Bundle instruction = new Bundle();
        instruction.putString("action", "settings");
        instruction.putBoolean("isFirstStart", true);
        firstStart.putExtra("instruction", instruction);
        screen = open(ActivityFragment.class, firstStart).get();
        assertTrue(config.isFirstStart());

        // Its button saves the profile and closes the screen, so the diary beneath shows again.
        click(R.id.btn_open_dairy_tracker);

        assertTrue(screen.isFinishing());
        assertFalse(config.isFirstStart());
    }
}
