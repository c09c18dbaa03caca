/*
 * Draws a vertical axis strip: a background rectangle, a grid line along its right edge, and value
 * labels right-aligned against that edge. The area, paints and label positions can each be
 * replaced through setters. That lets the owning view group pass in the data and paints of the
 * chart being labeled; the defaults set in init apply until then.
 */
package info.quarato.calorycounter.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class WidgetChartWeightChangeAxisView extends View{
    private Rect rectChartArea;
    /**
     * Maps each label text to the y of its baseline. Texts are keys, so two marks with the same
     * text can't both be kept; drawing order doesn't matter because each label carries its own
     * position.
     */
    private HashMap<String, Integer> markPositionsForChartValue = new HashMap<>();
    private Paint paintChartGrid, paintChartBG, paintAxisValueText;


    public WidgetChartWeightChangeAxisView(Context context) {
        super(context);
        init();
    }

    public WidgetChartWeightChangeAxisView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetChartWeightChangeAxisView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Resets the area to this view's own bounds. Any rect passed to setRectChartArea earlier
        // is replaced, so the owner must set it again after sizing.
        rectChartArea = new Rect(0, 0, w, h);
    }

    private void init() {
        rectChartArea = new Rect();

        paintAxisValueText = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With right alignment, the x given to drawText is where each label ends, so labels line
        // up against the grid line.
        paintAxisValueText.setTextAlign(Paint.Align.RIGHT);
        paintAxisValueText.setColor(Color.BLACK);

        paintChartBG = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintChartBG.setColor(Color.WHITE);

        paintChartGrid = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintChartGrid.setColor(Color.LTGRAY);
        paintChartGrid.setStrokeWidth(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn while the area has no height, such as before the first size change.
        if (rectChartArea.height() > 0) {
            canvas.drawRect(rectChartArea, paintChartBG);
            canvas.drawLine(rectChartArea.right, rectChartArea.top, rectChartArea.right, rectChartArea.bottom, paintChartGrid);

            for (Map.Entry<String, Integer> item : markPositionsForChartValue.entrySet()) {
                canvas.drawText(item.getKey(), rectChartArea.right, item.getValue(), paintAxisValueText);
            }
        }
    }

//<editor-fold desc="Getters and Setters">

    public void setMarkPositionsForChartValue(HashMap<String, Integer> markPositionsForChartValue) {
        // Stores the map as given without scheduling a redraw; the owner calls invalidate.
        this.markPositionsForChartValue = markPositionsForChartValue;
    }

    public void setRectChartArea(Rect rectChartArea) {
        this.rectChartArea = rectChartArea;
    }

    public void setPaintAxisValueText(Paint paintAxisValueText) {
        this.paintAxisValueText = paintAxisValueText;
    }

    public void setPaintChartGrid(Paint paintChartGrid) {
        this.paintChartGrid = paintChartGrid;
    }

    public void setPaintChartBG(Paint paintChartBG) {
        this.paintChartBG = paintChartBG;
    }

//</editor-fold>

}
