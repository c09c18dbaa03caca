/*
 * Contract for a named family of ingredients in a group, with an icon and one ingredient chosen as
 * its member.
 */
package info.quarato.calorycounter.elements;

import java.util.List;

public interface IFamily extends IElement, IElementIcon {

    IIngredient getMember();

    int getGroupId();

    void setMember();

    void setFamilyElements(List<IIngredient> elements);

    List<IIngredient> getFamilyElements();

}
