/*
 * Runs the plate screen from end to end: adding foods from the browsable lists, from search and
 * from favourites, editing weight and unit in the weight editor, clearing, saving, and storing the
 * plate when the screen is left. Each test opens ActivityPlate with a request built the way the
 * diary builds it. It then works the screen through small helpers that click, call settle() and
 * read texts back. Dialogs are found through their DialogFragment tags, and stored plates are
 * checked by querying the database for today's range.
 */
package info.quarato.calorycounter.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import info.quarato.calorycounter.AppTest;
import info.quarato.calorycounter.R;
import info.quarato.calorycounter.dao.ConfigApp;
import info.quarato.calorycounter.dialog.DialogEditPlateElementWeight;
import info.quarato.calorycounter.elements.IFamily;
import info.quarato.calorycounter.elements.PlateImpl;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.interfaces.TypeMeal;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The plate screens: ActivityPlate with its fragments and dialogs.
 */
public class PlateTest extends AppTest {
    /**
     * Fixed once per test, so the request date and the stored-plate range both come from the same
     * day.
     */
    private final Date today = new Date();
    private ActivityController<ActivityPlate> controller;
    private ActivityPlate plate;

    /**
     * Builds the same "instruction" bundle the diary sends; plateId 0 asks for a new plate, and
     * any other id opens that stored plate.
     */
    private Intent plateRequest(int plateId, TypeMeal meal) {
        Bundle instruction = new Bundle();
        instruction.putString("action", "plate_new");
        instruction.putInt("plateId", plateId);
        instruction.putInt("plateMealType", meal.ordinal());
        instruction.putLong("plateDate", ElementsFabric.atStartOfDay(today).getTime());
        return new Intent(app, ActivityPlate.class).putExtra("instruction", instruction);
    }

    private void openPlate(Intent request) {
        // The controller is kept so tests can recreate, pause or stop this same activity later.
        controller = open(ActivityPlate.class, request);
        plate = controller.get();
    }

    /**
     * A new lunch plate of today, on the started app.
     */
    private void newLunch() {
        launch();
        ConfigApp.getInstance().setFirstStartProcessed();
        openPlate(plateRequest(0, TypeMeal.LUNCH));
    }

    private String header() {
        // Joins the meal label and the weight line, for example "Lunch: " and "0g / 0kcal" into
        // "Lunch: 0g / 0kcal".
        return text(R.id.txt_meal) + text(R.id.txt_weight_value);
    }

    private String text(int viewId) {
        return ((TextView) plate.findViewById(viewId)).getText().toString();
    }

    private void click(int viewId) {
        plate.findViewById(viewId).performClick();
        // Every action is followed by settle(), so the fragments and dialogs it triggers are in
        // place before the next read.
        settle();
    }

