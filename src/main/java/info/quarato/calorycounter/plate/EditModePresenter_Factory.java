/*
 * Dagger Factory that builds an EditModePresenter from the IDataPlate its Provider supplies.
 */
package info.quarato.calorycounter.plate;

import dagger.internal.Factory;

import info.quarato.calorycounter.interfaces.IDataPlate;

import javax.inject.Provider;

public final class EditModePresenter_Factory implements Factory<EditModePresenter> {
  private final Provider<IDataPlate> dataPlateProvider;

  public EditModePresenter_Factory(Provider<IDataPlate> dataPlateProvider) {  
    this.dataPlateProvider = dataPlateProvider;
  }

  @Override
  public EditModePresenter get() {  
    // Each get builds a new presenter, and each of these registers itself as an observer of the
    // plate it receives.
    return new EditModePresenter(dataPlateProvider.get());
  }

  public static EditModePresenter_Factory create(Provider<IDataPlate> dataPlateProvider) {  
    return new EditModePresenter_Factory(dataPlateProvider);
  }
}
