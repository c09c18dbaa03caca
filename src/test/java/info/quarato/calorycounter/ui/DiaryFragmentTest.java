/*
 * Opens ActivityFragment on a day of the diary, with plates stored first, and checks the meal
 * rows, their rates and their foods. It also covers moving between days by arrows and by date
 * picker, keeping the day across a restart, clearing and reloading, deleting a plate and saving
 * one as a favourite. openDay fills the controller and screen fields, so every test calls it
 * first. The other helpers read the shown date, build a row's view straight from the list adapter,
 * and click.
 */
package info.quarato.calorycounter.ui;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import info.quarato.calorycounter.AppTest;
import info.quarato.calorycounter.R;
import info.quarato.calorycounter.dao.ConfigApp;
import info.quarato.calorycounter.dao.DAOFacade;
import info.quarato.calorycounter.elements.IFamily;
import info.quarato.calorycounter.elements.IPlate;
import info.quarato.calorycounter.elements.InfoFamilyPlatePattern;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.interfaces.TypeMeal;
import info.quarato.calorycounter.interfaces.TypeNutrient;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A day's plates: ActivityFragment with DiaryFragment, opened by the diary's "plate:" request.
 */
public class DiaryFragmentTest extends AppTest {
    private ActivityController<ActivityFragment> controller;
    private ActivityFragment screen;

    /**
     * The plates of the diary's day, as the diary home opens them, after the plates are stored.
     */
    private void openDay(Date diaryDate, Runnable storePlates) {
        // The plates are stored before the diary opens, so its first read already finds them.
        Intent next = launch();
        storePlates.run();
        ConfigApp.getInstance().setFirstStartProcessed();
        ConfigApp.getInstance().setDiaryDate(diaryDate);
        ActivityDiary diary = open(ActivityDiary.class, next).get();
        // The diary's own request to open the plates screen, whose fired intent started() then
        // gives.
        diary.onFragmentInteraction(Uri.fromParts("plate", "1", "diary"));
        controller = open(ActivityFragment.class, started());
        screen = controller.get();
    }

    private String shownDay() {
        return ((TextView) screen.findViewById(R.id.date_diary)).getText().toString();
    }

    private static String day(Date date) {
        return DateFormat.getDateInstance().format(date);
    }

    private ExpandableListView plates() {
        return screen.findViewById(R.id.list_diary);
    }

    private String mealOfRow(int row) {
        // A fresh group view is built from the adapter for the row, so the check does not rely on
        // what the list has laid out.
        return ((TextView) plates().getExpandableListAdapter().getGroupView(row, true, null, plates())
                .findViewById(R.id.diary_type_meal)).getText().toString();
    }

    private void click(int viewId) {
        screen.findViewById(viewId).performClick();
        settle();
    }

    @Test
    public void dayShowsEachMealWithItsFoodsAndRates() {
        openDay(new Date(), () -> {
            storePlate(new Date(), TypeMeal.DINNER, food(8, "food_salmon", 150));
            storePlate(new Date(), TypeMeal.BREAKFAST, food(9, "food_egg", 100), food(12, "food_bread", 60));
        });

        assertEquals(day(new Date()), shownDay());
        assertEquals(2, plates().getExpandableListAdapter().getGroupCount());
        // Breakfast comes first though it was stored after the dinner, so rows follow the meals'
        // order, not the storing order.
        assertEquals("Breakfast", mealOfRow(0));
        View breakfast = plates().getExpandableListAdapter().getGroupView(0, true, null, plates());
        // The 314 kcal are the egg's 100 g and the bread's 60 g together.
        assertEquals("314", ((TextView) breakfast.findViewById(R.id.diary_calorie_value)).getText().toString());
        assertEquals("Protein: 18", ((TextView) breakfast.findViewById(R.id.diary_protein_text)).getText().toString());
        // The whole of the protein bar is the daily protein rate, read from its private amountAll
        // field.
        assertEquals(ConfigApp.getInstance().getDailyRate(TypeNutrient.PROXIMATES_PROTEIN),
                (float) read(breakfast.findViewById(R.id.diary_protein), "amountAll"), 0.01);
        View bread = plates().getExpandableListAdapter().getChildView(0, 1, true, null, plates());
        assertEquals("Wheat bread", ((TextView) bread.findViewById(R.id.diary_ingredient_row_name)).getText().toString());
        assertEquals("60", ((TextView) bread.findViewById(R.id.diary_ingredient_row_value)).getText().toString());
        // The day bar's eaten amount covers all of the day's plates: breakfast's 314 plus the
        // dinner's 312.
        assertEquals(314 + 312, (float) read(screen.findViewById(R.id.widgetPBarBitmapCalorieLimit), "amountEatenCurrent"), 0.5);
    }

    /**
     * The arrows move to the next day with plates either way, and the next day is not skipped.
     */
    @Test
    public void arrowsMoveBetweenDaysWithPlates() {
        openDay(daysFromNow(-3), () -> {
            storePlate(daysFromNow(-3), TypeMeal.LUNCH, food(3, "food_apple", 100));
            storePlate(daysFromNow(-2), TypeMeal.LUNCH, food(3, "food_banana", 100));
            storePlate(daysFromNow(0), TypeMeal.SUPPER, food(6, "food_milk", 200));
        });

        click(R.id.diary_right_arrow);
        assertEquals(day(daysFromNow(-2)), shownDay());
        click(R.id.diary_right_arrow);
        // The day before today has no plate, so the second arrow lands on today.
        assertEquals(day(daysFromNow(0)), shownDay());
        assertEquals("Supper", mealOfRow(0));
        click(R.id.diary_left_arrow);
        assertEquals(day(daysFromNow(-2)), shownDay());
        assertEquals("Lunch", mealOfRow(0));
    }

