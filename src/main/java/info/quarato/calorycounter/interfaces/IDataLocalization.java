/*
 * Declares a single request for localization, identified by a string id.
 */
package info.quarato.calorycounter.interfaces;

public interface IDataLocalization {

    void requestLocalization(String id);
}
