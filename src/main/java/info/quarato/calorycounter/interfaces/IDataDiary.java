/*
 * Declares diary storage for plates looked up by date or by integer timestamp, and it inherits the
 * listener setters from IDAO. getPlates and getPlate return void, so their results must reach the
 * caller through a listener set beforehand.
 */
package info.quarato.calorycounter.interfaces;

import android.os.Bundle;

import info.quarato.calorycounter.elements.IPlate;

import java.util.Date;
import java.util.NavigableSet;

public interface IDataDiary extends IDAO {
    void deletePlate(int timeStamp);

    /**
     * @return dates for which some plate was saved.
     */
    NavigableSet<Date> getAllDates();

    void getPlates(Date dateBegin, Date dateEnd);

    void getPlate(int date);

    void savePlate(IPlate plate, boolean isEditing);

    void savePlateAsDish(int typeMeal, int createPlate, Bundle bundle);

    void savePlateAsDish(IPlate targetDish, int meal, Bundle bundle);
}
