/*
 * Shows the user's profile settings (gender, activity level, unit system, height, age, current and
 * desired weight) from the shared config, writes each edit back to it, and refreshes the displayed
 * daily calorie figure after every change that affects it. onAttach must run before onCreateView,
 * because it creates the check-view lists and the check drawables and obtains the config that
 * onCreateView uses. Gender and unit system use single-choice groups of check views, and activity
 * level uses a spinner. Current weight is edited in a dialog whose result comes back through
 * onActivityResult, while desired weight, age and height use a digit-picker dialog with callback
 * lambdas. The diary button hands a Uri to the hosting activity.
 */
package info.quarato.calorycounter.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.Spinner;

import com.google.firebase.analytics.FirebaseAnalytics;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.dao.ConfigApp;
import info.quarato.calorycounter.dialog.DialogNumberPickerWeightStat;
import info.quarato.calorycounter.dialog.DialogSetWeightStat;
import info.quarato.calorycounter.interfaces.IConfigApp;
import info.quarato.calorycounter.interfaces.TypeMeasureSystem;
import info.quarato.calorycounter.interfaces.TypeNutrient;
import info.quarato.calorycounter.interfaces.TypeUser;
import info.quarato.calorycounter.weightstat.TypeWeight;
import info.quarato.calorycounter.widgets.WidgetWeightDisplay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SettingsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    /**
     * Bundle key under which newInstance stores the first-start flag and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "isFirstStart";

    /**
     * Set as the target request code on the current-weight dialog; onActivityResult ignores
     * results that carry any other code.
     */
    private final int REQUEST_CODE = 258;

    private boolean isFirstStart;

    /**
     * Each list holds the check views of one group, filled in onCreateView; resetAllChecked treats
     * a list as a single-choice group.
     */
    private List<CheckedTextView> listSex, listActivity, listMeasureSystem;

    private Spinner physicalActivity;

    private WidgetWeightDisplay widgetHeight,
            widgetAge,
            widgetWeightCurrent,
            widgetWeightDesire,
            widgetCalorieIntake;

    private IConfigApp configApp;

    private OnFragmentInteractionListener mListener;

    /**
     * Shared by every check view; both get the on drawable's intrinsic size as bounds in onAttach,
     * because setCompoundDrawables draws with the bounds already set.
     */
    private Drawable drawableCheckOn, drawableCheckOff;

    private FirebaseAnalytics firebaseAnalytics;

    public SettingsFragment() {
        // Required empty public constructor
    }

    /**
     * The flag goes into the arguments bundle rather than a field, so it is still there when the
     * framework re-creates the fragment.
     */
    public static SettingsFragment newInstance(boolean isFirstStart) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, isFirstStart);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor; isFirstStart
        // then stays false.
        if (getArguments() != null) {
            isFirstStart = getArguments().getBoolean(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        CheckedTextView sexMan = view.findViewById(R.id.settings_sex_man),
                sexWoman = view.findViewById(R.id.settings_sex_woman);

        sexMan.setOnClickListener(this);
        sexWoman.setOnClickListener(this);
        listSex.add(sexMan);
        listSex.add(sexWoman);

        // Any gender other than MAN shows the woman option as checked.
        if (configApp.getGender() == TypeUser.MAN)
            resetAllChecked(sexMan.getId(), listSex);
        else resetAllChecked(sexWoman.getId(), listSex);

        physicalActivity = view.findViewById(R.id.settings_activity);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(view.getContext(),
                R.array.physical_activity, R.layout.spinner_physical_activity_layout);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        physicalActivity.setAdapter(adapter);
        // The spinner position is used directly as the stored activity id, so the order of the
        // array resource must match those ids.
        physicalActivity.setSelection(configApp.getIdDailyActivity());
        physicalActivity.setOnItemSelectedListener(this);

        CheckedTextView
                measureSystem = view.findViewById(R.id.settings_measure_sys_metr),
                measureSysImp = view.findViewById(R.id.settings_measure_sys_imper);

        measureSystem.setOnClickListener(this);
        measureSysImp.setOnClickListener(this);

        listMeasureSystem.add(measureSystem);
        listMeasureSystem.add(measureSysImp);

        // Any system other than IMPERIAL falls back to showing metric as checked.
        if (configApp.getMeasureSystem() == TypeMeasureSystem.IMPERIAL)
            resetAllChecked(measureSysImp.getId(), listMeasureSystem);
        else resetAllChecked(measureSystem.getId(), listMeasureSystem);

        widgetHeight = view.findViewById(R.id.config_height);
        widgetHeight.setOnClickListener(this);
        widgetHeight.setTextName("");
        widgetHeight.setTextValue(getFloatString(configApp.getHeight(), 1));

        widgetAge = view.findViewById(R.id.config_age);
        widgetAge.setOnClickListener(this);
        widgetAge.setTextName("");
        widgetAge.setTextValue(getFloatString(configApp.getAge(), 0));

        widgetWeightCurrent = view.findViewById(R.id.config_weight_current);
        widgetWeightDesire = view.findViewById(R.id.config_weight_desire);

        widgetWeightCurrent.setOnClickListener(this);
        widgetWeightDesire.setOnClickListener(this);

        widgetWeightCurrent.setTextName(getString(R.string.current));
        widgetWeightDesire.setTextName(getString(R.string.desire));

        // Both weight widgets receive the same two lists, each ordered current then desired.
        List<String> listName = new ArrayList<>();
        listName.add(getString(R.string.current));
        listName.add(getString(R.string.desire));
        widgetWeightCurrent.setListAllName(listName);
        widgetWeightDesire.setListAllName(listName);

        float
                weightCurrent = configApp.getBeginningValue(),
                weightDesirable = configApp.getDesiredValue();

        List<String> listValue = new ArrayList<>();
        listValue.add(getFloatString(weightCurrent, 1));
        listValue.add(getFloatString(weightDesirable, 1));

        widgetWeightCurrent.setTextValue(getFloatString(weightCurrent, 1));
        widgetWeightDesire.setTextValue(getFloatString(weightDesirable, 1));

        widgetWeightCurrent.setListAllValues(listValue);
        widgetWeightDesire.setListAllValues(listValue);

        widgetCalorieIntake = view.findViewById(R.id.config_daily_caloric_value);
        widgetCalorieIntake.setTextName("");
        // Kcal energy rate shown with no decimals, for example 1850.6 becomes "1851".
        widgetCalorieIntake.setTextValue(getFloatString(configApp.getDailyRate(TypeNutrient.PROXIMATES_ENERGY_KCAL), 0));

        view.findViewById(R.id.btn_open_dairy_tracker).setOnClickListener(this);

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement the listener; otherwise attaching fails at once instead
        // of failing later on the diary button.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        // Created here, not in onCreateView, because onAttach always runs first and onCreateView
        // adds to these lists.
        listSex = new ArrayList<>(2);
        listActivity = new ArrayList<>(4);
        listMeasureSystem = new ArrayList<>(2);
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // The theme-aware getDrawable overload exists only from API 21; older devices use the
        // unthemed overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawableCheckOn = context.getResources().getDrawable(R.drawable.ic_settings_checkbox_on, context.getTheme());
            drawableCheckOff = context.getResources().getDrawable(R.drawable.ic_settings_checkbox_off, context.getTheme());
        } else {
            drawableCheckOn = context.getResources().getDrawable(R.drawable.ic_settings_checkbox_on);
            drawableCheckOff = context.getResources().getDrawable(R.drawable.ic_settings_checkbox_off);
        }
        // Both drawables get the on drawable's size, so swapping one for the other does not shift
        // the text.
        int width = drawableCheckOn.getIntrinsicWidth(), height = drawableCheckOn.getIntrinsicHeight();
        drawableCheckOn.setBounds(0, 0, width, height);
        drawableCheckOff.setBounds(0, 0, width, height);
        configApp = ConfigApp.getInstance();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the activity reference so the detached fragment does not keep it alive.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.config_height:
                openDialogHeightAndAge(R.id.config_height);
                break;

            case R.id.config_weight_current:
                // The current weight is entered for the current date and time.
                openDialogWeightInput(
                        Calendar.getInstance(Locale.getDefault()).getTime(),
                        TypeWeight.BEGIN,
                        configApp.getBeginningValue(), v.getId()
                );
                break;

            case R.id.config_weight_desire:
                openDialogWeightInput(
                        Calendar.getInstance(Locale.getDefault()).getTime(),
                        TypeWeight.DESIRED,
                        configApp.getDesiredValue(),
                        v.getId()
                );
                break;

            case R.id.config_age:
                openDialogHeightAndAge(R.id.config_age);
                break;

            case R.id.settings_sex_man:
            case R.id.settings_sex_woman:
                // Updates the visible check first, then stores the gender, then recomputes the
                // calorie figure that depends on it.
                resetAllChecked(v.getId(), listSex);
                configApp.setGender((v.getId() == R.id.settings_sex_man)
                        ? TypeUser.MAN
                        : TypeUser.WOMAN);
                updateCalorieIntake();
                break;

            case R.id.settings_measure_sys_imper:
            case R.id.settings_measure_sys_metr:
                resetAllChecked(v.getId(), listMeasureSystem);
                configApp.setMeasureSystem((v.getId() == R.id.settings_measure_sys_imper)
                        ? TypeMeasureSystem.IMPERIAL
                        : TypeMeasureSystem.METRIC);
                // After the switch, height and both weights are read again from config so the
                // widgets show what config now returns, and updateWidget redraws them.
                widgetHeight.setTextValue(getFloatString(configApp.getHeight(), 1));
                widgetWeightDesire.setTextValue(getFloatString(configApp.getDesiredValue(), 1));
                widgetWeightCurrent.setTextValue(getFloatString(configApp.getBeginningValue(),1));

                widgetHeight.updateWidget();
                widgetWeightDesire.updateWidget();
                widgetWeightCurrent.updateWidget();
                break;

            case R.id.btn_open_dairy_tracker:
                // Uri.fromParts builds "settings:back#settings", which the host uses to leave
                // settings.
                mListener.onFragmentInteraction(Uri.fromParts("settings", "back", "settings"));
                Bundle bundle = new Bundle();
                // Logs the ADD_PAYMENT_INFO analytics event with an empty parameter bundle.
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.ADD_PAYMENT_INFO, bundle);
                break;
        }
    }

    /**
     * Checks the view whose id matches and gives it the on drawable in the bottom slot (index 3 of
     * left, top, right, bottom). Views that were checked are unchecked and get the off drawable.
     * Views already unchecked are left as they are, and if no id matches, the only effect is
     * unchecking.
     */
    private void resetAllChecked(int idChecked, List<CheckedTextView> list) {
        for (CheckedTextView checked : list) {
            Drawable[] drawables = checked.getCompoundDrawables();
            if (checked.getId() == idChecked) {
                checked.setChecked(true);
                checked.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawableCheckOn);
            } else if (checked.isChecked()) {
                checked.setChecked(false);
                checked.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawableCheckOff);
            }
        }
    }

    private void openDialogWeightInput(Date date, TypeWeight typeWeight, float weight, int id) {
        // Only DESIRED uses the digit picker; BEGIN and any other type go to the date-and-weight
        // dialog, which reports back through onActivityResult.
        if (typeWeight != TypeWeight.DESIRED) {
            DialogSetWeightStat fragment = new DialogSetWeightStat();
            fragment.setTargetFragment(this, REQUEST_CODE);
            Bundle bundle = new Bundle();
            bundle.putLong("date", date.getTime());
            bundle.putFloat("weight", weight);
            bundle.putInt("type", typeWeight.ordinal());
            // The clicked view id travels under "resultCode" alongside the date in epoch
            // milliseconds, the weight and the type ordinal.
            bundle.putInt("resultCode", id);
            fragment.setArguments(bundle);
            fragment.show(getFragmentManager(), "dialog weight");
        } else {
            DialogNumberPickerWeightStat fragment = new DialogNumberPickerWeightStat();
            // The picker returns four digit wheels; for example hundreds 0, tens 7, units 2,
            // tenths 5 give 0 + 70 + 2 + 0.5 = 72.5.
            fragment.setOnNumberPickerWeightStatsListener((hundreds, tens, units, tenths) -> {
                float result = 0.1f * tenths.getValue() +
                        100 * hundreds.getValue() +
                        10 * tens.getValue() +
                        units.getValue();
                widgetWeightDesire.setTextValue(getFloatString(result, 1));
                widgetWeightDesire.invalidate();
                configApp.setDesiredValue(result);
                updateCalorieIntake();
            });
            Bundle bundle = new Bundle();
            // The current value is passed as whole tenths, and the cast truncates: 72.58 becomes
            // 725.
            bundle.putInt(
                    "weight",
                    (int) (10 * configApp.getDesiredValue())
            );
            fragment.setArguments(bundle);
            fragment.show(getFragmentManager(), "DialogWeightStat");
        }
    }

    private void openDialogHeightAndAge(int id) {
        if (id == R.id.config_age) {
            DialogNumberPickerWeightStat fragment = new DialogNumberPickerWeightStat();
            // Same digit arithmetic as for weight, but the stored age is cast to int, which drops
            // the tenths: 35.9 is stored as 35.
            fragment.setOnNumberPickerWeightStatsListener((hundreds, tens, units, tenths) -> {
                float result = 0.1f * tenths.getValue() +
                        100 * hundreds.getValue() +
                        10 * tens.getValue() +
                        units.getValue();
                widgetAge.setTextValue(getFloatString(result, 0));
                widgetAge.invalidate();
                configApp.setAge((int) result);
                updateCalorieIntake();
            });
            Bundle bundle = new Bundle();
            // Age is passed as tenths too, for example 35 becomes 350.
            bundle.putInt(
                    "weight",
                    10 * configApp.getAge()
            );
            bundle.putInt("type_number_pick", 1);
            fragment.setArguments(bundle);
            fragment.show(getFragmentManager(), "DialogWeightStat");
        } else {
            DialogNumberPickerWeightStat fragment = new DialogNumberPickerWeightStat();
            fragment.setOnNumberPickerWeightStatsListener((hundreds, tens, units, tenths) -> {
                float result = 0.1f * tenths.getValue() +
                        100 * hundreds.getValue() +
                        10 * tens.getValue() +
                        units.getValue();
                // The edited height is shown with one decimal in imperial and none otherwise,
                // while onCreateView and the unit switch always show one decimal.
                widgetHeight.setTextValue(getFloatString(
                        result,
                        (configApp.getMeasureSystem() == TypeMeasureSystem.IMPERIAL) ? 1 : 0
                ));
                widgetHeight.updateWidget();
                configApp.setHeight(result);
                updateCalorieIntake();
            });
            Bundle bundle = new Bundle();
            // Height goes to the picker as truncated tenths, for example 175.0 becomes 1750, and
            // the "isHeight" flag is set alongside it.
            bundle.putInt(
                    "weight",
                    (int) (10 * configApp.getHeight())
            );
            bundle.putBoolean("isHeight", true);
            fragment.setArguments(bundle);
            fragment.show(getFragmentManager(), "DialogWeightStat");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with another request code, or with no data intent, are ignored.
        if (requestCode == REQUEST_CODE && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Date date = new Date(bundle.getLong("date", 0L));
                float weight = bundle.getFloat("weight");
                // A missing "type" defaults to ordinal 1; an ordinal outside the enum's range
                // makes values() indexing throw.
                TypeWeight typeWeight = TypeWeight.values()[bundle.getInt("type", 1)];
                // Only a BEGIN result updates the current-weight widget, the stored beginning
                // value and the calorie figure.
                if (typeWeight == TypeWeight.BEGIN) {
                    widgetWeightCurrent.setTextValue(getFloatString(weight, 1));
                    widgetWeightCurrent.updateWidget();
                    configApp.setBeginningValue(weight);
                    updateCalorieIntake();
                }
            }
        }
    }

    /**
     * Called after every edit that can change the daily rate, so the displayed kcal value follows
     * the current config.
     */
    private void updateCalorieIntake() {
        widgetCalorieIntake.setTextValue(
                getFloatString(
                        configApp.getDailyRate(TypeNutrient.PROXIMATES_ENERGY_KCAL),
                        0
                )
        );
        widgetCalorieIntake.updateWidget();
    }

    /**
     * The first argument is the value to format, with decimalPlace digits after the point using
     * the default locale, so 72.5f with 1 gives "72.5", or "72,5" in comma-decimal locales; with 0
     * it rounds half up.
     */
    private String getFloatString(float precision, int decimalPlace) {
        return String.format(Locale.getDefault(), "%1$." + decimalPlace + "f", precision);
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * The Uri tells the host which action was requested.
         */
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner reports its initial selection after setSelection; this check skips the write
        // and recompute when the position already matches the stored id.
        if (configApp.getIdDailyActivity() != position) {
            configApp.setDailyActivity(position);
            updateCalorieIntake();
        }
    }

    /**
     * Clearing the selection leaves the stored activity level unchanged.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
