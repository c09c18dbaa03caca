/*
 * Collects an English and a Russian name for a new dish family and returns them by calling the
 * target fragment's onActivityResult directly. It needs an argument bundle. The bundle's optional
 * "resultCode" (default 3) chooses the result code, and its entries are merged into the result
 * intent. The locale-filter field of the shared layout is neither changed nor read, so whatever
 * the layout shows there is ignored.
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

public class DialogCreateDishFamily extends DialogFragment {

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_dish_save, null);
        final EditText dishNameEnValue = view.findViewById(R.id.dialog_dish_group_name_value);
        final EditText dishNameRuValue = view.findViewById(R.id.dialog_dish_group_ru_name_value);
        final Bundle arguments = getArguments();
        if(arguments == null){
            throw new IllegalArgumentException("argument is null");
        }
        final int resultCode =  arguments.getInt("resultCode", 3);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        DialogCreateDishFamily self = this;
        dialogBuilder
                .setTitle(this.getResources().getString(R.string.dialog_choose_dish_family_btn_create))
                .setView(view)
                .setNegativeButton(this.getResources().getString(R.string.dialog_button_cancel), (dialog, which) -> {
                })
                .setPositiveButton(this.getResources().getString(R.string.dialog_button_save), (dialog, which) -> {
                    Intent intent = new Intent();
                    // The English name doubles as the family key, so two families typed with the
                    // same English name produce the same key; empty input gives an empty key.
                    intent.putExtra("familyKey", dishNameEnValue.getText().toString());
                    intent.putExtra("familyNameEn", dishNameEnValue.getText().toString());
                    intent.putExtra("familyNameRu", dishNameRuValue.getText().toString());
                    // Added after the names, so argument entries with matching keys replace the
                    // typed values.
                    intent.putExtras(arguments);
                    // Not null-checked: a target fragment must be set before showing, or save
                    // throws NullPointerException.
                    self.getTargetFragment().onActivityResult(self.getTargetRequestCode(), resultCode, intent);
                });
        // Create the AlertDialog object and return it
        return  dialogBuilder.create();
    }

}
