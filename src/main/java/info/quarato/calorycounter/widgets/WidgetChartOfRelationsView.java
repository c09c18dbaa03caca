/*
 * Draws a bar-and-line chart with one column per item: a name label, an icon, a vertical bar
 * scaled to the item's value, and a circle holding the value, with lines joining the circles. The
 * padded height is split into 14 equal parts: one caption band at the top, nine for bars, three
 * for icons and one for names. onSizeChanged sizes the parts and calls prepareToDraw, which
 * derives the column width, paints, bar scale and text sizes from the item list. onDraw only reads
 * that state, so after changing the list or any color, call updateWidget to rebuild it before the
 * next draw.
 */
package info.quarato.calorycounter.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.elements.ItemChartOfRelations;

import java.util.ArrayList;
import java.util.List;

public class WidgetChartOfRelationsView extends View {
    /**
     * Height shares of the bands, counted in heightOnePart units: the bottom name row, the icon
     * band above it, the bar band, and the caption band at the top. Their sum sets allParts.
     */
    private final int
            PARTS_TEXT_GROUP = 1,
            PARTS_ICON_GROUP = 3,
            PARTS_PROGRESS_BAR = 9,

            PARTS_TEXT_UPPER = 1;

    /**
     * Bar half-width as a fraction of the icon half-size; with an icon half-size of 24 px the bar
     * extends 12 px each side of the column center.
     */
    private final float WIDTH_FACTOR_PROGRESS_BAR = 0.5f;

    private List<ItemChartOfRelations> listParam;
    /**
     * The value that maps to the full bar band, set in prepareToDraw to the next multiple of 5
     * strictly above the largest item value.
     */
    private float maxValue;

    private int allParts = 1;
    /**
     * Pixel height of one part, set in onSizeChanged; every band edge in onDraw is a multiple of
     * it.
     */
    private int heightOnePart;
    private Rect rectViewArea, rectTextGroup, rectTextValue, rectTextUpper, rectIcon, rectProgressBarFill, rectProgressBarClear;
    private Paint paintTextGroup, paintTextValue, paintTextUpper, paintIcon, paintProgressBar, paintClear;
    private Paint paintSeparateLine, paintChartLine, paintUpperLine, paintCircleEdgeValue, paintCircleValue;
    private Path upperLinePath;

    /**
     * Column width per item: the area width divided by the item count, so all columns fit the
     * width. For example, 600 px and 4 items gives 150 px.
     */
    private int widthGroup;

    private int colorTextGroup, colorTextUpper, colorClear;
    private int colorTextValue;

    private float textUpperSize;
    private int colorUpperLine;
    private float widthSeparateLine;
    private int colorSeparateLine;
    private float widthChartLine;
    private int colorChartLine;
    private int colorCircleValue;

    private boolean showGroupName;
    /**
     * Caption for the top band, such as "  40%". onDraw never draws it;
     * WidgetChartOfRelationsViewGroup reads it through getTextUpper.
     */
    private String textUpper;

    public WidgetChartOfRelationsView(Context context) {
        super(context);
        init();
    }

    public WidgetChartOfRelationsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetChartOfRelationsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred size: EXACTLY takes the given size, AT_MOST takes the smaller of this and the
        // limit, and otherwise this is used as is.
        int MY_WIDTH = (int) getResources().getDimension(R.dimen.widget_chart_of_relations_width);
        int MY_HEIGHT = (int) getResources().getDimension(R.dimen.widget_chart_of_relations_height);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int newWidth, newHeight;

        if (widthMode == MeasureSpec.EXACTLY) {
            newWidth = widthSize;
        }
        else if (widthMode == MeasureSpec.AT_MOST) {
            newWidth = Math.min(MY_WIDTH, widthSize);
        }
        else {
            newWidth = MY_WIDTH;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            newHeight = heightSize;
        }
        else if (heightMode == MeasureSpec.AT_MOST) {
            newHeight = Math.min(MY_HEIGHT, heightSize);
        }
        else {
            newHeight = MY_HEIGHT;
        }

