/*
 * Shows the food diary for one day: a date label with left and right arrows and a date picker, an
 * expandable list of that day's plates, and a horizontal bar comparing the day's calories with the
 * daily rate. It acts as the view of a diary presenter. onAttach fetches the presenters from the
 * host activity and the data and config singletons. onCreateView asks the presenter for all diary
 * days and then for the chosen day, and the presenter answers through setDateList, addPlateList or
 * clearDiary. The sorted dateList drives navigation, because the arrows and the picker snap to the
 * nearest day that has entries. currentDay, calendar and dateList are shared by all these paths,
 * and after a pause onResume reloads the day on screen.
 */
package info.quarato.calorycounter.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.adapter.ElementsDiaryAdapter;
import info.quarato.calorycounter.dao.ConfigApp;
import info.quarato.calorycounter.dao.DAOFacade;
import info.quarato.calorycounter.dao.DataCalory;
import info.quarato.calorycounter.diary.IPresenterDiary;
import info.quarato.calorycounter.diary.IViewDiary;
import info.quarato.calorycounter.elements.IPlate;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.interfaces.IConfigApp;
import info.quarato.calorycounter.interfaces.IDataCalory;
import info.quarato.calorycounter.interfaces.TypeNutrient;
import info.quarato.calorycounter.widgets.IPresenterAnalyze;
import info.quarato.calorycounter.widgets.WidgetProgressBarHorizontal;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.NavigableSet;
import java.util.TreeSet;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link DiaryFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DiaryFragment extends Fragment implements IViewDiary, View.OnClickListener{
    // the fragment initialization parameter
    private static final String ARG_NAME_PLATE_ID = "plateId";

    /**
     * Host activity, checked in onAttach, handed to every diary adapter and cleared on detach.
     */
    private OnFragmentInteractionListener mListener;
    private IPresenterDiary presenterDiary;
    private IPresenterAnalyze presenterAnalyze;
    private ImageView arrowLeftView;
    private ImageView arrowRightView;
    private Calendar calendar;
    /**
     * Day on screen. It is normally a member of dateList, but falls back to the calendar's current
     * time when dateList offers no day.
     */
    Date currentDay;
    private TextView dateDiaryView;

    private ExpandableListView listPlatesView;
    private int colorCalorieBar;
    private WidgetProgressBarHorizontal widgetPBarBitmapCalorieLimit;
    /**
     * Taken from the arguments in onCreate; 0 when none was given.
     */
    private int plateId;
    /**
     * Starts false, so the first onResume does no work. onCreateView performs the initial load,
     * and this flag is set only after a pause so that returning reloads the day on screen.
     */
    private boolean needInit;
    /**
     * Sorted diary days, whose floor and ceiling pick the day to show. clearDiary stores its entry
     * at start of day.
     */
    private NavigableSet<Date> dateList;
    private IDataCalory dataCalory;
    private List<IPlate> plateList;
    private IConfigApp configApp;
    private ElementsDiaryAdapter diaryAdapter;
    private DateFormat dateFormat;

    public DiaryFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param plateId Plate Identification.
     * @return A new instance of fragment DiaryFragment.
     */
    public static DiaryFragment newInstance(int plateId) {
        // The id travels in the arguments bundle because the system recreates fragments through
        // the empty constructor and restores those arguments.
        DiaryFragment fragment = new DiaryFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_NAME_PLATE_ID, plateId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing bundle or missing key both leave plateId at 0.
        if (args != null && args.containsKey(ARG_NAME_PLATE_ID)) {
            this.plateId = args.getInt(ARG_NAME_PLATE_ID);
        } else {
            this.plateId = 0;
        }
    }

    /**
     * Lets the host force or skip the reload on the next onResume.
     */
    public void setNeedInit(boolean needInit) {
        this.needInit = needInit;
    }

    @Override
    public void onResume() {
        super.onResume();
        // False on the first resume, since onCreateView has just loaded the day. After a pause,
        // this fragment is registered again as the presenter's view and currentDay is reloaded.
        if(needInit) {
            presenterDiary.setView(this);
            presenterAnalyze.setPeriod(currentDay, currentDay);
            presenterDiary.onChoicePeriod(currentDay);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        needInit = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View diaryView = inflater.inflate(R.layout.fragment_diary, container, false);

        // go to current date
        dateDiaryView = diaryView.findViewById(R.id.date_diary);
        // Precondition for the lookups below: dateList must already be set, through setDateList or
        // clearDiary, by the time this call returns.
        presenterDiary.getAllDays();
        currentDay = configApp.getDiaryDate();
        // Order of fallbacks: the saved diary date, then the first diary day from today on, then
        // today itself when the diary has no later day.
        if(currentDay == null) {
            // Example: with diary days D-2 and D+2 and today D, ceiling of today's start gives
            // D+2. With only D-2 it gives null, and the next branch falls back to now.
            currentDay = dateList.ceiling(ElementsFabric.atStartOfDay(calendar.getTime()));
        }
        if(currentDay == null) {
            currentDay = calendar.getTime();
        } else {
            // Keeps the calendar on the shown day so the date picker below opens on it.
            calendar.setTime(currentDay);
        }
        dateDiaryView.setText(dateFormat.format(currentDay));
        //Select date
        final DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // Only year, month and day change; the calendar keeps its time of day,
                        // which is why the membership test strips it with atStartOfDay.
                        calendar.set(year, month, day);
                        if (!dateList.contains(ElementsFabric.atStartOfDay(calendar.getTime()))) {
                            // Warning occurred when the selected day is not in the diary
                            Toast toast = Toast.makeText(datePicker.getContext(),
                                    R.string.pop_up_message_diary_day_not_found, Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                        // Snaps to the nearest diary day at or before the pick, then after it,
                        // then to the pick itself. Example: with days 3 and 7, picking 5 warns and
                        // shows 3, and picking 1 warns and shows 3 through ceiling.
                        currentDay = dateList.floor(calendar.getTime());
                        if (currentDay == null) {
                            currentDay = dateList.ceiling(calendar.getTime());
                        }
                        if(currentDay == null) {
                            currentDay = calendar.getTime();
                        }
                        dateDiaryView.setText(dateFormat.format(currentDay));
                        presenterDiary.onChoicePeriod(currentDay);
                        presenterAnalyze.setPeriod(currentDay, currentDay);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The listener is set only on the date label, so only the label opens the picker.
        dateDiaryView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                datePickerDialog.show();
            }
        });

        arrowLeftView = diaryView.findViewById(R.id.diary_left_arrow);
        arrowRightView = diaryView.findViewById(R.id.diary_right_arrow);
        arrowLeftView.setOnClickListener(this);
        arrowRightView.setOnClickListener(this);
        listPlatesView = diaryView.findViewById(R.id.list_diary);
        widgetPBarBitmapCalorieLimit = diaryView.findViewById(R.id.widgetPBarBitmapCalorieLimit);
        // Runs after the list and bar views are found, because the presenter's answers,
        // addPlateList and clearDiary, write into them.
        presenterDiary.onChoicePeriod(currentDay);
        presenterAnalyze.setPeriod(currentDay, currentDay);
        return diaryView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement OnFragmentInteractionListener, or attaching fails with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        dateFormat = DateFormat.getDateInstance();
        calendar = Calendar.getInstance();
        // The host must also be an ActivityFragment, or this cast throws ClassCastException.
        // Registering the view here lets presenter callbacks reach this fragment before
        // onCreateView runs.
        presenterDiary = ((ActivityFragment)getActivity()).getPresenterDiary();
        presenterDiary.setView(this);
        presenterAnalyze = ((ActivityFragment)getActivity()).getPresenterAnalyze();
        dataCalory = DataCalory.getInstance(DAOFacade.getInstance());
        configApp = ConfigApp.getInstance();
        colorCalorieBar = ContextCompat.getColor(context, R.color.color_energy_bar);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onClick(View view) {
        // Only the two arrows are handled; clicks from any other view are ignored.
        switch(view.getId()) {
            case R.id.diary_left_arrow:
                dateSet(-1);
                break;
            case R.id.diary_right_arrow:
                dateSet(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // request and result codes of the diary plate pattern input
        if(requestCode == PlateFragment.REQUEST_SAVE_PLATE_PATTERN
                && resultCode == PlateFragment.REQUEST_SAVE_PLATE_PATTERN && data != null) {
            // Both codes must equal the same REQUEST_SAVE_PLATE_PATTERN constant. Missing extras,
            // or a plateId that is absent or 0, leave the diary untouched.
            Bundle args = data.getExtras();
            if(args != null) {
                int plateId = args.getInt("plateId", 0);
                if(plateId != 0) {
                    presenterDiary.onSavePlatePattern(plateId, args);
                }
            }
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Moves one day in the step's direction, then snaps to the nearest diary day that way, or to
     * the nearest the other way when there is none. Example: with days 3 and 7 and current 3, step
     * +1 gives calendar day 4, and ceiling gives 7. With current 7, step +1 gives day 8, ceiling
     * is null, and floor returns 7, so the view stays on 7.
     */
    private void dateSet(int step) {
        // Null only before any day was chosen; the calendar's time is used instead.
        if(currentDay == null) currentDay = calendar.getTime();
        // From the start of the day, as the days in dateList are, so that the next day is found.
        calendar.setTime(ElementsFabric.atStartOfDay(currentDay));
        calendar.add(Calendar.DAY_OF_MONTH, step);
        if (step > 0) {
            currentDay = dateList.ceiling(calendar.getTime());
            if (currentDay == null) {
                currentDay = dateList.floor(calendar.getTime());
            }
        }else {
            currentDay = dateList.floor(calendar.getTime());
            if (currentDay == null) {
                currentDay = dateList.ceiling(calendar.getTime());
            }
        }
        dateDiaryView.setText(dateFormat.format(currentDay));
        presenterDiary.onChoicePeriod(currentDay);
        presenterAnalyze.setPeriod(currentDay, currentDay);
    }

    /**
     * valueEat is the bar's total and title, and valueGot is the amount eaten, rounded to a whole
     * number for the filled part. The eaten-before segment is always 0, so the bar shows a single
     * filled part.
     */
    private void setProgressBarValue(float valueEat, float valueGot,
                                     WidgetProgressBarHorizontal widgetPBar,
                                     int colorScale, int gravity) {
        String valueGotStr = ElementsFabric.getFloatString(valueGot, 0);
        String valueEatStr = ElementsFabric.getFloatString(valueEat, 0);
        widgetPBar.setColorClear(Color.WHITE);
        widgetPBar.setColorEatenCurrent(colorScale);
        widgetPBar.setColorTextCurrent(Color.BLACK);
        widgetPBar.setAmountAll(valueEat);
        widgetPBar.setAmountEatenBefore(0.0F);
        widgetPBar.setAmountEatenCurrent(Math.round(valueGot));
        widgetPBar.setTitleShow(true);
        widgetPBar.setTextTitle(valueEatStr);
        widgetPBar.setValueShow(true);
        widgetPBar.setVerticalGravity(gravity);
        widgetPBar.updateWidget();
    }

    @Override
    public void setDateList(NavigableSet<Date> dateList) {
        this.dateList = dateList;
    }

    @Override
    public void addPlateList(List<IPlate> plateList) {
        // The first call adopts the given list as the adapter's backing list. Later calls copy
        // into that same list, so the adapter keeps reading the list it was built with.
        if (this.diaryAdapter == null) {
            this.plateList = plateList;
            this.diaryAdapter = new ElementsDiaryAdapter(this.getContext(), this.plateList,
                    this.dataCalory, this.configApp, mListener);
            listPlatesView.setAdapter(this.diaryAdapter);
        } else {
            this.plateList.clear();
            this.plateList.addAll(plateList);
            this.diaryAdapter.notifyDataSetChanged();
            listPlatesView.setAdapter(this.diaryAdapter);
        }
        // The bar's total is the configured daily kcal rate, and its filled part is the kcal
        // computed over the plates just received.
        setProgressBarValue(this.configApp.getDailyRate(TypeNutrient.PROXIMATES_ENERGY_KCAL),
                this.dataCalory.getCaloryShortInfo(plateList, TypeNutrient.PROXIMATES_ENERGY_KCAL),
                this.widgetPBarBitmapCalorieLimit, colorCalorieBar, -1);
    }

    @Override
    public void clearDiary() {
        // Leaves dateList with today's start as its only day, so the arrows and the picker still
        // have a day to land on.
        this.dateList = new TreeSet<Date>();
        this.dateList.add(ElementsFabric.atStartOfDay(calendar.getTime()));
        // An existing adapter keeps its list, which is emptied, so later loads fill the list it
        // reads.
        if(this.diaryAdapter == null) {
            this.plateList = new ArrayList<IPlate>();
            this.diaryAdapter = new ElementsDiaryAdapter(this.getContext(), this.plateList,
                    this.dataCalory, this.configApp, mListener);
            listPlatesView.setAdapter(this.diaryAdapter);
        } else {
            this.plateList.clear();
            this.diaryAdapter.notifyDataSetChanged();
        }
    }
}
