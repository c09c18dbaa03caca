/*
 * Callbacks a view uses to drive the element-editing presenter after attaching itself through
 * setView.
 */
package info.quarato.calorycounter.plate;

import info.quarato.calorycounter.elements.IIngredient;
import info.quarato.calorycounter.elements.IPlateElem;

public interface IPresenterEditElem {
    void setView(IViewEditElem view);

    void onInitialize();
    void onDelElem();
    void onReplaceElem(IIngredient newIngredientDish);
    void onChangeActiveElem(IPlateElem elem);
}
