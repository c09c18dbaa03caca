/*
 * Declares the @Singleton injection graph for AppCounter, built from Android injection support,
 * AppModule and three activity-level modules.
 */
package info.quarato.calorycounter;

import dagger.Component;
import dagger.android.AndroidInjectionModule;
import dagger.android.AndroidInjector;

import info.quarato.calorycounter.ui.ActivityDiaryModule;
import info.quarato.calorycounter.ui.ActivityFragmentModule;
import info.quarato.calorycounter.ui.ActivityPlateModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
		AndroidInjectionModule.class,
		AppModule.class,
        ActivityPlateModule.class,
        ActivityDiaryModule.class,
        ActivityFragmentModule.class
		}
)
public interface ApplicationComponent extends AndroidInjector<AppCounter> {
	// Inherits AndroidInjector.Builder, whose create seeds the AppCounter instance and builds the
	// component.
	@Component.Builder
	abstract class Builder extends AndroidInjector.Builder<AppCounter> {}
}
