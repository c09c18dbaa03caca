/*
 * Presenter contract for browsing element groups: the view attaches itself, requests the groups,
 * selects one, and reports element drag and drop.
 */
package info.quarato.calorycounter.listelements;

import info.quarato.calorycounter.elements.IElement;
import info.quarato.calorycounter.elements.IGroupElement;

public interface IPresenterElemList {
        void setView(IViewElemList viewList);
        void onFillElements();
        void onChooseGroup(IGroupElement groupElem);
        void onDragElem(IElement elem);
        void onDropElem(IElement elem);
}
