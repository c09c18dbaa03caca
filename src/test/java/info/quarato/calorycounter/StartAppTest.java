package info.quarato.calorycounter;

import android.widget.ListView;
import android.widget.TextView;

import info.quarato.calorycounter.dao.ConfigApp;
import info.quarato.calorycounter.ui.ActivityDiary;
import info.quarato.calorycounter.ui.DiaryTrackerFragment;

import org.junit.Test;

import java.text.DateFormat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start, as the launcher does it: the catalogue loads and the diary shows its day. It is the
 * README's start command.
 */
public class StartAppTest extends AppTest {

    @Test
    public void launcherOpensTheDiaryOfTheDay() {
        ActivityDiary diary = startDiary().get();

        DiaryTrackerFragment tracker = (DiaryTrackerFragment) fragment(diary, "diary");
        TextView date = tracker.getView().findViewById(R.id.tracker_date);
        // The label is the configured diary date in the default locale's date format.
        assertEquals(DateFormat.getDateInstance().format(ConfigApp.getInstance().getDiaryDate()), date.getText().toString());
        // A fresh start has no plates, in the fragment's list and in the view alike.
        assertTrue(tracker.getPlateList().isEmpty());
        assertEquals(0, ((ListView) tracker.getView().findViewById(R.id.tracker_meals)).getCount());
    }
}
