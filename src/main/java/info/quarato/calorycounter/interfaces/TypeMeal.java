package info.quarato.calorycounter.interfaces;

/**
 * Type of meal
 */
public enum TypeMeal {
    /**
     * Order of the constants follows the day; reordering changes their ordinals.
     */
    BREAKFAST, LUNCH, SNACK, DINNER, SUPPER;
}
