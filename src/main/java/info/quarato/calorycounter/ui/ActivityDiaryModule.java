/*
 * Dagger module that requests a contributed injector for ActivityDiary.
 */
package info.quarato.calorycounter.ui;

import dagger.android.ContributesAndroidInjector;

@dagger.Module
public abstract class ActivityDiaryModule {
	@ContributesAndroidInjector
	abstract ActivityDiary activityDiary();
}
