/*
 * Bootstraps the Dagger-injected application and reacts when the app moves between background and
 * foreground. During creation it publishes the application context and package name in static
 * fields, then registers an AppLifecycleHandler. That handler reports background on a UI-hidden
 * memory trim, and foreground on the first resumed activity that is not StartActivity. Going to
 * background ends DAOFacade work and stamps the current date. Coming back after more than 15
 * minutes restarts StartActivity in a fresh task; otherwise the database helper is rebound to the
 * application context.
 */
package info.quarato.calorycounter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import info.quarato.calorycounter.dao.ConfigApp;
import info.quarato.calorycounter.dao.DAOFacade;
import info.quarato.calorycounter.interfaces.IConfigApp;

import java.util.Calendar;
import java.util.Date;

/**
 * Инициализация приложения.
 */

public class AppCounter extends DaggerApplication implements LifeCycleDelegate {

    public static Context context;
    public static String PACKAGE_NAME;

    @Override
    public void onCreate() {
        super.onCreate();
        registerLifecycleHandler(new AppLifecycleHandler(this));
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // Runs inside super.onCreate, so both static fields are set before the lifecycle handler
        // is registered.
        PACKAGE_NAME = getApplicationContext().getPackageName();
        context =  getApplicationContext();
        return DaggerApplicationComponent.builder().create(this);
    }
    private void registerLifecycleHandler(AppLifecycleHandler handler){
        registerActivityLifecycleCallbacks(handler);
        registerComponentCallbacks(handler);
    }
    @Override
    public void onAppBackgrounded() {
        Log.i("ActivityLifecycle", "onAppBackgrounded: start release resources");
        try{
            // An interrupt is only logged, and the release below still runs.
            Thread.sleep(500);
        }catch (InterruptedException e){
            Log.e("ActivityLifecycle", "onAppBackgrounded: InterruptedException", e);
        }
        DAOFacade.getInstance().finishWorking();
        ConfigApp.getInstance().setDiaryDate(new Date());
    }

    @Override
    public void onAppForegrounded() {
        Log.i("ActivityLifecycle", "onAppForegrounded: StartActivity");
        final IConfigApp configApp = ConfigApp.getInstance();
        Date now = Calendar.getInstance().getTime();
        Date dateLast = configApp.getLastDiaryDate();
        // 15 * 60 * 1000 = 900000 ms; for example, a last date 20 minutes ago gives 1200000, which
        // restarts StartActivity with the task cleared.
        if ((now.getTime() - dateLast.getTime()) > 15 * 60 * 1000){
            //Если прошло более 15 минут
            configApp.setDiaryDate(now);
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), StartActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);

        }else {
            context = getApplicationContext();
            DAOFacade.getInstance().setDataBaseHelper(context);
        }
    }
}
