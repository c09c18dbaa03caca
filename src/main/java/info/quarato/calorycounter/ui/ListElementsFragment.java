/*
 * Shows the food catalogue in one RecyclerView that switches between three adapters: the group
 * list, the families of a selected group, and search results. Presenters taken from ActivityPlate
 * in onAttach push data in through setGroupList, setElemList and setElemListResultSearch. Each of
 * those calls swaps the adapter and sets isElementList, which decides what the back button does
 * and whether onPause records the scroll position. onActivityCreated must run before any data
 * arrives, because it binds the RecyclerView and back button from the activity's layout and only
 * then asks the presenter for the first group list.
 */
package info.quarato.calorycounter.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.adapter.ElementsFamilyAdapter;
import info.quarato.calorycounter.adapter.ElementsGroupAdapter;
import info.quarato.calorycounter.adapter.ElementsResultSearchAdapter;
import info.quarato.calorycounter.dao.ConfigApp;
import info.quarato.calorycounter.elements.IFamily;
import info.quarato.calorycounter.elements.IGroupElement;
import info.quarato.calorycounter.elements.InfoIngredientResultSearch;
import info.quarato.calorycounter.interfaces.IConfigApp;
import info.quarato.calorycounter.listelements.IPresenterElemList;
import info.quarato.calorycounter.listelements.IViewElemList;
import info.quarato.calorycounter.listelements.IViewFinder;
import info.quarato.calorycounter.plate.IPresenterPlate;
import info.quarato.calorycounter.widgets.FadingTextView;

import java.util.List;

public class ListElementsFragment extends Fragment implements IViewElemList, View.OnClickListener, IViewFinder{
    private IPresenterElemList presenterViewList;
    private IPresenterPlate presenterPlate;
    private RecyclerView recyclerView;
    /**
     * Target of the back button in group mode: the grandparent of the groups on screen, or the
     * selected group after setElemList or setElemListResultSearch.
     */
    private IGroupElement groupParentElement;
    private int groupId;
    private int posId;
    private String groupParentName;
    /**
     * True while families or search results are shown, false while groups are shown; onClick,
     * onPause and updateElemList all branch on it.
     */
    private boolean isElementList;
    private ImageView buttonBackGroup;
    private FrameLayout buttonBackRect;
    private IConfigApp configApp;
    private FadingTextView tipUseSearch, tip2;

    private FirebaseAnalytics firebaseAnalytics;

    private static ListElementsFragment instance;

    public ListElementsFragment() {
    }


