/*
 * Kinds of weight value; the presenter keeps DESIRED in configuration only.
 */
package info.quarato.calorycounter.weightstat;

public enum TypeWeight {
    BEGIN,
    CURRENT,
    DESIRED
}