    /**
     * Taps the row of the food lists that reads that text.
     */
    private void tapRow(String text) {
        // Only the rows the RecyclerView has laid out as children are searched.
        RecyclerView rows = plate.findViewById(R.id.list_elements);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            TextView label = label(row);
            if (label.getText().toString().equals(text)) {
                (row.findViewById(R.id.id_group_element_item) != null ? row : label).performClick();
                settle();
                return;
            }
        }
        // Fails the test at once when the text is not among the laid-out rows.
        throw new AssertionError("no row " + text);
    }

    private List<String> rowTexts() {
        RecyclerView rows = plate.findViewById(R.id.list_elements);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++)
            texts.add(label(rows.getChildAt(i)).getText().toString());
        return texts;
    }

    /**
     * The text of a group row or of a food row.
     */
    private static TextView label(View row) {
        TextView group = row.findViewById(R.id.text_element);
        // Group rows carry text_element; any other row is read through its food label id.
        return group != null ? group : row.findViewById(R.id.id_family_element_item);
    }

    private AlertDialog dialog(String tag) {
        return (AlertDialog) ((DialogFragment) fragment(plate, tag)).getDialog();
    }

    private void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        settle();
    }

    private void back() {
        plate.onBackPressed();
        settle();
    }

    private ListView plateRows() {
        return plate.findViewById(R.id.list_plate_elements);
    }

    /**
     * A food added from the lists, with the weight the editor then puts on the plate.
     */
    private void addFromLists(String group, String food) {
        // Opens the lists; after an earlier food they come back at the level last shown, not at
        // the top.
        click(R.id.txt_add_food);
        // the lists open where they were left
        if (rowTexts().contains("Foods"))
            tapRow("Foods");
        tapRow(group);
        tapRow(food);
        // The editor is confirmed unchanged, so the food goes on with the weight it offers by
        // default.
        press(dialog("dialog edit weight"), DialogInterface.BUTTON_POSITIVE);
        // Back returns from the lists to the plate.
        back();
    }

    private List<PlateImpl> storedPlates() {
        // Today's stored plates, from the start to the end of the same day, read straight from the
        // database.
        return query(db -> db.daoPlate().getPlatesForPeriod(ElementsFabric.atStartOfDay(today).getTime(),
                ElementsFabric.atEndOfDay(today).getTime()));
    }

    private void leave() {
        // Pause, then stop, as when the user leaves the screen; the tests then read what was
        // stored.
        controller.pause().stop();
        settle();
    }

    @Test
    public void foodsAreAddedFromTheLists() {
        newLunch();
        assertEquals("Lunch: 0g / 0kcal", header());

        click(R.id.txt_add_food);
        // The top level of the lists shows these four groups, in this order.
        assertEquals(Arrays.asList("Foods", "Dishes", "Recipes", "Favourites"), rowTexts());
        tapRow("Foods");
        assertEquals("Vegetables", rowTexts().get(0));
        tapRow("Vegetables");
        assertEquals(Arrays.asList("Cucumber", "Tomato"), rowTexts());
        // This button goes up one level, from the foods of a group back to the groups.
        click(R.id.btn_list_element);
        assertEquals("Vegetables", rowTexts().get(0));
        tapRow("Fruits");
        tapRow("Apple");

        AlertDialog editor = dialog("dialog edit weight");
        // The delete button is hidden while a new food is being added.
        assertEquals(View.GONE, editor.findViewById(R.id.btn_delete_active_elem).getVisibility());
        press(editor, DialogInterface.BUTTON_POSITIVE);
        back();
        // An apple goes on at 180 g; at 52 kcal per 100 g that is 93.6, shown as 94 kcal.
        assertEquals("Lunch: 180g / 94kcal", header());
        // The plate list carries footer rows, so they are taken off the count to leave the foods
        // alone.
        assertEquals(1, plateRows().getAdapter().getCount() - plateRows().getFooterViewsCount());
        assertEquals(View.VISIBLE, plate.findViewById(R.id.txt_view_summary).getVisibility());
    }

    /**
     * The weight editor stays open on its food when the screen is made again, on a rotation say.
     */
    @Test
    public void weightEditorOutlivesTheScreensRecreation() {
        newLunch();
        click(R.id.txt_add_food);
        tapRow("Foods");
        tapRow("Vegetables");
        tapRow("Tomato");

        // Recreation builds a new activity instance, so the plate field must be read again from
        // the controller.
        controller.recreate();
        plate = controller.get();
        settle();
        AlertDialog editor = dialog("dialog edit weight");
        assertTrue(editor.isShowing());
        // The editor's title is the food it was opened for.
        assertEquals("Tomato", ((TextView) editor.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        press(editor, DialogInterface.BUTTON_POSITIVE);
        // Confirming removes the dialog fragment, so its tag no longer resolves.
        assertNull(fragment(plate, "dialog edit weight"));
    }

    /**
     * A cleared plate's list holds nothing.
     */
    @Test
    public void clearedPlateListsNothing() {
        newLunch();
        addFromLists("Vegetables", "Tomato");
        // Clears the plate through its presenter, bypassing the screen's controls.
        plate.getPresenterPlate().onClearPlate(true);

        // Only footer rows remain in the list.
        assertEquals(plateRows().getFooterViewsCount(), plateRows().getCount());
        assertEquals("Lunch: 0g / 0kcal", header());
    }

    /**
     * Search matches word starts of the foods' names; words under two letters are left out, and a
     * search that matches nothing lists nothing.
     */
    @Test
    public void searchFindsFoodsAndPutsThemOnThePlate() {
        newLunch();
        click(R.id.txt_add_food);
        SearchView search = (SearchView) shadowOf(plate).getOptionsMenu().findItem(R.id.menu_action_find).getActionView();

        // "a" is under two letters, so only "chick" counts, and it matches the start of "Chicken
        // breast"; true submits the query.
        search.setQuery("chick a", true);
        settle();
        assertEquals(Collections.singletonList("Chicken breast"), rowTexts());
        tapRow("Chicken breast");
        // The chicken goes on at its default 150 g, which gives the 248 kcal checked at the end.
        press(dialog("dialog edit weight"), DialogInterface.BUTTON_POSITIVE);

        search.setQuery("pizza", true);
        settle();
        assertTrue(rowTexts().isEmpty());
        // The search that found nothing added nothing, so the plate holds the chicken alone.
        back();
        assertEquals("Lunch: 150g / 248kcal", header());
    }

    @Test
    public void favouriteJoinsThePlateWithAllItsFoods() {
        newLunch();
        click(R.id.txt_add_food);
        tapRow("Favourites");
        // The favourite adds its two foods in one tap, 160 g and 314 kcal together.
        tapRow("Light breakfast");
        back();
        assertEquals("Lunch: 160g / 314kcal", header());
        assertEquals(2, plateRows().getAdapter().getCount() - plateRows().getFooterViewsCount());
    }

    /**
     * The weight editor: the seek bar, the number picker and the unit change the grams, and the
     * header follows; its delete button takes the food off.
     */
    @Test
    public void elementWeightAndUnitAreEditedAndTheElementDeleted() {
        newLunch();
        addFromLists("Vegetables", "Tomato");
        // Tapping the food on the plate opens the same editor, now for a food already there, so
        // delete shows.
        shadowOf(plateRows()).performItemClick(0);
        settle();
        DialogEditPlateElementWeight editor = (DialogEditPlateElementWeight) fragment(plate, "dialog edit weight");
        AlertDialog dialog = (AlertDialog) editor.getDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_delete_active_elem).getVisibility());

        SeekBar seekBar = dialog.findViewById(R.id.edit_weight_seekbar);
        // setProgress alone does not call the tracking callbacks, so the test wraps it in them as
        // a drag would.
        editor.onStartTrackingTouch(seekBar);
        seekBar.setProgress(70);
        editor.onStopTrackingTouch(seekBar);
        settle();
        // At 120 g the tomato's 0.18 kcal per gram gives 21.6, shown as 22.
        assertEquals("Lunch: 120g / 22kcal", header());

        dialog.findViewById(R.id.txt_weight_in_base_type).performClick();
        settle();
        AlertDialog picker = dialog("dialog weight");
        ((NumberPicker) picker.findViewById(R.id.numberPicker_hundreds)).setValue(2);
        ((NumberPicker) picker.findViewById(R.id.numberPicker_tens)).setValue(5);
        ((NumberPicker) picker.findViewById(R.id.numberPicker_one)).setValue(0);
        press(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Lunch: 250g / 45kcal", header());

        Spinner units = dialog.findViewById(R.id.edit_weight_spinner);
        // The tomato's unit starts at "piece".
        assertEquals("piece", ((TextView) units.getSelectedView()).getText().toString());
        units.setSelection(0);
        settle();
        // Switching units sets one of the new unit: at index 0 that reads 1 g and 0 kcal, and one
        // piece back at index 1 reads 120 g.
        assertEquals("Lunch: 1g / 0kcal", header());
        units.setSelection(1);
        settle();
        assertEquals("Lunch: 120g / 22kcal", header());

        dialog.findViewById(R.id.btn_delete_active_elem).performClick();
        settle();
        // With the last food gone, the add prompt shows again and the summary link is hidden.
        assertEquals("Lunch: 0g / 0kcal", header());
        assertEquals(View.VISIBLE, plate.findViewById(R.id.txt_add_food).getVisibility());
        assertEquals(View.GONE, plate.findViewById(R.id.txt_view_summary).getVisibility());
    }

    /**
     * Leaving saves the plate and the diary, come back first, shows it; the last food deleted,
     * the plate is stored without foods.
     */
    @Test
    public void leavingSavesThePlateForTheDiary() {
        Intent diaryRequest = launch();
        ConfigApp.getInstance().setFirstStartProcessed();
        // The diary stays open beneath the plate, as it would when the plate is opened from it.
        ActivityController<ActivityDiary> diary = open(ActivityDiary.class, diaryRequest);
        openPlate(plateRequest(0, TypeMeal.LUNCH));
        addFromLists("Vegetables", "Tomato");

        // The diary is paused and stopped as the plate covers it.
        diary.pause().stop();
        // Replays going back: the plate pauses, the diary restarts and resumes, and only then does
        // the plate stop; the diary list is read after this full sequence.
        controller.pause();
        diary.restart().start().resume();
        controller.stop();
        settle();

        assertEquals(1, storedPlates().size());
        // The tomato is stored at its default 100 g in base units, which is 18 kcal in the diary.
        assertEquals(100, storedPlates().get(0).plateElemImpl.get(0).weight_in_base, 0);
        ListView meals = diary.get().findViewById(R.id.tracker_meals);
        assertEquals("Lunch: 18 kcal", meals.getItemAtPosition(0));

        // Reopened by its stored id, the plate loads the same row, so the delete below works on
        // the stored food.
        openPlate(plateRequest(storedPlates().get(0).id, TypeMeal.LUNCH));
        shadowOf(plateRows()).performItemClick(0);
        settle();
        dialog("dialog edit weight").findViewById(R.id.btn_delete_active_elem).performClick();
        leave();
        assertEquals(1, storedPlates().size());
        // The plate row is kept with no foods, not deleted.
        assertTrue(storedPlates().get(0).plateElemImpl.isEmpty());
    }

    /**
     * A stored plate opened from the diary shows its foods; changed and left, it is updated, not
     * added again.
     */
    @Test
    public void storedPlateIsOpenedAndUpdated() {
        Intent diaryRequest = launch();
        storePlate(today, TypeMeal.DINNER, food(2, "food_tomato", 100), food(12, "food_bread", 60));
        ConfigApp.getInstance().setFirstStartProcessed();
        // The diary's "plate" interaction opens the day view in ActivityFragment.
        open(ActivityDiary.class, diaryRequest).get().onFragmentInteraction(Uri.fromParts("plate", "1", "diary"));
        ActivityFragment day = open(ActivityFragment.class, started()).get();
        ExpandableListView list = day.findViewById(R.id.list_diary);
        // The group view is built directly from the adapter, and its edit button starts the plate
        // screen for that plate.
        list.getExpandableListAdapter().getGroupView(0, true, null, list).findViewById(R.id.btn_plate_edit).performClick();

        openPlate(started());
        // The stored 100 g of tomato and 60 g of bread make the 160 g shown.
        assertEquals("Dinner: 160g / 177kcal", header());
        assertEquals(2, plateRows().getAdapter().getCount() - plateRows().getFooterViewsCount());
        addFromLists("Fruits", "Apple");
        leave();

        assertEquals(1, storedPlates().size());
        // Still one plate for today, now with three foods: the stored plate was updated.
        assertEquals(3, storedPlates().get(0).plateElemImpl.size());
    }

    private void saveFromMenu(int item, int requestCode, String name) {
        shadowOf(plate).clickMenuItem(item);
        settle();
        // Each save dialog's tag ends with the request code of the menu item, so each item finds
        // its own dialog.
        AlertDialog dialog = dialog("dialog plate " + requestCode);
        ((EditText) dialog.findViewById(R.id.dialog_dish_group_name_value)).setText(name);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private static List<String> familyNames(int groupId) {
        // Names of the groups of foods under the group with that id.
        List<String> names = new ArrayList<>();
        for (IFamily family : group(groupId).getGroupElements())
            names.add(family.getName());
        return names;
    }

    @Test
    public void plateIsSavedAsRecipeFavouriteAndDish() {
        newLunch();
        addFromLists("Vegetables", "Tomato");
        addFromLists("Dairy", "Cheese");

        saveFromMenu(R.id.btn_add_recipe, PlateFragment.REQUEST_SAVE_DISH_USER, "Tomato with cheese");
        saveFromMenu(R.id.btn_add_to_favorites, PlateFragment.REQUEST_SAVE_PLATE_PATTERN, "Lunch box");
        saveFromMenu(R.id.btn_share_dish, PlateFragment.REQUEST_SAVE_DISH, "Caprese");

        assertEquals(Collections.singletonList("Tomato with cheese"), familyNames(19));
        assertTrue(familyNames(20).contains("Lunch box"));
        assertTrue(familyNames(17).contains("Caprese"));
        // This group now holds three names, Caprese among them.
        assertEquals(3, familyNames(17).size());
    }

    @Test
    public void summaryShowsThePlatesNutrients() {
        newLunch();
        addFromLists("Vegetables", "Tomato");
        click(R.id.txt_view_summary);

        // The summary swaps the plate fragment for the analytics fragment in the same activity.
        assertTrue(fragment(plate, "analytics").isVisible());
        // 100 g of tomato gives a water bar of 95.
        assertEquals("95", text(R.id.textCountPBarWater));
        assertFalse(fragment(plate, "plate").isVisible());
        // Turns a visible find item into a non-null message, so the failure names what was wrong.
        assertNull(shadowOf(plate).getOptionsMenu().findItem(R.id.menu_action_find).isVisible() ? "find shown" : null);
    }
}
