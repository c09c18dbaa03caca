package info.quarato.calorycounter;

import dagger.internal.Factory;

import info.quarato.calorycounter.interfaces.IDataFinderElements;

/**
 * Provides IDataFinderElements from AppModule.provideFinder, which returns
 * DAOFacade.getInstance(), and throws NullPointerException when that is null. The module's
 * ElemFinderPresenter provider takes this interface as its argument.
 */
public final class AppModule_ProvideFinderFactory implements Factory<IDataFinderElements> {
  private final AppModule module;

  public AppModule_ProvideFinderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IDataFinderElements get() {
    // Evaluated on each get(); no instance is kept here, in line with the unscoped provideFinder.
    IDataFinderElements provided = module.provideFinder();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static AppModule_ProvideFinderFactory create(AppModule module) {
    return new AppModule_ProvideFinderFactory(module);
  }

  public static IDataFinderElements proxyProvideFinder(AppModule instance) {
    IDataFinderElements provided = instance.provideFinder();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
