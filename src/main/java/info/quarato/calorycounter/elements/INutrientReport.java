/*
 * Count of one vitamineral, without a link to any ingredient.
 */
package info.quarato.calorycounter.elements;

public interface INutrientReport {
    float getCount();
    void setCount(float count);

    IVitamineral getVitamineral();
    void setVitamineral ( IVitamineral vitamineral);
}
