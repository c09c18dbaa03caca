/*
 * Builds a dialog of three digit pickers that show a whole-gram weight taken from the "weight"
 * argument. On the set button, the digits are combined back into a number and handed to the plate
 * screen's weight presenter.
 */
package info.quarato.calorycounter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.plate.IPresenterEditWeight;
import info.quarato.calorycounter.ui.ActivityPlate;

/**
 * Digit pickers for the weight in whole grams, from the "weight" argument; the weight set goes to
 * the plate screen's weight presenter.
 */
public class DialogNumberPickerWeight extends DialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_number_picker_weight_stat, null);
        // The layout's comma and fractional picker are hidden, so only whole grams from 0 to 999
        // can be picked.
        view.findViewById(R.id.dialog_number_picker_comma).setVisibility(View.GONE);
        view.findViewById(R.id.numberPicker_zero_one).setVisibility(View.GONE);
        final NumberPicker[] digits = {view.findViewById(R.id.numberPicker_hundreds),
                view.findViewById(R.id.numberPicker_tens), view.findViewById(R.id.numberPicker_one)};
        // Without arguments the pickers start at 0.
        int weight = getArguments() == null ? 0 : getArguments().getInt("weight");
        // Digits are filled from the ones picker leftwards: 245 gives ones 5, tens 4 and hundreds
        // 2. Digits above the hundreds are dropped, so 1245 shows 245.
        for (int i = digits.length - 1; i >= 0; i--) {
            digits[i].setMinValue(0);
            digits[i].setMaxValue(9);
            digits[i].setValue(weight % 10);
            weight /= 10;
        }

        // The dialog must be hosted by ActivityPlate, or this cast throws ClassCastException.
        final IPresenterEditWeight presenterEditWeight = ((ActivityPlate) getActivity()).getPresenterEditWeight();
        // Cancel only dismisses the dialog. Set sends hundreds*100 + tens*10 + ones, for example
        // 2, 4 and 5 give 245.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.dialog_edit_weight)
                .setView(view)
                .setNegativeButton(R.string.dialog_button_cancel, null)
                .setPositiveButton(R.string.dialog_button_set, (dialog, which) -> presenterEditWeight.onChangeWeight(
                        digits[0].getValue() * 100 + digits[1].getValue() * 10 + digits[2].getValue()))
                .create();
    }
}
