package info.quarato.calorycounter.listeners;

import info.quarato.calorycounter.elements.IPlate;

import java.util.List;

/**
 * Callback that delivers a list of plates once they are filled.
 */
public interface INutritionListener {
    void onPlatesFilled(List<IPlate> plateList);
}
