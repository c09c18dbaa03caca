/*
 * Reads the plate's id, meal and date from the launching intent in onCreate and, on a fresh start,
 * adds the plate fragment. After that it routes for its fragments: they fetch presenters through
 * the getters and request navigation with onFragmentInteraction URIs whose scheme picks the
 * action. Menu items open save dialogs aimed at the plate fragment. The edit presenter names the
 * element to edit through updateList, and the edit-weight dialog then uses it.
 */
package info.quarato.calorycounter.ui;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.diary.IPresenterDiary;
import info.quarato.calorycounter.dialog.DialogCreateDish;
import info.quarato.calorycounter.dialog.DialogCreateDishUser;
import info.quarato.calorycounter.dialog.DialogCreatePlatePattern;
import info.quarato.calorycounter.dialog.DialogEditPlateElementWeight;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.interfaces.IDataCalory;
import info.quarato.calorycounter.interfaces.TypeMeal;
import info.quarato.calorycounter.listelements.IPresenterElemList;
import info.quarato.calorycounter.listelements.IPresenterFinder;
import info.quarato.calorycounter.plate.IPresenterEditElem;
import info.quarato.calorycounter.plate.IPresenterEditWeight;
import info.quarato.calorycounter.plate.IPresenterPlate;
import info.quarato.calorycounter.plate.IViewEditElem;
import info.quarato.calorycounter.widgets.IPresenterAnalyze;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import dagger.android.AndroidInjection;

/**
 * The plate editor for one meal of a day, from the "instruction" bundle extra (plateId, 0 for a
 * new plate, plateMealType ordinal, plateDate in ms). It shows the plate under the tag "plate",
 * the food lists and the plate's analytics over it, and the plate dialogs.
 */
