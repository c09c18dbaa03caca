/*
 * Dagger Factory that supplies PlatePresenter instances from two providers, one for the plate data
 * and one for the element lists.
 */
package info.quarato.calorycounter.plate;

import dagger.internal.Factory;

import info.quarato.calorycounter.interfaces.IDataListElems;
import info.quarato.calorycounter.interfaces.IDataPlate;

import javax.inject.Provider;

public final class PlatePresenter_Factory implements Factory<PlatePresenter> {
  private final Provider<IDataPlate> dataPlateProvider;
  private final Provider<IDataListElems> dataListElemsProvider;

  public PlatePresenter_Factory(Provider<IDataPlate> dataPlateProvider, Provider<IDataListElems> dataListElemsProvider) {  
    this.dataPlateProvider = dataPlateProvider;
    this.dataListElemsProvider = dataListElemsProvider;
  }

  @Override
  public PlatePresenter get() {  
    // Each get calls both providers and builds a new presenter. The arguments follow the
    // PlatePresenter constructor order, with the plate data first.
    return new PlatePresenter(dataPlateProvider.get(), dataListElemsProvider.get());
  }

  public static PlatePresenter_Factory create(Provider<IDataPlate> dataPlateProvider, Provider<IDataListElems> dataListElemsProvider) {  
    return new PlatePresenter_Factory(dataPlateProvider, dataListElemsProvider);
  }
}
