/*
 * Shows a meal-type chooser for adding a plate to the diary on a given date, and reports the
 * choice to the diary screen. It reads the listener, per-meal calorie totals and current plate
 * list from its target DiaryTrackerFragment, and appends each meal's calories to its radio button
 * label. Picking a radio button is the only way to commit. The pick becomes a "plate_new" Uri
 * carrying an existing plate id for that meal (or 0), the meal index and the day, and the dialog
 * then closes. The "plateDate" argument sets the day; 0 or absent means today.
 */
package info.quarato.calorycounter.dialog;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.elements.IPlate;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.interfaces.TypeMeal;
import info.quarato.calorycounter.ui.DiaryTrackerFragment;

import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class DialogPlateSave extends DialogFragment {

    /**
     * Index into TypeMeal.values() for the picked meal; stays 0 until the radio listener sets it.
     */
    private int chosenTypeMealId = 0;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without a DiaryTrackerFragment target or an attached activity, a plain default dialog is
        // returned and no meal data is read.
        if (getTargetFragment() == null || !(getTargetFragment() instanceof DiaryTrackerFragment) || getActivity() == null)
            return super.onCreateDialog(savedInstanceState);

        DiaryTrackerFragment diaryTrackerFragment = (DiaryTrackerFragment) getTargetFragment();
        DiaryTrackerFragment.OnFragmentInteractionListener mListener = diaryTrackerFragment.getListener();
        final Map<TypeMeal, Float> mealCaloriesMap = diaryTrackerFragment.getMealCaloriesMap();
        final List<IPlate> plateList = diaryTrackerFragment.getPlateList();


        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_plate_save, null);
        TextView dateTV = dialogView.findViewById(R.id.date_edit);
        RadioButton addBtnBreakfast = dialogView.findViewById(R.id.type_meal_breakfast);
        RadioButton addBtnLunch = dialogView.findViewById(R.id.type_meal_lunch);
        RadioButton addBtnSnack = dialogView.findViewById(R.id.type_meal_snack);
        RadioButton addBtnDinner = dialogView.findViewById(R.id.type_meal_dinner);
        RadioButton addBtnSupper = dialogView.findViewById(R.id.type_meal_supper);

        RadioButton btnLabel;
        // Only meal types present in the calorie map get a label. Buttons for absent meals keep
        // their layout text.
        for (TypeMeal typeMeal : mealCaloriesMap.keySet()) {
            switch (typeMeal) {
                case BREAKFAST:
                    btnLabel = addBtnBreakfast;
                    break;
                case LUNCH:
                    btnLabel = addBtnLunch;
                    break;
                case DINNER:
                    btnLabel = addBtnDinner;
                    break;
                case SUPPER:
                    btnLabel = addBtnSupper;
                    break;
                case SNACK:
                    btnLabel = addBtnSnack;
                    break;
                default:
                    btnLabel = null;
            }
            if (btnLabel != null) {
                // Appends to the inflated text, e.g. "Lunch" becomes "Lunch (540 kcal)". A fresh
                // view is inflated per call, so the suffix is not repeated.
                btnLabel.setText(btnLabel.getText() + " (" + ElementsFabric.getFloatString(mealCaloriesMap.get(typeMeal), 0) + " " + getString(R.string.kcal) + ")");
            }
        }


        Bundle bundle = getArguments();
        if (bundle == null) {
            // Arguments are required; this throws after the labels are already filled.
            throw new RuntimeException("Arguments status error");
        }

        // A value of 0, or a missing key, falls back to the current date and time.
        final long dateMilliseconds = bundle.getLong("plateDate", 0);
        final Date plateDate;
        if (dateMilliseconds != 0) plateDate = new Date(dateMilliseconds);
        else plateDate = new Date();
        dateTV.setText(DateFormat.getDateInstance().format(plateDate));

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView);
        // Created before the listener is attached so the listener can dismiss it; the dialog has
        // no buttons.
        final AlertDialog dialog = builder.create();
        RadioGroup radioGroup = dialogView.findViewById(R.id.type_meal_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // An unmatched id leaves chosenTypeMealId at its previous value.
                switch (checkedId) {
                    case R.id.type_meal_breakfast:
                        chosenTypeMealId = 0;
                        break;
                    case R.id.type_meal_lunch:
                        chosenTypeMealId = 1;
                        break;
                    case R.id.type_meal_snack:
                        chosenTypeMealId = 2;
                        break;
                    case R.id.type_meal_dinner:
                        chosenTypeMealId = 3;
                        break;
                    case R.id.type_meal_supper:
                        chosenTypeMealId = 4;
                        break;
                }

                int plateId = 0;
                TypeMeal typeMeal;
                // The numbers 0–4 select TypeMeal constants by declaration order. If that meal
                // already has calories, the first plate in the list with the same meal type
                // supplies the id; otherwise plateId stays 0.
                if (mealCaloriesMap.containsKey(typeMeal = TypeMeal.values()[chosenTypeMealId])) {
                    for (IPlate plate : plateList) {
                        if (plate.getTypeMeal() == typeMeal) {
                            plateId = plate.getId();
                            break;
                        }
                    }
                }

                // The scheme-specific part is "plateId_mealIndex_millis", e.g. plate 7 at lunch
                // gives "7_1_" followed by the millisecond value of
                // ElementsFabric.atStartOfDay(plateDate), with fragment "diary".
                mListener.onFragmentInteraction(Uri.fromParts("plate_new", String.valueOf(plateId) + "_" + chosenTypeMealId + "_" + ElementsFabric.atStartOfDay(plateDate).getTime(), "diary"));
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
