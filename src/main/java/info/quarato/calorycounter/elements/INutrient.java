/*
 * Links an ingredient to one vitamineral and the count of it it contains.
 */
package info.quarato.calorycounter.elements;

public interface INutrient {

    IIngredient getParent();
    void setParent (IIngredient parent);

    float getCount();
    void setCount(float count);

    IVitamineral getVitamineral();
    void setVitamineral ( IVitamineral vitamineral);
}
