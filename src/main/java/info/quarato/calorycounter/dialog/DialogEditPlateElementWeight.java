/*
 * Shows a dialog for changing one plate element's weight: a seek bar and a tappable base-weight
 * text set the weight, and a spinner picks an alternative unit. It also serves as the view of an
 * edit-weight presenter, forwarding user input to it and redrawing the widgets from
 * setWeightTypes, changeWeightType and changeWeight. The three setters must run before
 * onCreateDialog, which reads the presenters and the element and requires arguments.
 * setWeightTypes must precede changeWeightType and changeWeight, which both walk its list. The
 * buttons report back through the target fragment's onActivityResult, passing the arguments
 * bundle, and cancel restores the weight and unit recorded in setEditElement.
 */
package info.quarato.calorycounter.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.adapter.ElementsWeightTypeAdapter;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.elements.IWeight;
import info.quarato.calorycounter.elements.IWeightRelationships;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.localization.LocalizationBundle;
import info.quarato.calorycounter.plate.IPresenterEditElem;
import info.quarato.calorycounter.plate.IPresenterEditWeight;
import info.quarato.calorycounter.plate.IViewEditWeight;

import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

public class DialogEditPlateElementWeight extends DialogFragment implements
        IViewEditWeight, SeekBar.OnSeekBarChangeListener,
        AdapterView.OnItemSelectedListener {

    private FirebaseAnalytics firebaseAnalytics;
    private IPresenterEditWeight presenterEditWeight;
    private IPresenterEditElem presenterEditElem;
    private TextView weightInBaseType;
    private Spinner weightElements;
    private TextView weightInAlternativeType;
    private SeekBar seekBar;

    private  IPlateElem editElement;
    /**
     * Only the first spinner selection sees this as true, so only that call passes false to the
     * presenter.
     */
    private  boolean isInitializing = true;
    private ImageView btnDeleteElem;
    private TextView weightAlternativeTypeName;

    private IWeight weightType;
    private IWeight weightAlternativeType;
    /**
     * True while a finger is on the seek bar; changeWeight then leaves the bar and deltaSeekBar
     * alone so they do not jump under the drag.
     */
    private boolean progressSeekBarTrackingTouch;
    /**
     * Offset added to the seek bar progress to get the weight; it is recomputed only in
     * changeWeight while no drag is in progress.
     */
    private int deltaSeekBar;

    /**
     * Weight truncated to an int, handed to the number picker opened from the base-weight text.
     */
    private int currentWeight;
    private List<IWeightRelationships> weightRelationshipsList;
    private boolean isShowBtnDelete;

    /**
     * Snapshot taken in setEditElement, before any edit, so cancel can put the element back as it
     * was.
     */
    private IWeight prevWeightAlternativeType;
    private float prevWeightValue;

    public DialogEditPlateElementWeight() {
        // Kept when its activity is recreated, on a rotation say, with the presenters and the
        // element that onCreateDialog reads.
        setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        // The kept fragment's old window closes with its activity; that must not dismiss the
        // fragment, which shows a new window on the new activity.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

    public void setPresenterEditWeight(IPresenterEditWeight presenterEditWeight) {
        this.presenterEditWeight = presenterEditWeight;
        // Registers this dialog as the presenter's view, so the view methods below receive its
        // updates.
        this.presenterEditWeight.setView(this);
    }

    public void setPresenterEditElem(IPresenterEditElem presenterEditElem) {
        this.presenterEditElem = presenterEditElem;
    }


    public void setEditElement(IPlateElem editElement) {
        this.editElement = editElement;
        // Must be called before onCreateDialog, which reads editElement for the title.
        prevWeightValue=editElement.getWeightInBaseType();
        prevWeightAlternativeType = editElement.getAlternativeWeightType();
    }

    public void setShowBtnDelete(boolean showBtnDelete) {
        this.isShowBtnDelete = showBtnDelete;
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_edit_element_weight, null);

        firebaseAnalytics = FirebaseAnalytics.getInstance(view.getContext());

        Bundle analyticsBundle = new Bundle();
        analyticsBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "weight edit dialog open");
        firebaseAnalytics.logEvent("weight_edit_open", analyticsBundle);

        weightInBaseType = view.findViewById(R.id.txt_weight_in_base_type);
        weightElements = view.findViewById(R.id.edit_weight_spinner);
        weightInAlternativeType = view.findViewById(R.id.txt_weight_and_icon_alternative);
        seekBar=view.findViewById(R.id.edit_weight_seekbar);
        weightElements.setOnItemSelectedListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        final DialogEditPlateElementWeight dialog = this;
        // Opens the number picker seeded with the truncated weight, e.g. 152.8 is passed as 152.
        weightInBaseType.setOnClickListener(v -> {
            DialogNumberPickerWeight dialogWeight=new DialogNumberPickerWeight();
            Bundle args = new Bundle();
            args.putInt("weight",dialog.currentWeight);
            dialogWeight.setArguments(args);
            dialogWeight.show(dialog.getFragmentManager(),"dialog weight");
        });

        // Any view method the presenter calls back writes to the widgets, so they are looked up
        // first.
        presenterEditWeight.onInitialize();
        ResourceBundle localization = LocalizationBundle.getInstance(getContext());
        Bundle bundle = getArguments();
        // The same bundle is merged into every result intent, so the target fragment gets its own
        // arguments back.
        if(bundle==null)throw new IllegalArgumentException("argument is null");

        int resultCode = bundle.getInt("resultCode", 3);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(localization.getString(editElement.getIngreDish().getName()))
                .setView(view)
                .setNegativeButton(getResources().getString(R.string.dialog_button_cancel), (dialog1, which) -> {
                    // With the delete button hidden, cancel removes the element. Otherwise it
                    // sends the target the bare arguments with no btnMode, then restores the old
                    // weight and the first relationship whose type equals the old alternative
                    // type, passing false. If no type matches, the alternative type is left as it
                    // is.
                    if (!dialog.isShowBtnDelete) {
                        dialog.presenterEditElem.onDelElem();
                    } else {
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        // Needs a target fragment set by the caller before showing.
                        dialog.getTargetFragment().onActivityResult(dialog.getTargetRequestCode(), resultCode, intent);

                        dialog.presenterEditWeight.onChangeWeight(prevWeightValue);

                        if (dialog.weightRelationshipsList != null) {
                            for (IWeightRelationships weightRel : dialog.weightRelationshipsList) {
                                if (weightRel.getWeightType().equals(prevWeightAlternativeType)) {
                                    presenterEditWeight.onChangeAlternativeWeightType(weightRel, false);
                                    break;
                                }
                            }

                        }
                    }
                }).setPositiveButton(getResources().getString(R.string.dialog_button_put_on_plate), (dialog2, which) -> {
            // The saved weight undoes the seek bar shift, e.g. progress 50 with deltaSeekBar 70
            // sends 120, alongside btnMode "SAVE" and the arguments.
            Intent intent = new Intent();
            intent.putExtra("btnMode", "SAVE");
            intent.putExtra("newWeight", seekBar.getProgress()+dialog.deltaSeekBar);
            intent.putExtras(bundle);
            dialog.getTargetFragment().onActivityResult(dialog.getTargetRequestCode(), resultCode, intent);
            dialog.presenterEditWeight.onEndChangeWeight();
        });

        btnDeleteElem = view.findViewById(R.id.btn_delete_active_elem);
        // The delete button deletes and closes only when it is shown; otherwise it is removed from
        // the layout.
        if (!isShowBtnDelete) {
            btnDeleteElem.setVisibility(View.GONE);
        } else {
            btnDeleteElem.setOnClickListener(v -> {
                dialog.presenterEditElem.onDelElem();
                dialog.dismiss();
            });
        }
        return builder.create();
    }

    @Override
    public void changeWeight(float weight,float weightAlt) {

        // Truncates, so 99.9 is stored as 99.
        this.currentWeight=(int)weight;

        String strWeightAndIcon = weight + " - " + weightType.getName();
        weightInBaseType.setText(strWeightAndIcon);

        // The alternative line is shown only when its unit differs from the base unit. The
        // weightAlt argument is then overwritten: the weight is divided by the matching
        // relationship's koef, or kept unchanged if none matches. For example, 150 with koef 30
        // shows "5.0".
        if(!this.weightAlternativeType.equals(weightType)) {
            weightInAlternativeType.setVisibility(View.VISIBLE);
            weightAlt=weight;
            for (IWeightRelationships rel:weightRelationshipsList){
                if(rel.getWeightType().equals(weightAlternativeType))
                {
                    weightAlt=weight/rel.getKoef();
                    break;
                }
            }
            String strWeightInAlternativeType = String.format(Locale.getDefault(), "%.1f", weightAlt);
            String strIcon = weightAlternativeType.getIconName();

            weightInAlternativeType.setText(strWeightInAlternativeType);

            // An icon is drawn only when both its name and its drawable resolve, sized as a square
            // of the configured height.
            if (strIcon != null) {
                Context ctx = getContext();
                Drawable iconAlternativeType = ElementsFabric.getIconForElement(ctx, strIcon);

                if (iconAlternativeType != null) {
                    int imageHeight = ctx.getResources().getDimensionPixelSize(R.dimen.weight_alternative_icon_height);
                    iconAlternativeType.setBounds(0, 0, imageHeight, imageHeight);
                    weightInAlternativeType.setCompoundDrawables(iconAlternativeType, null, null, null);
                }
            }
        }else{
            weightInAlternativeType.setVisibility(View.INVISIBLE);
        }
        if(!progressSeekBarTrackingTouch) {
            Log.i("SEEKBAR","weightInBaseType = " +weight);
            // Weights above 50 are shifted by deltaSeekBar so the seek bar shows them at position 50
            deltaSeekBar=(weight-50)>0?Math.round(weight-50):0;

            // Traced: 120 gives delta 70 and position 50; 30 gives delta 0 and position 30; 50.6
            // gives delta round(0.6)=1 and position round(49.6)=50.
            int w= deltaSeekBar>0?Math.round(weight-deltaSeekBar):Math.round(weight);

            // A progress set programmatically reaches onProgressChanged with fromUser false, so
            // this animation does not feed back into the presenter.
            if(w!=seekBar.getProgress()) {
                ObjectAnimator animation=ObjectAnimator.ofInt(seekBar,"progress",w);
                animation.setDuration(500);
                animation.setInterpolator(new DecelerateInterpolator());
                animation.start();
            }
        }
    }

    @Override
    public void editWeightMode() {

    }

    @Override
    public void changeWeightType(IWeight selectedWeightType, IWeight alternativeWeightType) {
        // The spinner is set to each index whose type matches the alternative type, so with
        // duplicates the last match wins.
        this.weightType =selectedWeightType;
        this.weightAlternativeType = alternativeWeightType;
        int pos=0;
        for(IWeightRelationships weightRel:weightRelationshipsList){
            if(weightRel.getWeightType().equals(alternativeWeightType)){
                weightElements.setSelection(pos);
            }
            pos++;
        }

    }

    @Override
    public void setWeightTypes(List<IWeightRelationships> weightRelationshipsList) {

        this.weightRelationshipsList = weightRelationshipsList;
        // The adapter is built on this same list, so spinner positions equal list indexes, which
        // onItemSelected and changeWeightType rely on.
        ElementsWeightTypeAdapter adapter = new ElementsWeightTypeAdapter(this.weightRelationshipsList);
        weightElements.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        Log.i("SPINNER", "onItemSelected: " + position);
        // Passes the relationship at the chosen index and false only on the first selection, true
        // afterwards.
        presenterEditWeight.onChangeAlternativeWeightType(weightRelationshipsList.get(position),!isInitializing);
        isInitializing=false;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags are forwarded, each with the current offset added, so programmatic moves from
        // changeWeight do not loop back.
        if(fromUser) {
            presenterEditWeight.onChangeWeight(progress+deltaSeekBar);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        progressSeekBarTrackingTouch=true;

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The flag is cleared before the final value is sent, so the changeWeight that may follow
        // can recenter the bar and recompute deltaSeekBar.
        progressSeekBarTrackingTouch=false;
        presenterEditWeight.onChangeWeight(seekBar.getProgress()+deltaSeekBar);
    }
}
