/*
 * Search-result ingredient that keeps a found IIngredient together with its family and group. The
 * superclass part is built from that ingredient through the copy constructor. Equality and hashing
 * go by the wrapped ingredient, and toString shows the family name.
 */
package info.quarato.calorycounter.elements;

/**
 * класс для хранения результатов поиска
 */
public class InfoIngredientResultSearch extends InfoIngredient{
    private IIngredient ingredient;
    private IFamily family;
    private IGroupElement group;

    public InfoIngredientResultSearch(IIngredient ingredient,  IFamily family, IGroupElement group){
        super(ingredient);
        this.ingredient = ingredient;
        this.family = family;
        this.group = group;
    }

    public IIngredient getIngredient(){return ingredient;}
    public IFamily getFamily(){return family;}
    public IGroupElement getGroup(){return group;}

    /**
     * Requires a non-null family; the text shown is the family's name, not the ingredient's.
     */
    @Override
    public String toString() {
        return family.getName();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        InfoIngredientResultSearch that = (InfoIngredientResultSearch) obj;

        // A result with a null ingredient equals only itself; otherwise equality is whatever the
        // wrapped ingredients' equals decides.
        return (this.ingredient != null && that.ingredient != null) ? this.ingredient.equals(that.ingredient) : false;
    }

    @Override
    public int hashCode() {
        // Falls back to the base hash, which is based on the element, when no ingredient is
        // wrapped.
        return this.ingredient != null? this.ingredient.hashCode() : super.hashCode();
    }
}
