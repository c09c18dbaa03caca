/*
 * Draws a vertical progress bar on the left of the view and a row of four text labels along its
 * bottom edge. onSizeChanged records the drawing area and calls prepareToDraw. prepareToDraw
 * clamps the amounts, derives text sizes and column widths, and turns the amounts into three
 * stacked rectangles: earlier intake at the bottom, current intake above it, and the remaining
 * part up to the bar top. onDraw only paints the rectangles and strings that prepareToDraw left in
 * fields. Setters just store values, so amounts and colors reach the screen only after
 * updateWidget or a size change reruns prepareToDraw.
 */
package info.quarato.calorycounter.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import info.quarato.calorycounter.R;

public class WidgetProgressBarVerticalFullInfo extends View {
    /**
     * Drawing area, set by onSizeChanged to the view bounds inset by 2 px on every side; every
     * position computed in prepareToDraw derives from it.
     */
    private Rect rectViewArea;
    /**
     * Stacked bar fills: rectBefore grows up from the area bottom and rectCurrent sits on top of
     * it.
     */
    private Rect rectBefore, rectCurrent;
    private Rect rectRemain;
    private Rect rectFrame;
    private Rect rectTextName, rectTextAmount, rectTextMeasure, rectTextPercent;
    private Paint paintBefore, paintCurrent;
    private Paint paintRemain;
    private Paint paintFrame;
    private Paint paintTextName, paintTextAmount, paintTextMeasure, paintTextPercent;
    private int colorEatenCurrent;
    private int colorEatenBefore;
    private int colorClear;
    private int colorFrame;
    private int colorTextName;
    private int colorTextAmount;
    private int colorTextMeasure;
    private int colorTextPercent;
    /**
     * All three use one unit; prepareToDraw may overwrite the two eaten values when their sum
     * exceeds amountAll.
     */
    private float amountAll;
    private float amountEatenBefore;
    private float amountEatenCurrent;
    private boolean isTextShow;
    private boolean isTextLeftSide;
    private boolean isTextTwoString;
    private boolean isMainTextUse;
    private String textName, textAmount, textMeasure, textPercent;

    /**
     * A 3 dp gap in pixels; it is also the text inset from the bottom and the padding added to
     * each column width.
     */
    private float spaceBetweenWords;
    private int xText;
    private int yText1, yText2;
    /**
     * Column widths in pixels; onDraw uses their running sums as text x positions.
     */
    private int widthName, widthAmount, widthMeasure, widthPercent;
    private int widthBar;
    private int widthOnePart;

    public WidgetProgressBarVerticalFullInfo(Context context) {
        super(context);
        init();
    }

    public WidgetProgressBarVerticalFullInfo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetProgressBarVerticalFullInfo(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size comes from dimension resources; it is kept under UNSPECIFIED, replaced
        // under EXACTLY and capped under AT_MOST.
        int w = (int)getResources().getDimension(R.dimen.widget_progressbar_vertical_width);
        int h = (int)getResources().getDimension(R.dimen.widget_progressbar_vertical_height);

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
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Leaves room for the outer half of the 3 px frame stroke, which is centered on the bar
        // edge. Example: a 200x60 view gives (2, 2, 198, 58).
        rectViewArea.set(2, 2, w - 2, h - 2);

        // The geometry depends on the new area, so it is recomputed before the next draw.
        prepareToDraw();
    }

