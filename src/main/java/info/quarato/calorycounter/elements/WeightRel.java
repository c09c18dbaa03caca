/*
 * Links an ingredient to a weight measure with a float koef. The id_consist and weight_measure
 * ints hold stored ids, while parent and weightType hold loaded objects that Room ignores.
 * getParentId and getWeightTypeId prefer the object's id and fall back to the stored int, so they
 * give an answer both before and after the objects are attached.
 */
package info.quarato.calorycounter.elements;

import android.arch.persistence.room.Ignore;

public class WeightRel implements IWeightRelationships{

    private int id;
    public int id_consist;
    public int weight_measure;

    private float koef;

    @Ignore private IIngredient parent;
    @Ignore private IWeight weightType;

    public WeightRel(int id, int id_consist, int weight_measure, float koef) {
        this.id = id;
        this.id_consist = id_consist;
        this.weight_measure = weight_measure;
        this.koef = koef;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public void setParent(IIngredient parent) {
        this.parent = parent;
    }

    @Override
    public void setWeightType(IWeight weightType) {
        this.weightType = weightType;
    }

    @Override
    public void setKoef(float koef) {
        this.koef = koef;
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public IIngredient getParent() {
        return parent;
    }

    @Override
    public int getParentId() {
        // Example: with no parent and id_consist 12 this returns 12; once a parent with id 5 is
        // set it returns 5, even though id_consist is still 12.
        return getParent() != null ? getParent().getId() : id_consist;
    }

    @Override
    public IWeight getWeightType() {
        return weightType;
    }

    @Override
    public int getWeightTypeId() {
        return weightType != null ? weightType.getId() : weight_measure;
    }

    @Override
    public float getKoef() {
        return this.koef;
    }
}
