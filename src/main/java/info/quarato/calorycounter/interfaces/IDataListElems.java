package info.quarato.calorycounter.interfaces;

import info.quarato.calorycounter.elements.IFamily;
import info.quarato.calorycounter.elements.IGroupElement;

import java.util.List;

/**
 * Base interface for model which provides lists of elements and their groups.
 */
public interface IDataListElems {

    List<IGroupElement> getListAllSubgroup();

    List<IFamily> getListFamily(IGroupElement groupElement);

    List<IGroupElement> getListGroup();

    List<IGroupElement> getListGroup(IGroupElement parentGroupElement);

    /**
     * Selects groups by an integer bit mask.
     */
    List<IGroupElement> getListGroupsByMask(int mask);
}
