/*
 * Holds the amount of one vitamin or mineral type for one ingredient. setParent links the nutrient
 * to its ingredient and adds it to that ingredient's nutrient list in one step. Identity is the
 * pair of vitamineral id and ingredient id, which is what the parent's addNutrition uses to reject
 * duplicates.
 */
package info.quarato.calorycounter.elements;

public class InfoNutrient implements INutrient {
    private IIngredient ingredient;       //продукт или родитель
    private IVitamineral vitamineral;       //тип нутриента
    private float count;               //количество микро- или макро-нутриента

    public InfoNutrient() {
    }

    @Override
    public void setCount(float count_micronutrient) {
        this.count = count_micronutrient;
    }

    @Override
    public float getCount() {
        return this.count;
    }

    @Override
    public void setVitamineral(IVitamineral vitamineral) {
        this.vitamineral = vitamineral;
    }

    @Override
    public IVitamineral getVitamineral() {
        return vitamineral;
    }

    /**
     * Call setVitamineral first: addNutrition's contains check calls this object's equals, which
     * reads vitamineral.getId() as soon as the list holds another InfoNutrient.
     */
    @Override
    public void setParent(IIngredient parent) {
        this.ingredient = parent;
        this.ingredient.addNutrition(this);
    }

    @Override
    public IIngredient getParent() {
        return ingredient;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        InfoNutrient that = (InfoNutrient) obj;

        // Needs both vitamineral and ingredient set on both sides; the count plays no part, so two
        // amounts for the same pair are equal.
        return !((Integer.compare(this.vitamineral.getId(), that.vitamineral.getId()) != 0) || (Integer.compare(this.ingredient.getId(), that.ingredient.getId()) != 0));
    }

    @Override
    public int hashCode() {
        // Example: vitamineral id 5 and ingredient id 2 give 5 + 2 * 31 = 67.
        return vitamineral.getId() + ingredient.getId() * 31;
    }


}
