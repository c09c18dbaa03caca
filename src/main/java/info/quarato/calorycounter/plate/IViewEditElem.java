/*
 * Receives the element list to redraw, together with the element to mark as active.
 */
package info.quarato.calorycounter.plate;

import info.quarato.calorycounter.elements.IPlateElem;

import java.util.List;

public interface IViewEditElem {
    void updateList(IPlateElem activeElem, List<IPlateElem> plateElems);
}
