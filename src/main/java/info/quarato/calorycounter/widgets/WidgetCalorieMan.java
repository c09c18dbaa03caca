/*
 * Draws a figure, scaled to keep its proportions, at the left edge and two lines of text to its
 * right, all sized from the view's height. The setters only store values. Nothing changes on
 * screen until updateWidget resolves the drawable and invalidates, after which onDraw lays
 * everything out.
 */
package info.quarato.calorycounter.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

/**
 * A figure whose build tells how calorific the food is, beside two lines: the first, in the
 * figure's colour, the kcal per 100 g; the second the kcal in all.
 */
public class WidgetCalorieMan extends View {
    /**
     * Empty by default, so before the setters are called each line draws just the separating
     * space.
     */
    private String text1 = "";
    private String text1MeasureElement = "";
    private String text2 = "";
    private String text2MeasureElement = "";
    private int iconDrawableId;
    private Drawable icon;
    private final Paint paintText1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintText2 = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WidgetCalorieMan(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paintText2.setColor(Color.BLACK);
    }

    public void setText1(String text1) {
        this.text1 = text1;
    }

    public void setText1MeasureElement(String text1MeasureElement) {
        this.text1MeasureElement = text1MeasureElement;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public void setText2MeasureElement(String text2MeasureElement) {
        this.text2MeasureElement = text2MeasureElement;
    }

    /**
     * 0 shows no figure.
     */
    public void setIconDrawableId(int iconDrawableId) {
        this.iconDrawableId = iconDrawableId;
    }

    public void setColorText1(int color) {
        paintText1.setColor(color);
    }

    public void updateWidget() {
        // The drawable is resolved here, not in setIconDrawableId, so a new id only shows after
        // this call.
        icon = iconDrawableId == 0 ? null : ContextCompat.getDrawable(getContext(), iconDrawableId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int textLeft = 0;
        if (icon != null) {
            // the figure keeps its proportions at the widget's height
            textLeft = height * icon.getIntrinsicWidth() / icon.getIntrinsicHeight();
            icon.setBounds(0, 0, textLeft, height);
            icon.draw(canvas);
        }
        textLeft += height / 8;
        // At 120 px high the first line is 40 px tall on a baseline at 48, and the second 30 px on
        // a baseline at 102.
        paintText1.setTextSize(height / 3f);
        paintText2.setTextSize(height / 4f);
        canvas.drawText(text1 + " " + text1MeasureElement, textLeft, height * 0.4f, paintText1);
        canvas.drawText(text2 + " " + text2MeasureElement, textLeft, height * 0.85f, paintText2);
    }
}
