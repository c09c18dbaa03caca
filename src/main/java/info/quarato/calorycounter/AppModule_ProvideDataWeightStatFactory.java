package info.quarato.calorycounter;

import dagger.internal.Factory;

import info.quarato.calorycounter.interfaces.IDataWeightStat;

/**
 * Returns the weight statistics source from AppModule.provideDataWeightStat, which is
 * DAOFacade.getInstance(), and refuses a null value with NullPointerException. The static proxy
 * method applies the same check to a module the caller passes in.
 */
public final class AppModule_ProvideDataWeightStatFactory implements Factory<IDataWeightStat> {
  private final AppModule module;

  public AppModule_ProvideDataWeightStatFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IDataWeightStat get() {
    // Unscoped binding: the module is asked again on every get(), and nothing is stored.
    IDataWeightStat provided = module.provideDataWeightStat();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static AppModule_ProvideDataWeightStatFactory create(AppModule module) {
    return new AppModule_ProvideDataWeightStatFactory(module);
  }

  public static IDataWeightStat proxyProvideDataWeightStat(AppModule instance) {
    IDataWeightStat provided = instance.provideDataWeightStat();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
