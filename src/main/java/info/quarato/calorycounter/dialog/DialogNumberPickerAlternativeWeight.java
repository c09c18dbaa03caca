/*
 * Shows a dialog with a single 0–9 wheel for setting an alternative-unit weight, seeded from the
 * first character of the string argument "weight". Set passes the chosen digit to the edit-weight
 * presenter, cancel only closes, and opening logs an analytics event.
 */
package info.quarato.calorycounter.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.NumberPicker;

import com.google.firebase.analytics.FirebaseAnalytics;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.plate.IPresenterEditWeight;

public class DialogNumberPickerAlternativeWeight extends DialogFragment {

    private IPresenterEditWeight presenterEditWeight;
    private FirebaseAnalytics firebaseAnalytics;
    private int weightValue;

    public void setPresenterEditWeight(IPresenterEditWeight presenterEditWeight) {
        this.presenterEditWeight = presenterEditWeight;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Needs an attached activity for the builder and the inflater.
        if (getActivity() == null) throw new IllegalStateException("Activity context don't access");

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_number_picker_weight_alternative, null);
        final NumberPicker num1 = view.findViewById(R.id.numberPicker_one);
        num1.setMaxValue(9);
        num1.setMinValue(0);


        Bundle args = getArguments();
        if(args==null) throw new IllegalStateException("Argument weight is absent");

        // Missing key and empty string both give 1; otherwise only the first character is parsed,
        // so "37" gives 3, and a first character that is not a digit, such as "-", makes
        // Integer.parseInt throw.
        String getWeightAsString= args.getString("weight", "1");
        if(getWeightAsString.length() == 0){
            weightValue=1;
        }else{
            weightValue=Integer.parseInt(getWeightAsString.substring(0,1));
        }
        num1.setValue(weightValue);

        firebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "weight edit dialog open");
        firebaseAnalytics.logEvent("weight_alt_edit", bundle);

        builder.setTitle(getResources().getString(R.string.dialog_header_alt_weight))
                .setView(view)
                .setNegativeButton(getResources().getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
                    // An empty handler; the dialog closes without notifying anyone.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setPositiveButton(getResources().getString(R.string.dialog_button_set), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // setPresenterEditWeight must have been called before this button is
                        // pressed.
                        presenterEditWeight.onChangeAlternativeWeight(num1.getValue());
                    }
                });
        return builder.create();
    }

}
