/*
 * Places the weight-change chart inside a horizontal scroll view, with an axis strip laid over it
 * that stays put while the chart scrolls. On each size change it places the three children, then
 * prepareToDraw hands the chart's label positions, marks area and paints to the axis view and
 * redraws it. Call prepareToDraw again whenever the chart's marks change, and call setScreenWidth
 * before the group is sized.
 */
package info.quarato.calorycounter.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class WidgetChartWeightChangeForPeriodViewGroup extends ViewGroup{
    private WidgetChartWeightChangeAxisView chartAxisY;
    private WidgetChartWeightChangeForPeriodView chartWeightChange;

    private HorizontalScrollView scrollView;

    private int screenWidth;

    public WidgetChartWeightChangeForPeriodViewGroup(Context context) {
        super(context);
        init();
    }

    public WidgetChartWeightChangeForPeriodViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetChartWeightChangeForPeriodViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Empty because children are placed only in onSizeChanged.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        scrollView.layout(0, 0, screenWidth, h);

        // Sized before the axis view reads getHeightAxisView from it.
        chartWeightChange.layout(0, 0, w, h);

        chartAxisY.layout(0, 0, w, chartWeightChange.getHeightAxisView());



        // Must come after the axis view's layout, whose onSizeChanged resets its area to its own
        // bounds; this call replaces it with the chart's marks area.
        prepareToDraw();
    }

    private void init() {
        Context context = getContext();

        scrollView = new HorizontalScrollView(context);
        addView(scrollView);

        chartWeightChange = new WidgetChartWeightChangeForPeriodView(context);
        scrollView.addView(chartWeightChange);

        chartAxisY = new WidgetChartWeightChangeAxisView(context);
        // Added after the scroll view, so it draws over the chart and doesn't scroll with it.
        addView(chartAxisY);


    }

    public void prepareToDraw() {
        chartAxisY.setMarkPositionsForChartValue(chartWeightChange.getMarkPositionsForChartValue());
        chartAxisY.setRectChartArea(chartWeightChange.getRectMarksArea());
        chartAxisY.setPaintAxisValueText(chartWeightChange.getPaintAxisValueText());
        chartAxisY.setPaintChartBG(chartWeightChange.getPaintChartBG());
        chartAxisY.setPaintChartGrid(chartWeightChange.getPaintChartGrid());

        chartAxisY.invalidate();
    }

    public WidgetChartWeightChangeForPeriodView getChartWeightChange() {
        return chartWeightChange;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }
}