    private void init() {
        isTextShow = true;
        isTextLeftSide = false;
        isTextTwoString = false;
        textName = "";
        textAmount = "";
        textMeasure = "";
        textPercent = "";

        rectViewArea = new Rect();
        rectBefore = new Rect();
        rectCurrent = new Rect();
        rectRemain = new Rect();
        rectFrame = new Rect();
        rectTextName = new Rect();
        rectTextAmount = new Rect();
        rectTextMeasure = new Rect();
        rectTextPercent = new Rect();

        // Every color starts black until the setters and prepareToDraw apply others; the measure
        // and percent paints take colorTextAmount, not a color of their own.
        final int defaultColor = Color.BLACK;
        colorEatenCurrent = defaultColor;
        colorEatenBefore = defaultColor;
        colorClear = defaultColor;
        colorFrame = defaultColor;

        colorTextName = defaultColor;
        colorTextAmount = defaultColor;

        paintBefore = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBefore.setColor(colorEatenBefore);
        paintBefore.setStyle(Paint.Style.FILL);

        paintCurrent = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCurrent.setColor(colorEatenCurrent);
        paintCurrent.setStyle(Paint.Style.FILL);

        paintRemain = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRemain.setColor(colorClear);
        paintRemain.setStyle(Paint.Style.FILL);

        paintFrame = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintFrame.setStyle(Paint.Style.STROKE);
        paintFrame.setColor(defaultColor);
        paintFrame.setStrokeWidth(3);

        paintTextName = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextName.setColor(colorTextName);

        paintTextAmount = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextAmount.setColor(colorTextAmount);

        paintTextMeasure = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextMeasure.setColor(colorTextAmount);

        paintTextPercent = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextPercent.setColor(colorTextAmount);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Skipped when the height is zero, as when amountEatenBefore is not positive.
        if(rectBefore.height() > 0) {
            canvas.drawRect(rectBefore, paintBefore);
        }
        canvas.drawRect(rectCurrent, paintCurrent);
        if(rectRemain.height() > 0) {
            canvas.drawRect(rectRemain, paintRemain);
        }
        // The frame is stroked last so its outline lies over the fills.
        canvas.drawRect(rectFrame, paintFrame);

        // draw text "name" in widget
        canvas.drawText(textName, widthBar  + spaceBetweenWords, rectViewArea.bottom - spaceBetweenWords, paintTextName);
        // Amount is right-aligned, so its x is the right edge of the amount column; measure starts
        // one gap after that point, left-aligned. All four strings share a baseline one gap above
        // the area bottom.
        canvas.drawText(textAmount, widthBar + widthName + widthAmount, rectViewArea.bottom - spaceBetweenWords, paintTextAmount);
        canvas.drawText(textMeasure, widthBar + widthName + widthAmount + spaceBetweenWords, rectViewArea.bottom - spaceBetweenWords, paintTextMeasure);
        // Percent is right-aligned against the right edge of the area.
        canvas.drawText(textPercent, rectViewArea.right, rectViewArea.bottom - spaceBetweenWords, paintTextPercent);
    }

    // change text size in accordance to max width
    private void setTextRect(float maxWidth, Rect rect, Paint paint, String text, float textSize) {
        // Scales linearly from the given base size, not the paint's current size, then remeasures
        // the text into rect so callers see the new bounds. Example: base 20, measured width 50
        // and maxWidth 40 give size 16.
        if(rect.width() > maxWidth) {
            paint.setTextSize(textSize * maxWidth / rect.width());
            paint.getTextBounds(text, 0, text.length(), rect);
        }
    }

