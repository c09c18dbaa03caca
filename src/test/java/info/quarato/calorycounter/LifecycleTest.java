/*
 * Drives the diary through stop, a memory trim for a hidden UI and restart, with the diary date
 * pushed back by a chosen number of minutes. A return after 14 minutes keeps the screen and
 * refreshes its list from the data layer. A return after 16 minutes starts StartActivity in a
 * cleared task, which then leads back to the diary.
 */
package info.quarato.calorycounter;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.widget.ListView;

import info.quarato.calorycounter.dao.ConfigApp;
import info.quarato.calorycounter.dao.DAOFacade;
import info.quarato.calorycounter.interfaces.TypeMeal;
import info.quarato.calorycounter.ui.ActivityDiary;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Leaving the app and coming back, as AppCounter and AppLifecycleHandler see it.
 */
public class LifecycleTest extends AppTest {
    private final ConfigApp config = ConfigApp.getInstance();
    private ActivityController<ActivityDiary> diary;
    private final AtomicBoolean reloaded = new AtomicBoolean();

    private ListView meals() {
        return diary.get().findViewById(R.id.tracker_meals);
    }

    /**
     * The diary with a lunch, left for the background that many minutes ago, and come back to.
     */
    private void leaveAndComeBack(int minutesAway) {
        Intent next = launch();
        storePlate(new Date(), TypeMeal.LUNCH, food(3, "food_apple", 100));
        config.setFirstStartProcessed();
        diary = open(ActivityDiary.class, next);
        assertEquals("Lunch: 52 kcal", meals().getItemAtPosition(0));

        diary.pause().stop();
        // The memory callback for a hidden UI records the last diary date as the current time, as
        // the check right after it shows.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertEquals(new Date().getTime(), config.getLastDiaryDate().getTime(), 1000);
        // Backdates the diary date: for 14 minutes it goes back 14 * 60 * 1000 = 840000 ms. The
        // long factor keeps the millisecond product in long arithmetic.
        config.setDiaryDate(new Date(System.currentTimeMillis() - minutesAway * 60 * 1000L));
        // The flag set here tells the first test that the data layer read its data again after the
        // return.
        DAOFacade.getInstance().setDataReadingListener(() -> reloaded.set(true));
        diary.restart().start().resume();
        idle();
    }

    @Test
    public void comingBackSoonKeepsTheScreenWithItsDataLayer() {
        leaveAndComeBack(14);
        waitFor(reloaded::get);

        assertNull(started());
        assertEquals(1, meals().getCount());
        storePlate(new Date(), TypeMeal.DINNER, food(6, "food_milk", 100));
        // Asking for today's plates makes the list pick up the dinner stored while the diary was
        // showing.
        DAOFacade.getInstance().getPlates(new Date(), new Date());
        settle();
        assertEquals(2, meals().getCount());
        assertEquals("Dinner: 61 kcal", meals().getItemAtPosition(1));
    }

    @Test
    public void comingBackLaterStartsAfreshAndLeadsToTheDiary() {
        leaveAndComeBack(16);

        Intent restart = started();
        assertEquals(StartActivity.class.getName(), restart.getComponent().getClassName());
        // Only the two task flags are compared, and any other flag on the intent is masked out.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                restart.getFlags() & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        assertEquals(new Date().getTime(), config.getDiaryDate().getTime(), 1000);

        open(StartActivity.class, restart);
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        diary = open(ActivityDiary.class, started());
        assertEquals("Lunch: 52 kcal", meals().getItemAtPosition(0));
    }
}
