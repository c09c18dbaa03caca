/*
 * Dagger-style factory that constructs ListElemPresenter from two providers, one for element-list
 * data and one for plate data.
 */
package info.quarato.calorycounter.listelements;

import dagger.internal.Factory;

import info.quarato.calorycounter.interfaces.IDataListElems;
import info.quarato.calorycounter.interfaces.IDataPlate;

import javax.inject.Provider;

public final class ListElemPresenter_Factory implements Factory<ListElemPresenter> {
  private final Provider<IDataListElems> dataListElemsProvider;

  private final Provider<IDataPlate> dataPlateProvider;

  public ListElemPresenter_Factory(
      Provider<IDataListElems> dataListElemsProvider,
      Provider<IDataPlate> dataPlateProvider) {
    this.dataListElemsProvider = dataListElemsProvider;
    this.dataPlateProvider = dataPlateProvider;
  }

  @Override
  public ListElemPresenter get() {
    // Both providers are queried on every get call, so each call yields a new presenter. The
    // static create method only wraps the two providers in a new factory.
    return new ListElemPresenter(dataListElemsProvider.get(), dataPlateProvider.get());
  }

  public static ListElemPresenter_Factory create(
      Provider<IDataListElems> dataListElemsProvider,
      Provider<IDataPlate> dataPlateProvider) {
    return new ListElemPresenter_Factory(dataListElemsProvider, dataPlateProvider);
  }
}
