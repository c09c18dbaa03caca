/*
 * Builds IPresenterPlate by resolving an IDataPlate and an IDataListElems from two providers and
 * passing them to the static AppModule.providePresenterPlate. The providers are stored at
 * construction and read only inside get, so constructing the factory never creates a dependency.
 */
package info.quarato.calorycounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.quarato.calorycounter.interfaces.IDataListElems;
import info.quarato.calorycounter.interfaces.IDataPlate;
import info.quarato.calorycounter.plate.IPresenterPlate;

import javax.inject.Provider;

public final class AppModule_ProvidePresenterPlateFactory implements Factory<IPresenterPlate> {
  /**
   * Yields the IDataPlate passed as the first argument of providePresenterPlate; swapping it with
   * dataListElemsProvider would not compile because the types differ.
   */
  private final Provider<IDataPlate> elemProvider;

  private final Provider<IDataListElems> dataListElemsProvider;

  public AppModule_ProvidePresenterPlateFactory(
      Provider<IDataPlate> elemProvider, Provider<IDataListElems> dataListElemsProvider) {
    this.elemProvider = elemProvider;
    this.dataListElemsProvider = dataListElemsProvider;
  }

  /**
   * Resolves both providers on every call and throws NullPointerException if the module returns
   * null.
   */
  @Override
  public IPresenterPlate get() {
    return Preconditions.checkNotNull(
        AppModule.providePresenterPlate(elemProvider.get(), dataListElemsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidePresenterPlateFactory create(
      Provider<IDataPlate> elemProvider, Provider<IDataListElems> dataListElemsProvider) {
    return new AppModule_ProvidePresenterPlateFactory(elemProvider, dataListElemsProvider);
  }

  public static IPresenterPlate proxyProvidePresenterPlate(
      IDataPlate dataPlate, IDataListElems dataListElems) {
    return Preconditions.checkNotNull(
        AppModule.providePresenterPlate(dataPlate, dataListElems),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
