/*
 * Contract for a group in a tree of groups: it carries two display colors, a mask, a locale filter
 * and an order, holds its families, links to a parent by id and by object, and collects subgroups.
 */
package info.quarato.calorycounter.elements;

import java.util.List;

public interface IGroupElement extends IElement, IElementIcon, Comparable {
    int getColorPrimary();

    int getColorExtra();

    int getMask();

    List<IFamily> getGroupElements();

    void setGroupElements(List<IFamily> groupElements);

    int getParentId();

    IGroupElement getParent();

    void setParent(IGroupElement parent);

    String getLocaleFilter();

    int getOrder();

    void addSubgroup(IGroupElement element);

    List<IGroupElement> getSubgroupList();
}
