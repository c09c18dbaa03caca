/*
 * Shows one diary day as a list of meal rows, built from the plates the diary presenter hands back
 * through IViewDiary. The host activity supplies both presenters and the listener. onCreateView
 * wires the list and the add button, then loadDay binds this view and asks for the day. The
 * presenter answers with addPlateList, which fills plateList, mealCaloriesMap and the adapter
 * together, while pause and resume drive reloading through needInit.
 */
package info.quarato.calorycounter.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.dao.ConfigApp;
import info.quarato.calorycounter.dao.DAOFacade;
import info.quarato.calorycounter.dao.DataCalory;
import info.quarato.calorycounter.dialog.DialogPlateSave;
import info.quarato.calorycounter.diary.IPresenterDiary;
import info.quarato.calorycounter.diary.IViewDiary;
import info.quarato.calorycounter.elements.IPlate;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.interfaces.IConfigApp;
import info.quarato.calorycounter.interfaces.IDataCalory;
import info.quarato.calorycounter.interfaces.TypeMeal;
import info.quarato.calorycounter.interfaces.TypeNutrient;
import info.quarato.calorycounter.widgets.IPresenterAnalyze;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;

/**
 * The diary home: the meals of the diary's day, each with its kcal. A meal opens the day's plates
 * ("plate:" request), and "add food" asks in DialogPlateSave for the meal of a new plate. On a first
 * start it asks the host to prompt for the profile, and it gives the host its share menu.
 */
public class DiaryTrackerFragment extends Fragment implements IViewDiary {
    /**
     * Key of the day in epoch milliseconds. onCreate reads it without a null check, so the
     * fragment must be built through newInstance or be given the same argument.
     */
    private static final String ARG_DATE_DIARY = "dateDiary";

    private OnFragmentInteractionListener mListener;
    private IPresenterDiary presenterDiary;
    private IPresenterAnalyze presenterAnalyze;
    private IDataCalory dataCalory;
    private IConfigApp configApp;
    private Date dateDiary;
    /**
     * Set on pause, so that coming back reloads the day's plates.
     */
    private boolean needInit;
    /**
     * Holds the plates in the order of the adapter's rows, so a row position is also an index into
     * this list.
     */
    private List<IPlate> plateList = new ArrayList<>();
    private Map<TypeMeal, Float> mealCaloriesMap = new EnumMap<>(TypeMeal.class);
    private ArrayAdapter<String> mealsAdapter;

    public static DiaryTrackerFragment newInstance(long dateDiary) {
        DiaryTrackerFragment fragment = new DiaryTrackerFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_DATE_DIARY, dateDiary);
        fragment.setArguments(args);
        return fragment;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an ActivityDiary that implements the listener; otherwise these casts
        // throw ClassCastException while attaching.
        mListener = (OnFragmentInteractionListener) context;
        presenterDiary = ((ActivityDiary) context).getPresenterDiary();
        presenterAnalyze = ((ActivityDiary) context).getPresenterAnalyze();
        dataCalory = DataCalory.getInstance(DAOFacade.getInstance());
        configApp = ConfigApp.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // The day goes through ElementsFabric.atStartOfDay, and the result serves both as the
        // diary period and as the plate date of the add dialog.
        dateDiary = ElementsFabric.atStartOfDay(new Date(getArguments().getLong(ARG_DATE_DIARY)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diary_tracker, container, false);
        ((TextView) view.findViewById(R.id.tracker_date)).setText(DateFormat.getDateInstance().format(dateDiary));

        // The adapter must exist before loadDay, since the presenter's answer, addPlateList,
        // clears and fills it.
        mealsAdapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        ListView mealsView = view.findViewById(R.id.tracker_meals);
        mealsView.setAdapter(mealsAdapter);
        // A click at position p opens plateList[p]; for a plate with id 42 the host receives
        // plate:42#diary.
        mealsView.setOnItemClickListener((parent, row, position, id) -> mListener.onFragmentInteraction(
                Uri.fromParts("plate", String.valueOf(plateList.get(position).getId()), "diary")));
        view.findViewById(R.id.btn_add_plate).setOnClickListener(v -> showDialogPlateSave());

        loadDay();
        if (configApp.isFirstStart())
            mListener.onFragmentInteraction(Uri.fromParts("ask fill settings", "firstStart", "diary"));
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_share, menu);
        ((ActivityDiary) getActivity()).optionsMenuShareSetting(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // needInit stays false until the first pause, so the first resume does not load the day
        // again after onCreateView. Once set it stays true, and each later resume reloads unless
        // the host clears it with setNeedInit.
        if (needInit)
            loadDay();
    }

    @Override
    public void onPause() {
        super.onPause();
        needInit = true;
    }

    public void setNeedInit(boolean needInit) {
        this.needInit = needInit;
    }

    private void loadDay() {
        // The view is set first so the answer to onChoicePeriod reaches this fragment. The analyze
        // presenter gets the same date as its start and its end.
        presenterDiary.setView(this);
        presenterDiary.onChoicePeriod(dateDiary);
        presenterAnalyze.setPeriod(dateDiary, dateDiary);
    }

    private void showDialogPlateSave() {
        DialogPlateSave dialog = new DialogPlateSave();
        Bundle args = new Bundle();
        args.putLong("plateDate", dateDiary.getTime());
        dialog.setArguments(args);
        // Request code 0; the target lets the dialog reach this fragment through
        // getTargetFragment.
        dialog.setTargetFragment(this, 0);
        dialog.show(getFragmentManager(), "dialog plate save");
    }

    public OnFragmentInteractionListener getListener() {
        return mListener;
    }

    /**
     * The kcal of each meal that has a plate on the day.
     */
    public Map<TypeMeal, Float> getMealCaloriesMap() {
        return mealCaloriesMap;
    }

    public List<IPlate> getPlateList() {
        return plateList;
    }

    @Override
    public void setDateList(NavigableSet<Date> dateList) {
    }

    @Override
    public void addPlateList(List<IPlate> plateList) {
        // Copied so that later changes to the caller's list cannot shift which plate a row opens.
        this.plateList = new ArrayList<>(plateList);
        mealCaloriesMap.clear();
        mealsAdapter.clear();
        for (IPlate plate : plateList) {
            float kcal = dataCalory.getCaloryShortInfo(plate, TypeNutrient.PROXIMATES_ENERGY_KCAL);
            // One entry per meal: with two breakfast plates of 300 and 200 kcal, the map keeps
            // only the 200 of the later plate, while the adapter gets two rows.
            mealCaloriesMap.put(plate.getTypeMeal(), kcal);
            // A row reads the meal's name, a colon, the kcal through getFloatString with 0, and
            // the kcal unit string.
            mealsAdapter.add(ElementsFabric.getTypeMealStringValue(plate.getTypeMeal(), getContext()) + ": "
                    + ElementsFabric.getFloatString(kcal, 0) + " " + getString(R.string.kcal));
        }
    }

    @Override
    public void clearDiary() {
        // An empty list clears the plates, the meal map and the rows in one pass.
        addPlateList(new ArrayList<>());
    }
}
