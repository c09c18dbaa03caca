/*
 * Draws a ring-shaped pie chart in which each ItemPieChart gets a slice whose angle is
 * proportional to its current value, with optional labels inside the ring, a filled inner circle,
 * optional center text and an optional outline. onSizeChanged fits a square drawing area and
 * derives the radii from it. prepareToDraw turns the item values into start and sweep angles and
 * fits the text sizes to those radii. onDraw only reads that state, and the setters only store
 * values, so callers must call updateWidget to recompute and redraw.
 */
package info.quarato.calorycounter.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorInt;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.elements.ItemPieChart;

import java.util.ArrayList;
import java.util.List;

public class WidgetPieChart extends View {
	
	/**
	 * Holds the reference passed to setListItems, not a copy; prepareToDraw writes each item's
	 * start and sweep angles back into these items.
	 */
	private List <ItemPieChart> listItems;
	
	private Paint paintCenter, paintCenterText, paintSlice, paintSliceText, paintFrame;
	
	private int colorCenter, colorFrame, colorCenterText;
	
	/**
	 * rectCenterText is measured in prepareToDraw and read in onDraw to center the label;
	 * rectSliceText is overwritten for every slice in onDraw.
	 */
	private Rect rectSliceText, rectCenterText;
	
	private RectF rectViewArea; //area of the entire view
	private RectF rectFrame; //frame around the internal circle
	
	private float radiusExternal; //radius of external circle
	private float radiusInternal; //radius of internal circle
	private float radiusSliceText; //radius to text in slices
	
	private String textCenter;
	
	private boolean isCenterTextShow, isSliceTextShow, isFrameShow;

	private float factorRadiusExternal = 0.95f;
	/**
	 * Read only in onSizeChanged, so a new value from setFactorRadiusInternal takes effect at the
	 * next size change, not on updateWidget.
	 */
	private float factorRadiusInternal = 0.6f;

	public WidgetPieChart(Context context) {
		super (context);
		init();
	}
	
