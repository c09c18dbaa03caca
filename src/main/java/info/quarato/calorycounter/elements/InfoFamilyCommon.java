/*
 * Shared base of the family classes: identity and icon come from wrapped element objects, while
 * the group id, member id and other columns sit in public fields for Room. memberObject and
 * familyList are protected so each subclass can resolve its member from the list in its own
 * setMember. Two families are equal only when they are of the same concrete class and share both
 * the group id and the element id.
 */
package info.quarato.calorycounter.elements;

import android.arch.persistence.room.Ignore;

import java.util.ArrayList;
import java.util.List;

public abstract class InfoFamilyCommon implements IFamily {

    @Ignore
    private IElement element;
    @Ignore
    private IElementIcon elementIcon;

    @Ignore
    protected IIngredient memberObject;      //это объект, на основе которого будет создаваться семейство
    /**
     * Starts empty for the two-argument constructor; the four-argument constructor replaces it
     * with the caller's list reference.
     */
    @Ignore
    protected List<IIngredient> familyList = new ArrayList<>();

    public int id_group;
    public String name_key;
    public String icon;
    public int id;
    public int member;

    @Ignore
    public InfoFamilyCommon(IElement element, IElementIcon elementIcon, IIngredient memberIngredient, List<IIngredient> familyList) {
        this.element = element;
        this.elementIcon = elementIcon;

        this.memberObject = memberIngredient;
        this.familyList = familyList;
    }
    @Ignore
    public InfoFamilyCommon(IElement element, IElementIcon elementIcon) {
        this.element = element;
        this.elementIcon = elementIcon;
    }

    @Override
    public IIngredient getMember() {
        return memberObject;
    }

    /**
     * Copies the argument, so later edits to the caller's list don't reach the family; a null list
     * makes the ArrayList constructor throw NullPointerException.
     */
    @Override
    public void setFamilyElements(List<IIngredient> familyList) {
        this.familyList = new ArrayList<>(familyList);
    }

    @Override
    public List<IIngredient> getFamilyElements() {
        return familyList;
    }

    @Override
    public String getIconName() {
        return elementIcon.getIconName();
    }

    @Override
    public int getId() {
        return element.getId();
    }

    @Override
    public String getName() {
        return element.getName();
    }

    @Override
    public int getGroupId() {
        return id_group;
    }

    /**
     * getClass is compared rather than instanceof, so families of different subclasses are never
     * equal, even with the same ids.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InfoFamilyCommon that = (InfoFamilyCommon) o;

        return id_group == that.id_group && getId() == that.getId();
    }

    /**
     * Combines id_group and the id field, e.g. id_group 2 and id 5 give 2*31+5 = 67.
     */
    @Override
    public int hashCode() {
        int result = id_group;
        result = 31 * result + id;
        return result;
    }
}
