/*
 * Injects ActivityDiary's four annotated fields from Dagger providers. On each call, injectMembers
 * asks every provider for one value and assigns it straight to the matching field. Direct
 * assignment works because the fields are package-private and this class is in the same package.
 */
package info.quarato.calorycounter.ui;

import dagger.MembersInjector;

import info.quarato.calorycounter.diary.IPresenterDiary;
import info.quarato.calorycounter.interfaces.IConfigApp;
import info.quarato.calorycounter.weightstat.IPresenterWeightStat;
import info.quarato.calorycounter.widgets.IPresenterAnalyze;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityDiary_MembersInjector implements MembersInjector<ActivityDiary> {
  // One provider per injected field; whether get returns a shared or a new instance depends on
  // that provider's binding.
  private final Provider<IPresenterDiary> presenterDiaryProvider;

  private final Provider<IPresenterWeightStat> presenterWeightStatProvider;

  private final Provider<IPresenterAnalyze> presenterAnalyzeProvider;

  private final Provider<IConfigApp> configAppProvider;

  public ActivityDiary_MembersInjector(Provider<IPresenterDiary> presenterDiaryProvider,
      Provider<IPresenterWeightStat> presenterWeightStatProvider,
      Provider<IPresenterAnalyze> presenterAnalyzeProvider,
      Provider<IConfigApp> configAppProvider) {
    this.presenterDiaryProvider = presenterDiaryProvider;
    this.presenterWeightStatProvider = presenterWeightStatProvider;
    this.presenterAnalyzeProvider = presenterAnalyzeProvider;
    this.configAppProvider = configAppProvider;
  }

  // Static factory equivalent to the constructor, taking the providers in the same order.
  public static MembersInjector<ActivityDiary> create(
      Provider<IPresenterDiary> presenterDiaryProvider,
      Provider<IPresenterWeightStat> presenterWeightStatProvider,
      Provider<IPresenterAnalyze> presenterAnalyzeProvider,
      Provider<IConfigApp> configAppProvider) {
    return new ActivityDiary_MembersInjector(presenterDiaryProvider, presenterWeightStatProvider, presenterAnalyzeProvider, configAppProvider);
  }

  // Fields are assigned in order: presenterDiary, presenterWeightStat, presenterAnalyze, then
  // configApp. Each provider's get runs just before its own field is set, so a provider that
  // throws leaves the later fields unset.
  @Override
  public void injectMembers(ActivityDiary instance) {
    injectPresenterDiary(instance, presenterDiaryProvider.get());
    injectPresenterWeightStat(instance, presenterWeightStatProvider.get());
    injectPresenterAnalyze(instance, presenterAnalyzeProvider.get());
    injectConfigApp(instance, configAppProvider.get());
  }

  // The static setters let a single field be assigned without calling the other providers.
  public static void injectPresenterDiary(ActivityDiary instance,
      IPresenterDiary presenterDiary) {
    instance.presenterDiary = presenterDiary;
  }

  public static void injectPresenterWeightStat(ActivityDiary instance,
      IPresenterWeightStat presenterWeightStat) {
    instance.presenterWeightStat = presenterWeightStat;
  }

  public static void injectPresenterAnalyze(ActivityDiary instance,
      IPresenterAnalyze presenterAnalyze) {
    instance.presenterAnalyze = presenterAnalyze;
  }

  public static void injectConfigApp(ActivityDiary instance, IConfigApp configApp) {
    instance.configApp = configApp;
  }
}
