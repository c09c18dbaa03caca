package info.quarato.calorycounter.interfaces;

/**
 * Level of calories.
 */
public enum TypeCalorific {
    /**
     * Returned by IConfigApp.getCalorificType for a day's energy total.
     */
    LOW,
    NORMAL,
    HIGH,
}
