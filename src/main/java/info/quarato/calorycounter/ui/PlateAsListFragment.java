/*
 * Shows the items of one meal plate as a ListView, with a header that totals weight and
 * kilocalories and a footer holding the summary and add-food buttons. newInstance supplies the
 * plate id, meal type and date as arguments; a non-zero id switches on edit-existing mode. The
 * plate presenter drives the content through clearPlate, addElem, delElem and setActiveElem. Each
 * of these mutates listPlateElem, the same list object the adapter wraps, then notifies the
 * adapter and recomputes the totals. Item taps go to the presenter, and button taps go to the host
 * activity as Uri messages through OnFragmentInteractionListener.
 */
package info.quarato.calorycounter.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionMenu;
import com.google.firebase.analytics.FirebaseAnalytics;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.adapter.ElementsPlateAdapter;
import info.quarato.calorycounter.dao.ConfigApp;
import info.quarato.calorycounter.dao.DAOFacade;
import info.quarato.calorycounter.dao.DataCalory;
import info.quarato.calorycounter.elements.IGroupElement;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.interfaces.IConfigApp;
import info.quarato.calorycounter.interfaces.IDataCalory;
import info.quarato.calorycounter.interfaces.TypeMeal;
import info.quarato.calorycounter.interfaces.TypeNutrient;
import info.quarato.calorycounter.localization.LocalizationBundle;
import info.quarato.calorycounter.plate.IPresenterEditElem;
import info.quarato.calorycounter.plate.IPresenterEditWeight;
import info.quarato.calorycounter.plate.IPresenterPlate;
import info.quarato.calorycounter.plate.IViewPlate;
import info.quarato.calorycounter.widgets.IViewWidget;
import info.quarato.calorycounter.widgets.WidgetCalorieMan;
import info.quarato.calorycounter.widgets.WidgetCircleView;
import info.quarato.calorycounter.widgets.WidgetProgressBarHorizontal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Activities that contain this fragment must implement the
 * {@link PlateAsListFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link PlateAsListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */

/**класс фрагмента, отображающего тарелку с продуктами в виде списка. При подключении устанавливает в presenterPlate
 * обработчик анализа из ActivityPlate через presenterPlate.onSetAnalyzeListener(((ActivityPlate)getActivity()).getPresenterAnalyze());
 * */

public class PlateAsListFragment extends PlateFragment
        implements IViewPlate, IViewWidget, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Keys under which newInstance stores the plate's identity and onCreate reads it back.
     */
    private static final String ARG_NAME_PLATE_ID = "plateId";
    private static final String ARG_NAME_PLATE_MEAL = "plateMealType";
    private static final String ARG_NAME_PLATE_DATE = "plateDate";
    /**
     * Zero means a new plate; any other value sets isEditExistedPlateMode in onCreate.
     */
    private int plateId = 0;
    private TypeMeal plateMealType;
    private Date plateDate;
    private boolean isPlateEdited = false;
    private boolean isEditExistedPlateMode= false;
    private IPlateElem activeElem;
    private int colorPlate;
    private IConfigApp configApp;
    private int colorCollectedElemArea; //цвет окраски области под дочерними элементами иконки основного.
    private int colorCalorieBar;

    /**
     * plateMealType is an ordinal of TypeMeal and plateDate is epoch milliseconds. For example,
     * newInstance(0, 1, t) describes a new plate whose meal is TypeMeal.values()[1] on date t.
     */
    public static PlateAsListFragment newInstance(int plateId, int plateMealType, long plateDate) {
        PlateAsListFragment fragment = new PlateAsListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_NAME_PLATE_ID, plateId);
        args.putInt(ARG_NAME_PLATE_MEAL, plateMealType);
        args.putLong(ARG_NAME_PLATE_DATE, plateDate);

        fragment.setArguments(args);
        return fragment;
    }

    private Context context;
    private WidgetCircleView rounderProtein;
    private WidgetCircleView rounderCarbohydrate;
    private WidgetCircleView rounderLipid;
    private TextView activeElementCalorieTextView,allElementCalorieTextView;
    private TextView txtViewSummary;
    private ElementsPlateAdapter plateElemAdapter;
    /**
     * The adapter holds this exact list. The fragment's methods change it in place and then call
     * notifyDataSetChanged, so replacing the list object would leave the adapter showing the old
     * one.
     */
    private List<IPlateElem> listPlateElem;
    private IPresenterPlate presenterPlate;
    private IPresenterEditWeight presenterEditWeight;
    private IPresenterEditElem presenterEditElem;
    private OnFragmentInteractionListener mListener;
    private ResourceBundle localization = null;
    private IDataCalory dataCalory;
    private FirebaseAnalytics firebaseAnalytics;
    private WidgetProgressBarHorizontal progressBarHorizontal;
    private WidgetCalorieMan widgetCalorieMan;

    private TextView txtAllWeight, txtMeal, txtAddFoodFooter, txtAddFood;
    private FloatingActionMenu fabMenu;


    public PlateAsListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // The list is created here, before onCreateView builds the adapter around it.
        listPlateElem = new ArrayList<>();

        Bundle arguments = getArguments();
        if (arguments != null) {
            // All three keys must be present. Otherwise plateId stays 0 and plateMealType and
            // plateDate stay null.
            if (arguments.containsKey(ARG_NAME_PLATE_ID) && arguments.containsKey(ARG_NAME_PLATE_MEAL)
                    && arguments.containsKey(ARG_NAME_PLATE_DATE)) {
                plateId = arguments.getInt(ARG_NAME_PLATE_ID);
                TypeMeal[] values = TypeMeal.values();
                // An ordinal outside TypeMeal's range throws ArrayIndexOutOfBoundsException.
                plateMealType = values[arguments.getInt(ARG_NAME_PLATE_MEAL)];
                plateDate = new Date(arguments.getLong(ARG_NAME_PLATE_DATE));
                if (plateId !=0){
                    isEditExistedPlateMode= true;
                }
            }
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        //Turn staff off
        MenuItem item = menu.findItem(R.id.menu_action_find);
        item.setVisible(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_plate, container, false);

        // The footer is inflated separately, and only its area_footer_btn child becomes the list
        // footer. That child is given AbsListView layout params, which ListView expects for footer
        // views.
        ViewGroup viewGroupFooter = (ViewGroup) inflater.inflate(R.layout.footer_btn_view_summary, container, false);
        ViewGroup footerBtn = viewGroupFooter.findViewById(R.id.area_footer_btn);
        txtViewSummary = viewGroupFooter.findViewById(R.id.txt_view_summary);
        txtAddFoodFooter = viewGroupFooter.findViewById(R.id.txt_add_food_footer);
        txtAllWeight = v.findViewById(R.id.txt_weight_value);
        txtMeal = v.findViewById(R.id.txt_meal);
        txtAddFood = v.findViewById(R.id.txt_add_food);

        txtViewSummary.setOnClickListener(this);
        txtAddFoodFooter.setOnClickListener(this);
        txtAddFood.setOnClickListener(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        footerBtn.setLayoutParams(params);

        // присваиваем адаптер списку
        ListView listPlate = v.findViewById(R.id.list_plate_elements);
        plateElemAdapter = new ElementsPlateAdapter(listPlateElem);
        // The footer is added as not selectable, and it must be added before setAdapter.
        listPlate.addFooterView(footerBtn, null, false);
        listPlate.setAdapter(plateElemAdapter);
        listPlate.setOnItemClickListener(this);

        // Starts at 0 g / 0 kcal with the summary button hidden until the first item arrives.
        setTextAllWeight();
        txtViewSummary.setVisibility(View.GONE);

        return v;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener, or a RuntimeException ends the
        // attach. It is also cast to ActivityPlate to obtain the presenters.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
            this.context = context;
            localization = LocalizationBundle.getInstance(context);
            presenterPlate = ((ActivityPlate)getActivity()).getPresenterPlate();
            presenterPlate.onSetAnalyzeListener(((ActivityPlate)getActivity()).getPresenterAnalyze());
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            presenterEditWeight = ((ActivityPlate)getActivity()).getPresenterEditWeight();
            presenterEditElem = ((ActivityPlate)getActivity()).getPresenterEditElem();
            configApp = ConfigApp.getInstance();
            dataCalory = DataCalory.getInstance(DAOFacade.getInstance());

            colorPlate = ContextCompat.getColor(context, R.color.color_plate);
            colorCollectedElemArea = ContextCompat.getColor(context, R.color.color_plate_hidden_elements);
            colorCalorieBar = ContextCompat.getColor(context, R.color.color_breakfast);
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener on detach means the fragment keeps no reference to the old
        // activity.
        mListener = null;
    }

    @Override
    public void setGroupListByMask(int typeFoodItems, List<IGroupElement> groupElementList) {
    }


    @Override
    public void clearPlate(){
        // Returns the view to its empty state: the summary and footer add button are hidden, and
        // the header add button is shown.
        listPlateElem.clear();
        plateElemAdapter.notifyDataSetChanged();
        setTextAllWeight();
        txtViewSummary.setVisibility(View.GONE);
        txtAddFoodFooter.setVisibility(View.GONE);
        txtAddFood.setVisibility(View.VISIBLE);
    }

    @Override
    public void addElem(IPlateElem plateElem, boolean isRestoredItem) {
        listPlateElem.add(plateElem);
        plateElemAdapter.notifyDataSetChanged();
        // Items restored from a saved plate do not mark the plate as edited; only items added
        // afterwards do.
        if (!isRestoredItem) {
            setPlateEdited(true);
        }
        setTextAllWeight();
        // The first item swaps the header add-food button for the footer buttons.
        if (listPlateElem.size() >0) {
            txtViewSummary.setVisibility(View.VISIBLE);
            txtAddFoodFooter.setVisibility(View.VISIBLE);
            txtAddFood.setVisibility(View.GONE);
        }

    }

    @Override
    public void delElem(IPlateElem plateElem) {

        // Removes the last item equal to plateElem. The element must be in the list, because
        // lastIndexOf returns -1 otherwise and remove(-1) throws.
        listPlateElem.remove(listPlateElem.lastIndexOf(plateElem));
        plateElemAdapter.notifyDataSetChanged();
        setPlateEdited(true);
        setTextAllWeight();
        // The last removal brings back the empty-plate controls.
        if (listPlateElem.size() == 0) {
            txtViewSummary.setVisibility(View.GONE);
            txtAddFoodFooter.setVisibility(View.GONE);
            txtAddFood.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void editElem(IPlateElem sourcePlatElem, boolean isCritical) {
        setPlateEdited(true);
        // Asks the host to open edit mode. The scheme is "open edit mode", the scheme-specific
        // part is "true" or "false" from isCritical, and the fragment part is "plate".
        mListener.onFragmentInteraction(Uri.fromParts("open edit mode", String.valueOf(isCritical),"plate"));
    }

    @Override
    public void closeList() {
        mListener.onFragmentInteraction(Uri.fromParts("edit","close list","list ingredient"));
    }

    @Override
    public void setActiveElem(IPlateElem activeElem) {
        // Stores the active element, then recomputes the totals and redraws the rows.
        this.activeElem = activeElem;
        setTextAllWeight();
        plateElemAdapter.notifyDataSetChanged();
    }

    /**
     * Sums the energy value from dataCalory and the base-type weight over every item. Both are
     * formatted with zero decimals and joined with the gram and kcal strings; for example, items
     * weighing 150 and 100 give a weight total of 250.
     */
    private void setTextAllWeight(){
        float weightAll = 0;
        float allCalorie = 0;

        for (IPlateElem elem : listPlateElem) {
            allCalorie += dataCalory.getCaloryShortInfo(elem, TypeNutrient.PROXIMATES_ENERGY_KCAL);
            weightAll += elem.getWeightInBaseType();
        }
        String mealStrHeader = ElementsFabric.getTypeMealStringValue(plateMealType, context) + ": ";
        String allWeightStr = ElementsFabric.getFloatString(weightAll,0) + getString(R.string.gramm)+ " / "
                + ElementsFabric.getFloatString(allCalorie,0) + getString(R.string.kcal);
        txtMeal.setText(mealStrHeader);
        txtAllWeight.setText(allWeightStr);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View sourceView, int position, long id) {
        // Ignores taps when the list is empty. position indexes listPlateElem directly, since the
        // only other row is the footer added after the items.
        if (listPlateElem.size() != 0 && position <= listPlateElem.size()) {

            IPlateElem selectedElem = listPlateElem.get(position);
            // The tapped item becomes active before its weight editor opens, so the editor works
            // on the item the header reflects.
            presenterPlate.onSetActiveElem(selectedElem);
            presenterPlate.onEditElemWeight(selectedElem);
        } else return;
    }

    @Override
    public void onClick(View view ) {
        // The summary and both add-food buttons send fixed Uri messages to the host; any other id
        // is handled by PlateFragment.
        switch (view.getId()){
            case R.id.txt_view_summary:
                mListener.onFragmentInteraction(Uri.fromParts("analytics","nothing","plate"));
                break;
            case R.id.txt_add_food:
            case R.id.txt_add_food_footer:
                    mListener.onFragmentInteraction(Uri.fromParts("ingredient list","nothing","plate"));
                break;
            default: super.onClick(view);
        }

    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives Uri messages whose scheme names the action, such as "analytics", "ingredient
         * list", "open edit mode" or "edit".
         */
        void onFragmentInteraction(Uri uri);
    }
}
