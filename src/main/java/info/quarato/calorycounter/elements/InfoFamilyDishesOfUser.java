/*
 * Family of user dishes: the constructor wraps id, name and icon through the factory, stores group
 * id, member id and the given type, then attempts member resolution.
 */
package info.quarato.calorycounter.elements;

import info.quarato.calorycounter.factories.ElementsFabric;

public class InfoFamilyDishesOfUser extends InfoFamilyCommon {

    public int type;                              // тип наборных элементов. определяет то, на сколько позиций можно выбрать семейство

    public InfoFamilyDishesOfUser(int id_group_parent, int id, String name_key, int member_id, String icon_key, int type) {
        super(ElementsFabric.getElement(id, name_key), ElementsFabric.getIconElement(icon_key));

        this.member = member_id;
        this.type = type;

        this.id_group = id_group_parent;

        setMember();
    }

    /**
     * Takes the first ingredient in familyList whose id equals member; nothing happens for member
     * 0 or an empty list, as at construction time.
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
