/*
 * A weight type, offering only identity and an icon name.
 */
package info.quarato.calorycounter.elements;

public interface IWeight extends IElement, IElementIcon {
}
