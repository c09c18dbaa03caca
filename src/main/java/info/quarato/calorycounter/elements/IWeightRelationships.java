/*
 * Ties an ingredient to one weight type with a coefficient, both by ids and by resolved objects.
 */
package info.quarato.calorycounter.elements;

public interface IWeightRelationships {

    int getId();
    void setId(int id);

    int getParentId();
    float getKoef();
    void setKoef(float koef);

    int getWeightTypeId();

    IWeight getWeightType();
    void setWeightType(IWeight weightType);

    IIngredient getParent();
    void setParent (IIngredient parent);

}
