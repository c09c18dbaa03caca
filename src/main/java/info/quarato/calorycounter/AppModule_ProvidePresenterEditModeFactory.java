package info.quarato.calorycounter;

import dagger.internal.Factory;

import info.quarato.calorycounter.interfaces.IDataPlate;
import info.quarato.calorycounter.plate.IPresenterEditElem;

import javax.inject.Provider;

/**
 * Produces IPresenterEditElem by calling the static AppModule.providePresenterEditMode with the
 * IDataPlate from its provider, so no module instance is kept. A null result throws
 * NullPointerException; create and proxyProvidePresenterEditMode likewise need no module.
 */
public final class AppModule_ProvidePresenterEditModeFactory
    implements Factory<IPresenterEditElem> {
  private final Provider<IDataPlate> dataPlateProvider;

  public AppModule_ProvidePresenterEditModeFactory(Provider<IDataPlate> dataPlateProvider) {
    this.dataPlateProvider = dataPlateProvider;
  }

  @Override
  public IPresenterEditElem get() {
    // Each get() builds a new EditModePresenter, because the provider method is unscoped and
    // always constructs one; only the IDataPlate passed in can be shared.
    IPresenterEditElem provided = AppModule.providePresenterEditMode(dataPlateProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static AppModule_ProvidePresenterEditModeFactory create(
      Provider<IDataPlate> dataPlateProvider) {
    return new AppModule_ProvidePresenterEditModeFactory(dataPlateProvider);
  }

  public static IPresenterEditElem proxyProvidePresenterEditMode(IDataPlate dataPlate) {
    IPresenterEditElem provided = AppModule.providePresenterEditMode(dataPlate);
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
