/*
 * A widget parameter held as a string, int or float, tied to a nutrient type.
 */
package info.quarato.calorycounter.elements;

import info.quarato.calorycounter.interfaces.TypeNutrient;

public interface IWidgetParam {
    String getParamString ();
    int getParamInt();
    float getParamFloat ();

    void setParamInt( int param );
    void setParamFloat(float param);
    void setParamString(String param);

    TypeNutrient getNutrientType();
}