    /**
     * Returns one shared instance until it is destroyed. The null check sits outside the lock, so
     * two threads arriving together could each create one. The usual caller is the main thread
     * only.
     */
    public static ListElementsFragment newInstance(){

        if (instance==null) {
            synchronized (ListElementsFragment.class){
                instance = new ListElementsFragment();
            }
        }
        return instance;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an ActivityPlate, otherwise the cast throws ClassCastException. This
        // fragment registers as the view of both the list presenter and the finder presenter, so
        // search results come back through setElemListResultSearch.
        presenterViewList = ((ActivityPlate)getActivity()).getPresenterViewList();
        if (presenterViewList != null) {
            presenterViewList.setView(this);
        }
        presenterPlate = ((ActivityPlate)getActivity()).getPresenterPlate();
        ((ActivityPlate)getActivity()).getPresenterFinder().setView(this);
        configApp = ConfigApp.getInstance();
        // An "elements_list_open" analytics event with an empty bundle is logged on every attach,
        // including re-attaches of the shared instance.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        Bundle bundle = new Bundle();
        firebaseAnalytics.logEvent("elements_list_open",bundle);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onPrepareOptionsMenu is never called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem item;
        // Hides the share, favourites and add-recipe actions while the catalogue is visible.
        // findItem returns null for an absent id, so the activity's menu must contain all three
        // ids.
        item = menu.findItem(R.id.btn_share_dish);
        item.setVisible(false);
        item = menu.findItem(R.id.btn_add_to_favorites);
        item.setVisible(false);
        item = menu.findItem(R.id.btn_add_recipe);
        item.setVisible(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_elements_constr, container, false);
        FrameLayout frameHeight = v.findViewById(R.id.id_fragment_list_elements_frame_height);
        // In landscape the header frame gets at least the theme's action bar height. For example,
        // an action bar size of 56dp on a display of density 2.0 resolves to 112 px. If the
        // attribute does not resolve, the height is left as it was.
        if (ConfigApp.getInstance().orientationScreen == Configuration.ORIENTATION_LANDSCAPE) { //конфигурируем размер фрейма для текста со стрелочками
            TypedValue tv = new TypedValue();
            if (getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            {
                int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());

                frameHeight.setMinimumHeight(actionBarHeight);
            }
        } else {
            // Portrait removes any minimum, so the frame wraps its content.
            frameHeight.setMinimumHeight(0);
        }
        tipUseSearch = v.findViewById(R.id.txt_tip_use_search);
        // The search tip animates only on the first start of the plate screen. Marking that start
        // as processed makes every later creation stop the fading text and hide it; INVISIBLE
        // keeps its layout space.
        if (configApp.isFirstStartPlate()) {
            configApp.setFirstStartPlateProcessed();
        } else {
            tipUseSearch.stop();
            tipUseSearch.setVisibility(View.INVISIBLE);
        }

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isElementList = false;

        // These views are looked up through the activity rather than the inflated view. That works
        // here because the fragment's view is already attached by onActivityCreated.
        buttonBackGroup = (ImageView) getActivity().findViewById(R.id.btn_list_element);
        buttonBackGroup.setOnClickListener(this);
        buttonBackRect = (FrameLayout) getActivity().findViewById(R.id.id_list_elements_btnback_rect);
        buttonBackRect.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorListFragment, null));

        recyclerView = (RecyclerView) getActivity().findViewById(R.id.list_elements);
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(llm);

        // Asks the presenter for the top-level groups, which are expected back through
        // setGroupList.
        presenterViewList.onFillElements();

    }

    @Override
    public void onPause() {
        super.onPause();
        // The first visible row is captured only in element mode. In group mode posId keeps
        // whatever value it had before.
        if (isElementList){
            LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
            posId = llm.findFirstVisibleItemPosition();
        }
        Log.d("LIST FRAGMENT", "recyclerView is pause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("LIST FRAGMENT", "recyclerView is resume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The shared instance goes with its fragment, so no finished activity is kept.
        if (instance == this)
            instance = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both values are stored under the keys "groupId" and "posId".
        outState.putInt("groupId",groupId);
        outState.putInt("posId",posId);
    }

    @Override
    public void setGroupList(List<IGroupElement> groupElementList) {
        // Group rows report to the list presenter, so a tap on a group goes back through
        // presenterViewList.
        ElementsGroupAdapter adapter = new ElementsGroupAdapter(presenterViewList, groupElementList);
        if (recyclerView == null) {
            Log.d("LIST FRAGMENT", "recyclerView is null");
        }
        recyclerView.setAdapter(adapter);
        isElementList = false;
        boolean changeStatus = false;
        // An empty list leaves groupParentName and groupParentElement unchanged, and changeStatus
        // stays false, which hides the back button.
        if (groupElementList.size() >0) {
            // The first item's parent stands for the whole list. Its own parent becomes the back
            // target: if the shown groups have parent B and B's parent is A, back passes A to
            // onChooseGroup. If B has no parent, the target is null.
            if (groupElementList.get(0).getParent() != null) {
                groupParentElement = groupElementList.get(0).getParent().getParent();
                groupParentName = groupElementList.get(0).getParent().getName();
                String nameVar = "btn_back_" + groupElementList.get(0).getParent().getIconName();
                // getIdentifier returns 0 when no drawable has that name. In that case the icon
                // and background keep their previous values, but the button is still shown.
                int id = getResources().getIdentifier(nameVar, "drawable", getContext().getPackageName());
                if (id != 0){
                    buttonBackGroup.setImageResource(id);
                    buttonBackRect.setBackgroundColor(groupElementList.get(0).getParent().getColorPrimary());
                }
                changeStatus = true;
            } else {
                // Top-level groups use the default back label and reset the header to the list
                // colour, and changeStatus stays false, so the button is hidden.
                groupParentName = getString(R.string.btn_back_name);
                groupParentElement = null;
                buttonBackRect.setBackgroundColor(ResourcesCompat.getColor(getResources(), R.color.colorListFragment, null));
            }
        }
        changeStateButtonBackToGroup(changeStatus);
    }

    @Override
    public void updateElemList() {
        // Only the family adapter is refreshed. In group mode the call does nothing.
        if (isElementList) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void setElemList(List<IFamily> elementsOfGroup, IGroupElement selectedGroup) {
        // Family and search rows report to the plate presenter, not to the list presenter.
        ElementsFamilyAdapter adapter = new ElementsFamilyAdapter(presenterPlate,elementsOfGroup, selectedGroup);
        recyclerView.setAdapter(adapter);
        isElementList = true;
        if (selectedGroup != null) {
            groupParentName = selectedGroup.getName();
            groupParentElement = selectedGroup;
        } else groupParentName = getString(R.string.btn_back_name);
        // The case-insensitive comparison against the default label decides whether to restyle the
        // button. A group whose name matches that label is treated like no group.
        if (!groupParentName.equalsIgnoreCase(getString(R.string.btn_back_name))) {
            String nameVar = "btn_back_" + groupParentElement.getIconName();
            int id = getResources().getIdentifier(nameVar, "drawable", getContext().getPackageName());
            if (id != 0) {
                buttonBackGroup.setImageResource(id);
                buttonBackRect.setBackgroundColor(groupParentElement.getColorPrimary());
            }

        }
        // In element mode the back button is always visible.
        changeStateButtonBackToGroup(true);



    }

    /**
     * INVISIBLE rather than GONE, so the header layout does not shift when the button toggles.
     */
    private void changeStateButtonBackToGroup(boolean isChange) {
        if (isChange) {
            buttonBackGroup.setVisibility(View.VISIBLE);
        } else {
            buttonBackGroup.setVisibility(View.INVISIBLE);
        }
    }

    //обрабатывает клики на кнопке возврата обратно к списку групп
    @Override
    public void onClick(View v) {
        // In element mode, back reloads the full group list. In group mode, it passes the
        // grandparent recorded by setGroupList to onChooseGroup.
        if (v.getId() == R.id.btn_list_element) {
            Log.d("ADAPTER", "Back to Group clicked.");
            if (isElementList) {
                presenterViewList.onFillElements();
            }
            else {
                presenterViewList.onChooseGroup(groupParentElement);
            }
        }
    }


    @Override
    public void setElemListResultSearch(List<InfoIngredientResultSearch> listDish,IGroupElement selectedGroup, String query) {
        // Search results put the fragment in element mode, so back returns to the group list.
        ElementsResultSearchAdapter adapter = new ElementsResultSearchAdapter(presenterPlate, listDish);
        recyclerView.setAdapter(adapter);
        isElementList = true;
        if (selectedGroup != null) {
            groupParentName = selectedGroup.getName();
            groupParentElement = selectedGroup;
        } else groupParentName = getString(R.string.btn_back_name);
        if (!groupParentName.equalsIgnoreCase(getString(R.string.btn_back_name))) {
            String nameVar = "btn_back_" + groupParentElement.getIconName();
            int id = getResources().getIdentifier(nameVar, "drawable", getContext().getPackageName());
            if (id != 0) {
                buttonBackGroup.setImageResource(id);
                buttonBackRect.setBackgroundColor(groupParentElement.getColorPrimary());
            }

        }
        changeStateButtonBackToGroup(true);
        //firebase analytics . Logging search event
        if (listDish!= null && listDish.size() == 0) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, query);
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SEARCH, bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, query);
            firebaseAnalytics.logEvent("view_search_results", bundle);
        }
    }
}
