/*
 * An empty abstract class marked deprecated, with no members to inherit.
 */
package info.quarato.calorycounter.impl;

@Deprecated
public abstract class ListElemActivityModule {
}
