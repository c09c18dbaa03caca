/*
 * Checks that ConvertersTypes maps dates to epoch milliseconds and meals to integers and back,
 * passing null through each way.
 */
package info.quarato.calorycounter.daoroom;

import info.quarato.calorycounter.interfaces.TypeMeal;

import org.junit.Test;

import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ConvertersTypesTest {
    private final ConvertersTypes converters = new ConvertersTypes();

    @Test
    public void nullStaysNull() {
        assertNull(converters.dateToTimestamp(null));
        assertNull(ConvertersTypes.dateFromTimestamp(null));
        assertNull(converters.mealToInt(null));
        assertNull(converters.mealFromInt(null));
    }

    @Test
    public void valuesComeBackAsTheyWent() {
        Date date = new Date(1765497600123L);
        assertEquals(date, ConvertersTypes.dateFromTimestamp(converters.dateToTimestamp(date)));
        // The timestamp is the date's milliseconds unchanged, the last three digits included.
        assertEquals(Long.valueOf(1765497600123L), converters.dateToTimestamp(date));
        // Every meal must survive the round trip, so no two meals can share a code.
        for (TypeMeal meal : TypeMeal.values())
            assertEquals(meal, converters.mealFromInt(converters.mealToInt(meal)));
        assertEquals(Integer.valueOf(4), converters.mealToInt(TypeMeal.SUPPER));
    }
}
