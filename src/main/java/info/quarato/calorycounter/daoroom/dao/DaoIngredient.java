/*
 * Room DAO for dishes, user dishes and ingredients. Each list query joins group_elements to a
 * family-membership table and then to the item table, returning the owning group id as parent.
 * Rows are ordered by group, then is_chosen, then id. getDishes and getUserDishes first load the
 * dishes, then run one element query per dish and attach the result, all inside one transaction
 * through @Transaction.
 */
package info.quarato.calorycounter.daoroom.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Transaction;

import info.quarato.calorycounter.daoroom.entity.TableDishElements;
import info.quarato.calorycounter.daoroom.entity.TableDishUserElements;
import info.quarato.calorycounter.elements.InfoDish;
import info.quarato.calorycounter.elements.InfoDishUser;
import info.quarato.calorycounter.elements.InfoIngredient;

import java.util.ArrayList;
import java.util.List;

@Dao
public abstract class DaoIngredient {

    /**
     * Runs one element query per dish, for example 20 dishes cost 21 queries; an empty dish list
     * makes no element queries.
     */
    @Transaction
    public List<InfoDish> getDishes(int idTypeFamily) {
        List<InfoDish> list = getDishesTable(idTypeFamily);
        for(InfoDish ing : list) {
                ing.setTableDishElements(getDishElementsByDish(ing.getId()));
        }
        return list;
    }

    /**
     * Keeps the elements whose idDish equals idDish, in their original order; returns an empty
     * list when none match.
     */
    private List<TableDishElements> dishElementsListById(int idDish, List<TableDishElements> listElements) {
        List<TableDishElements> list = new ArrayList<>();
        for (TableDishElements elem : listElements) {
            if (elem.idDish == idDish) list.add(elem);
        }
        return list;
    }

    /**
     * Same per-dish pattern as getDishes, but reads the user tables dishes_user and
     * dish_user_elements.
     */
    @Transaction
    public List<InfoDishUser> getUserDishes(int idTypeFamily) {
        List<InfoDishUser> list = getTableDishesUser(idTypeFamily);
        for(InfoDishUser ing : list) {
            ing.setTableDishElements(getDishUserElementsByDish(ing.getId()));
        }
        return list;
    }

    /**
     * Within each group, rows with a lower is_chosen value come first, and id breaks ties, so the
     * order is stable between calls.
     */
    @Query("SELECT ge.id_group as parent, i.* FROM group_elements as ge INNER JOIN family_elem_dish as fe ON ge.id_family=fe.parent INNER JOIN dishes as i ON i.id=fe.dish WHERE ge.type_family=:idTypeFamily ORDER BY ge.id_group, i.is_chosen, i.id")
    public abstract List<InfoDish> getDishesTable(int idTypeFamily);

    @Query("SELECT ge.id_group as parent, i.* FROM group_elements as ge INNER JOIN family_elem_dish_user as fe ON ge.id_family=fe.parent INNER JOIN dishes_user as i ON i.id=fe.dish WHERE ge.type_family=:idTypeFamily ORDER BY ge.id_group, i.is_chosen, i.id")
    public abstract List<InfoDishUser> getTableDishesUser(int idTypeFamily);

    /**
     * Returns an empty list for a dish with no element rows.
     */
    @Query("SELECT * FROM dish_elements as de WHERE de.dish=:dishId")
    public abstract List<TableDishElements> getDishElementsByDish(int dishId);
    @Query("SELECT * FROM dish_user_elements as de WHERE de.dish=:dishId")
    public abstract List<TableDishUserElements> getDishUserElementsByDish(int dishId);

    /**
     * type_family is fixed at 0 and takes no parameter, so ingredients come only from families of
     * type 0.
     */
    @Query("SELECT ge.id_group as parent, i.* FROM group_elements as ge INNER JOIN family_elements as fe ON ge.id_family=fe.parent INNER JOIN ingredients as i ON i.id=fe.elem_id WHERE ge.type_family=0 ORDER BY ge.id_group, i.is_chosen, i.id")
    public abstract List<InfoIngredient> getIngredients();
}
