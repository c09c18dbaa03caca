package info.quarato.calorycounter;

import dagger.internal.Factory;

import info.quarato.calorycounter.interfaces.IDataNutrition;

/**
 * Supplies IDataNutrition through AppModule.provideDataNutrition, which returns
 * DAOFacade.getInstance(), and raises NullPointerException on a null result.
 * proxyProvideDataNutrition does the same for a module the caller gives.
 */
public final class AppModule_ProvideDataNutritionFactory implements Factory<IDataNutrition> {
  private final AppModule module;

  public AppModule_ProvideDataNutritionFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IDataNutrition get() {
    // Called anew on every get(); this binding has no scope in the module, so no result is kept.
    IDataNutrition provided = module.provideDataNutrition();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static AppModule_ProvideDataNutritionFactory create(AppModule module) {
    return new AppModule_ProvideDataNutritionFactory(module);
  }

  public static IDataNutrition proxyProvideDataNutrition(AppModule instance) {
    IDataNutrition provided = instance.provideDataNutrition();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
