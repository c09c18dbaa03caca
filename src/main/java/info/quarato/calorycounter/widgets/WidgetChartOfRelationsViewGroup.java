/*
 * Puts the relations chart inside a horizontal scroll view and lays a TextView over the chart's
 * top band to show its caption. Children are placed in onSizeChanged rather than onLayout. The
 * scroll view gets screenWidth, the chart gets the full group size, and the TextView gets the
 * chart's top-band height. Call setScreenWidth before the group is sized, or the field stays 0 and
 * so does the scroll view's width.
 */
package info.quarato.calorycounter.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

public class WidgetChartOfRelationsViewGroup extends ViewGroup {
    private TextView upperTextView;
    private WidgetChartOfRelationsView chartOfRelationsView;

    private HorizontalScrollView scrollView;

    private int screenWidth;

    public WidgetChartOfRelationsViewGroup(Context context) {
        super(context);
        init();
    }

    public WidgetChartOfRelationsViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetChartOfRelationsViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Empty because children are placed only in onSizeChanged, so later layout passes leave them
     * where they are.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        scrollView.layout(0, 0, screenWidth, h);

        // Laying out the chart at a new size runs its onSizeChanged, which sets the part height
        // and caption; both are read just below and in prepareToDraw.
        chartOfRelationsView.layout(0, 0, w, h);

        upperTextView.layout(0, 0, w, chartOfRelationsView.getHeightUpperTextView());



        prepareToDraw();
    }

    private void init() {
        Context context = getContext();

        scrollView = new HorizontalScrollView(context);
        addView(scrollView);

        chartOfRelationsView = new WidgetChartOfRelationsView(context);
        scrollView.addView(chartOfRelationsView);

        upperTextView = new TextView(context);
        // Added after the scroll view, so it draws on top and stays fixed while the chart scrolls
        // beneath it.
        addView(upperTextView);
    }

    private void prepareToDraw() {
        upperTextView.setText(chartOfRelationsView.getTextUpper());
        // Uses the pixel height of the measured caption glyphs as the text size.
        upperTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, chartOfRelationsView.getRectTextUpper().height());
        upperTextView.setTextColor(Color.BLACK);

        upperTextView.invalidate();
    }

    public WidgetChartOfRelationsView getChartOfRelationsView() {
        return chartOfRelationsView;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }
}