    /**
     * Coming back to the screen, from a plate say, shows the day that was on it.
     */
    @Test
    public void comingBackKeepsTheDayOnScreen() {
        openDay(new Date(), () -> {
            storePlate(daysFromNow(-1), TypeMeal.LUNCH, food(3, "food_apple", 100));
            storePlate(new Date(), TypeMeal.DINNER, food(6, "food_milk", 200));
        });
        // Moves to yesterday, the only earlier day with plates.
        click(R.id.diary_left_arrow);

        // A full stop and restart of the activity, after which the day shown must not go back to
        // today.
        controller.pause().stop().restart().start().resume();
        settle();

        assertEquals(day(daysFromNow(-1)), shownDay());
        assertEquals("Lunch", mealOfRow(0));
    }

    /**
     * A cleared diary shows no plates, and the plates loaded after it show.
     */
    @Test
    public void clearedDiaryShowsThePlatesLoadedAfter() {
        openDay(new Date(), () -> storePlate(new Date(), TypeMeal.LUNCH, food(3, "food_apple", 100)));
        DiaryFragment diary = (DiaryFragment) fragment(screen, "active_fragment");
        // The fragment's plate list is copied before clearDiary, so the lunch can be added back
        // whatever clearing does to that field.
        List<IPlate> lunch = new ArrayList<>((List<IPlate>) read(diary, "plateList"));

        diary.clearDiary();
        assertEquals(0, plates().getExpandableListAdapter().getGroupCount());
        diary.addPlateList(lunch);
        assertEquals(1, plates().getExpandableListAdapter().getGroupCount());
    }

    /**
     * A picked day without plates is told, and the nearest earlier day with plates shown, or the
     * nearest later one when there is none before.
     */
    @Test
    public void pickedDayWithoutPlatesMovesToTheNearestDayWithPlates() {
        openDay(new Date(), () -> {
            storePlate(daysFromNow(-5), TypeMeal.LUNCH, food(3, "food_apple", 100));
            storePlate(daysFromNow(0), TypeMeal.DINNER, food(6, "food_milk", 200));
        });

        // Two days ago has no plates, and the nearest earlier day with plates is five days ago.
        pick(daysFromNow(-2));
        assertEquals(screen.getString(R.string.pop_up_message_diary_day_not_found), ShadowToast.getTextOfLatestToast());
        assertEquals(day(daysFromNow(-5)), shownDay());
        assertEquals("Lunch", mealOfRow(0));

        pick(daysFromNow(-9));
        // Nine days ago has no earlier day with plates, so the nearest later one, five days ago,
        // is shown.
        assertEquals(day(daysFromNow(-5)), shownDay());
        ShadowToast.reset();
        // Today has a plate, so no toast is raised. The reset clears the earlier toasts so this
        // check sees only this pick.
        pick(daysFromNow(0));
        assertNull(ShadowToast.getLatestToast());
        assertEquals("Dinner", mealOfRow(0));
    }

    private void pick(Date date) {
        click(R.id.date_diary);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar months and DatePicker months both count from zero, so the month is passed
        // through unchanged.
        picker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private void clickInRow(int viewId) {
        // Acts on the first row, which is the lunch in each test that calls it.
        plates().getExpandableListAdapter().getGroupView(0, true, null, plates()).findViewById(viewId).performClick();
        idle();
    }

    @Test
    public void deletedPlateLeavesTheDayAndTheDatabase() {
        openDay(new Date(), () -> {
            storePlate(new Date(), TypeMeal.LUNCH, food(3, "food_apple", 100));
            storePlate(new Date(), TypeMeal.DINNER, food(6, "food_milk", 200));
        });

        // Deletes the lunch, the first row, and confirms the question the delete raises.
        clickInRow(R.id.btn_plate_delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals(1, plates().getExpandableListAdapter().getGroupCount());
        assertEquals("Dinner", mealOfRow(0));
        assertEquals(1, query(db -> db.daoPlate().getPlates()).size());
        assertEquals(TypeMeal.DINNER, query(db -> db.daoPlate().getPlates()).get(0).typeMeal);
    }

    /**
     * A plate saved as a favourite without a name is named by its meal and date, and joins the
     * favourites of the food lists.
     */
    @Test
    public void plateSavedAsFavouriteJoinsTheFavourites() {
        openDay(new Date(), () -> storePlate(new Date(), TypeMeal.LUNCH, food(3, "food_apple", 120), food(6, "food_milk", 200)));

        clickInRow(R.id.btn_plate_pattern);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The name field starts empty, and confirming it empty lets the app name the pattern
        // itself.
        assertEquals("", ((EditText) dialog.findViewById(R.id.dialog_dish_group_name_value)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        List<IFamily> favourites = group(20).getGroupElements();
        // The seed's favourite plus the new one, with the new one second.
        assertEquals(2, favourites.size());
        InfoFamilyPlatePattern saved = (InfoFamilyPlatePattern) favourites.get(1);
        assertEquals("Lunch " + day(ElementsFabric.atStartOfDay(new Date())), saved.getName());
        assertEquals(2, saved.getPlate().getPlateElements().size());
        // The apple keeps its 120 g in the saved pattern.
        assertEquals(120, saved.getPlate().getPlateElements().get(0).getWeightInBaseType(), 0);
        assertTrue(DAOFacade.getInstance().getAllDates().size() > 0);
    }
}
