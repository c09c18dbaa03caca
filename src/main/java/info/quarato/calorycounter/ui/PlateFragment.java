/*
 * Ties a plate screen fragment to the plate presenter of ActivityPlate. onCreate chooses between a
 * new plate and editing a stored one from the plateId argument, registers the view and clears the
 * presenter's plate. When editing, it then loads the stored plate. onActivityResult later routes
 * the save dialogs' results back to the same presenter by request code, and setParam and onClick
 * do nothing here.
 */
package info.quarato.calorycounter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import info.quarato.calorycounter.elements.INutrientReport;
import info.quarato.calorycounter.interfaces.TypeNutrient;
import info.quarato.calorycounter.plate.IPresenterPlate;
import info.quarato.calorycounter.plate.IViewPlate;
import info.quarato.calorycounter.widgets.IViewWidget;

import java.util.Map;

/**
 * Base of the plate views of ActivityPlate. It binds the plate presenter to the view, starting
 * from an empty plate or from the stored plate of the "plateId" argument, keeps whether the plate
 * was edited, and hands the results of the save dialogs, by request code, to the presenter.
 */
public abstract class PlateFragment extends Fragment implements IViewPlate, IViewWidget, View.OnClickListener {
    /**
     * Distinct request codes for the save dialogs; onActivityResult tells their results apart by
     * these alone.
     */
    public static final int REQUEST_SAVE_DISH = 17;
    public static final int REQUEST_SAVE_DISH_USER = 19;
    public static final int REQUEST_SAVE_PLATE_PATTERN = 20;

    private boolean isPlateEdited = false;
    private boolean isEditExistedPlateMode = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No arguments, or no plateId key since Bundle.getInt falls back to 0, means a new plate.
        int plateId = getArguments() == null ? 0 : getArguments().getInt("plateId");
        isEditExistedPlateMode = plateId != 0;

        IPresenterPlate presenterPlate = getPresenterPlate();
        presenterPlate.setView(this);
        // Cleared before any load, so an edit starts from the stored plate rather than from
        // whatever the presenter held.
        presenterPlate.onClearPlate(false);
        if (isEditExistedPlateMode)
            presenterPlate.onLoadPlate(plateId);
    }

    private IPresenterPlate getPresenterPlate() {
        return ((ActivityPlate) getActivity()).getPresenterPlate();
    }

    public void setPlateEdited(boolean plateEdited) {
        isPlateEdited = plateEdited;
    }

    public boolean isPlateEdited() {
        return isPlateEdited;
    }

    public boolean isEditExistedPlateMode() {
        return isEditExistedPlateMode;
    }

    @Override
    public void setParam(Map<TypeNutrient, INutrientReport> nutrientMap, boolean isShowAllNutrient) {
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without an Intent or without extras are dropped, since every branch passes the
        // extras on. Request codes not listed fall through the switch unhandled.
        if (data == null || data.getExtras() == null)
            return;
        switch (requestCode) {
            case REQUEST_SAVE_DISH:
                getPresenterPlate().onSaveDish(data.getExtras());
                break;
            case REQUEST_SAVE_DISH_USER:
                getPresenterPlate().onSaveDishUser(data.getExtras());
                break;
            case REQUEST_SAVE_PLATE_PATTERN:
                getPresenterPlate().onSavePlatePattern(data.getExtras());
                break;
        }
    }
}
