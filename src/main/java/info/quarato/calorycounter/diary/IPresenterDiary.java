/*
 * Actions the diary view sends to its presenter: attach view, load dates, pick a day, save or
 * delete a plate.
 */
package info.quarato.calorycounter.diary;

import android.os.Bundle;

import java.util.Date;

public interface IPresenterDiary {
    void setView(IViewDiary fragmentDiary);
    void getAllDays();
    void onSavePlatePattern(int idPlate, Bundle arguments);
    void onChoicePeriod(Date dateWithoutTime);
    void onDeletePlate(int plateIndex);
}
