/*
 * Declares the Dagger subcomponent that injects ActivityDiary and binds its builder into the
 * activity injector map under the key ActivityDiary.class, which is where AndroidInjection.inject
 * looks it up.
 */
package info.quarato.calorycounter.ui;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityDiaryModule_ActivityDiary.ActivityDiarySubcomponent.class)
public abstract class ActivityDiaryModule_ActivityDiary {
  /**
   * The private constructor means the module only carries bindings and is never instantiated.
   */
  private ActivityDiaryModule_ActivityDiary() {}

  @Binds
  @IntoMap
  @ActivityKey(ActivityDiary.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ActivityDiarySubcomponent.Builder builder);

  @Subcomponent
  public interface ActivityDiarySubcomponent extends AndroidInjector<ActivityDiary> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ActivityDiary> {}
  }
}
