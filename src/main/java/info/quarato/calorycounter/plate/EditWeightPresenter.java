/*
 * Presenter for editing the active plate element's weight. It loads the ingredient's weight types,
 * type pair and current weight into IViewEditWeight, and turns weight changes into editBaseWeight
 * or editAlternativeWeightType calls on the shared IDataPlate. It redraws the view when the plate
 * reports EDIT_WEIGHT or EDIT_WEIGHT_TYPE. It observes the plate only when that plate is a
 * java.util.Observable, and setView must run before onInitialize.
 */
package info.quarato.calorycounter.plate;

import info.quarato.calorycounter.elements.IIngredient;
import info.quarato.calorycounter.elements.IWeight;
import info.quarato.calorycounter.elements.IWeightRelationships;
import info.quarato.calorycounter.interfaces.IDataPlate;
import info.quarato.calorycounter.interfaces.PlateOperation;

import java.util.Observable;
import java.util.Observer;

import javax.inject.Inject;

public class EditWeightPresenter implements IPresenterEditWeight, Observer {

    private IViewEditWeight viewEditWeight;
    private IDataPlate dataPlate;

    @Inject
    public EditWeightPresenter(IDataPlate dataPlate){
        this.dataPlate = dataPlate;
        if(this.dataPlate instanceof Observable){
            ((Observable)this.dataPlate).addObserver(this);
        }
    }

    @Override
    public void setView(IViewEditWeight view) {
        this.viewEditWeight = view;
    }

    @Override
    public void onInitialize() {
        // With no active element there is nothing to show, so the view is left as it is.
        if(dataPlate.getActivePlateElem() == null){
            return;
        }
        viewEditWeight.setWeightTypes(dataPlate.getActivePlateElem().getIngreDish().getWeightTypes());
        viewEditWeight.changeWeightType(
                dataPlate.getActivePlateElem().getIngreDish().getBaseWeightType(),
                dataPlate.getActivePlateElem().getAlternativeWeightType());
        // The weight is sent in base units, with 0 passed as the alternative weight.
        viewEditWeight.changeWeight(dataPlate.getActivePlateElem().getWeightInBaseType(), 0);
    }

    @Override
    public void onEndChangeWeight() {
        // Passes the current active element back to the plate with SET_ACTIVE once the weight edit
        // ends.
        dataPlate.setActiveElement(dataPlate.getActivePlateElem(), PlateOperation.SET_ACTIVE);
    }

    @Override
    public void onChangeWeight(float newWeight) {
        dataPlate.editBaseWeight(newWeight);
    }

    @Override
    public void onChangeAlternativeWeightType(IWeightRelationships weightRelationships, boolean isNewRefWeight) {
        dataPlate.editAlternativeWeightType(weightRelationships, isNewRefWeight);
    }

    @Override
    public void onChangeAlternativeWeight(float newWeight) {
        IIngredient ingredient = dataPlate.getActivePlateElem().getIngreDish();
        // This is a reference comparison. When the element's chosen alternative type is not the
        // ingredient's own, the value is converted through the matching relationship's
        // coefficient. For example, newWeight 2 with koef 150 gives editBaseWeight(300).
        if(ingredient.getAlternativeWeightType() != dataPlate.getActivePlateElem().getAlternativeWeightType()) {
            IWeight refWeight = dataPlate.getActivePlateElem().getAlternativeWeightType();
            for (IWeightRelationships weightRel :
                    ingredient.getWeightTypes()) {
                if (weightRel.getWeightType().equals(refWeight)) {
                    dataPlate.editBaseWeight( newWeight * weightRel.getKoef());
                    // If no relationship matches the chosen type, the loop ends without editing
                    // the weight.
                    break;
                }
            }
        } else {
            // Otherwise the ingredient's base weight is the factor. For example, 2 units with a
            // base weight of 50 set the base weight to 100.
            dataPlate.editBaseWeight(newWeight * ingredient.getBaseWeight());
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        if(observable instanceof IDataPlate &&
                viewEditWeight != null &&
                dataPlate.getActivePlateElem() != null && data instanceof Object[]){
            Object[] objects = (Object[])data;
            PlateOperation operation = (PlateOperation)objects[1];

            // Weight edits and weight-type edits both redraw the type pair and the base weight,
            // and other operations are ignored.
            if(operation == PlateOperation.EDIT_WEIGHT_TYPE || operation == PlateOperation.EDIT_WEIGHT) {
                viewEditWeight.changeWeightType(dataPlate.getActivePlateElem().getIngreDish().getBaseWeightType(),
                        dataPlate.getActivePlateElem().getAlternativeWeightType());
                viewEditWeight.changeWeight(dataPlate.getActivePlateElem().getWeightInBaseType(), 0);
            }

        }
    }
}
