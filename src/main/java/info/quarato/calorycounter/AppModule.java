/*
 * Dagger module that binds the app's data and presenter interfaces to concrete objects. Five data
 * interfaces (list elements, nutrition, diary, weight stats and finder) are all served by
 * DAOFacade.getInstance(). The remaining data objects are layered on them: DataCalory takes the
 * nutrition source, DataPlate takes diary and calory data, and DataAnalyze takes calory data.
 * Presenters are then built from those data interfaces. Bindings marked @Singleton are created
 * once per component using this module; unmarked ones run their method again for each injection.
 */
package info.quarato.calorycounter;

import dagger.Provides;

import info.quarato.calorycounter.dao.ConfigApp;
import info.quarato.calorycounter.dao.DAOFacade;
import info.quarato.calorycounter.dao.DataAnalyze;
import info.quarato.calorycounter.dao.DataCalory;
import info.quarato.calorycounter.dao.DataPlate;
import info.quarato.calorycounter.diary.DiaryPresenter;
import info.quarato.calorycounter.diary.IPresenterDiary;
import info.quarato.calorycounter.interfaces.IConfigApp;
import info.quarato.calorycounter.interfaces.IDataAnalyze;
import info.quarato.calorycounter.interfaces.IDataCalory;
import info.quarato.calorycounter.interfaces.IDataDiary;
import info.quarato.calorycounter.interfaces.IDataFinderElements;
import info.quarato.calorycounter.interfaces.IDataListElems;
import info.quarato.calorycounter.interfaces.IDataNutrition;
import info.quarato.calorycounter.interfaces.IDataPlate;
import info.quarato.calorycounter.interfaces.IDataWeightStat;
import info.quarato.calorycounter.listelements.ElemFinderPresenter;
import info.quarato.calorycounter.listelements.IPresenterElemList;
import info.quarato.calorycounter.listelements.IPresenterFinder;
import info.quarato.calorycounter.listelements.ListElemPresenter;
import info.quarato.calorycounter.plate.EditModePresenter;
import info.quarato.calorycounter.plate.EditWeightPresenter;
import info.quarato.calorycounter.plate.IPresenterEditElem;
import info.quarato.calorycounter.plate.IPresenterEditWeight;
import info.quarato.calorycounter.plate.IPresenterPlate;
import info.quarato.calorycounter.plate.PlatePresenter;
import info.quarato.calorycounter.weightstat.IPresenterWeightStat;
import info.quarato.calorycounter.weightstat.PresenterWeightStat;
import info.quarato.calorycounter.widgets.IPresenterAnalyze;
import info.quarato.calorycounter.widgets.PresenterAnalyze;

import javax.inject.Singleton;

/**
 * Дети этого класса являются интерфейсами. Сам класс модуль который предоставляет возможность переадресации интерфейсов
 * к конкретным классам
 *
*/
@dagger.Module
public class AppModule {

    /* Class for interacting with data elements of foods and exercises */
    @Provides
    public IDataListElems provideElems() {
        // Unscoped, so each request calls DAOFacade.getInstance() again; whether that yields one
        // object depends on DAOFacade.
        return DAOFacade.getInstance();
    }
    /* Class producing the binding between the data model and the display */
    @Provides
    @Singleton
    public static IPresenterElemList providePresenterListElements(IDataListElems data, IDataPlate dataPlate){
        // Static, so it can be invoked without a module instance. Being scoped as a singleton,
        // every injection of IPresenterElemList shares one presenter and its single IDataPlate.
        return new ListElemPresenter(data, dataPlate);
    }

    /* Class for editing plate */
    @Provides
    @Singleton
    public IDataPlate provideDataPlate(IDataDiary dataDiary, IDataCalory dataCalory){
        // IDataPlate is a singleton, so the list, plate, edit-mode and edit-weight presenters all
        // receive the same DataPlate.
        return new DataPlate(dataDiary, dataCalory);
    }
    @Provides
    @Singleton
    public static IPresenterPlate providePresenterPlate(IDataPlate dataPlate, IDataListElems elems){
        return new PlatePresenter(dataPlate, elems);
    }
    @Provides
    public static IPresenterEditElem providePresenterEditMode(IDataPlate dataPlate){
        // Unscoped: a new EditModePresenter is built for each injection, wrapping the shared
        // DataPlate.
        return new EditModePresenter(dataPlate);
    }
    @Provides
    public static IPresenterEditWeight providePresenterEditWeight(IDataPlate dataPlate){
        return new EditWeightPresenter(dataPlate);
    }

    /* Nutrition and calory data */
    @Provides
    public IDataNutrition provideDataNutrition() {
        return DAOFacade.getInstance();
    }
    @Provides
    @Singleton
    public IDataCalory provideDataCalory(IDataNutrition nutrition){
        // DataCalory comes from its own getInstance with the nutrition source; the @Singleton
        // scope also caches the result in the component.
        return DataCalory.getInstance(nutrition);
    }

    /* Класс DataDiary предоставляет данные Дневника */
    @Provides @Singleton public IDataDiary provideDataDiary(){
        // Scoped here, although the other DAOFacade-backed providers are not.
        return DAOFacade.getInstance();
    }
    @Provides @Singleton public IPresenterDiary providerPresenterDiary(IDataDiary dataDiary, IDataCalory calory){
        return new DiaryPresenter(dataDiary, calory);
    }

    /* Анализ данных калорий */
    @Provides
    @Singleton
    public IDataAnalyze provideDataAnalyze(IDataCalory calory){
        // Analysis and the diary presenter both read through the same singleton IDataCalory.
        return new DataAnalyze(calory);
    }
    @Provides
    public IPresenterAnalyze providePresenterAnalyze(IDataAnalyze dataAnalyze){
        return new PresenterAnalyze(dataAnalyze);
    }

    /* Класс PresenterWeightStat предоставляет метод доступа к данным веса */
    @Provides
    public IDataWeightStat provideDataWeightStat(){
        return DAOFacade.getInstance();
    }
    @Provides
    public IPresenterWeightStat providerPresenterWeightStat(IDataWeightStat weightStat, IConfigApp config){
        // A new presenter per injection, combining weight data with the singleton app
        // configuration.
        return new PresenterWeightStat(weightStat, config);
    }

    /* Класс ElemFinder предоставляет доступ к поиску продуктов */
    @Provides
    public IDataFinderElements provideFinder(){
        return DAOFacade.getInstance();
    }
    @Provides
    public IPresenterFinder providePresenterViewFinder(IDataFinderElements elems){
        return new ElemFinderPresenter(elems);
    }

    /* ConfigApp класс предоставляет доступ к настройкам приложения */
    @Provides
    @Singleton
    public IConfigApp provideConfigApp(){
        return ConfigApp.getInstance();
    }

}
