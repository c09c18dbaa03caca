package info.quarato.calorycounter;

import dagger.internal.Factory;

import info.quarato.calorycounter.interfaces.IDataAnalyze;
import info.quarato.calorycounter.interfaces.IDataCalory;

import javax.inject.Provider;

/**
 * Builds IDataAnalyze by asking its IDataCalory provider for a value on each get() and passing it
 * to AppModule.provideDataAnalyze, rejecting a null result. The static create method wires a new
 * factory, and proxyProvideDataAnalyze runs the same checked call with an already resolved
 * IDataCalory.
 */
public final class AppModule_ProvideDataAnalyzeFactory implements Factory<IDataAnalyze> {
  private final AppModule module;

  private final Provider<IDataCalory> dataCaloryProvider;

  public AppModule_ProvideDataAnalyzeFactory(
      AppModule module, Provider<IDataCalory> dataCaloryProvider) {
    this.module = module;
    this.dataCaloryProvider = dataCaloryProvider;
  }

  @Override
  public IDataAnalyze get() {
    // The calory provider is resolved first, so any failure in building IDataCalory surfaces
    // before DataAnalyze is made.
    IDataAnalyze provided = module.provideDataAnalyze(dataCaloryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static AppModule_ProvideDataAnalyzeFactory create(
      AppModule module, Provider<IDataCalory> dataCaloryProvider) {
    return new AppModule_ProvideDataAnalyzeFactory(module, dataCaloryProvider);
  }

  public static IDataAnalyze proxyProvideDataAnalyze(AppModule instance, IDataCalory dataCalory) {
    IDataAnalyze provided = instance.provideDataAnalyze(dataCalory);
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
