/*
 * Asks on first start whether the user wants to fill in a profile, using an AlertDialog built
 * around an inflated layout with skip and fill buttons. Both buttons log an analytics event with
 * an empty parameter bundle. Skip also records in the app config that the first start was handled.
 * Fill leaves that flag alone and instead hands a URI to the hosting activity through the nested
 * listener interface.
 */
package info.quarato.calorycounter.dialog;

import android.app.Dialog;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.dao.ConfigApp;
import info.quarato.calorycounter.interfaces.IConfigApp;
import info.quarato.calorycounter.ui.ActivityDiary;

public class DialogAskFillProfile extends DialogFragment  {
    /**
     * Set in onCreateDialog by casting the host activity, so this dialog must be shown from an
     * ActivityDiary or the cast throws ClassCastException.
     */
    private OnFragmentInteractionListener mListener;

    private FirebaseAnalytics firebaseAnalytics;

    public DialogAskFillProfile() {
    }


    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        mListener = (ActivityDiary) getActivity();
        final IConfigApp configApp = ConfigApp.getInstance();
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_first_start, null);
        firebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());
        DialogAskFillProfile self = this;
        dialogBuilder
                .setView(view)
                .setNegativeButton(this.getResources().getString(R.string.dialog_button_skip), (dialog, which) -> {
                    // Only the skip path marks the first start as processed here; the fill path
                    // does not touch this flag.
                    configApp.setFirstStartProcessed();
                    Bundle bundle = new Bundle();
                    self.firebaseAnalytics.logEvent("profile_skip", bundle);
                })
                .setPositiveButton(this.getResources().getString(R.string.dialog_button_fill), (dialog, which) -> {
                    Bundle bundle = new Bundle();
                    self.firebaseAnalytics.logEvent("profile_open", bundle);
                    if (mListener != null) {
                        // Uri.fromParts takes scheme, scheme-specific part and fragment, giving
                        // "settings:firstStart#none" for the listener to act on.
                        mListener.onFragmentInteraction(Uri.fromParts("settings", "firstStart", "none"));
                    }
                });
        // Create the AlertDialog object and return it
        return  dialogBuilder.create();
    }

    /**
     * Implemented by the host activity; the fill button is the only caller shown.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