    private void prepareToDraw() {
        // Setters change only the color fields, so the paints are refreshed here.
        paintBefore.setColor(colorEatenBefore);
        paintCurrent.setColor(colorEatenCurrent);
        paintRemain.setColor(colorClear);
        paintTextName.setColor(colorTextName);
        paintTextAmount.setColor(colorTextAmount);
        paintTextMeasure.setColor(colorTextAmount);
        paintTextPercent.setColor(colorTextAmount);
        paintFrame.setColor(colorFrame);

        // Keeps the bar from overflowing. With no earlier intake, the current fill takes all of
        // amountAll; otherwise the bar is split evenly. Example: amountAll 2000, before 1500 and
        // current 800 become 1000 and 1000. The fields are overwritten, so the values passed to
        // the setters are lost.
        if(amountAll < amountEatenBefore + amountEatenCurrent) {
            if(amountEatenBefore == 0.0f) {
                amountEatenCurrent = amountAll;
            } else {
                amountEatenBefore = amountAll / 2.0f;
                amountEatenCurrent = amountAll / 2.0f;
            }
        }

        // normal coordinate of text
        spaceBetweenWords = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        // The top edge of the bar, two gaps below the area top; the frame and all fills stop
        // there.
        int oneLineY2 = rectViewArea.top + ((int)spaceBetweenWords * 2);

        // Widths are fractions of the area width (bar 0.15, name 0.1, amount 0.3, measure 0.15,
        // percent 0.3), each plus one gap. Example: width 196 and gap 6 give 35, 25, 64, 35 and
        // 64.
        widthBar = (int)((rectViewArea.width() * 0.6f / 4.0f) + spaceBetweenWords);
        widthName = (int)((rectViewArea.width() * 0.4f / 4.0f) + spaceBetweenWords);
        widthAmount = (int)((rectViewArea.width() * 1.2f / 4.0f) + spaceBetweenWords);
        widthMeasure = (int)((rectViewArea.width() * 0.6f / 4.0f) + spaceBetweenWords);
        widthPercent = (int)((rectViewArea.width() * 1.2f / 4.0f) + spaceBetweenWords);

        // set text size
        int textSize1 = rectViewArea.height() / 3;
        // Small labels start at a third of the area height, amount and percent at two thirds,
        // before any shrinking to fit.
        int textSize2 = rectViewArea.height() * 2 / 3;
        paintTextName.setTextSize(textSize1);
        paintTextMeasure.setTextSize(textSize1);
        paintTextAmount.setTextSize(textSize2);
        paintTextPercent.setTextSize(textSize2);

        // Sizes are fitted against fixed sample strings rather than the current texts, so the size
        // stays the same when the shown values change.
        paintTextName.getTextBounds("MM", 0, "MM".length(), rectTextName);
        paintTextAmount.getTextBounds("3578%", 0, "3578%".length(), rectTextAmount);
        paintTextMeasure.getTextBounds("mcgUI", 0, "mcgUI".length(), rectTextMeasure);
        paintTextPercent.getTextBounds("3578%", 0, "3578%".length(), rectTextPercent);

        if(rectTextName.width() > widthName) {
            setTextRect(widthName, rectTextName, paintTextName, "MM", textSize1);
        }

        if(rectTextMeasure.width() > widthMeasure) {
            setTextRect(widthMeasure, rectTextMeasure, paintTextMeasure, "mcgUI", textSize1);
        }

        // Amount and percent are shrunk together and share one size, fitted to the amount column.
        if(rectTextAmount.width() > widthAmount || rectTextPercent.width() > widthPercent) {
            setTextRect(widthAmount, rectTextAmount, paintTextAmount, "3578%", textSize2);
            paintTextPercent.setTextSize(paintTextAmount.getTextSize());
        }

        paintTextName.setTextAlign(Paint.Align.LEFT);
        paintTextAmount.setTextAlign(Paint.Align.RIGHT);
        paintTextMeasure.setTextAlign(Paint.Align.LEFT);
        paintTextPercent.setTextAlign(Paint.Align.RIGHT);

        // The frame spans the whole bar column, from the bar top down to the area bottom.
        rectFrame.set(rectViewArea.left, oneLineY2, rectViewArea.left + widthBar, rectViewArea.bottom);

        // convert real value (weight) to coordinate
        float amountPerPixel = amountAll / rectFrame.height();
        // Heights are amounts divided by units per pixel. Example: frame height 50 and amountAll
        // 2000 give 40 per pixel, so an earlier 800 becomes 20 px. With amountAll 0 the clamp has
        // already zeroed positive amounts; 0/0 is NaN, which casts to 0.
        float heightBefore = amountEatenBefore / amountPerPixel;
        float heightCurrent = amountEatenCurrent / amountPerPixel;

        // Earlier intake fills up from the bottom, with its top clamped to the bar top. With none,
        // a zero-height rect at the bottom lets the current fill start from the bottom.
        if(amountEatenBefore > 0) {
            // Rect(left, top, right, bottom)
            if(rectViewArea.bottom - (int) heightBefore >= oneLineY2) {
                rectBefore.set(rectViewArea.left, rectViewArea.bottom - (int) heightBefore, rectViewArea.left + widthBar, rectViewArea.bottom);
            } else {
                rectBefore.set(rectViewArea.left, oneLineY2, rectViewArea.left + widthBar, rectViewArea.bottom);
            }
        } else {
            rectBefore.set(0, rectViewArea.bottom, 0, rectViewArea.bottom);
        }

        // Rect(left, top, right, bottom)
        // Clamped to the bar's top, as the before fill is.
        if(rectBefore.top - (int) heightCurrent >= oneLineY2) {
            // The bottom of this fill is rectBefore.top, so it always stacks on the earlier fill.
            rectCurrent.set(rectViewArea.left, rectBefore.top - (int) heightCurrent, rectViewArea.left + widthBar, rectBefore.top);
        } else {
            rectCurrent.set(rectViewArea.left, oneLineY2, rectViewArea.left + widthBar, rectBefore.top);
        }

        // Rect(left, top, right, bottom)
        float remain = amountAll - amountEatenBefore - amountEatenCurrent;
        // rectRemain is emptied when nothing remains, so onDraw skips it.
        if(remain > 0) {
            // The remaining part runs from the bar top down to the top of the current fill.
            rectRemain.set(rectViewArea.left, oneLineY2, rectViewArea.left + widthBar, rectCurrent.top);
        } else {
            rectRemain.setEmpty();
        }
    }

