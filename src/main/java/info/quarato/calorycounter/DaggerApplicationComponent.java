/*
 * Builds the app's Dagger object graph. The Builder takes the AppCounter seed and an AppModule,
 * and the constructor runs initialize once to chain the providers together. inject then gives the
 * AppCounter its dispatching injectors. Each of the three activity classes maps to a provider of
 * its own subcomponent builder; the subcomponent it builds pulls presenters and data objects from
 * this component's fields. Providers wrapped in DoubleCheck hand out one shared instance for the
 * component's lifetime, while the getIPresenter helpers and the unwrapped factories call the
 * module again on every request.
 */
package info.quarato.calorycounter;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import info.quarato.calorycounter.diary.IPresenterDiary;
import info.quarato.calorycounter.interfaces.IConfigApp;
import info.quarato.calorycounter.interfaces.IDataAnalyze;
import info.quarato.calorycounter.interfaces.IDataCalory;
import info.quarato.calorycounter.interfaces.IDataDiary;
import info.quarato.calorycounter.interfaces.IDataPlate;
import info.quarato.calorycounter.listelements.IPresenterElemList;
import info.quarato.calorycounter.listelements.IPresenterFinder;
import info.quarato.calorycounter.plate.IPresenterEditElem;
import info.quarato.calorycounter.plate.IPresenterEditWeight;
import info.quarato.calorycounter.plate.IPresenterPlate;
import info.quarato.calorycounter.ui.ActivityDiary;
import info.quarato.calorycounter.ui.ActivityDiaryModule_ActivityDiary;
import info.quarato.calorycounter.ui.ActivityDiary_MembersInjector;
import info.quarato.calorycounter.ui.ActivityFragment;
import info.quarato.calorycounter.ui.ActivityFragmentModule_ActivityFragment;
import info.quarato.calorycounter.ui.ActivityFragment_MembersInjector;
import info.quarato.calorycounter.ui.ActivityPlate;
import info.quarato.calorycounter.ui.ActivityPlateModule_ActivityPlate;
import info.quarato.calorycounter.ui.ActivityPlate_MembersInjector;
import info.quarato.calorycounter.weightstat.IPresenterWeightStat;
import info.quarato.calorycounter.widgets.IPresenterAnalyze;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Yields a fresh ActivityPlate subcomponent builder on each get, so every injection starts from
   * an unseeded builder.
   */
  private Provider<ActivityPlateModule_ActivityPlate.ActivityPlateSubcomponent.Builder> activityPlateSubcomponentBuilderProvider;

  /**
   * Kept for the getIPresenter helpers, which call module methods directly instead of going
   * through a stored provider; it is assigned in initialize from the Builder's module.
   */
  private AppModule appModule;

  private Provider<ActivityDiaryModule_ActivityDiary.ActivityDiarySubcomponent.Builder> activityDiarySubcomponentBuilderProvider;

  private Provider<ActivityFragmentModule_ActivityFragment.ActivityFragmentSubcomponent.Builder> activityFragmentSubcomponentBuilderProvider;

  /**
   * Not wrapped in DoubleCheck, so each get calls the module method again; both the list-elements
   * presenter and the plate presenter factories take it.
   */
  private AppModule_ProvideElemsFactory provideElemsProvider;

  /**
   * Scoped diary data, shared by the plate data object and the diary presenter so both see the
   * same instance.
   */
  private Provider<IDataDiary> provideDataDiaryProvider;

  /**
   * Unscoped, but only read when the scoped calory provider first builds its instance.
   */
  private AppModule_ProvideDataNutritionFactory provideDataNutritionProvider;

  private Provider<IDataCalory> provideDataCaloryProvider;

  /**
   * Scoped plate data; the list, plate, edit-element and edit-weight presenters all receive this
   * same object.
   */
  private Provider<IDataPlate> provideDataPlateProvider;

  private Provider<IPresenterElemList> providePresenterListElementsProvider;

  private Provider<IPresenterPlate> providePresenterPlateProvider;

  private Provider<IPresenterDiary> providerPresenterDiaryProvider;

  private Provider<IDataAnalyze> provideDataAnalyzeProvider;

  private Provider<IConfigApp> provideConfigAppProvider;

  /**
   * Only reachable through Builder.build, which guarantees the module is non-null before
   * initialize reads it.
   */
  private DaggerApplicationComponent(Builder builder) {

    initialize(builder);
  }

  public static ApplicationComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Keys are concrete activity classes, so only ActivityPlate, ActivityDiary and ActivityFragment
   * can be injected through this map. The raw Provider casts are needed because Provider is
   * invariant in its type argument, even though each builder is an AndroidInjector.Factory; the
   * size hint of 3 matches the three entries.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder
        .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
            newMapBuilder(3)
        .put(ActivityPlate.class, (Provider) activityPlateSubcomponentBuilderProvider)
        .put(ActivityDiary.class, (Provider) activityDiarySubcomponentBuilderProvider)
        .put(ActivityFragment.class, (Provider) activityFragmentSubcomponentBuilderProvider)
        .build();
  }

  /**
   * Creates a new dispatcher on each call; injectAppCounter calls it once per inject.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.<Activity>newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * An empty map means no broadcast receiver class has an injector in this component; the
   * fragment, service and content provider dispatchers below follow the same pattern.
   */
  private DispatchingAndroidInjector<BroadcastReceiver>
      getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.<BroadcastReceiver>newDispatchingAndroidInjector(
        Collections
            .<Class<? extends BroadcastReceiver>,
                Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>
                emptyMap());
  }

  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(
        Collections
            .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
                emptyMap());
  }

  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.<Service>newDispatchingAndroidInjector(
        Collections
            .<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
                emptyMap());
  }

  private DispatchingAndroidInjector<ContentProvider>
      getDispatchingAndroidInjectorOfContentProvider() {
    return DispatchingAndroidInjector_Factory.<ContentProvider>newDispatchingAndroidInjector(
        Collections
            .<Class<? extends ContentProvider>,
                Provider<AndroidInjector.Factory<? extends ContentProvider>>>
                emptyMap());
  }

  /**
   * Unscoped: each call builds a new presenter, but over the shared plate data, so edits made
   * through it reach the same IDataPlate as the list and plate presenters.
   */
  private IPresenterEditElem getIPresenterEditElem() {
    return AppModule_ProvidePresenterEditModeFactory.proxyProvidePresenterEditMode(
        provideDataPlateProvider.get());
  }

  private IPresenterEditWeight getIPresenterEditWeight() {
    return AppModule_ProvidePresenterEditWeightFactory.proxyProvidePresenterEditWeight(
        provideDataPlateProvider.get());
  }

  /**
   * Both the finder and its presenter are rebuilt from the module on every call, so no two
   * injections share a finder.
   */
  private IPresenterFinder getIPresenterFinder() {
    return AppModule_ProvidePresenterViewFinderFactory.proxyProvidePresenterViewFinder(
        appModule, AppModule_ProvideFinderFactory.proxyProvideFinder(appModule));
  }

  /**
   * A new analyze presenter per call, over the single shared IDataAnalyze.
   */
  private IPresenterAnalyze getIPresenterAnalyze() {
    return AppModule_ProvidePresenterAnalyzeFactory.proxyProvidePresenterAnalyze(
        appModule, provideDataAnalyzeProvider.get());
  }

  /**
   * The weight-stat data object is made fresh per call, while the config object comes from the
   * shared scoped provider.
   */
  private IPresenterWeightStat getIPresenterWeightStat() {
    return AppModule_ProviderPresenterWeightStatFactory.proxyProviderPresenterWeightStat(
        appModule,
        AppModule_ProvideDataWeightStatFactory.proxyProvideDataWeightStat(appModule),
        provideConfigAppProvider.get());
  }

  /**
   * Order matters: each factory receives providers that must already be assigned above it. For
   * example, data plate needs the diary and calory providers, and calory needs nutrition; moving a
   * line below its consumer would pass null into the factory.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The activity builder providers depend on nothing else, so they can be created first.
    this.activityPlateSubcomponentBuilderProvider =
        new Provider<ActivityPlateModule_ActivityPlate.ActivityPlateSubcomponent.Builder>() {
          @Override
          public ActivityPlateModule_ActivityPlate.ActivityPlateSubcomponent.Builder get() {
            return new ActivityPlateSubcomponentBuilder();
          }
        };
    this.activityDiarySubcomponentBuilderProvider =
        new Provider<ActivityDiaryModule_ActivityDiary.ActivityDiarySubcomponent.Builder>() {
          @Override
          public ActivityDiaryModule_ActivityDiary.ActivityDiarySubcomponent.Builder get() {
            return new ActivityDiarySubcomponentBuilder();
          }
        };
    this.activityFragmentSubcomponentBuilderProvider =
        new Provider<ActivityFragmentModule_ActivityFragment.ActivityFragmentSubcomponent.Builder>() {
          @Override
          public ActivityFragmentModule_ActivityFragment.ActivityFragmentSubcomponent.Builder get() {
            return new ActivityFragmentSubcomponentBuilder();
          }
        };
    this.provideElemsProvider = AppModule_ProvideElemsFactory.create(builder.appModule);
    // DoubleCheck memoises the first instance in a thread-safe way, so the module method runs at
    // most once for this component.
    this.provideDataDiaryProvider =
        DoubleCheck.provider(AppModule_ProvideDataDiaryFactory.create(builder.appModule));
    this.provideDataNutritionProvider = AppModule_ProvideDataNutritionFactory.create(builder.appModule);
    // Because calory is scoped, the unscoped nutrition provider is consulted only once, when the
    // single calory instance is built.
    this.provideDataCaloryProvider =
        DoubleCheck.provider(
            AppModule_ProvideDataCaloryFactory.create(
                builder.appModule, provideDataNutritionProvider));
    this.provideDataPlateProvider =
        DoubleCheck.provider(
            AppModule_ProvideDataPlateFactory.create(
                builder.appModule, provideDataDiaryProvider, provideDataCaloryProvider));
    // The list presenter and the plate presenter (next) each get their own scoped instance, but
    // they share the same plate data.
    this.providePresenterListElementsProvider =
        DoubleCheck.provider(
            AppModule_ProvidePresenterListElementsFactory.create(
                provideElemsProvider, provideDataPlateProvider));
    this.providePresenterPlateProvider =
        DoubleCheck.provider(
            AppModule_ProvidePresenterPlateFactory.create(
                provideDataPlateProvider, provideElemsProvider));
    // From here on the helper methods read this field rather than the Builder.
    this.appModule = builder.appModule;
    this.providerPresenterDiaryProvider =
        DoubleCheck.provider(
            AppModule_ProviderPresenterDiaryFactory.create(
                builder.appModule, provideDataDiaryProvider, provideDataCaloryProvider));
    this.provideDataAnalyzeProvider =
        DoubleCheck.provider(
            AppModule_ProvideDataAnalyzeFactory.create(
                builder.appModule, provideDataCaloryProvider));
    this.provideConfigAppProvider =
        DoubleCheck.provider(AppModule_ProvideConfigAppFactory.create(builder.appModule));
  }

  @Override
  public void inject(AppCounter counter) {
    injectAppCounter(counter);
  }

  /**
   * Sets the activity, receiver, fragment, service and content provider injectors, then
   * injectSetInjected last, so the application is marked injected only after all five are in
   * place.
   */
  private AppCounter injectAppCounter(AppCounter instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(
        instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    DaggerApplication_MembersInjector.injectFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    DaggerApplication_MembersInjector.injectServiceInjector(
        instance, getDispatchingAndroidInjectorOfService());
    DaggerApplication_MembersInjector.injectContentProviderInjector(
        instance, getDispatchingAndroidInjectorOfContentProvider());
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    return instance;
  }

  /**
   * Per-activity builder; build throws IllegalStateException naming the activity class if
   * seedInstance was never called.
   */
  private final class ActivityPlateSubcomponentBuilder
      extends ActivityPlateModule_ActivityPlate.ActivityPlateSubcomponent.Builder {
    private ActivityPlate seedInstance;

    @Override
    public ActivityPlateModule_ActivityPlate.ActivityPlateSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ActivityPlate.class.getCanonicalName() + " must be set");
      }
      return new ActivityPlateSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ActivityPlate instance) {
      // checkNotNull rejects a null activity here, so the failure surfaces at seeding rather than
      // at build.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ActivityPlateSubcomponentImpl
      implements ActivityPlateModule_ActivityPlate.ActivityPlateSubcomponent {
    private ActivityPlateSubcomponentImpl(ActivityPlateSubcomponentBuilder builder) {
    }


    @Override
    public void inject(ActivityPlate plate) {
      injectActivityPlate(plate);
    }

    /**
     * Scoped gets hand this activity the same list, plate and diary presenters and the same
     * IDataCalory as any other injected activity; the edit-element, edit-weight, finder and
     * analyze presenters are new for each injection.
     */
    private ActivityPlate injectActivityPlate(ActivityPlate instance) {
      ActivityPlate_MembersInjector.injectPresenterViewList(instance, DaggerApplicationComponent.this.providePresenterListElementsProvider.get());
      ActivityPlate_MembersInjector.injectPresenterPlate(instance, DaggerApplicationComponent.this.providePresenterPlateProvider.get());
      ActivityPlate_MembersInjector.injectPresenterEditElem(instance, DaggerApplicationComponent.this.getIPresenterEditElem());
      ActivityPlate_MembersInjector.injectPresenterEditWeight(instance, DaggerApplicationComponent.this.getIPresenterEditWeight());
      ActivityPlate_MembersInjector.injectPresenterFinder(instance, DaggerApplicationComponent.this.getIPresenterFinder());
      ActivityPlate_MembersInjector.injectPresenterDiary(instance, DaggerApplicationComponent.this.providerPresenterDiaryProvider.get());
      ActivityPlate_MembersInjector.injectPresenterAnalyze(instance, DaggerApplicationComponent.this.getIPresenterAnalyze());
      ActivityPlate_MembersInjector.injectDataCalory(instance, DaggerApplicationComponent.this.provideDataCaloryProvider.get());
      return instance;
    }
  }

  /**
   * Same seeding rule as the plate builder: build fails with IllegalStateException until a
   * non-null ActivityDiary is seeded.
   */
  private final class ActivityDiarySubcomponentBuilder
      extends ActivityDiaryModule_ActivityDiary.ActivityDiarySubcomponent.Builder {
    private ActivityDiary seedInstance;

    @Override
    public ActivityDiaryModule_ActivityDiary.ActivityDiarySubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ActivityDiary.class.getCanonicalName() + " must be set");
      }
      return new ActivityDiarySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ActivityDiary instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ActivityDiarySubcomponentImpl
      implements ActivityDiaryModule_ActivityDiary.ActivityDiarySubcomponent {
    private ActivityDiarySubcomponentImpl(ActivityDiarySubcomponentBuilder builder) {
    }

    @Override
    public void inject(ActivityDiary diary) {
      injectActivityDiary(diary);
    }

    /**
     * The diary presenter and config are the component-wide instances shared with
     * ActivityFragment, while the weight-stat and analyze presenters are built fresh for this
     * activity.
     */
    private ActivityDiary injectActivityDiary(ActivityDiary instance) {
      ActivityDiary_MembersInjector.injectPresenterDiary(instance, DaggerApplicationComponent.this.providerPresenterDiaryProvider.get());
      ActivityDiary_MembersInjector.injectPresenterWeightStat(instance, DaggerApplicationComponent.this.getIPresenterWeightStat());
      ActivityDiary_MembersInjector.injectPresenterAnalyze(instance, DaggerApplicationComponent.this.getIPresenterAnalyze());
      ActivityDiary_MembersInjector.injectConfigApp(instance, DaggerApplicationComponent.this.provideConfigAppProvider.get());
      return instance;
    }
  }

  private final class ActivityFragmentSubcomponentBuilder
      extends ActivityFragmentModule_ActivityFragment.ActivityFragmentSubcomponent.Builder {
    private ActivityFragment seedInstance;

    @Override
    public ActivityFragmentModule_ActivityFragment.ActivityFragmentSubcomponent build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ActivityFragment.class.getCanonicalName() + " must be set");
      }
      return new ActivityFragmentSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ActivityFragment instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }

  private final class ActivityFragmentSubcomponentImpl
      implements ActivityFragmentModule_ActivityFragment.ActivityFragmentSubcomponent {
    private ActivityFragmentSubcomponentImpl(ActivityFragmentSubcomponentBuilder builder) {
    }

    @Override
    public void inject(ActivityFragment fragment) {
      injectActivityFragment(fragment);
    }

    /**
     * Receives the same four kinds of objects as ActivityDiary: the shared diary presenter and
     * config, plus new weight-stat and analyze presenters.
     */
    private ActivityFragment injectActivityFragment(ActivityFragment instance) {
      ActivityFragment_MembersInjector.injectPresenterDiary(instance, DaggerApplicationComponent.this.providerPresenterDiaryProvider.get());
      ActivityFragment_MembersInjector.injectPresenterWeightStat(instance, DaggerApplicationComponent.this.getIPresenterWeightStat());
      ActivityFragment_MembersInjector.injectPresenterAnalyze(instance, DaggerApplicationComponent.this.getIPresenterAnalyze());
      ActivityFragment_MembersInjector.injectConfigApp(instance, DaggerApplicationComponent.this.provideConfigAppProvider.get());
      return instance;
    }
  }

  /**
   * Root builder; the seed is mandatory, while the module is optional.
   */
  private static final class Builder extends ApplicationComponent.Builder {
    private AppModule appModule;

    private AppCounter seedInstance;

    @Override
    public ApplicationComponent build() {
      // A missing module is filled with a default AppModule instead of failing, unlike the seed
      // check below.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      if (seedInstance == null) {
        throw new IllegalStateException(AppCounter.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplicationComponent(this);
    }

    @Override
    public void seedInstance(AppCounter instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }
  }
}
