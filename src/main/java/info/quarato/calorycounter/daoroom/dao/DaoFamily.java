/*
 * Room DAO that lists families of elements for a family type. getFamiliesByTypes chooses one of
 * three join queries by type code. Each query joins group_elements to a families table and returns
 * the owning group id with each family. getFamiliesPlatePattern loads plate patterns with their
 * element lists and wraps every non-empty pattern as a family through ElementsFabric. The two
 * concrete methods are marked @Transaction, so the generated subclass runs the queries they issue
 * inside one database transaction.
 */
package info.quarato.calorycounter.daoroom.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;

import info.quarato.calorycounter.elements.IFamily;
import info.quarato.calorycounter.elements.InfoFamily;
import info.quarato.calorycounter.elements.InfoFamilyDishes;
import info.quarato.calorycounter.elements.InfoFamilyDishesOfUser;
import info.quarato.calorycounter.elements.PlatePatternImpl;
import info.quarato.calorycounter.factories.ElementsFabric;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class DaoFamily {
    @Transaction
    public List<IFamily> getFamiliesByTypes(int idTypeFamily) {
        List<IFamily> listFamily = new ArrayList<>();
        // Dishes (17) and the user's dishes (19) keep their families in tables of their own.
        if (idTypeFamily == 17)
            listFamily.addAll(getFamiliesDishes(idTypeFamily));
        else if (idTypeFamily == 19)
            listFamily.addAll(getFamiliesUserDishes(idTypeFamily));
        else
            listFamily.addAll(getFamilies());

        return listFamily;
    }

    @Transaction
    public List<IFamily> getFamiliesPlatePattern(int idTypeFamily) {
        List<IFamily> listFamily = new ArrayList<>();

        List<PlatePatternImpl> list = getPlatePatterns();

        // Only patterns that actually contain elements become families
        for(PlatePatternImpl pattern : list) {
            if (pattern.listPlatePatternElements.size() > 0) {
                // The pattern's id and name become the family's id and name. The pattern object is
                // passed along so that its element list stays reachable from the family.
                listFamily.add(ElementsFabric.getFamilyPlatePattern(idTypeFamily, pattern.id, pattern.getName(), -1, "ic_plate_pattern", idTypeFamily, pattern));
            }
        }

        return listFamily;
    }

    /**
     * Package-private so only the generated subclass and this class call it; the subclass also
     * fills each pattern's listPlatePatternElements from plate_pattern_elems.
     */
    @Query("SELECT * FROM plate_pattern")
    abstract List<PlatePatternImpl> getPlatePatterns();

    @Query(" SELECT ge.id_group, fa.* FROM group_elements as ge INNER JOIN families as fa ON fa.id=ge.id_family WHERE ge.type_family=0")
    public abstract List<InfoFamily> getFamilies();

    @Query(" SELECT ge.id_group, fa.* FROM group_elements as ge INNER JOIN families_dish as fa ON fa.id=ge.id_family WHERE ge.type_family=:idTypeFamily")
    public abstract List<InfoFamilyDishes> getFamiliesDishes(int idTypeFamily);

    @Query(" SELECT ge.id_group, fa.* FROM group_elements as ge INNER JOIN families_dish_user as fa ON fa.id=ge.id_family WHERE ge.type_family=:idTypeFamily")
    public abstract List<InfoFamilyDishesOfUser> getFamiliesUserDishes(int idTypeFamily);
}