	public WidgetPieChart(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	public WidgetPieChart(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);	
		// Example w=400, h=300: the shorter side is 300, radiusAll 285, padding 15 and
		// paddingHorizontal 50, so rectViewArea is (65,15)-(335,285) and 270 wide; padding is
		// taken off both sides, so the diameter is 90% of the shorter side.
		float radiusAll = Math.min(w, h) * factorRadiusExternal;
		float padding = Math.min(w, h) - radiusAll;
		float paddingHorizontal;
		// Only horizontal centering is done; on a view taller than wide the circle sits at the top
		// and stays round, its bottom edge taken from the square.
		paddingHorizontal = (w - Math.min(w, h)) / 2f;  //centers the square area horizontally
		if (paddingHorizontal < 0) {
			paddingHorizontal = 0;
		}

		rectViewArea.set(
			paddingHorizontal + padding,
			padding,
			w - paddingHorizontal - padding,
			Math.min(w, h) - padding
		);
		// With that 270 wide area, radiusExternal is 135, radiusInternal 81 at factor 0.6, and
		// radiusSliceText 108, halfway across the ring.
		radiusExternal = rectViewArea.width() / 2;
		radiusInternal = rectViewArea.width() / 2 * factorRadiusInternal;		
		radiusSliceText = radiusExternal - (radiusExternal - radiusInternal) / 2;

		rectFrame.set(
			rectViewArea.centerX() - radiusInternal,
			rectViewArea.centerY() - radiusInternal,
			rectViewArea.centerX() + radiusInternal,
			rectViewArea.centerY() + radiusInternal
		);
		
		// Text sizes depend on the radii just computed, so they are refitted on every size change.
		prepareToDraw();
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthDefault, heightDefault, width, height;
		int modeWidth, modeHeight, sizeWidth, sizeHeight;
		
		// Both defaults use the same dimension, so an unconstrained view comes out square.
		widthDefault = (int)getResources().getDimension(R.dimen.widget_pie_chart_view); //default value
		heightDefault = (int)getResources().getDimension(R.dimen.widget_pie_chart_view);
		
		modeWidth = MeasureSpec.getMode(widthMeasureSpec); //find mode and size of our view
		sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
		modeHeight = MeasureSpec.getMode(heightMeasureSpec);
		sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
		
		// Each axis is resolved on its own: EXACTLY takes the parent's size, AT_MOST caps the
		// default at the limit, and anything else uses the default; the result may be non-square,
		// which onSizeChanged handles by fitting a square.
		if (modeWidth == MeasureSpec.EXACTLY) {
			width = sizeWidth;          //parent requires an exact width
		} else if (modeWidth == MeasureSpec.AT_MOST) {
			width = Math.min(widthDefault, sizeWidth);
		} else {
			width = widthDefault;
		}
		if (modeHeight == MeasureSpec.EXACTLY) {
			height = sizeHeight;       //parent requires an exact height
		} else if (modeHeight == MeasureSpec.AT_MOST) {
			height = Math.min(heightDefault, sizeHeight);
		} else {
			height = heightDefault;
		}
		
		setMeasuredDimension(width, height); //tells Android how to size our view 
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//external circle and slices
		for (ItemPieChart item:listItems) {
			paintSlice.setColor(item.getColorArc());
			canvas.drawArc(rectViewArea, item.getAngleStart(), item.getAngleSweep(), true, paintSlice);
			if (isSliceTextShow) {
				// Middle of the slice; for start 108 and sweep 180 this is 198 degrees, converted
				// to radians for Math.cos and Math.sin.
				float currentAngle = (float) Math.toRadians(item.getAngleStart() + (item.getAngleSweep() / 2));
				float x = radiusSliceText * (float) Math.cos(currentAngle);
				float y = radiusSliceText * (float) Math.sin(currentAngle);
				paintSliceText.setColor(item.getColorText());
				paintSliceText.getTextBounds(item.getText(), 0, item.getText().length(), rectSliceText);
				// Moves the point from circle-relative to view coordinates, then shifts by half
				// the text box so the label is centered on it, since drawText's y is the baseline.
				x = x + rectViewArea.centerX() - rectSliceText.width() / 2;
				y = y + rectViewArea.centerY() + rectSliceText.height() / 2;
				canvas.drawText(item.getText(), x, y, paintSliceText);
			}
		}
		
		//internal circle
		canvas.drawCircle(rectViewArea.centerX(), rectViewArea.centerY(), radiusInternal, paintCenter);
		
		//center text
		if (isCenterTextShow) {
			// The inner circle drawn just before covers the slice centers and leaves a ring; the
			// label is centered using bounds measured in prepareToDraw.
			canvas.drawText(
				textCenter,
				rectViewArea.centerX() - rectCenterText.width() / 2,
				rectViewArea.centerY() + rectCenterText.height() / 2,
				paintCenterText
			);
		}
		
		//frame
		if (isFrameShow) {
			// Outlines the outer and inner edges of the ring with the stroke paint.
			canvas.drawArc(rectViewArea, 0, 360, true, paintFrame);
			canvas.drawArc(rectFrame, 0, 360, true, paintFrame);	
		}
	}

	/**
	 * Slice labels also start hidden, since the boolean field defaults to false.
	 */
	private void init() {
		textCenter = "";
		colorCenter = Color.WHITE;
		colorCenterText = Color.BLACK;
		colorFrame = Color.BLACK;
		
		rectViewArea = new RectF();
		rectFrame = new RectF();
		
		rectSliceText = new Rect();
		rectCenterText = new Rect();
		
		paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintSlice = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintSliceText = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintFrame = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintFrame.setStyle(Paint.Style.STROKE);
		paintFrame.setColor(colorFrame);
		paintFrame.setStrokeWidth(3f);

		paintCenter.setColor(colorCenter);
		paintCenterText.setColor(colorCenterText);
		
		listItems = new ArrayList<>();
		
		colorCenter = Color.WHITE;
		colorCenterText = Color.BLACK;
		isCenterTextShow = false;
		isFrameShow = false;
	}
	
