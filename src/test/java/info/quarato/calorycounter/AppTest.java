package info.quarato.calorycounter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import info.quarato.calorycounter.dao.ConfigApp;
import info.quarato.calorycounter.dao.DAOFacade;
import info.quarato.calorycounter.dao.DataCalory;
import info.quarato.calorycounter.daoroom.DatabaseCalory;
import info.quarato.calorycounter.elements.IFamily;
import info.quarato.calorycounter.elements.IGroupElement;
import info.quarato.calorycounter.elements.IPlate;
import info.quarato.calorycounter.elements.IPlateElem;
import info.quarato.calorycounter.interfaces.TypeMeal;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.localization.LocalizationBundle;
import info.quarato.calorycounter.ui.ActivityDiary;
import info.quarato.calorycounter.ui.ListElementsFragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the tests: each starts from a fresh copy of the app's singletons, and can start the app
 * as the launcher does and wait for its background work. Views measure and draw text for real.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    protected Application app;

    @Before
    public void freshSingletons() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The old database is closed before its instance is dropped, so no connection from the
        // previous test stays open.
        DatabaseCalory database = (DatabaseCalory) field(DatabaseCalory.class, "instance").get(null);
        if (database != null)
            database.close();
        // These are the static fields that hold an instance of their own class. Nulling them makes
        // each getInstance build anew on this test's app.
        for (Class<?> type : new Class<?>[]{DatabaseCalory.class, DAOFacade.class, DataCalory.class,
                LocalizationBundle.class, ListElementsFragment.class})
            for (Field field : type.getDeclaredFields())
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
        // LocalizationBundle's parent bundle asks for the texts once, when it is made: not cached.
        ResourceBundle.clearCache(LocalizationBundle.class.getClassLoader());
        // ConfigApp's instance is final: it takes the state of a new one, built on this test's app.
        Constructor<ConfigApp> constructor = ConfigApp.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        ConfigApp fresh = constructor.newInstance();
        for (Field field : ConfigApp.class.getDeclaredFields())
            if (!Modifier.isStatic(field.getModifiers())) {
                field.setAccessible(true);
                // Copies every instance field of the fresh object into the shared final instance.
                field.set(ConfigApp.getInstance(), field.get(fresh));
            }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * A private field's value, for what a widget draws and does not tell.
     */
    public static Object read(Object owner, String name) {
        try {
            return field(owner.getClass(), name).get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Runs the main looper until the condition holds, while the app's threads work.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 30 s.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            // The main looper is run on each pass, so callbacks posted by background threads reach
            // their listeners.
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end)
                fail("timed out");
            try {
                // Sleeping yields to the worker threads between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs what waits on the main looper: clicks, shown dialogs, fragment changes.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the data layer's queued reads and writes finish, and their results arrive, twice over
     * for the work that results queue.
     */
    public static void settle() {
        try {
            ExecutorService executor = (ExecutorService) field(DAOFacade.class, "singleThreadExecutor")
                    .get(DAOFacade.getInstance());
            // A marker task finishes only after everything queued before it on the single thread.
            // The second round covers work that the delivered results queue.
            for (int i = 0; i < 2; i++) {
                AtomicBoolean done = new AtomicBoolean();
                executor.execute(() -> done.set(true));
                waitFor(done::get);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A query of the app's database, run off the main thread as Room wants.
     */
    public <T> T query(Function<DatabaseCalory, T> read) {
        try {
            // get() blocks until the query ends. Any failure of the query becomes an
            // AssertionError.
            return Executors.newSingleThreadExecutor().submit(() -> read.apply(DatabaseCalory.getInstance(app))).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Loads the catalogue as StartActivity does, and waits for the whole of it.
     */
    protected void loadCatalogue() {
        AtomicBoolean finalized = new AtomicBoolean();
        // The listener is set before reading starts, so the end signal cannot be missed.
        DAOFacade.getInstance().setDataReadingListener(() -> finalized.set(true));
        DAOFacade.getInstance().setDataBaseHelper(app);
        waitFor(finalized::get);
        // The reading listener fires before the weight units are linked, so this waits for them
        // too.
        waitFor(AppTest::weightsLinked);
    }

    /**
     * A loaded group: a top group or a group of foods.
     */
    public static IGroupElement group(int id) {
        // Looks in both lists: the top groups (0) and the groups of foods (1).
        for (int parent : new int[]{0, 1})
            for (IGroupElement group : DAOFacade.getInstance().getListGroupsByMask(parent))
                if (group.getId() == id)
                    return group;
        throw new AssertionError("no group " + id);
    }

    /**
     * A new plate element of the food or dish with that name key, in the group of that id.
     */
    public static IPlateElem food(int groupId, String nameKey) {
        IGroupElement group = group(groupId);
        for (IFamily family : group.getGroupElements())
            if (family.getName().equals(nameKey))
                return ElementsFabric.getPlateElement(family, family.getMember(), group);
        throw new AssertionError("no " + nameKey);
    }

    /**
     * Starts StartActivity from the launcher's intent and waits until the catalogue is loaded and
     * the diary is asked for; returns that request.
     */
    protected Intent launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(StartActivity.class, launcher).setup();
        // StartActivity signals that it has finished by asking for the next activity.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        waitFor(AppTest::weightsLinked);
        // getNextStartedActivity consumes the request, so the next call returns the one after it.
        return started();
    }

    /**
     * The weight units of the foods arrive last at start.
     */
    private static boolean weightsLinked() {
        for (IGroupElement group : DAOFacade.getInstance().getListGroupsByMask(1))
            for (IFamily family : group.getGroupElements())
                return family.getMember().getWeightTypes() != null;
        return false;
    }

    /**
     * The started app's diary screen.
     */
    protected ActivityController<ActivityDiary> startDiary() {
        return open(ActivityDiary.class, launch());
    }

    /**
     * The activity an intent of the app asks for, shown, with its data arrived.
     */
    protected static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller;
    }

    /**
     * The intent the app asked to start last.
     */
    protected Intent started() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Stores a plate of those elements for that day and meal, as the plate screen does.
     */
    protected static IPlate storePlate(Date day, TypeMeal meal, IPlateElem... elements) {
        IPlate plate = ElementsFabric.getPlate();
        plate.setDate(day);
        plate.setTypeMeal(meal);
        plate.getPlateElements().addAll(Arrays.asList(elements));
        DAOFacade.getInstance().savePlate(plate, false);
        // Waits until the save has run on the data thread and its results have arrived.
        settle();
        return plate;
    }

    /**
     * A food with a weight in grams.
     */
    public static IPlateElem food(int groupId, String nameKey, float grams) {
        IPlateElem plateElem = food(groupId, nameKey);
        // The weight is set in the food's base unit, here taken as grams.
        plateElem.setWeightInBaseType(grams);
        return plateElem;
    }

    /**
     * That many days from today, at this time of day.
     */
    protected static Date daysFromNow(int days) {
        Calendar calendar = Calendar.getInstance();
        // Calendar carries across month and year ends. For example, daysFromNow(-1) on the 1st at
        // 14:30 gives the previous month's last day at 14:30.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    protected static Fragment fragment(AppCompatActivity activity, String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }
}
