/*
 * Supplies IPresenterEditWeight to the injection graph by passing an IDataPlate from its provider
 * to the static AppModule.providePresenterEditWeight; both get and the static proxy reject a null
 * result.
 */
package info.quarato.calorycounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.quarato.calorycounter.interfaces.IDataPlate;
import info.quarato.calorycounter.plate.IPresenterEditWeight;

import javax.inject.Provider;

public final class AppModule_ProvidePresenterEditWeightFactory implements Factory<IPresenterEditWeight> {
  private final Provider<IDataPlate> dataPlateProvider;

  public AppModule_ProvidePresenterEditWeightFactory(Provider<IDataPlate> dataPlateProvider) {
    this.dataPlateProvider = dataPlateProvider;
  }

  /**
   * Nothing is cached: each call asks dataPlateProvider again and reruns the module method, and a
   * null result throws NullPointerException.
   */
  @Override
  public IPresenterEditWeight get() {
    return Preconditions.checkNotNull(
        AppModule.providePresenterEditWeight(dataPlateProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidePresenterEditWeightFactory create(
      Provider<IDataPlate> dataPlateProvider) {
    return new AppModule_ProvidePresenterEditWeightFactory(dataPlateProvider);
  }

  /**
   * Bypasses providers when the caller already holds an IDataPlate.
   */
  public static IPresenterEditWeight proxyProvidePresenterEditWeight(IDataPlate dataPlate) {
    return Preconditions.checkNotNull(
        AppModule.providePresenterEditWeight(dataPlate),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
