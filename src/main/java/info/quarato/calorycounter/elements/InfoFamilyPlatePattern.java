/*
 * Family that carries a plate pattern: the constructor wraps id, name and icon through the
 * factory, stores the group id, member id and type, and keeps the given PlatePatternImpl as its
 * IPlate, which getPlate returns.
 */
package info.quarato.calorycounter.elements;

import info.quarato.calorycounter.factories.ElementsFabric;

public class InfoFamilyPlatePattern extends InfoFamilyCommon {

    public int type;                              // тип наборных элементов. определяет то, на сколько позиций можно выбрать семейство
    private IPlate plate;

    public InfoFamilyPlatePattern(int id_group_parent, int id, String name_key, int member_id, String icon_key, int type, PlatePatternImpl patternImpl) {
        super(ElementsFabric.getElement(id, name_key), ElementsFabric.getIconElement(icon_key));

        this.member = member_id;
        this.type = type;

        this.id_group = id_group_parent;

        this.plate = patternImpl;
    }

    @Override
    public void setMember() {

    }

    public IPlate getPlate() {
        return plate;
    }
}
