/*
 * Presenter for the element-editing screen. It passes user actions (delete, replace, choose the
 * active element) to the shared IDataPlate and redraws the list in IViewEditElem. The constructor
 * subscribes it to the plate when that plate is a java.util.Observable, and update then refreshes
 * the list only after ADD notifications. setView must run before onInitialize, which uses the view
 * without a null check.
 */
package info.quarato.calorycounter.plate;

import info.quarato.calorycounter.elements.IIngredient;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.interfaces.IDataPlate;
import info.quarato.calorycounter.interfaces.PlateOperation;

import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

public class EditModePresenter implements IPresenterEditElem, Observer {

    private IViewEditElem viewEditElem;
    private IDataPlate dataPlate;

    @Inject
    public EditModePresenter(IDataPlate dataPlate){
        this.dataPlate = dataPlate;
        // Registration happens only for Observable plates, so an IDataPlate of any other kind
        // never reaches update through this constructor.
        if(this.dataPlate instanceof Observable){
            ((Observable)this.dataPlate).addObserver(this);
        }
    }

    @Override
    public void onInitialize() {
        viewEditElem.updateList(dataPlate.getActivePlateElem(), dataPlate.getPlateElements());
    }

    @Override
    public void onDelElem() {
        // With no active element, the delete does nothing.
        if(dataPlate.getActivePlateElem() != null){
            dataPlate.delElement(dataPlate.getActivePlateElem());
        }
    }

    @Override
    public void onReplaceElem(IIngredient newIngredientDish) {
        dataPlate.replaceElement(newIngredientDish);
    }

    @Override
    public void onChangeActiveElem(IPlateElem elem) {
        // The plate may have no active element yet.
        if(!elem.equals(dataPlate.getActivePlateElem()))
            dataPlate.setActiveElement(elem, PlateOperation.SET_ACTIVE);
    }

    @Override
    public void setView(IViewEditElem view) {
        this.viewEditElem = view;
    }

    @Override
    public void update(Observable observable, Object data) {
        // notification payload: [plate element, operation]
        if(observable instanceof IDataPlate && viewEditElem != null && data instanceof Object[]){
            Object[] objects = (Object[])data;
            PlateOperation operation = (PlateOperation)objects[1];
            IPlateElem plateElem = (IPlateElem)objects[0];

            // Only additions redraw the list, and the added element is passed as the one to mark
            // as active.
            if(operation == PlateOperation.ADD){
                viewEditElem.updateList(plateElem, dataPlate.getPlateElements());
            }
        }
    }
}
