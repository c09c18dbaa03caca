package info.quarato.calorycounter;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

import info.quarato.calorycounter.plate.IPresenterPlate;
import info.quarato.calorycounter.ui.ActivityDiary;
import info.quarato.calorycounter.ui.ActivityFragment;
import info.quarato.calorycounter.ui.ActivityPlate;
import info.quarato.calorycounter.ui.DiaryFragment;
import info.quarato.calorycounter.ui.DiaryTrackerFragment;
import info.quarato.calorycounter.ui.PlateFragment;

/**
 * Обработчик событий реализует {@link Application.ActivityLifecycleCallbacks},
 * который перехватывает изменения состояний активити и {@link android.content.ComponentCallbacks2},
 * который будет проинформирует о изменении объёма доступной памяти на устройстве у всех компонентов.
 */

public class AppLifecycleHandler implements ComponentCallbacks2, Application.ActivityLifecycleCallbacks {
    /**
     * Receives the background and foreground events; in this app it is AppCounter.
     */
    private final LifeCycleDelegate lifeCycleDelegate;
    /**
     * Starts false, so the first resumed activity after launch counts as coming to the foreground.
     */
    private boolean appInForeground = false;

    public AppLifecycleHandler(LifeCycleDelegate lifeCycleDelegate) {
        this.lifeCycleDelegate = lifeCycleDelegate;
    }

    /**
     * {@link android.content.ComponentCallbacks2} methods.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {}
    //Вызывается, когда система сигнализирует о том, что объем доступной памяти на устройстве сократился.
    @Override
    public void onLowMemory() {}

    /**
     * Called when the system asks to trim memory. On the UI hidden level the application
     * is treated as gone to background and releases its resources.
     */
    @Override
    public void onTrimMemory(int level) {
        // Determine which lifecycle or system event was raised.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN){
            // Приложение находится на фоне Application went to background
            Log.i("ActivityLifecycle", "onTrimMemory");
            // Only TRIM_MEMORY_UI_HIDDEN, raised once all UI is hidden, is treated as going to
            // background; other trim levels change nothing.
            appInForeground = false;
            lifeCycleDelegate.onAppBackgrounded();
        }
    }

    /**
     * {@link android.app.Application.ActivityLifecycleCallbacks} calls.
     */

    @Override
    public void onActivityResumed(Activity activity) {
        // Only the first resume after backgrounding runs this; later resumes while visible are
        // skipped until onTrimMemory clears the flag.
        if (!appInForeground) {
            Log.i("ActivityLifecycle", "onActivityResumed: "+activity.toString());
            appInForeground = true;

            Fragment fragment;
            if (activity instanceof ActivityDiary){
                // The tag "diary" must match the tag the activity used when adding the fragment,
                // or nothing is found and nothing changes.
                fragment = ((ActivityDiary) activity).getSupportFragmentManager().findFragmentByTag("diary");
                if (fragment instanceof DiaryTrackerFragment){
                    ((DiaryTrackerFragment) fragment).setNeedInit(false);
                }
            }else if(activity instanceof ActivityFragment){
                // The tag "active_fragment" must match the tag used by ActivityFragment; a
                // fragment of another type is left alone.
                fragment = ((ActivityFragment) activity).getSupportFragmentManager().findFragmentByTag("active_fragment");
                if (fragment instanceof DiaryFragment){
                    ((DiaryFragment) fragment).setNeedInit(false);
                }
            }
            // StartActivity is excluded so that the restart launched by onAppForegrounded does not
            // trigger another foreground check.
            if (!(activity instanceof StartActivity)) lifeCycleDelegate.onAppForegrounded();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        //Вызывается, когда активити уже не видимы пользователю,
        // так как другое активити на него наложилось, и оно полностью заслонило его.
        if (activity instanceof ActivityPlate){
            // Saving happens on stop so plate edits survive when the screen is covered or the app
            // goes to background.
            Log.i("ActivityLifecycle", "onActivityStopped: "+activity.toString());
            Fragment fragment = ((ActivityPlate) activity).getSupportFragmentManager().findFragmentByTag("plate");
            if (fragment instanceof PlateFragment){
                PlateFragment plateFragment = (PlateFragment) fragment;
                IPresenterPlate presenterPlate = ((ActivityPlate) activity).getPresenterPlate();
                // Saves only unsaved edits, and the edited flag is then cleared so a later stop
                // does not save again.
                if (plateFragment.isPlateEdited()) {
                    if (plateFragment.isEditExistedPlateMode()) {
                        presenterPlate.onSavePlate(true);
                    } else {
                        // Plate id 0 marks a plate not yet stored, so it is created from its date
                        // and meal type; any other id updates that plate.
                        if (((ActivityPlate) activity).getPlateId() == 0) {
                            presenterPlate.onSavePlate(((ActivityPlate) activity).getPlateDate(),
                                    ((ActivityPlate) activity).getPlateMealType(), true);
                        } else {
                            presenterPlate.onSavePlate(true);
                        }
                    }
                    plateFragment.setPlateEdited(false);
                }
            }

        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}

    @Override
    public void onActivityStarted(Activity activity) {}

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {}

}
