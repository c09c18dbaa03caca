/*
 * Fills the eight injectable fields of an ActivityPlate with values taken from Dagger providers.
 * The constructor, or the equivalent static create, stores one provider per field. injectMembers
 * then calls get on each provider once, in a fixed order, and hands each result to a matching
 * static method that assigns the field directly. Those static methods can also be called alone to
 * set a single field from a value the caller already holds. Because the fields are written
 * directly, they must be reachable from this package, and they are only filled when injectMembers
 * or a static setter runs, not when the activity is constructed.
 */
package info.quarato.calorycounter.ui;

import dagger.MembersInjector;

import info.quarato.calorycounter.diary.IPresenterDiary;
import info.quarato.calorycounter.interfaces.IDataCalory;
import info.quarato.calorycounter.listelements.IPresenterElemList;
import info.quarato.calorycounter.listelements.IPresenterFinder;
import info.quarato.calorycounter.plate.IPresenterEditElem;
import info.quarato.calorycounter.plate.IPresenterEditWeight;
import info.quarato.calorycounter.plate.IPresenterPlate;
import info.quarato.calorycounter.widgets.IPresenterAnalyze;

import javax.inject.Provider;

public final class ActivityPlate_MembersInjector implements MembersInjector<ActivityPlate> {
  /**
   * Supplies the activity's presenterViewList field; the field and provider are named differently
   * from the IPresenterElemList type they carry.
   */
  private final Provider<IPresenterElemList> presenterViewListProvider;

  private final Provider<IPresenterPlate> presenterPlateProvider;

  private final Provider<IPresenterEditElem> presenterEditElemProvider;

  private final Provider<IPresenterEditWeight> presenterEditWeightProvider;

  private final Provider<IPresenterFinder> presenterFinderProvider;

  private final Provider<IPresenterDiary> presenterDiaryProvider;

  private final Provider<IPresenterAnalyze> presenterAnalyzeProvider;

  private final Provider<IDataCalory> dataCaloryProvider;

  public ActivityPlate_MembersInjector(
      Provider<IPresenterElemList> presenterViewListProvider,
      Provider<IPresenterPlate> presenterPlateProvider,
      Provider<IPresenterEditElem> presenterEditElemProvider,
      Provider<IPresenterEditWeight> presenterEditWeightProvider,
      Provider<IPresenterFinder> presenterFinderProvider,
      Provider<IPresenterDiary> presenterDiaryProvider,
      Provider<IPresenterAnalyze> presenterAnalyzeProvider,
      Provider<IDataCalory> dataCaloryProvider) {  
    // Providers are stored without any null check, so a null provider is only noticed when
    // injectMembers calls get on it.
    this.presenterViewListProvider = presenterViewListProvider;  
    this.presenterPlateProvider = presenterPlateProvider;  
    this.presenterEditElemProvider = presenterEditElemProvider;  
    this.presenterEditWeightProvider = presenterEditWeightProvider;  
    this.presenterFinderProvider = presenterFinderProvider;  
    this.presenterDiaryProvider = presenterDiaryProvider;  
    this.presenterAnalyzeProvider = presenterAnalyzeProvider;  
    this.dataCaloryProvider = dataCaloryProvider;  
  }

  /**
   * Builds the injector exactly as the constructor does; it adds no validation or caching.
   */
  public static MembersInjector<ActivityPlate> create(
      Provider<IPresenterElemList> presenterViewListProvider,
      Provider<IPresenterPlate> presenterPlateProvider,
      Provider<IPresenterEditElem> presenterEditElemProvider,
      Provider<IPresenterEditWeight> presenterEditWeightProvider,
      Provider<IPresenterFinder> presenterFinderProvider,
      Provider<IPresenterDiary> presenterDiaryProvider,
      Provider<IPresenterAnalyze> presenterAnalyzeProvider,
      Provider<IDataCalory> dataCaloryProvider) {  
    return new ActivityPlate_MembersInjector(
        presenterViewListProvider, 
        presenterPlateProvider, 
        presenterEditElemProvider, 
        presenterEditWeightProvider, 
        presenterFinderProvider, 
        presenterDiaryProvider, 
        presenterAnalyzeProvider, 
        dataCaloryProvider);
  }

  @Override
  public void injectMembers(ActivityPlate instance) {
    // Each get runs at injection time. Whether the activity receives a shared or a fresh instance
    // depends on how each provider is bound, not on this class.
    injectPresenterViewList(instance, presenterViewListProvider.get());
    injectPresenterPlate(instance, presenterPlateProvider.get());
    injectPresenterEditElem(instance, presenterEditElemProvider.get());
    injectPresenterEditWeight(instance, presenterEditWeightProvider.get());
    injectPresenterFinder(instance, presenterFinderProvider.get());
    injectPresenterDiary(instance, presenterDiaryProvider.get());
    injectPresenterAnalyze(instance, presenterAnalyzeProvider.get());
    injectDataCalory(instance, dataCaloryProvider.get());
  }

  /**
   * The value is assigned as given, so passing null clears the field rather than being rejected.
   */
  public static void injectPresenterViewList(
      ActivityPlate instance, IPresenterElemList presenterViewList) {
    instance.presenterViewList = presenterViewList;
  }

  public static void injectPresenterPlate(
      ActivityPlate instance, IPresenterPlate presenterPlate) {
    instance.presenterPlate = presenterPlate;
  }

  public static void injectPresenterEditElem(
      ActivityPlate instance, IPresenterEditElem presenterEditElem) {
    instance.presenterEditElem = presenterEditElem;
  }

  public static void injectPresenterEditWeight(
      ActivityPlate instance, IPresenterEditWeight presenterEditWeight) {
    instance.presenterEditWeight = presenterEditWeight;
  }

  public static void injectPresenterFinder(
      ActivityPlate instance, IPresenterFinder presenterFinder) {
    instance.presenterFinder = presenterFinder;
  }

  public static void injectPresenterDiary(
      ActivityPlate instance, IPresenterDiary presenterDiary) {
    instance.presenterDiary = presenterDiary;
  }

  public static void injectPresenterAnalyze(
      ActivityPlate instance, IPresenterAnalyze presenterAnalyze) {
    instance.presenterAnalyze = presenterAnalyze;
  }

  /**
   * dataCalory is the only field set here that is not a presenter; it is filled last, after all
   * seven presenter fields.
   */
  public static void injectDataCalory(
      ActivityPlate instance, IDataCalory dataCalory) {
    instance.dataCalory = dataCalory;
  }
}
