package info.quarato.calorycounter;

import dagger.internal.Factory;

import info.quarato.calorycounter.interfaces.IDataCalory;
import info.quarato.calorycounter.interfaces.IDataNutrition;

import javax.inject.Provider;

/**
 * Produces IDataCalory from the module's provideDataCalory, feeding it the IDataNutrition obtained
 * from its provider on every get() call. A null from the module raises NullPointerException.
 * create builds the factory, and proxyProvideDataCalory performs the same checked call with a
 * nutrition object the caller already has.
 */
public final class AppModule_ProvideDataCaloryFactory implements Factory<IDataCalory> {
  private final AppModule module;

  private final Provider<IDataNutrition> dataNutritionProvider;

  public AppModule_ProvideDataCaloryFactory(
      AppModule module, Provider<IDataNutrition> dataNutritionProvider) {
    this.module = module;
    this.dataNutritionProvider = dataNutritionProvider;
  }

  @Override
  public IDataCalory get() {
    // Calling get() twice calls provideDataCalory twice; any once-only behaviour comes from
    // scoping outside this class or from DataCalory.getInstance.
    IDataCalory provided = module.provideDataCalory(dataNutritionProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static AppModule_ProvideDataCaloryFactory create(
      AppModule module, Provider<IDataNutrition> dataNutritionProvider) {
    return new AppModule_ProvideDataCaloryFactory(module, dataNutritionProvider);
  }

  public static IDataCalory proxyProvideDataCalory(
      AppModule instance, IDataNutrition dataNutrition) {
    IDataCalory provided = instance.provideDataCalory(dataNutrition);
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
