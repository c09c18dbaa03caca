/*
 * Declares the Dagger subcomponent that injects ActivityFragment and binds its builder into the
 * activity injector map under the key ActivityFragment.class, which is where
 * AndroidInjection.inject looks it up.
 */
package info.quarato.calorycounter.ui;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = ActivityFragmentModule_ActivityFragment.ActivityFragmentSubcomponent.class)
public abstract class ActivityFragmentModule_ActivityFragment {
  /**
   * The private constructor means the module only carries bindings and is never instantiated.
   */
  private ActivityFragmentModule_ActivityFragment() {}

  @Binds
  @IntoMap
  @ActivityKey(ActivityFragment.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ActivityFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface ActivityFragmentSubcomponent extends AndroidInjector<ActivityFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ActivityFragment> {}
  }
}
