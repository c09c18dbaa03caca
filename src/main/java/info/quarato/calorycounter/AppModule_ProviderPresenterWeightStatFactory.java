/*
 * Builds IPresenterWeightStat by resolving an IDataWeightStat and an IConfigApp from two providers
 * and calling providerPresenterWeightStat on a stored AppModule. Construction through create only
 * keeps references; the providers are read each time get runs, so whatever scope they carry
 * decides whether instances are shared.
 */
package info.quarato.calorycounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.quarato.calorycounter.interfaces.IConfigApp;
import info.quarato.calorycounter.interfaces.IDataWeightStat;
import info.quarato.calorycounter.weightstat.IPresenterWeightStat;

import javax.inject.Provider;

public final class AppModule_ProviderPresenterWeightStatFactory
    implements Factory<IPresenterWeightStat> {
  private final AppModule module;

  private final Provider<IDataWeightStat> dataWeightStatProvider;

  /**
   * Supplies the IConfigApp passed as the second argument of providerPresenterWeightStat.
   */
  private final Provider<IConfigApp> configAppProvider;

  public AppModule_ProviderPresenterWeightStatFactory(
      AppModule module,
      Provider<IDataWeightStat> dataWeightStatProvider,
      Provider<IConfigApp> configAppProvider) {
    this.module = module;
    this.dataWeightStatProvider = dataWeightStatProvider;
    this.configAppProvider = configAppProvider;
  }

  /**
   * Resolves weight data before configuration, then rejects a null module result with
   * NullPointerException.
   */
  @Override
  public IPresenterWeightStat get() {
    return Preconditions.checkNotNull(
        module.providerPresenterWeightStat(
            dataWeightStatProvider.get(), configAppProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProviderPresenterWeightStatFactory create(
      AppModule module,
      Provider<IDataWeightStat> dataWeightStatProvider,
      Provider<IConfigApp> configAppProvider) {
    return new AppModule_ProviderPresenterWeightStatFactory(
        module, dataWeightStatProvider, configAppProvider);
  }

  /**
   * Serves a caller holding the module and both dependencies, with the same null check.
   */
  public static IPresenterWeightStat proxyProviderPresenterWeightStat(
      AppModule instance, IDataWeightStat dataWeightStat, IConfigApp configApp) {
    return Preconditions.checkNotNull(
        instance.providerPresenterWeightStat(dataWeightStat, configApp),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
