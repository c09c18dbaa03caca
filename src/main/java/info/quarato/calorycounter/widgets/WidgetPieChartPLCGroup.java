/*
 * Combines a WidgetPieChart with three horizontal progress bars for protein, lipid and
 * carbohydrate, placed inside the chart's inner circle. onSizeChanged fits a square into the
 * padded area, lays the chart out there, reads its inner radius and stacks the bars in the square
 * inscribed in that circle. One item list feeds both the chart's slices and the bars.
 * prepareToDraw refreshes the chart and copies each item's settings into the bar whose id the item
 * names.
 */
package info.quarato.calorycounter.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.elements.ItemPieChart;

import java.util.ArrayList;
import java.util.List;

public class WidgetPieChartPLCGroup extends FrameLayout {

	private List<ItemPieChart> pieChartList;
	private WidgetPieChart pieChart;
	private WidgetProgressBarHorizontal progressBarProtein;
	private WidgetProgressBarHorizontal progressBarLipid;
	private WidgetProgressBarHorizontal progressBarCarbohydrate;

	private RectF rectViewBounds;

	/**
	 * Not read within this class; setFactorRadiusInternal forwards the value to the chart.
	 */
	private float factorRadiusInternal = 0.8f;

	public WidgetPieChartPLCGroup(Context context) {
		super(context);
		init();
	}

	public WidgetPieChartPLCGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public WidgetPieChartPLCGroup(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthDefault, heightDefault, width, height;
		int modeWidth, sizeWidth, modeHeight, sizeHeight;

		widthDefault = (int) getResources().getDimension(R.dimen.widget_pie_chart_view);
		heightDefault = (int) getResources().getDimension(R.dimen.widget_pie_chart_view);

		modeWidth = MeasureSpec.getMode(widthMeasureSpec);
		sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

		// Uses the same sizing rules as the chart's onMeasure; children are not measured here, and
		// their sizes come only from the layout calls in onSizeChanged.
		if (modeWidth == MeasureSpec.EXACTLY) {
			width = sizeWidth;
		} else if (modeWidth == MeasureSpec.AT_MOST) {
			width = Math.min(widthDefault, sizeWidth);
		} else {
			width = widthDefault;
		}

		if (modeHeight == MeasureSpec.EXACTLY) {
			height = sizeHeight;
		} else if (modeHeight == MeasureSpec.AT_MOST) {
			height = Math.min(heightDefault, sizeHeight);
		} else {
			height = heightDefault;
		}

		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// children are laid out in onSizeChanged
	}

	@Override
	protected void onSizeChanged(int width, int height, int wBefore, int hBefore) {
		super.onSizeChanged(width, height, wBefore, hBefore);
		// The square is fitted inside the padding.
		width -= getPaddingLeft() + getPaddingRight();
		height -= getPaddingTop() + getPaddingBottom();

		// Example: 400 by 300 after padding gives an offset of 50 and the square (50,0)-(350,300),
		// which is then shifted by the left and top padding.
		float offsetHorizontal = (width - Math.min(width, height)) / 2f;
		if (offsetHorizontal < 0) offsetHorizontal = 0;

		rectViewBounds = new RectF(
			offsetHorizontal,
			0,
			Math.min(width, height) + offsetHorizontal,
			Math.min(width, height)
		);
		rectViewBounds.offset(getPaddingLeft(), getPaddingTop());

		// When its size changes, View.layout calls the chart's onSizeChanged, so getRadiusInternal
		// below reflects this square; the chart must be laid out before the bars.
		pieChart.layout(
			(int)rectViewBounds.left,
			(int)rectViewBounds.top,
			(int)rectViewBounds.right,
			(int)rectViewBounds.bottom
		);

		// progress bars are stacked inside the square inscribed in the internal circle
		Rect rectLayout = new Rect();
		// The inscribed square's side s is round(2r / √2), and each bar is s/3 tall; at the
		// chart's default factor, a 300 square gives r 81, s 115 and bars 38 tall, so with centerY
		// 150 the bars span 93–131, 131–169 and 169–207, each from centerX−57 to centerX+57.
		int rectLayoutHeight = (int) Math.round(pieChart.getRadiusInternal() * 2 / Math.sqrt(2));
		int rectLayoutPadding = rectLayoutHeight / 3;
		rectLayout.set(
			(int) rectViewBounds.centerX() - rectLayoutHeight / 2,
			(int) rectViewBounds.centerY() - rectLayoutPadding / 2  - rectLayoutPadding,
			(int) rectViewBounds.centerX() + rectLayoutHeight / 2,
			(int) rectViewBounds.centerY() - rectLayoutPadding / 2
		);
		progressBarProtein.layout(rectLayout.left, rectLayout.top, rectLayout.right, rectLayout.bottom);

		rectLayout.set(
			(int) rectViewBounds.centerX() - rectLayoutHeight / 2,
			(int) rectViewBounds.centerY() -  rectLayoutPadding / 2,
			(int) rectViewBounds.centerX() + rectLayoutHeight / 2,
			(int) rectViewBounds.centerY() + rectLayoutPadding / 2
		);
		progressBarLipid.layout(rectLayout.left, rectLayout.top, rectLayout.right, rectLayout.bottom);

		rectLayout.set(
			(int) rectViewBounds.centerX() - rectLayoutHeight / 2,
			(int) rectViewBounds.centerY() + rectLayoutPadding / 2,
			(int) rectViewBounds.centerX() + rectLayoutHeight / 2,
			(int) rectViewBounds.centerY() + rectLayoutPadding / 2 + rectLayoutPadding
		);
		progressBarCarbohydrate.layout(rectLayout.left, rectLayout.top, rectLayout.right, rectLayout.bottom);

		// Runs after the children have positions, so the chart refits its text and the bars
		// receive their data.
		prepareToDraw();
	}

