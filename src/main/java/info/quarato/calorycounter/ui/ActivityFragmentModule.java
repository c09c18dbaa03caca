/*
 * Dagger module that requests a contributed injector for ActivityFragment.
 */
package info.quarato.calorycounter.ui;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class ActivityFragmentModule {
	@ContributesAndroidInjector
	abstract ActivityFragment activityFragment();
}
