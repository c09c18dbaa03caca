/*
 * Asks for the name of a new user recipe and returns it to the target fragment with a fixed group
 * and the caller's arguments. Only the English name field of the shared layout stays visible. The
 * argument bundle must not be null and supplies the result code, meal type and plate date. If the
 * name is left empty, a default is built from the localized meal label and that date, so the
 * returned key is never empty.
 */
package info.quarato.calorycounter.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.interfaces.TypeMeal;

import java.text.DateFormat;
import java.util.Date;

public class DialogCreateDishUser extends DialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_dish_save, null);
        final EditText dishNameEnValue = view.findViewById(R.id.dialog_dish_group_name_value);
        final EditText dishNameRuValue = view.findViewById(R.id.dialog_dish_group_ru_name_value);
        final EditText dishLocaleFilter = view.findViewById(R.id.dialog_dish_locale_filter);
        dishNameEnValue.setHint(getString(R.string.dialog_dish_create_name));
        dishNameRuValue.setVisibility(View.GONE);
        dishLocaleFilter.setVisibility(View.GONE);
        final Bundle arguments = getArguments();
        if(arguments == null){
            throw new IllegalArgumentException("argument is null");
        }
        // Defaults to -1 when "resultCode" is absent.
        final int resultCode =  arguments.getInt("resultCode", -1);
        // "mealType" is read as an ordinal into TypeMeal; a value outside the enum's range throws
        // ArrayIndexOutOfBoundsException while the dialog is being created.
        final TypeMeal mealType = TypeMeal.values()[arguments.getInt("mealType", 2)];
        final long plateDate = arguments.getLong("plateDate", 0);
        // A missing key or a stored 0 both mean the dialog's creation time, so the default name
        // then carries today's date.
        final Date date = plateDate != 0 ? new Date(plateDate) : new Date();
        // Default style in the default locale, fixed when the dialog is created rather than when
        // save is pressed.
        final DateFormat dateFormat = DateFormat.getDateInstance();
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        DialogCreateDishUser self = this;
        dialogBuilder
                .setTitle(this.getResources().getString(R.string.add_recipe))
                .setView(view)
                .setNegativeButton(this.getResources().getString(R.string.dialog_button_cancel), (dialog, which) -> {
                })
                .setPositiveButton(this.getResources().getString(R.string.dialog_button_save), (dialog, which) -> {
                    Intent intent = new Intent();
                    final String dishNameEn = dishNameEnValue.getText().toString();
                    // Example: empty name and meal type LUNCH give the localized lunch label, a
                    // space, then the plate date formatted by dateFormat; any typed name is used
                    // as is.
                    intent.putExtra("dishUserKey",  dishNameEn.isEmpty() ? self.getMealLocName(mealType) + " " + dateFormat.format(date) : dishNameEn);
                    // Group id and key are constants, so every recipe saved here lands in the same
                    // group unless the merged arguments below carry the same keys.
                    intent.putExtra("groupId",19);
                    intent.putExtra("groupKey","Recipes");
                    intent.putExtra("dishLocaleFilter", "");
                    // Merged last, so argument entries override the extras above, including
                    // "dishUserKey" if the caller supplied one.
                    intent.putExtras(arguments);
                    // Without a target fragment, save just closes the dialog and nothing is
                    // delivered.
                    if(self.getTargetFragment() != null) {
                        self.getTargetFragment().onActivityResult(self.getTargetRequestCode(), resultCode, intent);
                    }
                });

        // Create the AlertDialog object and return it
        return  dialogBuilder.create();
    }

    /**
     * Maps each listed meal type to its localized radio-button label. Any constant not covered by
     * the switch returns an empty string, and the default key then becomes a space followed by the
     * date.
     */
    private String getMealLocName(TypeMeal mealType) {
        String result = "";
        switch (mealType) {
            case BREAKFAST:
                result = getString(R.string.radio_meal_type_breakfast);
                break;
            case LUNCH:
                result = getString(R.string.radio_meal_type_lunch);
                break;
            case SNACK:
                result = getString(R.string.radio_meal_type_snack);
                break;
            case DINNER:
                result = getString(R.string.radio_meal_type_dinner);
                break;
            case SUPPER:
                result = getString(R.string.radio_meal_type_supper);
                break;
        }
        return result;
    }
}
