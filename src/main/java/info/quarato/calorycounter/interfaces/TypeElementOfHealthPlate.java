package info.quarato.calorycounter.interfaces;

/**
 * Types of element of well-balanced diet plate.
 */
public enum TypeElementOfHealthPlate   {
    /**
     * OTHER comes first, so it has ordinal zero.
     */
    OTHER,
    FRUIT_VEGETABLES,
        BREAD_CEREALS,
        MILK_PRODUCTS,
        MEAT_FISH_EGGS,
        FATS_SUGAR,
}
