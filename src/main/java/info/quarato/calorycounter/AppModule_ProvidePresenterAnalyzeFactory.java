package info.quarato.calorycounter;

import dagger.internal.Factory;

import info.quarato.calorycounter.interfaces.IDataAnalyze;
import info.quarato.calorycounter.widgets.IPresenterAnalyze;

import javax.inject.Provider;

/**
 * Builds IPresenterAnalyze by resolving IDataAnalyze from its provider and handing it to
 * AppModule.providePresenterAnalyze, which wraps it in a new PresenterAnalyze. A null result
 * triggers NullPointerException. create builds a factory around the module and provider, and
 * proxyProvidePresenterAnalyze performs the checked call with a ready IDataAnalyze.
 */
public final class AppModule_ProvidePresenterAnalyzeFactory
    implements Factory<IPresenterAnalyze> {
  private final AppModule module;

  private final Provider<IDataAnalyze> dataAnalyzeProvider;

  public AppModule_ProvidePresenterAnalyzeFactory(
      AppModule module, Provider<IDataAnalyze> dataAnalyzeProvider) {
    this.module = module;
    this.dataAnalyzeProvider = dataAnalyzeProvider;
  }

  @Override
  public IPresenterAnalyze get() {
    // Each get() gives a fresh presenter; whether they share one analysis object depends on the
    // IDataAnalyze provider passed in.
    IPresenterAnalyze provided = module.providePresenterAnalyze(dataAnalyzeProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static AppModule_ProvidePresenterAnalyzeFactory create(
      AppModule module, Provider<IDataAnalyze> dataAnalyzeProvider) {
    return new AppModule_ProvidePresenterAnalyzeFactory(module, dataAnalyzeProvider);
  }

  public static IPresenterAnalyze proxyProvidePresenterAnalyze(
      AppModule instance, IDataAnalyze dataAnalyze) {
    IPresenterAnalyze provided = instance.providePresenterAnalyze(dataAnalyze);
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
