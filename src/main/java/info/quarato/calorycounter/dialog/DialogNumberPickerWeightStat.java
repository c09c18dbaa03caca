/*
 * Shows a dialog with four digit wheels (hundreds, tens, units and a digit after a comma) for
 * entering a weight or a height. The int argument "weight" holds the value in tenths and is split
 * across the wheels. Arguments and the app's measure system decide which wheels are hidden and
 * zeroed. On Set, the listener receives the four pickers themselves and must read their values.
 */
package info.quarato.calorycounter.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.dao.ConfigApp;
import info.quarato.calorycounter.interfaces.IConfigApp;
import info.quarato.calorycounter.interfaces.TypeMeasureSystem;

public class DialogNumberPickerWeightStat extends DialogFragment {

    private int weightValue;
    private IConfigApp configApp;
    private OnNumberPickerWeightStatsListener pickerWeightStatsListener;

    public interface OnNumberPickerWeightStatsListener{
        void onNumberPickerWeightStats(NumberPicker hundreds, NumberPicker tens, NumberPicker units, NumberPicker tenths);
    }

    public DialogNumberPickerWeightStat() { }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // configApp is needed whenever "type_number_pick" is absent, because the branches below
        // read the measure system.
        if(getActivity()!=null) configApp=ConfigApp.getInstance();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_number_picker_weight_stat, null);

        final NumberPicker num100 = view.findViewById(R.id.numberPicker_hundreds);
        final NumberPicker num10 = view.findViewById(R.id.numberPicker_tens);
        final NumberPicker num1 = view.findViewById(R.id.numberPicker_one);
        final NumberPicker num01 = view.findViewById(R.id.numberPicker_zero_one);
        TextView txt = view.findViewById(R.id.dialog_number_picker_comma);

        num100.setMaxValue(9);
        num100.setMinValue(0);

        num10.setMaxValue(9);
        num10.setMinValue(0);

        num1.setMaxValue(9);
        num1.setMinValue(0);

        num01.setMaxValue(9);
        num01.setMinValue(0);

        // Without arguments every wheel stays at 0 and visible.
        Bundle args = getArguments();
        if(args!=null) {
            // Digits are peeled from the right: the default 500 gives tenths 0, units 0, tens 5
            // and hundreds 0, i.e. 50.0. A thousands digit or above is dropped, e.g. 12345 shows
            // 234.5.
            weightValue = args.getInt("weight", 500);

            num01.setValue(weightValue%10);
            weightValue /= 10;
            num1.setValue(weightValue%10);
            weightValue /= 10;
            num10.setValue(weightValue%10);
            weightValue /= 10;
            num100.setValue(weightValue%10);

            if(args.containsKey("type_number_pick")){
                // Mode 1 keeps only tens and units: 725 becomes 0, 7, 2, 0, an integer of two
                // digits.
                if(args.getInt("type_number_pick")==1){
                    txt.setVisibility(View.GONE);
                    num100.setVisibility(View.GONE);
                    num01.setVisibility(View.GONE);
                    num100.setValue(0);
                    num01.setValue(0);
                }
            }else if(configApp.getMeasureSystem() == TypeMeasureSystem.IMPERIAL&&args.containsKey("isHeight")){
                num100.setVisibility(View.GONE);
                num10.setVisibility(View.GONE);
                num100.setValue(0);
                num10.setValue(0);
            }else if(configApp.getMeasureSystem() != TypeMeasureSystem.IMPERIAL&&!args.containsKey("isHeight")
                    &&num100.getValue()==0){
                // A metric weight under 100 needs no hundreds; one of 100 or more keeps them.
                num100.setVisibility(View.GONE);
                num100.setValue(0);
            }
        }
        builder.setView(view)
                .setNegativeButton(getResources().getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(getResources().getString(R.string.dialog_button_set), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Without a listener, Set just closes the dialog.
                        if(pickerWeightStatsListener!=null){
                            pickerWeightStatsListener.onNumberPickerWeightStats(num100,num10,num1,num01);
                        }
                    }
                });
        return builder.create();
    }

    public void setOnNumberPickerWeightStatsListener(OnNumberPickerWeightStatsListener numberPickerWeightStatsListener) {
        this.pickerWeightStatsListener = numberPickerWeightStatsListener;
    }
}
