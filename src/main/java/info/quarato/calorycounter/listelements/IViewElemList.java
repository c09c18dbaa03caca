package info.quarato.calorycounter.listelements;

import info.quarato.calorycounter.elements.IFamily;
import info.quarato.calorycounter.elements.IGroupElement;

import java.util.List;

/**
 * View contract for the element browser: it shows either a list of groups or the families of one
 * selected group, and can refresh.
 */
public interface IViewElemList {
    void setElemList(List<IFamily> familyList, IGroupElement selectedGroup);
    void updateElemList();

    void setGroupList(List<IGroupElement> groupList);
}