    /**
     * this use after change of properties
     */
    public void updateWidget() {
        // Must follow the setters: it recomputes colors and geometry, then schedules a redraw.
        prepareToDraw();
        invalidate();
    }

    // ---------------------------------------------------------------------------------------------
    // ---------------------------------------------------------------------------------------------
    // ---------------------------------------------------------------------------------------------
    // ------------------------------- set get property --------------------------------------------
    // ---------------------------------------------------------------------------------------------
    // ---------------------------------------------------------------------------------------------
    // ---------------------------------------------------------------------------------------------




    public void setTextName(String textName) {
        // onDraw reads the texts directly, so a new text shows on the next redraw without
        // prepareToDraw.
        this.textName = textName;
    }

    public void setTextAmount(String textAmount) {
        this.textAmount = textAmount;
    }

    public void setTextMeasure(String textMeasure) {
        this.textMeasure = textMeasure;
    }

    public void setTextPercent(String textPercent) {
        this.textPercent = textPercent;
    }

    /**
     * Amount and color setters take effect only through prepareToDraw, via updateWidget or a size
     * change.
     */
    public void setAmountAll(float amountAll) {
        this.amountAll = amountAll;
    }

    public void setAmountEatenBefore(float amountEatenBefore) {
        this.amountEatenBefore = amountEatenBefore;
    }

    public void setAmountEatenCurrent(float amountEatenCurrent) {
        this.amountEatenCurrent = amountEatenCurrent;
    }

    public void setColorTextName(int color) {
        this.colorTextName = color;
    }

    public void setColorTextCurrent(int color) {
        // Sets the one color shared by the amount, measure and percent texts.
        this.colorTextAmount = color;
    }

    public void setColorEatenBefore(int color) {
        this.colorEatenBefore = color;
    }

    public void setColorEatenCurrent(int color) {
        this.colorEatenCurrent = color;
    }

    public void setColorClear(int color) {
        this.colorClear = color;
    }

    public void setColorFrame(int color) {
        this.colorFrame = color;
    }

    public void setTextLeftSide(boolean show) {
        this.isTextLeftSide = show;
    }

    public void setTextShow(boolean show) {
        this.isTextShow = show;
    }

    public void setTextTwoString(boolean show) {
        this.isTextTwoString = show;
    }

    public void setMainTextUse(boolean show) {
        this.isMainTextUse = show;
    }

}
