/*
 * Dagger-style factory that builds an ElemFinderPresenter and pulls its data-finder dependency
 * from a provider.
 */
package info.quarato.calorycounter.listelements;

import dagger.internal.Factory;

import info.quarato.calorycounter.interfaces.IDataFinderElements;

import javax.inject.Provider;

public final class ElemFinderPresenter_Factory implements Factory<ElemFinderPresenter> {
  private final Provider<IDataFinderElements> dataFinderElementsProvider;

  public ElemFinderPresenter_Factory(Provider<IDataFinderElements> dataFinderElementsProvider) {
    this.dataFinderElementsProvider = dataFinderElementsProvider;
  }

  @Override
  public ElemFinderPresenter get() {
    // Each call creates a new presenter; the provider alone decides whether the data source behind
    // it is shared.
    return new ElemFinderPresenter(dataFinderElementsProvider.get());
  }

  public static ElemFinderPresenter_Factory create(
      Provider<IDataFinderElements> dataFinderElementsProvider) {
    return new ElemFinderPresenter_Factory(dataFinderElementsProvider);
  }
}
