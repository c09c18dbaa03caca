package info.quarato.calorycounter.ui;

import android.app.Activity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.ActivityKey;
import dagger.android.AndroidInjector;
import dagger.multibindings.IntoMap;

/**
 * Registers ActivityPlate's subcomponent builder in the activity injector map, keyed by its class,
 * which AndroidInjection.inject looks up.
 */
@dagger.Module(subcomponents = ActivityPlateModule_ActivityPlate.ActivityPlateSubcomponent.class)
public abstract class ActivityPlateModule_ActivityPlate {
  /**
   * Never instantiated: Dagger only reads the annotations.
   */
  private ActivityPlateModule_ActivityPlate() {}

  /**
   * The key must be ActivityPlate's own class, since the injector map is looked up by the
   * activity's runtime class.
   */
  @Binds
  @IntoMap
  @ActivityKey(ActivityPlate.class)
  abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ActivityPlateSubcomponent.Builder builder);

  /**
   * Subcomponent that injects the ActivityPlate members; its Builder is the bound factory.
   */
  @Subcomponent
  public interface ActivityPlateSubcomponent extends AndroidInjector<ActivityPlate> {
    /**
     * Dagger implements this builder; seedInstance receives the activity being injected.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ActivityPlate> {}
  }
}
