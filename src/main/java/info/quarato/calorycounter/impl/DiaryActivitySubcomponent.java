/*
 * An empty interface marked deprecated that declares no methods to implement.
 */
package info.quarato.calorycounter.impl;

@Deprecated
public interface DiaryActivitySubcomponent{
}
