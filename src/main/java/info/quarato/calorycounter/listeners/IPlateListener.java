package info.quarato.calorycounter.listeners;

import info.quarato.calorycounter.elements.IPlate;

/**
 * Callback that delivers one loaded plate.
 */
public interface IPlateListener {
    void onLoadPlate(IPlate plate);
}
