package info.quarato.calorycounter;

import dagger.internal.Factory;

import info.quarato.calorycounter.interfaces.IDataListElems;

/**
 * Supplies IDataListElems from AppModule.provideElems, backed by DAOFacade.getInstance(), with a
 * NullPointerException if the module yields null. Both get() and proxyProvideElems share this
 * check; get() uses the stored module.
 */
public final class AppModule_ProvideElemsFactory implements Factory<IDataListElems> {
  private final AppModule module;

  public AppModule_ProvideElemsFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IDataListElems get() {
    // The same source also backs the nutrition, diary, weight and finder bindings in AppModule.
    IDataListElems provided = module.provideElems();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static AppModule_ProvideElemsFactory create(AppModule module) {
    return new AppModule_ProvideElemsFactory(module);
  }

  public static IDataListElems proxyProvideElems(AppModule instance) {
    IDataListElems provided = instance.provideElems();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
