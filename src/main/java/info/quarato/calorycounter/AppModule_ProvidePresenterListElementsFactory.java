/*
 * Builds IPresenterElemList by fetching an IDataListElems and an IDataPlate from two providers and
 * passing them, in that order, to the static AppModule.providePresenterListElements. The create
 * method and constructor only store the providers; no dependency is resolved until get is called.
 */
package info.quarato.calorycounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.quarato.calorycounter.interfaces.IDataListElems;
import info.quarato.calorycounter.interfaces.IDataPlate;
import info.quarato.calorycounter.listelements.IPresenterElemList;

import javax.inject.Provider;

public final class AppModule_ProvidePresenterListElementsFactory
    implements Factory<IPresenterElemList> {
  private final Provider<IDataListElems> elemProvider;

  private final Provider<IDataPlate> dataPlateProvider;

  public AppModule_ProvidePresenterListElementsFactory(
      Provider<IDataListElems> elemProvider, Provider<IDataPlate> dataPlateProvider) {
    this.elemProvider = elemProvider;
    this.dataPlateProvider = dataPlateProvider;
  }

  /**
   * Each call resolves both providers afresh, elements first and then plate, and throws
   * NullPointerException if the module returns null.
   */
  @Override
  public IPresenterElemList get() {
    return Preconditions.checkNotNull(
        AppModule.providePresenterListElements(elemProvider.get(), dataPlateProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidePresenterListElementsFactory create(
      Provider<IDataListElems> elemProvider, Provider<IDataPlate> dataPlateProvider) {
    return new AppModule_ProvidePresenterListElementsFactory(elemProvider, dataPlateProvider);
  }

  /**
   * Applies the same null check as get, but the caller supplies the dependencies directly.
   */
  public static IPresenterElemList proxyProvidePresenterListElements(
      IDataListElems elems, IDataPlate dataPlate) {
    return Preconditions.checkNotNull(
        AppModule.providePresenterListElements(elems, dataPlate),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
