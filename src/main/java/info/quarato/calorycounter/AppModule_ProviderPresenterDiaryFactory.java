/*
 * Builds IPresenterDiary by resolving an IDataDiary and an IDataCalory from their providers and
 * calling providerPresenterDiary on a stored AppModule instance. The module object, not a static
 * method, does the work, so the factory must be created with it. Nothing is cached between calls.
 */
package info.quarato.calorycounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.quarato.calorycounter.diary.IPresenterDiary;
import info.quarato.calorycounter.interfaces.IDataCalory;
import info.quarato.calorycounter.interfaces.IDataDiary;

import javax.inject.Provider;

public final class AppModule_ProviderPresenterDiaryFactory implements Factory<IPresenterDiary> {
  private final AppModule module;

  private final Provider<IDataDiary> dataDiaryProvider;

  private final Provider<IDataCalory> dataCaloryProvider;

  public AppModule_ProviderPresenterDiaryFactory(
      AppModule module,
      Provider<IDataDiary> dataDiaryProvider,
      Provider<IDataCalory> dataCaloryProvider) {
    this.module = module;
    this.dataDiaryProvider = dataDiaryProvider;
    this.dataCaloryProvider = dataCaloryProvider;
  }

  /**
   * Diary data is resolved before calory data on each call; the result must be non-null, or
   * NullPointerException is thrown with the message below.
   */
  @Override
  public IPresenterDiary get() {
    return Preconditions.checkNotNull(
        module.providerPresenterDiary(dataDiaryProvider.get(), dataCaloryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProviderPresenterDiaryFactory create(
      AppModule module,
      Provider<IDataDiary> dataDiaryProvider,
      Provider<IDataCalory> dataCaloryProvider) {
    return new AppModule_ProviderPresenterDiaryFactory(
        module, dataDiaryProvider, dataCaloryProvider);
  }

  /**
   * Takes the dependencies directly instead of through providers, with the same null rule.
   */
  public static IPresenterDiary proxyProviderPresenterDiary(
      AppModule instance, IDataDiary dataDiary, IDataCalory dataCalory) {
    return Preconditions.checkNotNull(
        instance.providerPresenterDiary(dataDiary, dataCalory),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
