/*
 * Contract for one plate: an id, the plate elements on it, a date, a meal type and the id of the
 * owning user.
 */
package info.quarato.calorycounter.elements;

import info.quarato.calorycounter.interfaces.TypeMeal;

import java.util.Date;
import java.util.List;

public interface IPlate {

    int getId();
    void setId(int id);

    List<IPlateElem> getPlateElements();
    void setPlateElements (List<IPlateElem> plateElements);

    Date getDate();
    void setDate (Date date);

    TypeMeal getTypeMeal();
    void setTypeMeal (TypeMeal type);

    int getUserId();
    void setUserId (int userId);
}
