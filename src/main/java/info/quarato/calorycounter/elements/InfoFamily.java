/*
 * Family row built by Room from a query: the unannotated constructor wraps id, name and icon in
 * factory elements, stores the group id, member id and type, then tries to resolve the member
 * object. The @Ignore constructor instead takes resolved objects.
 */
package info.quarato.calorycounter.elements;

import android.arch.persistence.room.Ignore;

import info.quarato.calorycounter.factories.ElementsFabric;

import java.util.List;

public class InfoFamily extends InfoFamilyCommon {

    public int type;                              // тип наборных элементов. определяет то, на сколько позиций можно выбрать семейство

    @Ignore
    public InfoFamily(IElement element, IElementIcon elementIcon, IIngredient parent, List<IIngredient> familyList) {
        super(element, elementIcon, parent, familyList);
    }

    public InfoFamily(int id_group_parent, int id, String name_key, int type, int member_id, String icon_key) {
        super(ElementsFabric.getElement(id, name_key), ElementsFabric.getIconElement(icon_key));

        this.member = member_id;
        this.type = type;

        this.id_group = id_group_parent;

        setMember();
    }

    /**
     * Picks the first ingredient in familyList whose id equals member and makes it the member
     * object; a member id of 0 or an empty list leaves memberObject as it was. The list is still
     * empty while the constructor runs, so resolution needs a call after setFamilyElements.
     */
    public void setMember() {
        if (member != 0 && familyList != null && familyList.size() > 0) {
            for (IIngredient i : familyList) {
                if (i.getId() == member) {
                    memberObject = i;
                    break;
                }
            }
        }
    }
}
