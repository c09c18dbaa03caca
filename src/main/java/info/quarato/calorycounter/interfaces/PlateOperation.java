package info.quarato.calorycounter.interfaces;

/**
 * Type of operation which UI can do with the plate.
 */
public enum PlateOperation {
    /**
     * Order of the constants fixes their ordinal values, so append new ones at the end.
     */
    ADD, DELETE, REPLACE, SET_ACTIVE, SET_EDIT, EDIT_WEIGHT, EDIT_WEIGHT_TYPE, READ_PLATES_FOR_PERIOD;
}
