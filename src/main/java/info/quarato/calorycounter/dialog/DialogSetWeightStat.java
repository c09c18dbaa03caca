/*
 * Edits one weight statistic (a date and a weight) and returns it to the target fragment through
 * onActivityResult. Arguments supply the date, weight type, weight, result code and an optional
 * title string id. A CURRENT type lets the user change the date through a DatePickerDialog, and a
 * DESIRED type hides the date. Tapping the weight opens DialogNumberPickerWeightStat, whose
 * callback rewrites valueWeight. On save, the shown date text is parsed back into the calendar,
 * the result Intent is sent and an analytics event is logged.
 */
package info.quarato.calorycounter.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.weightstat.TypeWeight;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DialogSetWeightStat extends DialogFragment implements SeekBar.OnSeekBarChangeListener {
    private int deltaSeekBar = 0;
    /**
     * Weight currently shown; set from arguments, replaced by the number picker, and sent on save.
     */
    float valueWeight;
    /**
     * Device date format, used both to show the date and to parse it back on save, so the two
     * always agree.
     */
    private DateFormat dateFormat;
    private FirebaseAnalytics firebaseAnalytics;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Must be set before any getDateFormattedString call below.
        dateFormat = android.text.format.DateFormat.getDateFormat(getActivity().getApplicationContext());

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_weight_set, null);
        TextView dateTV = dialogView.findViewById(R.id.date_edit);
        TextView weightTV = dialogView.findViewById(R.id.weight_edit);
        SeekBar seekBarWeight = dialogView.findViewById(R.id.seek_bar_weight);
        seekBarWeight.setOnSeekBarChangeListener(this);
        firebaseAnalytics = FirebaseAnalytics.getInstance(dialogView.getContext());

        //getting data from start arguments
        Bundle bundle = getArguments();
        if (bundle == null) {
            throw new IllegalArgumentException("argument is null");
        }
        long dateMilliseconds = bundle.getLong("date", 0);
        // Index into TypeWeight.values(); defaults to 1 when absent.
        final int typeWeightNumber = bundle.getInt("type", 1);
        // Bundle.getFloat returns 0.0f when the key is missing.
        valueWeight = bundle.getFloat("weight");
        final int resultCode = bundle.getInt("resultCode", 0);
        int idTitle = R.string.dialog_edit_weight;
        if (bundle.containsKey("idTitleString")) {
            idTitle = bundle.getInt("idTitleString");
        }

        final Calendar calendar = Calendar.getInstance();
        // A missing date gives the epoch, not today.
        calendar.setTimeInMillis(dateMilliseconds);
        final int year = calendar.get(Calendar.YEAR);
        final int month = calendar.get(Calendar.MONTH);
        final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        TypeWeight typeWeight = TypeWeight.values()[typeWeightNumber];
        if (typeWeight == TypeWeight.CURRENT) {
            // Month is zero-based, as Calendar expects; the picked day replaces the calendar date
            // and the shown text.
            final DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), (view, year1, monthOfYear, dayOfMonth1) -> {
                calendar.set(year1, monthOfYear, dayOfMonth1);
                dateTV.setText(getDateFormattedString(calendar.getTime()));
            }, year, month, dayOfMonth);
            dateTV.setOnClickListener(view -> datePickerDialog.show());
        } else if (typeWeight == TypeWeight.DESIRED) dateTV.setVisibility(View.INVISIBLE);

        DialogSetWeightStat stat = this;
        // Runs for every type, so a hidden DESIRED date still holds parseable text for save.
        dateTV.setText(getDateFormattedString(calendar.getTime()));
        weightTV.setText(getWeightFormattedString(valueWeight));
        weightTV.setOnClickListener(v -> {
            DialogNumberPickerWeightStat dialogNumberPickerWeightStat = new DialogNumberPickerWeightStat();
            dialogNumberPickerWeightStat.setOnNumberPickerWeightStatsListener(new DialogNumberPickerWeightStat.OnNumberPickerWeightStatsListener() {
                @Override
                public void onNumberPickerWeightStats(NumberPicker hundreds, NumberPicker tens, NumberPicker units, NumberPicker tenths) {
                    // Digits recombine as, e.g., hundreds 0, tens 7, units 5, tenths 3 → 75.3.
                    valueWeight = tenths.getValue() * 0.1f + hundreds.getValue() * 100 + tens.getValue() * 10 + units.getValue();
                    weightTV.setText(stat.getWeightFormattedString(valueWeight));
                }
            });
            Bundle arguments = new Bundle();
            // Passed as an int in tenths, truncated by the cast, e.g. 75.0 → 750.
            arguments.putInt("weight", (int) (valueWeight * 10));
            dialogNumberPickerWeightStat.setArguments(arguments);
            dialogNumberPickerWeightStat.show(stat.getFragmentManager(), "DialogWeightStat");
        });


        seekBarWeight.setProgress(50);


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // With no target fragment the dialog gets no title, view or buttons, since the result
        // would have nowhere to go.
        if (getTargetFragment() != null) {
            builder.setTitle(getResources().getString(idTitle))
                    .setView(dialogView)
                    .setNegativeButton(getResources().getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    })
                    .setPositiveButton(getResources().getString(R.string.dialog_save_weight_stat), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                // Parsing the displayed text yields the date at the format's
                                // resolution. On failure the error is logged and the calendar
                                // keeps its earlier value.
                                calendar.setTime(dateFormat.parse(dateTV.getText().toString()));
                            } catch (ParseException e) {
                                Log.e(DialogSetWeightStat.class.getName(), e.getMessage());
                            }
                            Intent intent = new Intent();
                            // Extras reuse the argument keys "date", "type" and "weight". The
                            // result code is echoed from the arguments, and the request code comes
                            // from setTargetFragment.
                            intent.putExtra("date", calendar.getTimeInMillis());
                            intent.putExtra("type", typeWeightNumber);

                            intent.putExtra("weight", valueWeight);
                            getTargetFragment().onActivityResult(getTargetRequestCode(), resultCode, intent);

                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "weight stat");
                            firebaseAnalytics.logEvent("weight_stat_set", bundle);
                        }
                    });
        }
        return builder.create();
    }

    private void setValueWeight(float valueWeight) {
        this.valueWeight = valueWeight;
    }

    private String getDateFormattedString(Date date) {
        return dateFormat.format(date);
    }

    /**
     * format weight
     */
    final String getWeightFormattedString(float weightValue) {
        // One decimal in the default locale, e.g. 75.3 → "75.3", or "75,3" where a comma is the
        // decimal mark.
        return String.format(Locale.getDefault(), "%1$.1f", weightValue);
    }

    /**
     * Empty bodies satisfy SeekBar.OnSeekBarChangeListener; moving the bar changes nothing.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
