/*
 * Draws a compact one-line widget: a filled circle sized by the view height at the left, a name
 * after it, and a value right-aligned at the far edge. onMeasure picks the size and onSizeChanged
 * fixes the circle and calls initText. initText sizes both texts to the full view height and cuts
 * the name down to the leading letters that fit between the circle and the value. The text setters
 * only store values, so callers run updateWidget afterwards to re-measure and redraw.
 */
package info.quarato.calorycounter.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import info.quarato.calorycounter.R;

public class WidgetCircleSmallView extends View{

    private Paint circlePaint;
    private RectF circleRect;
    private Paint textNamePaint;
    private int textNameColor;
    private String textName;
    /**
     * textName is what onDraw shows and may be shortened, while textNameFull keeps the whole name
     * that each initText starts from.
     */
    private String textNameFull;
    private Rect textNameRect;
    private Paint textValuePaint;
    private int textValueColor;
    private String textValue;
    private Rect textValueRect;

    private float letterSize;//размер буквы для вставки пробела
    private int circleColor;
    private int width, height;

    public WidgetCircleSmallView(Context context) {
        super(context);
        init();
    }

    public WidgetCircleSmallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetCircleSmallView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        circleColor = Color.RED;
        textNameColor = Color.BLACK;
        textValueColor = Color.BLACK;
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setColor(circleColor);
        textNamePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textNamePaint.setColor(textNameColor);
        textNamePaint.setTextAlign(Paint.Align.LEFT);
        textValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textValuePaint.setColor(textValueColor);
        textValuePaint.setTextAlign(Paint.Align.RIGHT);
        circleRect = new RectF();
        textNameRect = new Rect();
        textValueRect = new Rect();
        textName = textNameFull = "param name";
        textValue = "0.0";
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // The circle is a square of side h-10 inset by 5 px, so it follows the height only; with
        // h=40 it spans 5..35 and is 30 px wide, and the name starts past that width.
        circleRect.set(5,5,h-5,h-5);//размер - высота
        initText();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no constraint the default size comes from the two dimension resources; EXACTLY
        // takes the given size, AT_MOST takes the smaller of default and limit, and UNSPECIFIED
        // keeps the default.
        int WIDTH = (int) getResources().getDimension(R.dimen.widget_circle_small_width);
        int HEIGHT = (int) getResources().getDimension(R.dimen.widget_circle_small_height);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int measuredWidth = WIDTH, measuredHeight = HEIGHT;
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            measuredWidth = Math.min(WIDTH, widthSize);
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            measuredHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            measuredHeight = Math.min(HEIGHT, heightSize);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawOval(circleRect, circlePaint);
        // The name is left-aligned half a letter past the circle; height minus bottom equals minus
        // the bounds top, so the tallest glyph touches the top edge.
        canvas.drawText(textName,
                circleRect.width() + letterSize/2,
                textNameRect.height() - textNameRect.bottom,
                textNamePaint);
        // The value is right-aligned on the view's right edge, and its baseline works out to the
        // name's bounds height.
        canvas.drawText(textValue,
                (float)width,
                textNameRect.height() - textNameRect.bottom + textNameRect.bottom,
                textValuePaint);
    }

    private void initText() {
        // Before the first size change the height is 0, so updateWidget then only invalidates.
        if (height == 0) return;
        // Restarting from the full name keeps an earlier cut from sticking when the view grows or
        // the value shrinks.
        textName = textNameFull;
        textNamePaint.setColor(textNameColor);
        // Both texts use the view height in pixels as their size.
        textNamePaint.setTextSize(height);
        textNamePaint.getTextBounds(textName, 0, textName.length(), textNameRect);
        textValuePaint.setColor(textValueColor);
        textValuePaint.setTextSize(height);
        textValuePaint.getTextBounds(textValue, 0, textValue.length(), textValueRect);

        // Integer division: a name 200 px wide with 10 characters gives 200 / 11 = 18.
        letterSize = textNameRect.width() / (textName.length() + 1);//шрифт монорширинный?
        // Room left for the name after the circle, the value and two letter gaps; width 300,
        // circle 30, value 80 and letter 18 leave 154.
        float remaining = width - circleRect.width() - textValueRect.width() - 2*letterSize;
        if (textNameRect.width() <= remaining) return;

        float widthLeft = remaining;//проверка на длину надписи, режим сообщение-уменьшение
        // One slot per letter, so n never passes the string length.
        int nLetters = textName.length();
        float[] letterWidths = new float[nLetters];
        textNamePaint.getTextWidths(textName, letterWidths);
        int n = 0;//оставшееся число букв

        // Counts the leading letters whose summed widths stay within the room; with 50 px and 12
        // px letters, four leave 2 and the fifth reaches -10, so n = 4.
        for (float t : letterWidths) {
            widthLeft-=t;
            if (widthLeft<0) {
                break;
            } else {
                n++;
            }
        }

        // With n = 0 the name keeps its full length and overflows. Each call starts again from the
        // full name, so a wider view shows more of it.
        if (n > 0) {
            textName = textName.substring(0, n);
            // The bounds are re-measured so onDraw places the shortened name by its own height.
            textNamePaint.getTextBounds(textName, 0, n, textNameRect);
        }
    }

    /**
     * Call after any setter so the new text and colors are measured and drawn.
     */
    public void updateWidget(){
        initText();
        invalidate();
    }

    /**Установить цвет круга*/
    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        circlePaint.setColor(circleColor);
    }

    /**Установить цвет текста*/
    public void setTextNameColor(int textNameColor) {
        // Kept in the field and only copied into the paint by the next initText.
        this.textNameColor = textNameColor;
    }

    /**Установить цвет текста*/
    public void setTextValueColor(int textValueColor) {
        this.textValueColor = textValueColor;
    }

    /**Установить имя, вспомогательная функция для пробела*/
    public void setTextName(String textName) {
        // The leading space is stored in both fields, so it survives initText resetting the shown
        // name.
        this.textName = textNameFull = " "+textName;
    }

    /**Установить значение*/
    public void setTextValue(String textValue) {
        this.textValue = textValue;
    }
}
