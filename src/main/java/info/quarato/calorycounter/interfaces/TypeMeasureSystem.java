package info.quarato.calorycounter.interfaces;

/** Abstraction from measurement system */
public enum TypeMeasureSystem {
    /**
     * Chosen directly or from a locale through IConfigApp.setMeasureSystem.
     */
    METRIC, IMPERIAL;
}
