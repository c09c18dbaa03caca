/*
 * Contract for any element that can report the name of its icon.
 */
package info.quarato.calorycounter.elements;

public interface IElementIcon {
    String getIconName();
}
