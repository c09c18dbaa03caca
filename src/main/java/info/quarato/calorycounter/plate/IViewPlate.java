/*
 * Plate screen view driven by its presenter: adding, editing and deleting elements, clearing the
 * plate, marking the active element, closing the list and showing groups filtered by a visibility
 * mask.
 */
package info.quarato.calorycounter.plate;

import info.quarato.calorycounter.elements.IGroupElement;
import info.quarato.calorycounter.elements.IPlateElem;

import java.util.List;

public interface IViewPlate {
    void closeList();

    void addElem(IPlateElem plateElem, boolean editWeightMode);
    void editElem(IPlateElem plateElem, boolean editWeightMode);
    void delElem(IPlateElem plateElem);
    void clearPlate();
    void setActiveElem(IPlateElem activeElem);
    void setGroupListByMask(int visibleMask, List<IGroupElement> groups);


}
