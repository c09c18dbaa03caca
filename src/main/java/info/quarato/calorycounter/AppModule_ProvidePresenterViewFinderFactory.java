/*
 * Builds IPresenterFinder by resolving an IDataFinderElements from its provider and calling
 * providePresenterViewFinder on a held AppModule instance. That module method is not static, so
 * the module object is passed to create and stored alongside the provider.
 */
package info.quarato.calorycounter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import info.quarato.calorycounter.interfaces.IDataFinderElements;
import info.quarato.calorycounter.listelements.IPresenterFinder;

import javax.inject.Provider;

public final class AppModule_ProvidePresenterViewFinderFactory
    implements Factory<IPresenterFinder> {
  /**
   * The module whose providePresenterViewFinder is called; a null module makes get throw
   * NullPointerException.
   */
  private final AppModule module;

  private final Provider<IDataFinderElements> dataFinderElementsProvider;

  public AppModule_ProvidePresenterViewFinderFactory(
      AppModule module, Provider<IDataFinderElements> dataFinderElementsProvider) {
    this.module = module;
    this.dataFinderElementsProvider = dataFinderElementsProvider;
  }

  @Override
  public IPresenterFinder get() {
    return Preconditions.checkNotNull(
        module.providePresenterViewFinder(dataFinderElementsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static AppModule_ProvidePresenterViewFinderFactory create(
      AppModule module, Provider<IDataFinderElements> dataFinderElementsProvider) {
    return new AppModule_ProvidePresenterViewFinderFactory(module, dataFinderElementsProvider);
  }

  /**
   * Serves callers that hold both the module and the dependency, and applies the same non-null
   * check as get.
   */
  public static IPresenterFinder proxyProvidePresenterViewFinder(
      AppModule instance, IDataFinderElements dataFinderElements) {
    return Preconditions.checkNotNull(
        instance.providePresenterViewFinder(dataFinderElements),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