        setMeasuredDimension(newWidth, newHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        rectViewArea = new Rect(0, 0, w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        // Shifts the area, shrunk by the padding, to start inside it.
        rectViewArea.offsetTo(getPaddingLeft(), getPaddingTop());
        // Integer division leaves the remainder unused. With a 290 px area, parts are 20 px and
        // the 10 spare pixels end up as a gap between the dashed caption line and the top of the
        // bars.
        heightOnePart = rectViewArea.height() / allParts;

        // Runs after heightOnePart is set, because text and bar sizes in prepareToDraw are derived
        // from it.
        prepareToDraw();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Center of the first column; column i is shifted right by widthGroup * i.
        int centerX = rectViewArea.left + widthGroup / 2;
        // Vertical middle of the icon band: its top edge, 4 parts above the bottom, plus 1.5
        // parts.
        int centerY = rectViewArea.bottom - heightOnePart * (PARTS_TEXT_GROUP + PARTS_ICON_GROUP) + heightOnePart * 3 / 2;

        // Icon half-size: 80% of the smaller of the icon band height and the column width, halved.
        // With 20 px parts and 150 px columns, that is min(60, 150) * 0.8 / 2 = 24. prepareToDraw
        // uses the same formula, and the two must stay equal.
        int iconMaxSize = (int) (Math.min(heightOnePart * 3, widthGroup) * 0.8f / 2);

        int maxHeightProgressBar = heightOnePart * PARTS_PROGRESS_BAR;
        // The bar band spans 9 parts upward from 4 parts above the bottom. The halves cancel, but
        // integer division makes the band one pixel shorter when 9 * heightOnePart is odd.
        int maxTopProgressBar = rectViewArea.bottom - heightOnePart * (PARTS_TEXT_GROUP + PARTS_ICON_GROUP) - maxHeightProgressBar/2 - maxHeightProgressBar / 2;
        int maxBottomProgressBar = rectViewArea.bottom - heightOnePart * (PARTS_TEXT_GROUP + PARTS_ICON_GROUP) - maxHeightProgressBar/2 + maxHeightProgressBar/2;

        int widthProgressBar = (int) (iconMaxSize * WIDTH_FACTOR_PROGRESS_BAR);

        // Separators at the area bottom, above the name row and above the icon band.
        canvas.drawLine(rectViewArea.left, rectViewArea.bottom, rectViewArea.right, rectViewArea.bottom, paintSeparateLine);
        canvas.drawLine(rectViewArea.left, rectViewArea.bottom - heightOnePart, rectViewArea.right, rectViewArea.bottom - heightOnePart, paintSeparateLine);
        canvas.drawLine(rectViewArea.left, rectViewArea.bottom - heightOnePart * (PARTS_TEXT_GROUP + PARTS_ICON_GROUP), rectViewArea.right, rectViewArea.bottom - heightOnePart * (PARTS_TEXT_GROUP + PARTS_ICON_GROUP), paintSeparateLine);

        // The path is reused on every draw, so it is cleared first; otherwise the segments would
        // pile up.
        upperLinePath.reset();
        upperLinePath.moveTo(rectViewArea.left, rectViewArea.top + heightOnePart*PARTS_TEXT_UPPER);
        upperLinePath.lineTo(rectViewArea.right, rectViewArea.top + heightOnePart*PARTS_TEXT_UPPER);
        canvas.drawPath(upperLinePath, paintUpperLine);

        int i = 0;
        int x, y;
        // The circle radius reaches past the bar half-width by the line stroke, for example 12 + 8
        // = 20 px.
        float radiusCircle = widthProgressBar + widthChartLine;
        String value;
        int prevX = 0, prevY = 0;

        for (ItemChartOfRelations item : listParam) {
            if (showGroupName) {
                String valueText = item.groupElement.getName();
                // The measured bounds give the name's width for centering on the column. The
                // baseline is raised by the glyphs' descent so the lowest glyph touches the area
                // bottom.
                paintTextGroup.getTextBounds(valueText, 0, valueText.length(),rectTextGroup);
                canvas.drawText(valueText,
                        centerX + widthGroup*i - rectTextGroup.width()/2,
                        rectViewArea.bottom - rectTextGroup.bottom,
                        paintTextGroup);
            }

            rectIcon.set(centerX + widthGroup*i - iconMaxSize, centerY - iconMaxSize,
                    centerX + widthGroup*i + iconMaxSize, centerY + iconMaxSize);
            canvas.drawBitmap(item.groupIcon, null, rectIcon, paintIcon);

            // Scales the value against maxValue. With maxValue 40 and a 180 px band, a value of 30
            // gives 135 px. Since maxValue always exceeds the largest value, no bar fills the
            // whole band.
            int height = (int) (item.valueElement * maxHeightProgressBar / maxValue);

            x = centerX + widthGroup*i;
            y = maxBottomProgressBar - height;

            rectProgressBarFill.set(x - widthProgressBar, y,
                    x + widthProgressBar, maxBottomProgressBar);
            // paintProgressBar is shared by all columns, so each item's group color is set right
            // before its bar is drawn.
            paintProgressBar.setColor(item.groupElement.getColorPrimary());
            canvas.drawRect(rectProgressBarFill, paintProgressBar);

            // The unfilled rest of the band, from its top down to the bar top, is painted with
            // colorClear.
            rectProgressBarClear.set(x - widthProgressBar, maxTopProgressBar,
                    x + widthProgressBar, rectProgressBarFill.top);
            paintClear.setColor(colorClear);
            canvas.drawRect(rectProgressBarClear, paintClear);

            // keep the value circle inside the progress bar area
            if (y + widthProgressBar + widthChartLine > maxBottomProgressBar) {
                // Example: a value of 0 puts y on the band bottom, so the 20 px circle is lifted
                // until its lower edge meets the bottom.
                y = maxBottomProgressBar - widthProgressBar - (int)widthChartLine;
            }
            else if (y - widthProgressBar - widthChartLine < maxTopProgressBar) {
                // Likewise, a bar near maxValue pushes the circle down until its upper edge meets
                // the band top.
                y = maxTopProgressBar + widthProgressBar + (int)widthChartLine;
            }

            // The first column has no previous circle to join.
            if (i > 0) {
                canvas.drawLine(prevX, prevY, x, y, paintChartLine);
            }

            // The next segment starts at this circle's right edge (center plus bar half-width plus
            // stroke) and ends at the next circle's center. That circle, drawn after the line,
            // covers the end.
            prevX = x + widthProgressBar + (int)widthChartLine;
            prevY = y;

            // Fill first, then the stroked edge in the chart line color, so the edge stays on top.
            canvas.drawCircle(x, y, radiusCircle, paintCircleValue);
            canvas.drawCircle(x, y, radiusCircle, paintCircleEdgeValue);

            // Truncated to an int, so 37.9 shows as 37; prepareToDraw sizes the text from strings
            // made the same way.
            value = String.valueOf((int) item.valueElement);

            paintTextValue.getTextBounds(value, 0, value.length(),rectTextValue);

            // The baseline is placed so the text bounds are centered vertically on the possibly
            // clamped y.
            canvas.drawText(value,
                    centerX + widthGroup*i - rectTextValue.width()/2,
                    y + rectTextValue.height()/2 - rectTextValue.bottom,
                    paintTextValue);

            i++;
        }
    }

    /**
     * Allocates the reusable rects, paints and path once so onDraw allocates nothing; colors and
     * widths are applied later in prepareToDraw.
     */
    private void init() {
        listParam = new ArrayList<>();

        // 14 parts in total, the divisor onSizeChanged uses for the height.
        allParts = PARTS_TEXT_GROUP + PARTS_ICON_GROUP + PARTS_PROGRESS_BAR
                + PARTS_TEXT_UPPER;

        rectViewArea = new Rect();
        rectTextGroup = new Rect();
        rectTextValue = new Rect();
        rectTextUpper = new Rect();
        rectIcon = new Rect();
        rectProgressBarFill = new Rect();
        rectProgressBarClear = new Rect();

        upperLinePath = new Path();

        paintTextGroup = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextValue = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextUpper = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintIcon = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintProgressBar = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintClear = new Paint(Paint.ANTI_ALIAS_FLAG);

        widthSeparateLine = 5;
        widthChartLine = 8;
        paintSeparateLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintChartLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintUpperLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintUpperLine.setStyle(Paint.Style.STROKE);
        paintUpperLine.setPathEffect(new DashPathEffect(new float[] {20, 20}, 0));
        paintCircleEdgeValue = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCircleEdgeValue.setStyle(Paint.Style.STROKE);
        paintCircleValue = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    private void prepareToDraw() {
        // Returns early for an empty list or a zero-width area, such as before the first size
        // change, keeping the earlier derived state. This also keeps the division by the item
        // count below from dividing by zero.
        if (listParam != null && listParam.size() == 0 || rectViewArea.width() == 0) return;

        widthGroup = rectViewArea.width() / listParam.size();

        // Colors and widths from the setters reach the paints only here.
        paintSeparateLine.setColor(colorSeparateLine);
        paintSeparateLine.setStrokeWidth(widthSeparateLine);

        paintChartLine.setColor(colorChartLine);
        paintChartLine.setStrokeWidth(widthChartLine);

        paintUpperLine.setColor(colorUpperLine);
        paintUpperLine.setStrokeWidth(widthSeparateLine);

        paintCircleEdgeValue.setColor(colorChartLine);
        paintCircleEdgeValue.setStrokeWidth(widthChartLine);

        paintCircleValue.setColor(colorCircleValue);

        paintTextGroup.setColor(colorTextGroup);
        paintTextValue.setColor(colorTextValue);
        paintTextUpper.setColor(colorTextUpper);

        // A single pass finds the largest value, the longest name and the longest value string;
        // ties keep the first one met.
        maxValue = 0;

        String groupText = "", valueText = "";

        for (ItemChartOfRelations item : listParam) {
            if (maxValue < item.valueElement) {
                maxValue = item.valueElement;
            }

            if (groupText.length() < item.groupElement.getName().length()) {
                groupText = item.groupElement.getName();
            }

            if (valueText.length() < String.valueOf((int)item.valueElement).length()) {
                valueText = String.valueOf((int)item.valueElement);
            }
        }

        // Rounds up to the next multiple of 5 strictly above: 37 becomes 40, 40 becomes 45, and a
        // list of zeros gives 5.
        maxValue = ((int)(maxValue / 5)) * 5 + 5;

        // << Upper Text View Preparation
        paintTextUpper.setTextSize(heightOnePart*PARTS_TEXT_UPPER - 1.5f * widthSeparateLine);

        // The bounds measured here are read by the view group, which sizes its TextView from their
        // height.
        textUpper = "  " + String.valueOf((int) (maxValue)) + "%";
        paintTextUpper.getTextBounds(textUpper, 0, textUpper.length(), rectTextUpper);
        // >> Upper Text View Preparation

        int iconMaxSize = (int) (Math.min(heightOnePart * 3, widthGroup) * 0.8f / 2);

        // Same derivation as in onDraw, so the value text is sized for the bar that will be drawn.
        int widthProgressBar = (int) (iconMaxSize * WIDTH_FACTOR_PROGRESS_BAR);

        int maxMeasuredTextSize = widthProgressBar*2;
        // Side of a square that fits inside a circle as wide as the bar: 24 / sqrt(2) rounds to
        // 17.
        int maxMeasuredHeightTextSize = (int) Math.round(maxMeasuredTextSize / Math.sqrt(2));

        paintTextValue.setTextSize(maxMeasuredHeightTextSize);
        paintTextValue.getTextBounds(valueText, 0, valueText.length(), rectTextValue);

        // Text width grows linearly with size, so this scales the longest value to span about that
        // side. If it measures 30 px at size 17, the new size is 17 * 17 / 30 = 9 in integer math.
        paintTextValue.setTextSize(maxMeasuredHeightTextSize * maxMeasuredHeightTextSize / rectTextValue.width());

        paintTextGroup.setTextSize(heightOnePart);
        paintTextGroup.getTextBounds(groupText, 0, groupText.length(), rectTextGroup);

        maxMeasuredHeightTextSize = (int) Math.round(widthGroup / Math.sqrt(2));

        // Same rescale for names against widthGroup / sqrt(2). With 150 px columns, the longest
        // name spans about 106 px at the new size.
        paintTextGroup.setTextSize((float) heightOnePart * maxMeasuredHeightTextSize / rectTextGroup.width());

    }

    /**
     * Refresh after setListParam or any setter: rebuilds the derived state and schedules onDraw.
     * Before the view has a size, prepareToDraw returns at once and onSizeChanged does the work
     * later.
     */
    public void updateWidget() {
        prepareToDraw();
        invalidate();
    }

//<editor-fold desc="Getters and Setters">
    public void setListParam(List<ItemChartOfRelations> listParam) {
        // Only stores the list; nothing derived changes until updateWidget or a size change.
        this.listParam = listParam;
    }

    public void setColorTextGroup(int colorTextGroup) {
        this.colorTextGroup = colorTextGroup;
    }

    public void setColorTextValue(int colorTextValue) {
        this.colorTextValue = colorTextValue;
    }

    public void setColorTextUpper(int colorTextUpper) {
        this.colorTextUpper = colorTextUpper;
    }

    public void setColorClear(int colorClear) {
        this.colorClear = colorClear;
    }

    public void setColorUpperLine(int colorUpperLine) {
        this.colorUpperLine = colorUpperLine;
    }

    public void setColorSeparateLine(int colorSeparateLine) {
        this.colorSeparateLine = colorSeparateLine;
    }

    public void setColorChartLine(int colorChartLine) {
        this.colorChartLine = colorChartLine;
    }

    public void setColorCircleValue(int colorCircleValue) {
        this.colorCircleValue = colorCircleValue;
    }

    public void setWidthSeparateLine(float widthSeparateLine) {
        this.widthSeparateLine = widthSeparateLine;
    }

    public void setWidthChartLine(float widthChartLine) {
        this.widthChartLine = widthChartLine;
    }

    public void setShowGroupName(boolean showGroupName) {
        this.showGroupName = showGroupName;
    }

    public int getHeightUpperTextView() {
        // Pixel height of the top caption band; 0 before the first size change.
        return heightOnePart * PARTS_TEXT_UPPER;
    }

    public Rect getRectTextUpper() {
        return rectTextUpper;
    }

    public String getTextUpper() {
        return textUpper;
    }

//</editor-fold>
}
