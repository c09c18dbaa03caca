/*
 * Collects English and Russian names plus a locale filter for a new dish and returns them by
 * calling the target fragment's onActivityResult directly. The dialog must be created with an
 * argument bundle and a target fragment. The arguments supply the result code and are merged into
 * the result intent, so the caller gets its own context back with the typed values. The same
 * English text fills both the family and the dish keys, so one entry defines a family and its dish
 * together.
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

public class DialogCreateDish extends DialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_dish_save, null);
        final EditText dishNameEnValue = view.findViewById(R.id.dialog_dish_group_name_value);
        final EditText dishNameRuValue = view.findViewById(R.id.dialog_dish_group_ru_name_value);
        final EditText dishLocaleFilter = view.findViewById(R.id.dialog_dish_locale_filter);
        // The shared layout's locale field is made visible here, while the recipe and favorite
        // dialogs hide it.
        dishLocaleFilter.setVisibility(View.VISIBLE);
        final Bundle arguments = getArguments();
        if(arguments == null){
            throw new IllegalArgumentException("argument is null");
        }
        // Falls back to 3 when the caller put no "resultCode".
        final int resultCode =  arguments.getInt("resultCode", 3);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        DialogCreateDish self = this;
        dialogBuilder
                .setTitle(this.getResources().getString(R.string.dialog_choose_dish_btn_create))
                .setView(view)
                .setNegativeButton(this.getResources().getString(R.string.dialog_button_cancel), (dialog, which) -> {
                })
                .setPositiveButton(this.getResources().getString(R.string.dialog_button_save), (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.putExtra("familyKey", dishNameEnValue.getText().toString());
                    intent.putExtra("familyNameEn", dishNameEnValue.getText().toString());
                    intent.putExtra("familyNameRu", dishNameRuValue.getText().toString());
                    intent.putExtra("dishKey", dishNameEnValue.getText().toString());
                    intent.putExtra("dishNameEn", dishNameEnValue.getText().toString());
                    intent.putExtra("dishNameRu", dishNameRuValue.getText().toString());
                    intent.putExtra("dishLocaleFilter", dishLocaleFilter.getText().toString());
                    // Merged after the typed values, so an argument with the same key, such as
                    // "dishKey", replaces what the user entered.
                    intent.putExtras(arguments);
                    // There is no null check here, so a target fragment must be set before the
                    // dialog is shown, or save throws NullPointerException.
                    self.getTargetFragment().onActivityResult(self.getTargetRequestCode(), resultCode, intent);
                });

        // Create the AlertDialog object and return it
        return  dialogBuilder.create();
    }

}
