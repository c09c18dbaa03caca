/*
 * Draws a square rounded frame, sized from the view height, with a name label and a larger value
 * label centered inside it. onSizeChanged stores the size, builds the frame and inner rectangles
 * and calls initText. initText sets text sizes from the height and shrinks them until the longest
 * string from the optional name and value lists fits. onDraw paints from those fields. Setters
 * only store values; updateWidget reruns initText and redraws.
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

import java.util.List;

public class WidgetWeightDisplay extends View {
    private int width;
    private int height;
    private int frameColor;
    private int placeColor;
    private int textNameColor;
    private int textValueColor;
    private float radiusCornerX; // corner radius on X axis
    private float radiusCornerY; // corner radius on Y axis
    private float frameWidth; // thickness of the frame

    /**
     * Frame and place share the same corner radii; the frame is filled and the place painted over
     * it, so the frame shows as a ring frameWidth thick.
     */
    private RectF frameRect; // this outline rectangle
    private RectF placeRect; // above rectangle we draw filling
    private Rect textNameRect;
    private Rect textValueRect;
    private Paint framePaint;
    private Paint placePaint;
    private Paint textNamePaint;
    private Paint textValuePaint;

    private String textName;
    private String textValue;
    /**
     * Optional candidates; the longest entry sets the text size, so every entry shown later fits
     * at that size.
     */
    private List<String> listAllName;
    private List<String> listAllValues;

    /**
     * Rough width of one character of the longest string, kept as a margin on each side of the
     * text.
     */
    private float letterNameSize;
    private float letterValueSize;

    public WidgetWeightDisplay(Context context) {
        super(context);
        init();
    }

    public WidgetWeightDisplay(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetWeightDisplay(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        frameColor = Color.LTGRAY;
        placeColor = Color.WHITE;
        textNameColor = Color.BLACK;
        textValueColor = Color.BLACK;

        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setColor(frameColor);

        placePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        placePaint.setColor(placeColor);

        textNamePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textNamePaint.setColor(textNameColor);
        textNamePaint.setTextAlign(Paint.Align.CENTER);

        textValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textValuePaint.setColor(textValueColor);
        textValuePaint.setTextAlign(Paint.Align.CENTER);

        frameRect = new RectF();
        placeRect = new RectF();
        textNameRect = new Rect();
        textValueRect = new Rect();

        textName = "Begin:";
        textValue = "50.0";

        radiusCornerX = 20.0f;
        radiusCornerY = 20.0f;
        frameWidth = 4.0f;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;
        final int offset = 5;
        // The frame is a square built from h alone, 5 px in from the top left, so the width has no
        // effect on it. Example: h 100 gives (5, 5, 95, 95) and a place of (9, 9, 91, 91).
        frameRect.set(offset, offset, h - offset, h - offset);
        placeRect.set(frameRect.left + frameWidth, frameRect.top + frameWidth, frameRect.right - frameWidth, frameRect.bottom - frameWidth);

        initText();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size comes from resources; it is replaced under EXACTLY and capped under
        // AT_MOST.
        int w = (int)getResources().getDimension(R.dimen.widget_weight_display_width);
        int h = (int)getResources().getDimension(R.dimen.widget_weight_display_height);

        int widthModeSpec = MeasureSpec.getMode(widthMeasureSpec);
        int widthSizeSpec = MeasureSpec.getSize(widthMeasureSpec);
        int heightModeSpec = MeasureSpec.getMode(heightMeasureSpec);
        int heightSizeSpec = MeasureSpec.getSize(heightMeasureSpec);

        if(widthModeSpec == MeasureSpec.EXACTLY) {
            w = widthSizeSpec;
        } else if(widthModeSpec == MeasureSpec.AT_MOST) {
            w = Math.min(w, widthSizeSpec);
        }

        if(heightModeSpec == MeasureSpec.EXACTLY) {
            h = heightSizeSpec;
        } else if(heightModeSpec == MeasureSpec.AT_MOST) {
            h = Math.min(h, heightSizeSpec);
        }

        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // draw frame of view
        canvas.drawRoundRect(frameRect, radiusCornerX, radiusCornerY, framePaint);
        // draw place for substance
        canvas.drawRoundRect(placeRect, radiusCornerX, radiusCornerY, placePaint);

        // draw text "name" in widget
        float x = placeRect.centerX();
        // The name baseline sits at a third of the place height, measured from the view top rather
        // than from placeRect.top.
        float y = placeRect.height() / 3.0f;
        canvas.drawText(textName, x, y, textNamePaint);

        // draw text "value" in widget
        float y0 = y + textValueRect.height();
        // The value baseline lies midway between y0 (one value-text height below the name
        // baseline) and the place height. Example: place height 82 and value height 36 give y
        // 27.3, y0 63.3 and a baseline of 72.7.
        y = y0 + (placeRect.height() - y0) / 2.0f;
        canvas.drawText(textValue, x, y, textValuePaint);
    }

    private void initText() {
        // Until the first size change the height is 0 and there is nothing to fit against.
        if(height == 0) return;

        // The longest candidate is measured so that the size fits every entry.
        String textForName = getMaxText(listAllName, textName);
        String textForValue = getMaxText(listAllValues, textValue);

        final int textNameSize = height / 3;
        final int textValueSize = height / 2;

        // The frame color is applied here, so setFrameColor needs updateWidget to show.
        framePaint.setColor(frameColor);
        textNamePaint.setColor(textNameColor);
        textNamePaint.setTextSize(textNameSize);
        textNamePaint.getTextBounds(textForName, 0, textForName.length(), textNameRect);

        textValuePaint.setColor(textValueColor);
        textValuePaint.setTextSize(textValueSize);
        textValuePaint.getTextBounds(textForValue, 0, textForValue.length(), textValueRect);

        // Both operands are ints, so the division truncates before widening. Example: a 90 px wide
        // six-letter name gives 90 / 7 = 12.
        letterNameSize = textNameRect.width() / (textForName.length() + 1);
        letterValueSize = textValueRect.width() / (textForValue.length() + 1);
        // The limit is the place width minus two letters. Scaling starts from the longest text's
        // width and then remeasures the current text. The rect keeps the longest text's bounds
        // unless shrinking happened.
        setTextRect(placeRect.width() - letterNameSize * 2.0f, textNameRect, textNamePaint, textName, textNameSize);
        setTextRect(placeRect.width() - letterValueSize * 2.0f, textValueRect, textValuePaint, textValue, textValueSize);
    }

    private void setTextRect(float maxWidth, Rect rect, Paint paint, String text, float textSize) {
        // Rescales linearly from the base size, then remeasures the text into rect.
        if(rect.width() > maxWidth) {
            paint.setTextSize(textSize * maxWidth / rect.width());
            paint.getTextBounds(text, 0, text.length(), rect);
        }
    }

    private String getMaxText(List<String> listAllText, String defaultText) {
        // Returns the first longest string. It falls back to defaultText when the list is null or
        // empty or holds nothing longer.
        String textForAll = defaultText;
        if(listAllText != null && listAllText.size() > 0) {
            for (String text: listAllText) {
                if (text.length() > textForAll.length()) {
                    textForAll = text;
                }
            }
        }
        return textForAll;
    }

    /**
     * this use after change property of arrays
     */
    public void updateWidget() {
        // Without this, new texts keep the old sizes and new colors are not applied.
        initText();
        invalidate();
    }

    public void setTextValue(String text) {
        this.textValue = text;
    }

    public void setTextName(String text) {
        this.textName = text;
    }

    public void setListAllName(List<String> list) {
        this.listAllName = list;
    }

    public void setListAllValues(List<String> list) {
        this.listAllValues = list;
    }

    public void setFrameColor(int color) {
        this.frameColor = color;
    }

    public void setTextNameColor(int color) {
        this.textNameColor = color;
    }

    public void setTextValueColor(int color) {
        this.textValueColor = color;
    }

    /**
     * onDraw reads the radii directly, so they apply on the next redraw.
     */
    public void setRadiusCornerX(float radius) {
        this.radiusCornerX = radius;
    }

    public void setRadiusCornerY(float radius) {
        this.radiusCornerY = radius;
    }
}
