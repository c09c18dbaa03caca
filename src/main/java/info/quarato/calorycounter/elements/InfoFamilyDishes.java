/*
 * Dish family read from a query together with its locale_filter column; type is fixed at 2 and
 * kept out of persistence by @Ignore. The constructor wraps id, name and icon through the factory
 * and then tries to resolve the member.
 */
package info.quarato.calorycounter.elements;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Ignore;

import info.quarato.calorycounter.factories.ElementsFabric;

public class InfoFamilyDishes extends InfoFamilyCommon {

    @Ignore
    public int type;
    @ColumnInfo(name = "locale_filter")
    public String localeFilter;

    public InfoFamilyDishes(int id_group_parent, int id, String name_key, int member_id, String icon_key, String localeFilter) {
        super(ElementsFabric.getElement(id, name_key), ElementsFabric.getIconElement(icon_key));

        this.member = member_id;
        this.type = 2;
        this.id_group = id_group_parent;
        this.localeFilter = localeFilter;

        setMember();
    }

    /**
     * Takes the first listed ingredient whose id is member; member 0 or an empty list leaves
     * memberObject unchanged, so it needs to run again after setFamilyElements.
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
