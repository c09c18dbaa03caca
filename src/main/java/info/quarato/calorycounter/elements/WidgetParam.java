/*
 * Holds widget parameters in one float and one string. setParamInt writes the same float that
 * getParamFloat reads, and getParamInt truncates it, so 2.9f reads back as 2. typeNutrient has no
 * setter in this class and is not set by its default constructor, so it stays null.
 */
package info.quarato.calorycounter.elements;

import info.quarato.calorycounter.interfaces.TypeNutrient;

public class WidgetParam implements IWidgetParam {

    private float floatValue;
    private String stringValue;
    private TypeNutrient typeNutrient;

    @Override
    public void setParamFloat(float value) { this.floatValue = value;}

    @Override
    public float getParamFloat() { return floatValue;}

    @Override
    public void setParamInt(int value) { this.floatValue = value;}

    @Override
    public int getParamInt() { return (int) floatValue;}

    @Override
    public void setParamString(String value) { this.stringValue = value;}

    @Override
    public String getParamString() { return stringValue;}

    @Override
    public TypeNutrient getNutrientType() { return typeNutrient;}
}
