/*
 * Collects English and Russian names for a new dish group and delivers them by calling the target
 * fragment's onActivityResult directly. The argument bundle is required but is read only for
 * "resultCode", which defaults to 2. Unlike the dish and family dialogs, its entries are not
 * merged into the result intent, so the caller receives only the three group extras.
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

public class DialogCreateDishGroup extends DialogFragment {


    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_dish_save, null);
        final EditText dishGroupNameEnValue = view.findViewById(R.id.dialog_dish_group_name_value);
        final EditText dishGroupNameRuValue = view.findViewById(R.id.dialog_dish_group_ru_name_value);
        final Bundle arguments = getArguments();
        if(arguments == null){
            throw new IllegalArgumentException("argument is null");
        }
        final int resultCode =  arguments.getInt("resultCode", 2);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        DialogCreateDishGroup self = this;
        dialogBuilder
                .setTitle(this.getResources().getString(R.string.dialog_choose_dish_group_btn_create))
                .setView(view)
                .setNegativeButton(this.getResources().getString(R.string.dialog_button_cancel), (dialog, which) -> {
                })
                .setPositiveButton(this.getResources().getString(R.string.dialog_button_save), (dialog, which) -> {
                    Intent intent = new Intent();
                    // The key is the English name exactly as typed; nothing is trimmed or
                    // validated, so empty input yields an empty key.
                    intent.putExtra("groupKey", dishGroupNameEnValue.getText().toString());
                    intent.putExtra("groupNameEn", dishGroupNameEnValue.getText().toString());
                    intent.putExtra("groupNameRu", dishGroupNameRuValue.getText().toString());
                    // A target fragment must be set before showing; without one this call throws
                    // NullPointerException on save.
                    self.getTargetFragment().onActivityResult(self.getTargetRequestCode(), resultCode, intent);
                });
        // Create the AlertDialog object and return it
        return  dialogBuilder.create();
    }

}
