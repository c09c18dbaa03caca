/*
 * Implements Dagger's MembersInjector for ActivityFragment. It holds one Provider per injected
 * field, and injectMembers asks each provider for a value and assigns it to the matching field, in
 * the order diary, weight stats, analytics, config. The static inject methods each set a single
 * field and can be called on their own; create is a static constructor.
 */
package info.quarato.calorycounter.ui;

import dagger.MembersInjector;

import info.quarato.calorycounter.diary.IPresenterDiary;
import info.quarato.calorycounter.interfaces.IConfigApp;
import info.quarato.calorycounter.weightstat.IPresenterWeightStat;
import info.quarato.calorycounter.widgets.IPresenterAnalyze;

import javax.inject.Provider;

/**
 * Copies each injected dependency into the matching ActivityFragment field; the fields are
 * package-private, so this class must stay in the same package.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ActivityFragment_MembersInjector implements MembersInjector<ActivityFragment> {
  // Providers are kept rather than instances, so every injectMembers call fetches its values anew.
  private final Provider<IPresenterDiary> presenterDiaryProvider;

  private final Provider<IPresenterWeightStat> presenterWeightStatProvider;

  private final Provider<IPresenterAnalyze> presenterAnalyzeProvider;

  private final Provider<IConfigApp> configAppProvider;

  public ActivityFragment_MembersInjector(Provider<IPresenterDiary> presenterDiaryProvider,
      Provider<IPresenterWeightStat> presenterWeightStatProvider,
      Provider<IPresenterAnalyze> presenterAnalyzeProvider,
      Provider<IConfigApp> configAppProvider) {
    this.presenterDiaryProvider = presenterDiaryProvider;
    this.presenterWeightStatProvider = presenterWeightStatProvider;
    this.presenterAnalyzeProvider = presenterAnalyzeProvider;
    this.configAppProvider = configAppProvider;
  }

  public static MembersInjector<ActivityFragment> create(
      Provider<IPresenterDiary> presenterDiaryProvider,
      Provider<IPresenterWeightStat> presenterWeightStatProvider,
      Provider<IPresenterAnalyze> presenterAnalyzeProvider,
      Provider<IConfigApp> configAppProvider) {
    return new ActivityFragment_MembersInjector(presenterDiaryProvider, presenterWeightStatProvider, presenterAnalyzeProvider, configAppProvider);
  }

  @Override
  public void injectMembers(ActivityFragment instance) {
    // get is called on each injection, so whether fragments share an instance depends on how each
    // provider is bound.
    injectPresenterDiary(instance, presenterDiaryProvider.get());
    injectPresenterWeightStat(instance, presenterWeightStatProvider.get());
    injectPresenterAnalyze(instance, presenterAnalyzeProvider.get());
    injectConfigApp(instance, configAppProvider.get());
  }

  public static void injectPresenterDiary(ActivityFragment instance,
      IPresenterDiary presenterDiary) {
    // Direct assignment with no null check: whatever the provider returned ends up in the field.
    instance.presenterDiary = presenterDiary;
  }

  public static void injectPresenterWeightStat(ActivityFragment instance,
      IPresenterWeightStat presenterWeightStat) {
    instance.presenterWeightStat = presenterWeightStat;
  }

  public static void injectPresenterAnalyze(ActivityFragment instance,
      IPresenterAnalyze presenterAnalyze) {
    instance.presenterAnalyze = presenterAnalyze;
  }

  public static void injectConfigApp(ActivityFragment instance, IConfigApp configApp) {
    instance.configApp = configApp;
  }
}
