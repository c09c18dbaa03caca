/*
 * Drives the diary home through Robolectric: plates are stored before the diary opens, and the
 * tests check the day's meal list, the meal chooser for a new plate, the first-start prompt, the
 * drawer and the share item. Each test gets its intent from launch() and opens ActivityDiary with
 * it. Outgoing screens are checked through the intent that started() hands back, and through its
 * "instruction" bundle, whose "action" key names the screen to show.
 */
package info.quarato.calorycounter.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.menu.MenuItemImpl;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.SubMenu;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import info.quarato.calorycounter.AppTest;
import info.quarato.calorycounter.R;
import info.quarato.calorycounter.dao.ConfigApp;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.interfaces.TypeMeal;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The diary home, ActivityDiary with DiaryTrackerFragment.
 */
public class DiaryTrackerTest extends AppTest {

    private ActivityDiary diary;

    /**
     * Marks the first start as handled before the diary opens, so the tests that use it start
     * without the first-start prompt; it also sets the diary field that tracker() reads.
     */
    private ActivityDiary diaryWith() {
        Intent next = launch();
        ConfigApp.getInstance().setFirstStartProcessed();
        return diary = open(ActivityDiary.class, next).get();
    }

    /**
     * The tracker is found by its "diary" tag, so diary must already be set.
     */
    private DiaryTrackerFragment tracker() {
        return (DiaryTrackerFragment) fragment(diary, "diary");
    }

    private ListView meals() {
        return tracker().getView().findViewById(R.id.tracker_meals);
    }

    @Test
    public void homeShowsTheMealsOfTheDayWithTheirKcal() {
        Intent next = launch();
        // Lunch holds two foods and breakfast one; the dinner is stored yesterday so that it falls
        // outside today's list.
        storePlate(new Date(), TypeMeal.LUNCH, food(7, "food_chicken_breast", 150), food(12, "food_bread", 60));
        storePlate(new Date(), TypeMeal.BREAKFAST, food(3, "food_apple", 100));
        storePlate(daysFromNow(-1), TypeMeal.DINNER, food(8, "food_salmon", 150));
        diary = open(ActivityDiary.class, next).get();

        // Only today's two meals are listed, breakfast before lunch though lunch was stored first.
        assertEquals(2, meals().getCount());
        assertEquals("Breakfast: 52 kcal", meals().getItemAtPosition(0));
        // The list rounds the meal's kcal: the 406.5 kcal checked below shows as 407.
        assertEquals("Lunch: 407 kcal", meals().getItemAtPosition(1));
        assertEquals(406.5f, tracker().getMealCaloriesMap().get(TypeMeal.LUNCH), 0.01);

        shadowOf(meals()).performItemClick(1);
        Intent plates = started();
        assertEquals(ActivityFragment.class.getName(), plates.getComponent().getClassName());
        assertEquals("plate", plates.getBundleExtra("instruction").getString("action"));
        // The row tapped and the plate list share an index, so row 1 hands over the id of plate 1.
        assertEquals(tracker().getPlateList().get(1).getId(), plates.getBundleExtra("instruction").getInt("plateId"));
    }

    @Test
    public void addingAPlateAsksTheMealAndOpensThePlateOfThatDayAndMeal() {
        diaryWith();
        tracker().getView().findViewById(R.id.btn_add_plate).performClick();
        idle();
        // The add button shows the meal chooser as an AlertDialog, taken here as the latest dialog
        // shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RadioButton lunch = dialog.findViewById(R.id.type_meal_lunch);
        assertEquals("Lunch", lunch.getText().toString());
        lunch.performClick();

        Intent request = started();
        Bundle instruction = request.getBundleExtra("instruction");
        assertEquals("plate_new", instruction.getString("action"));
        // Id 0 means no plate is stored yet for this day and meal, so the plate screen starts
        // empty.
        assertEquals(0, instruction.getInt("plateId"));
        assertEquals(TypeMeal.LUNCH.ordinal(), instruction.getInt("plateMealType"));
        // The plate date is the start of today, not the moment of the tap.
        assertEquals(ElementsFabric.atStartOfDay(new Date()).getTime(), instruction.getLong("plateDate"));
        assertFalse(dialog.isShowing());

        // Opening the plate screen with the diary's own intent shows it reads the same keys the
        // diary writes.
        ActivityPlate plate = open(ActivityPlate.class, request).get();
        assertEquals("Lunch: ", ((TextView) plate.findViewById(R.id.txt_meal)).getText().toString());
        assertEquals("0g / 0kcal", ((TextView) plate.findViewById(R.id.txt_weight_value)).getText().toString());
    }

