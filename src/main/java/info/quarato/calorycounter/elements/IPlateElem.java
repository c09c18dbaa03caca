/*
 * One item on a plate: the ingredient or dish, its weight in the base measure, an alternative
 * weight type, the family and group it came from, an icon bitmap built from a Context, and a start
 * angle.
 */
package info.quarato.calorycounter.elements;

import android.content.Context;
import android.graphics.Bitmap;

public interface IPlateElem {

    IIngredient getIngreDish();
    void setIngreDish (IIngredient ingreDish);

    float getWeightInBaseType();
    void setWeightInBaseType (float weight);

    IWeight getAlternativeWeightType();
    void setAlternativeWeightType (IWeight weightType);

    void setFamily (IFamily family);
    IFamily getFamily ();

    void setGroupElement (IGroupElement groupElement);
    IGroupElement getGroupElement();

    Bitmap getIconBitmap();
    void setIconBitmap(Context context);

    void setStartAngle(int angle);
    int getStartAngle();
}
