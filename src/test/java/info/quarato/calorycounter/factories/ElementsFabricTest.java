/*
 * Checks ElementsFabric's day bounds in the default time zone and its rounding of floats to text
 * with the default locale's decimal separator.
 */
package info.quarato.calorycounter.factories;

import org.junit.After;
import org.junit.Test;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

public class ElementsFabricTest {
    private final TimeZone timeZone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();

    /**
     * The tests change the JVM-wide default zone and locale, so both are put back after each test.
     */
    @After
    public void restore() {
        TimeZone.setDefault(timeZone);
        Locale.setDefault(locale);
    }

    /**
     * The bounds of a local day, also on the day the clocks go forward.
     */
    @Test
    public void dayBoundsAreTheLocalDay() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        Date afternoon = new GregorianCalendar(2026, Calendar.MARCH, 29, 14, 30, 15).getTime();

        Date start = ElementsFabric.atStartOfDay(afternoon);
        Date end = ElementsFabric.atEndOfDay(afternoon);

        assertEquals(new GregorianCalendar(2026, Calendar.MARCH, 29).getTime(), start);
        assertEquals(new GregorianCalendar(2026, Calendar.MARCH, 30).getTimeInMillis() - 1, end.getTime());
        // The chosen day has an hour less in Berlin, so start to end is 23 h minus 1 ms, which is
        // 82799999 ms.
        assertEquals(23 * 3600 * 1000 - 1, end.getTime() - start.getTime());
        assertEquals(start, ElementsFabric.atStartOfDay(end));
    }

    @Test
    public void numbersAreRoundedToTheDigitsWithTheLocaleSeparator() {
        Locale.setDefault(Locale.US);
        assertEquals("72.5", ElementsFabric.getFloatString(72.456f, 1));
        // 72.5 rounded to no digits goes up to 73, and 0.249 rounded to two digits gives 0,25 with
        // the German comma.
        assertEquals("73", ElementsFabric.getFloatString(72.5f, 0));
        Locale.setDefault(Locale.GERMANY);
        assertEquals("0,25", ElementsFabric.getFloatString(0.249f, 2));
    }
}