    /**
     * A meal that already has a plate that day opens that plate.
     */
    @Test
    public void aMealWithAPlateOpensThatPlate() {
        Intent next = launch();
        storePlate(new Date(), TypeMeal.LUNCH, food(7, "food_chicken_breast", 150));
        ConfigApp.getInstance().setFirstStartProcessed();
        diary = open(ActivityDiary.class, next).get();

        tracker().getView().findViewById(R.id.btn_add_plate).performClick();
        idle();
        RadioButton lunchButton = ShadowDialog.getLatestDialog().findViewById(R.id.type_meal_lunch);
        // Once lunch has a plate, its choice carries the kcal already on it: 150 g of chicken
        // breast gives 248.
        assertEquals("Lunch (248 kcal)", lunchButton.getText().toString());
        lunchButton.performClick();

        // The plate is read back from the tracker, so its id is the one the store assigned.
        int lunchId = tracker().getPlateList().get(0).getId();
        assertTrue(lunchId > 0);
        Intent request = started();
        assertEquals(lunchId, request.getBundleExtra("instruction").getInt("plateId"));
        ActivityPlate plate = open(ActivityPlate.class, request).get();
        assertEquals("150g / 248kcal", ((TextView) plate.findViewById(R.id.txt_weight_value)).getText().toString());
    }

    @Test
    public void firstStartAsksForTheProfile() {
        // The first-start flag is not set, so the diary asks for the profile at once.
        diary = startDiary().get();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Bundle instruction = started().getBundleExtra("instruction");
        assertEquals("settings", instruction.getString("action"));
        // The settings screen is told it is the first start, so it can lead back to the diary.
        assertTrue(instruction.getBoolean("isFirstStart"));

        // The second diary is asked again, as the positive answer above left the first-start flag
        // set.
        diary = startDiary().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // Declining clears the flag and opens no screen.
        assertFalse(ConfigApp.getInstance().isFirstStart());
        assertNull(started());
    }

    @Test
    public void drawerOpensTheScreensAndLinks() {
        diaryWith();
        Menu drawer = ((NavigationView) diary.findViewById(R.id.nav_menu)).getMenu();
        // screens and items are parallel arrays: item i must start the screen named at i.
        String[] screens = {"weight", "analytics", "settings"};
        int[] items = {R.id.nav_weight, R.id.nav_analytics, R.id.nav_manage};
        for (int i = 0; i < items.length; i++) {
            diary.onNavigationItemSelected(drawer.findItem(items[i]));
            assertEquals(screens[i], started().getBundleExtra("instruction").getString("action"));
        }
        // The guide and recipe items open web links: an ACTION_VIEW intent whose data is the link
        // string resource.
        diary.onNavigationItemSelected(drawer.findItem(R.id.nav_help_guide));
        Intent guide = started();
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        assertEquals(diary.getString(R.string.link_guide), guide.getDataString());
        diary.onNavigationItemSelected(drawer.findItem(R.id.nav_recipe_smoothie));
        assertEquals(diary.getString(R.string.link_smoothie), started().getDataString());
    }

    /**
     * The share item offers every app that takes a text to send, and hands the chosen one the
     * text, each time.
     */
    @Test
    public void shareHandsTheTextToEachChosenApp() {
        // Two apps that accept plain-text ACTION_SEND are registered with the shadow package
        // manager, so the share provider has exactly two targets to list.
        Intent text = new Intent(Intent.ACTION_SEND).setType("text/plain");
        for (String name : new String[]{"messenger", "mail"}) {
            ResolveInfo target = new ResolveInfo();
            target.activityInfo = new ActivityInfo();
            target.activityInfo.packageName = "org.example." + name;
            target.activityInfo.name = "org.example." + name + ".Send";
            target.activityInfo.applicationInfo = new ApplicationInfo();
            target.activityInfo.applicationInfo.packageName = "org.example." + name;
            shadowOf(app.getPackageManager()).addResolveInfoForIntent(text, target);
        }
        diaryWith();

        Menu menu = shadowOf(diary).getOptionsMenu();
        // The share item's provider is the support ShareActionProvider bound to the options menu
        // item.
        ShareActionProvider share = (ShareActionProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.nav_share));
        Set<String> reached = new HashSet<>();
        // Each round builds a fresh submenu and taps its second entry; both apps are reached only
        // if the app just chosen moves ahead of the other in the list.
        for (int i = 0; i < 2; i++) {
            SubMenu targets = menu.addSubMenu("share");
            share.onPrepareSubMenu(targets);
            assertEquals(2, targets.size());
            ((MenuItemImpl) targets.getItem(1)).invoke();

            Intent sent = started();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("text/plain", sent.getType());
            // The text handed over is the diary's share text, with the type and action unchanged.
            assertEquals("Test message", sent.getStringExtra(Intent.EXTRA_TEXT));
            reached.add(sent.getComponent().getClassName());
        }
        assertEquals(new HashSet<>(Arrays.asList("org.example.messenger.Send", "org.example.mail.Send")), reached);
    }
}