	private void init() {
		Context context = getContext();

		progressBarProtein = new WidgetProgressBarHorizontal(context);
		progressBarLipid = new WidgetProgressBarHorizontal(context);
		progressBarCarbohydrate = new WidgetProgressBarHorizontal(context);

		// These ids are matched against each item's getIdProgressBar in prepareToDraw.
		progressBarProtein.setId(R.id.progress_bar_in_piechart_protein);
		progressBarLipid.setId(R.id.progress_bar_in_piechart_lipid);
		progressBarCarbohydrate.setId(R.id.progress_bar_in_piechart_carbohydrate);

		pieChartList = new ArrayList<>();

		pieChart = new WidgetPieChart(context);
		pieChart.setId(R.id.piechart_plc_in_piechart_group);
		// Added first, so FrameLayout draws it beneath the progress bars.
		addView(pieChart);

		addView(progressBarProtein);
		addView(progressBarLipid);
		addView(progressBarCarbohydrate);
	}

	/**
	 * Items whose id matches none of the bars update only the chart; if several items name the
	 * same bar, the last one's values remain.
	 */
	private void prepareToDraw() {
		pieChart.updateWidget();
		for (ItemPieChart item: pieChartList) {
			WidgetProgressBarHorizontal progressBar = null;
			if (item.getIdProgressBar() == progressBarProtein.getId()) {
				progressBar = progressBarProtein;
			} else if (item.getIdProgressBar() == progressBarLipid.getId()) {
				progressBar = progressBarLipid;
			} else if (item.getIdProgressBar() == progressBarCarbohydrate.getId()) {
				progressBar = progressBarCarbohydrate;
			}
			if (progressBar != null) {
				progressBar.setTextTitle(item.getText());
				progressBar.setColorTextTitle(item.getColorText());
				progressBar.setTitleShow(item.isTitleShow());
				progressBar.setTitleUnderProgressBar(item.isTitleUnderProgressBar());
				progressBar.setValueShow(item.isValueShow());
				progressBar.setAmountAll(item.getAmountAll());
				progressBar.setAmountEatenBefore(item.getAmountEatenBefore());
				progressBar.setAmountEatenCurrent(item.getAmountEatenCurrent());
				progressBar.setColorEatenBefore(item.getColorEatenBefore());
				progressBar.setColorEatenCurrent(item.getColorEatenCurrent());
				progressBar.setColorClear(item.getColorClear());
				progressBar.setColorFrame(item.getColorFrame());
				progressBar.setColorTextBefore(item.getColorTextBefore());
				progressBar.setColorTextCurrent(item.getColorTextCurrent());
				progressBar.setColorTextRemain(item.getColorTextRemain());

				progressBar.updateWidget();
			}
		}
	}

	public void updateWidget() {
		prepareToDraw();
	}

	/**
	 * The chart gets the same list instance and writes slice angles into its items; call
	 * updateWidget to apply the new list.
	 */
	public void setPieChartList(List<ItemPieChart> pieChartList) {
		this.pieChartList = pieChartList;
		pieChart.setListItems(pieChartList);
	}

	public List<ItemPieChart> getPieChartList() {
		return pieChartList;
	}

	public void setFactorRadiusInternal(float factorRadiusInternal) {
		this.factorRadiusInternal = factorRadiusInternal;
		// The chart reads this only at its next size change.
		pieChart.setFactorRadiusInternal(factorRadiusInternal);
	}
}