public class ActivityPlate extends AppCompatActivity implements PlateAsListFragment.OnFragmentInteractionListener,
        AnalyticsFragment.OnFragmentInteractionListener, IViewEditElem, SearchView.OnQueryTextListener {

    @Inject IPresenterElemList presenterViewList;
    @Inject IPresenterPlate presenterPlate;
    @Inject IPresenterEditElem presenterEditElem;
    @Inject IPresenterEditWeight presenterEditWeight;
    @Inject IPresenterFinder presenterFinder;
    @Inject IPresenterDiary presenterDiary;
    @Inject IPresenterAnalyze presenterAnalyze;
    @Inject IDataCalory dataCalory;

    /**
     * These are set from the intent in every onCreate, including after recreation, never from
     * saved state.
     */
    private int plateId;
    private TypeMeal plateMealType;
    private Date plateDate;
    /**
     * The element the edit presenter last named: the active one, or the one just added.
     */
    private IPlateElem activeElem;
    private FragmentManager fm;

    public IPresenterElemList getPresenterViewList() {
        return presenterViewList;
    }

    public IPresenterPlate getPresenterPlate() {
        return presenterPlate;
    }

    public IPresenterFinder getPresenterFinder() {
        return presenterFinder;
    }

    public IPresenterAnalyze getPresenterAnalyze() {
        return presenterAnalyze;
    }

    public IPresenterEditWeight getPresenterEditWeight() {
        return presenterEditWeight;
    }

    public IPresenterEditElem getPresenterEditElem() {
        return presenterEditElem;
    }

    public int getPlateId() {
        return plateId;
    }

    public Date getPlateDate() {
        return plateDate;
    }

    public TypeMeal getPlateMealType() {
        return plateMealType;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection precedes super.onCreate, where restored fragments ask for the presenters.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_plate);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The "instruction" extra is required; without it getInt is called on null and onCreate
        // throws.
        Bundle instruction = getIntent().getBundleExtra("instruction");
        plateId = instruction.getInt("plateId");
        // A missing plateMealType reads as 0, the first TypeMeal, and a missing plateDate reads as
        // 0 ms. An ordinal beyond the constants throws.
        plateMealType = TypeMeal.values()[instruction.getInt("plateMealType")];
        plateDate = new Date(instruction.getLong("plateDate"));
        // This activity is the edit presenter's view, so updateList calls arrive here.
        presenterEditElem.setView(this);

        fm = getSupportFragmentManager();
        // After recreation the fragment manager restores the "plate" fragment itself, and adding
        // it again would create a second one.
        if (savedInstanceState == null)
            fm.beginTransaction()
                    .add(R.id.plate_container, PlateAsListFragment.newInstance(plateId, plateMealType.ordinal(), plateDate.getTime()), "plate")
                    .commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_plate, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_action_find).getActionView();
        searchView.setOnQueryTextListener(this);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Only a submitted query starts a search.
        presenterFinder.onFindMatches(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Returning false leaves typing to the SearchView's own handling.
        return false;
    }

    /**
     * The plate's saves: as a catalogue dish of group 17, as a recipe, as a favourite.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every save dialog receives the plate's meal ordinal and its date in milliseconds.
        Bundle args = new Bundle();
        args.putInt("mealType", plateMealType.ordinal());
        args.putLong("plateDate", plateDate.getTime());
        switch (item.getItemId()) {
            case R.id.btn_share_dish:
                args.putInt("groupId", 17);
                showPlateDialog(new DialogCreateDish(), PlateFragment.REQUEST_SAVE_DISH, args);
                return true;
            case R.id.btn_add_recipe:
                showPlateDialog(new DialogCreateDishUser(), PlateFragment.REQUEST_SAVE_DISH_USER, args);
                return true;
            case R.id.btn_add_to_favorites:
                showPlateDialog(new DialogCreatePlatePattern(), PlateFragment.REQUEST_SAVE_PLATE_PATTERN, args);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The request code is also the dialog's result code; the plate fragment receives the result.
     */
    private void showPlateDialog(DialogFragment dialog, int requestCode, Bundle args) {
        // The same code goes into the arguments as resultCode and to setTargetFragment, for
        // example REQUEST_SAVE_DISH for both.
        args.putInt("resultCode", requestCode);
        dialog.setArguments(args);
        dialog.setTargetFragment(fm.findFragmentByTag("plate"), requestCode);
        // The tag includes the request code, so each kind of save dialog has its own tag.
        dialog.show(fm, "dialog plate " + requestCode);
    }

    @Override
    public void updateList(IPlateElem activeElem, List<IPlateElem> plateElems) {
        // The plate list is ignored; only the element is kept, for the edit dialog.
        this.activeElem = activeElem;
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
        String scheme = uri.getScheme();
        String part = uri.getSchemeSpecificPart();
        // Both the scheme and the text after the colon must be present, for example "edit:close
        // list"; anything else is ignored.
        if (scheme == null || part == null)
            return;

        if (scheme.equalsIgnoreCase("ingredient list")) {
            showOverPlate(ListElementsFragment.newInstance(), "list");
        } else if (scheme.equalsIgnoreCase("analytics")) {
            showOverPlate(AnalyticsFragment.newInstance(), "analytics");
        } else if (scheme.equalsIgnoreCase("edit") && part.equalsIgnoreCase("close list")) {
            // Pops the list or analytics fragment that showOverPlate added, which also shows the
            // hidden plate again.
            fm.popBackStack();
        } else if (scheme.equalsIgnoreCase("open edit mode")) {
            // A new element has no delete button: Cancel removes it.
            presenterEditElem.onInitialize();
            // activeElem holds whatever updateList last set; with no element, no dialog opens.
            if (activeElem == null)
                return;
            DialogEditPlateElementWeight dialog = new DialogEditPlateElementWeight();
            dialog.setPresenterEditWeight(presenterEditWeight);
            dialog.setPresenterEditElem(presenterEditElem);
            dialog.setEditElement(activeElem);
            // Only the text "true", in any case, hides the delete button; any other text shows it.
            dialog.setShowBtnDelete(!Boolean.parseBoolean(part));
            dialog.setArguments(new Bundle());
            dialog.setTargetFragment(fm.findFragmentByTag("plate"), 0);
            dialog.show(fm, "dialog edit weight");
        }
    }

    /**
     * The plate is hidden, not removed, so that its view keeps following the plate's changes.
     */
    private void showOverPlate(Fragment fragment, String tag) {
        // The transaction goes on the back stack under its tag, so Back or the close-list URI
        // undoes both the hide and the add.
        fm.beginTransaction()
                .hide(fm.findFragmentByTag("plate"))
                .add(R.id.plate_container, fragment, tag)
                .addToBackStack(tag)
                .commit();
    }
}