	/**
	 * Must run after onSizeChanged has set the radii; before the first size change they are 0.
	 */
	private void prepareToDraw() {
		paintCenter.setColor(colorCenter);
		paintCenterText.setColor(colorCenterText);
		
		float currentStartAngle = 0;
		float total = 0;
		String longestString = "";
		for (ItemPieChart item:listItems) {
			total = total + item.getValueCurrent();
			if (longestString.length() < item.getText().length()) {
				longestString = item.getText();
			}
		}
		longestString = longestString.concat("WW"); // +2 symbols as margin for the longest slice text
		for (ItemPieChart itemPieChart:listItems) {
			itemPieChart.setAngleStart(currentStartAngle);
			// Example values 30, 50 and 20 give a total of 100, sweeps of 108, 180 and 72 degrees,
			// and starts of 0, 108 and 288.
			itemPieChart.setAngleSweep(itemPieChart.getValueCurrent() / total * 360);
			currentStartAngle = currentStartAngle + itemPieChart.getAngleSweep();
		}
		if (isSliceTextShow) {
			float textSize;
			// Measures the longest label at size 100, then scales the size linearly so that width
			// fills the ring; with a ring 54 wide and a measured width of 300, the size becomes
			// 18.
			textSize = 100;
			paintSliceText.setTextSize(textSize);
			paintSliceText.getTextBounds(longestString, 0, longestString.length(), rectSliceText);
			textSize = (radiusExternal - radiusInternal) * textSize / rectSliceText.width();
			paintSliceText.setTextSize(textSize);
		}
	
		if (isCenterTextShow) {
			float textSize;
			// Starts at the inner diameter, then scales to the side of the square inscribed in the
			// inner circle; for radius 81 that side is round(162 / 1.414) = 115.
			textSize = radiusInternal * 2;
			paintCenterText.setTextSize(textSize);
			paintCenterText.getTextBounds(textCenter, 0, textCenter.length(), rectCenterText);
			textSize = textSize * (Math.round(radiusInternal * 2 / Math.sqrt(2))) / rectCenterText.width(); //for square
			paintCenterText.setTextSize(textSize);
			// Measured again at the final size so that onDraw centers the label with the correct
			// bounds.
			paintCenterText.getTextBounds(textCenter, 0, textCenter.length(), rectCenterText);
			paintCenterText.setColor(colorCenterText);
		}
		
		if (isFrameShow) {
			paintFrame.setColor(colorFrame);
		}		
	}
	
	public void updateWidget() {
		prepareToDraw();
		invalidate();	
	}
	
	/**
	 * Stores the reference only; nothing is recomputed until updateWidget or a size change.
	 */
	public void setListItems(List<ItemPieChart> listItems) {
		this.listItems = listItems;
	}
	
	public void setCenterTextShow(boolean centerTextShow) {
		isCenterTextShow = centerTextShow;
	}
	
	public void setSliceTextShow(boolean sliceTextShow) {
		isSliceTextShow = sliceTextShow;
	}
	
	public void setFrameShow(boolean frameShow) {
		isFrameShow = frameShow;
	}
	
	public void setTextCenter(String textCenter) {
		this.textCenter = textCenter;
	}
	
	public void setColorCenter(@ColorInt int color) {
		this.colorCenter = color;
	}
	
	public void setColorCenterText(@ColorInt int color) {
		this.colorCenterText = color;
	}
	
	public void setColorFrame(@ColorInt int color) {
		this.colorFrame = color;
	}

	public void setFactorRadiusInternal(float factorRadiusInternal) {
		this.factorRadiusInternal = factorRadiusInternal;
	}

	/**
	 * Set by onSizeChanged; stays 0 until the view has been laid out with a size.
	 */
	public float getRadiusInternal() {
		return radiusInternal;
	}

	public List<ItemPieChart> getPieChartList() {
		return listItems;
	}
}
