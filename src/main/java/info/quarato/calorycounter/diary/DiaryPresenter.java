/*
 * Presenter for the diary screen. It forwards view requests to IDataDiary and registers itself in
 * the constructor to receive loaded data back through IDiaryListener. setView must come before
 * getAllDays or a dates callback, since those use viewDiary without a null check.
 */
package info.quarato.calorycounter.diary;

import android.os.Bundle;

import info.quarato.calorycounter.elements.IPlate;
import info.quarato.calorycounter.interfaces.IDataCalory;
import info.quarato.calorycounter.interfaces.IDataDiary;
import info.quarato.calorycounter.listeners.IDiaryListener;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.NavigableSet;

import javax.inject.Inject;

public class DiaryPresenter implements IPresenterDiary, IDiaryListener {
    private IViewDiary viewDiary;
    private IDataDiary dataDiary;
    private IDataCalory dataCalory;

    @Inject
    public DiaryPresenter(IDataDiary dataDiary, IDataCalory dataCalory) {
        this.dataDiary = dataDiary;
        // Registration happens at construction, so data callbacks can arrive before setView.
        this.dataDiary.setDiaryListener(this);
        this.dataCalory = dataCalory;
    }

    @Override
    public void setView(IViewDiary fragmentDiary) {
        viewDiary = fragmentDiary;
    }

    @Override
    public void onChoicePeriod(Date dateWithoutTime) {
        // Passing the same date as both bounds requests plates for that single day.
        dataDiary.getPlates(dateWithoutTime, dateWithoutTime);
    }

    @Override
    public void getAllDays(){
        viewDiary.setDateList(dataDiary.getAllDates());
    }

    @Override
    public void onDeletePlate(int plateIndex){
        dataDiary.deletePlate(plateIndex);
    }

    @Override
    public void onSavePlatePattern(int idPlate, Bundle arguments) {
        dataDiary.savePlateAsDish(idPlate, 20, arguments);
    }

    @Override
    public void onLoadPlateListByData(List<IPlate> plates) {
        // Sorts the received list in place by TypeMeal ordinal, so plates appear in enum
        // declaration order of their meals.
        Collections.sort(plates, (plate1, plate2) -> plate1.getTypeMeal().ordinal() - plate2.getTypeMeal().ordinal());
        if (viewDiary != null) {
            viewDiary.addPlateList(plates);
        }
    }

    @Override
    public void onLoadDatesWithPlates(NavigableSet<Date> dateList) {
        viewDiary.setDateList(dateList);
    }
}
