package info.quarato.calorycounter.ui;

import dagger.android.ContributesAndroidInjector;

/**
 * Lets dagger-android generate the injector subcomponent for ActivityPlate.
 */
@dagger.Module
public abstract class ActivityPlateModule {
	/**
	 * Dagger never calls this method. Its return type tells the processor which activity gets an
	 * injector.
	 */
	@ContributesAndroidInjector
	abstract ActivityPlate activityPlate();
}
