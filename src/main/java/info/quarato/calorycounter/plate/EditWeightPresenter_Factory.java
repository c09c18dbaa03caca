/*
 * Dagger Factory that builds an EditWeightPresenter from the IDataPlate its Provider supplies.
 */
package info.quarato.calorycounter.plate;

import dagger.internal.Factory;

import info.quarato.calorycounter.interfaces.IDataPlate;

import javax.inject.Provider;

public final class EditWeightPresenter_Factory implements Factory<EditWeightPresenter> {
  private final Provider<IDataPlate> dataPlateProvider;

  public EditWeightPresenter_Factory(Provider<IDataPlate> dataPlateProvider) {  
    this.dataPlateProvider = dataPlateProvider;
  }

  @Override
  public EditWeightPresenter get() {  
    // Each get builds a new presenter, and each of these subscribes itself to the plate it
    // receives.
    return new EditWeightPresenter(dataPlateProvider.get());
  }

  public static EditWeightPresenter_Factory create(Provider<IDataPlate> dataPlateProvider) {  
    return new EditWeightPresenter_Factory(dataPlateProvider);
  }
}
