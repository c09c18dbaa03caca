/*
 * Draws a horizontal bar that splits a norm into segments scaled to the view width: the amount
 * eaten before, the amount eaten now and what remains, inside a stroked frame. Rounded numbers can
 * be centered in each segment, and a centered title can be placed above or below the bar. Setters
 * only store values, and all rectangles, texts, baselines and paint colors are computed in
 * prepareToDraw, which runs from onSizeChanged and updateWidget. So callers set values and then
 * call updateWidget; onDraw only paints what prepareToDraw already laid out.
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

import info.quarato.calorycounter.R;

/**
 * Этот класс отображает параметр счетчика в виде набора из 4 прямоугольников с цветом,
 * пропорциональная размеру соответствующей доли норматива параметра.
 * Прямоугольники выбираются цветом значения параметра:
 * 1) ранее съеденная часть,
 * 2) текущая съеденная часть,
 * 3) незаполненная часть норматива,
 * 4) рамка для наглядного выделения размеров ProgressBar
 * Так же на ProgressBar отображается название параметра, если это было задано.
 */

public class WidgetProgressBarHorizontal extends View{

	private boolean isTitleUnderProgressBar;            //позиция название параметра относительно ProgressBar
																// false - над
																// true - под
	private boolean isValueShow;                        //флаги отображения значения параметра
	private boolean isTitleShow;                        //флаги отображения значения названия
	private String textTitle;                       //название параметра
	/**
	 * Rounded number labels, rebuilt by prepareToDraw from the amounts; they are never set from
	 * outside.
	 */
	private String textBefore;
	private String textCurrent;
	private String textRemain;
	/**
	 * The norm and the two eaten portions of it; segment widths are these amounts as fractions of
	 * amountAll, applied to the area width.
	 */
	private float amountAll;
	private float amountEatenBefore;
	private float amountEatenCurrent;
	/**
	 * Text baselines for the title and for the shared line of the three numbers, computed in
	 * prepareToDraw and read by onDraw.
	 */
	private int yTextTitle;
	private int yTextAmount;
	private Rect rectViewArea;                      //размеры рабочей области WidgetView
	private Rect rectBefore;                                 //размеры бара ранее съеденной части
	private Rect rectCurrent;                                //размеры бара текущей части
	private Rect rectRemain;                                 //размеры бара остатка WidgetView
	private Rect rectFrame;                                     //размеры рамки WidgetView
	/**
	 * Measured text bounds; onDraw uses their widths to center each label and to decide whether a
	 * number fits its segment.
	 */
	private Rect rectTextTitle;
	private Rect rectTextBefore;
	private Rect rectTextCurrent;
	private Rect rectTextRemain;

	/**
	 * Colors are kept apart from the paints and copied into them only in prepareToDraw, so a color
	 * setter shows no change until the next layout pass.
	 */
	private int colorEatenCurrent;
	private int colorEatenBefore;
	private int colorClear;
	private int colorTextTitle;
	private int colorTextBefore;
	private int colorTextCurrent;
	private int colorTextRemain;
	private int colorFrame;
	/**
	 * Only the sign matters, and only while the title is hidden: positive pins the bar to the top,
	 * negative to the bottom, zero centers it.
	 */
	private int verticalGravity;

	/**
	 * Paints are created once in init and reconfigured on each layout pass instead of being
	 * reallocated during drawing.
	 */
	private Paint paintBefore;
	private Paint paintCurrent;
	private Paint paintRemain;
	private Paint paintFrame;
	private Paint paintTextTitle;
	private Paint paintTextBefore;
	private Paint paintTextCurrent;
	private Paint paintTextRemain;

	public WidgetProgressBarHorizontal(Context context) {
		super(context);
		init();
	}

	public WidgetProgressBarHorizontal(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs );
		init();
	}

	public WidgetProgressBarHorizontal(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size from the dimension resources applies unless the parent fixes it: AT_MOST caps
		// it at the parent's limit (a desired 300 under a limit of 200 gives 200), and UNSPECIFIED
		// uses it as is.
		int desiredWidth = (int)getResources().getDimension(R.dimen.widget_progressbar_horiz_width);
		int desiredHeight = (int)getResources().getDimension(R.dimen.widget_progressbar_horiz_height);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthMeasure = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightMeasure = MeasureSpec.getSize(heightMeasureSpec);
		int width;
		int height;
		if (widthMode == MeasureSpec.EXACTLY) {
			width = widthMeasure;
		} else if (widthMode == MeasureSpec.AT_MOST) {
			width = Math.min(desiredWidth, widthMeasure);
		} else {
			width = desiredWidth;
		}
		if (heightMode == MeasureSpec.EXACTLY) {
			height = heightMeasure;
		} else if (heightMode == MeasureSpec.AT_MOST) {
			height = Math.min(desiredHeight, heightMeasure);
		} else {
			height = desiredHeight;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The 2 px inset keeps the 3 px frame stroke, which straddles the rectangle edge, inside
		// the view bounds.
		rectViewArea.set(2, 2,w-2, h-2);
		// Every rectangle and text size derives from rectViewArea, so the layout must be
		// recomputed whenever the size changes.
		prepareToDraw();
	}

	/**
	 * Shared by all constructors: values shown, title hidden and placed above, all colors black
	 * except a white remainder, amounts left at 0 until set.
	 */
	private void init(){
		isTitleUnderProgressBar = false;
		isValueShow = true;
		isTitleShow = false;
		textTitle = "";
		textBefore = "";
		textCurrent = "";
		textRemain = "";

		rectViewArea = new Rect();
		rectBefore = new Rect();
		rectCurrent = new Rect();
		rectRemain = new Rect();
		rectFrame = new Rect();
		rectTextTitle = new Rect();
		rectTextBefore = new Rect();
		rectTextCurrent = new Rect();
		rectTextRemain = new Rect();

		colorEatenCurrent = Color.BLACK;
		colorEatenBefore = Color.BLACK;
		colorClear = Color.WHITE;
		colorTextTitle = Color.BLACK;
		colorTextBefore = Color.BLACK;
		colorTextCurrent = Color.BLACK;
		colorTextRemain = Color.BLACK;
		colorFrame = Color.BLACK;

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
		paintFrame.setColor(colorFrame);
		paintFrame.setStrokeWidth(3);
		paintTextTitle = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintTextTitle.setColor(colorTextTitle);
		paintTextBefore = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintTextBefore.setColor(colorTextBefore);
		paintTextCurrent = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintTextCurrent.setColor(colorTextCurrent);
		paintTextRemain = new Paint(Paint.ANTI_ALIAS_FLAG);
		paintTextRemain.setColor(colorTextRemain);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Fills come before the frame so the outline stays on top; empty before and remainder
		// segments are skipped.
		if (rectBefore.width() > 0)
			canvas.drawRect(rectBefore, paintBefore);
		canvas.drawRect(rectCurrent, paintCurrent);
		if (rectRemain.width() > 0)
			canvas.drawRect(rectRemain, paintRemain);
		canvas.drawRect(rectFrame, paintFrame);
		if (isTitleShow){
			// The title is centered horizontally over the whole area using its measured bounds
			// width.
			int x = rectViewArea.centerX() - rectTextTitle.width()/2;
			canvas.drawText(textTitle, x, yTextTitle, paintTextTitle);		}
		if (isValueShow) {
			// A number is drawn only if its segment is strictly wider than the text, so narrow
			// segments lose their label instead of spilling it onto neighbours.
			if (rectCurrent.width() > rectTextCurrent.width()) {
				int x = rectCurrent.centerX() - rectTextCurrent.width()/2;
				canvas.drawText(textCurrent, x, yTextAmount, paintTextCurrent);
			}
			if (rectBefore.width() > rectTextBefore.width() ) {
				int x = rectBefore.centerX() - rectTextBefore.width()/2;
				canvas.drawText(textBefore, x, yTextAmount, paintTextBefore);
			}
			if (rectRemain.width() > rectTextRemain.width() ) {
				int x = rectRemain.centerX() - rectTextRemain.width()/2;
				canvas.drawText(textRemain, x, yTextAmount, paintTextRemain);
			}
		}
	}

	private void prepareToDraw() {
		paintBefore.setColor(colorEatenBefore);
		paintCurrent.setColor(colorEatenCurrent);
		paintRemain.setColor(colorClear);
		paintTextTitle.setColor(colorTextTitle);
		paintTextBefore.setColor(colorTextBefore);
		paintTextCurrent.setColor(colorTextCurrent);
		paintTextRemain.setColor(colorTextRemain);
		paintFrame.setColor(colorFrame);
		// The remainder is computed from the already rounded parts so the three labels add up to
		// the rounded norm: 2000 with 600.4 and 399.6 gives 600, 400 and 1000.
		textBefore = String.valueOf(Math.round(amountEatenBefore));
		textCurrent = String.valueOf(Math.round(amountEatenCurrent));
		textRemain = String.valueOf(Math.round(amountAll - Math.round(amountEatenBefore) - Math.round(amountEatenCurrent)));
		// The bar takes a third of the area height and numbers a quarter; an area 120 px tall
		// gives a 40 px bar and 30 px text.
		int scaleHeight = rectViewArea.height()/3;
		int scaleTextHeight = rectViewArea.height()/4;
		paintTextBefore.setTextSize(scaleTextHeight);
		paintTextCurrent.setTextSize(scaleTextHeight);
		paintTextRemain.setTextSize(scaleTextHeight);
		// Bounds are measured only after the text size is set, since they depend on it.
		paintTextBefore.getTextBounds(textBefore,0, textBefore.length(), rectTextBefore);
		paintTextCurrent.getTextBounds(textCurrent,0, textCurrent.length(), rectTextCurrent);
		paintTextRemain.getTextBounds(textRemain,0, textRemain.length(), rectTextRemain);
		int yBottom;
		// Scale is norm units per pixel. Example: amountAll 2000 over a 400 px area gives 5 units
		// per pixel, so 600 eaten before becomes 120 px. When amountAll is 0 the scale is 0 and
		// the float division yields Infinity or NaN; the (int) casts below then clamp to
		// Integer.MAX_VALUE or 0, which the bars compare with the width left, not add to an edge.
		float xPerPixel = amountAll / rectViewArea.width();
		// Converting back to pixels is amount times width over norm; with a 400 px area and a norm
		// of 2000, 600 becomes 120 px.
		float beforeInPixel = amountEatenBefore / xPerPixel;
		float currentInPixel = amountEatenCurrent / xPerPixel;
		if (isTitleShow) {
			// The title text is as tall as the bar.
			paintTextTitle.setTextSize(scaleHeight);
			paintTextTitle.getTextBounds(textTitle, 0, textTitle.length(), rectTextTitle);
			if (!isTitleUnderProgressBar) {
				// Title above: the bar is centered on the lower quarter line and the title on the
				// upper one. With top 2 and height 120, centerY is 62, so the bar spans 72 to 112;
				// baselines sit half a text height below each center line so the text looks
				// vertically centered.
				yBottom = rectViewArea.centerY() + rectViewArea.height()/4 + scaleHeight/2;
				yTextAmount = rectViewArea.centerY() + rectViewArea.height()/4 + rectTextCurrent.height()/2;
				yTextTitle = rectViewArea.centerY() - rectViewArea.height()/4 + rectTextTitle.height()/2;
				rectFrame.set(rectViewArea.left, yBottom-scaleHeight, rectViewArea.right, yBottom);
			} else {
				// Mirrored layout: the bar sits on the upper quarter line and the title on the
				// lower one.
				yBottom = rectViewArea.centerY() - rectViewArea.height()/4 + scaleHeight/2;
				yTextAmount = rectViewArea.centerY() - rectViewArea.height()/4 + rectTextCurrent.height()/2;
				yTextTitle = rectViewArea.centerY() + rectViewArea.height()/4 + rectTextTitle.height()/2;
				rectFrame.set(rectViewArea.left, yBottom-scaleHeight, rectViewArea.right, yBottom);
			}
		} else {
			if (verticalGravity > 0) {
				yBottom = rectViewArea.top + scaleHeight;
				yTextAmount = rectViewArea.top + scaleHeight/2 + scaleTextHeight/2;
				rectFrame.set(rectViewArea.left, rectViewArea.top, rectViewArea.right, rectViewArea.top+scaleHeight);
			} else if (verticalGravity < 0) {
				yBottom = rectViewArea.bottom;
				yTextAmount = rectViewArea.bottom - scaleHeight/2 + scaleTextHeight/2;
				rectFrame.set(rectViewArea.left, rectViewArea.bottom-scaleHeight, rectViewArea.right, rectViewArea.bottom);
			} else {
				yBottom = rectViewArea.centerY() + scaleHeight/2;
				yTextAmount = rectViewArea.centerY() + scaleTextHeight/2;
				rectFrame.set(rectViewArea.left, rectViewArea.centerY() - scaleHeight/2, rectViewArea.right, rectViewArea.centerY() + scaleHeight/2);
			}
		}
		// The before segment starts at the left edge and is clamped to the area width, so
		// overshooting amounts fill the bar instead of running past it.
		rectBefore.set(rectViewArea.left, yBottom-scaleHeight, (int) beforeInPixel < rectViewArea.width() ? rectViewArea.left+ (int) beforeInPixel : rectViewArea.right, yBottom);
		// The current segment starts where the before segment ends and is clamped to the space
		// left before the right edge.
		rectCurrent.set(rectBefore.right, yBottom-scaleHeight,(int)currentInPixel < rectViewArea.right - rectBefore.right ? rectBefore.right + (int)currentInPixel : rectViewArea.right , yBottom);
		// The remainder is tested with unrounded amounts; when nothing is left it becomes an empty
		// rectangle, so onDraw skips both its fill and its label.
		if ((amountAll - amountEatenBefore - amountEatenCurrent) > 0)
			rectRemain.set(rectCurrent.right, yBottom - scaleHeight, rectViewArea.right, yBottom);
		else
			rectRemain.set(0, 0, 0, 0);
	}

	/**
	 * Public entry point after setters: recomputes the layout with the stored values and requests
	 * a redraw.
	 */
	public void updateWidget() {
		prepareToDraw();
		invalidate();
	}

	public void setTextTitle(String textTitle) {
		this.textTitle = textTitle;
	}

	/**
	 * Stores the value only; it takes effect on the next updateWidget or size change.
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

	public void setColorTextTitle(int colorTextTitle) {
		this.colorTextTitle = colorTextTitle;
	}

	public void setColorTextBefore(int colorTextBefore) {
		this.colorTextBefore = colorTextBefore;
	}

	public void setColorTextCurrent(int colorTextCurrent) {
		this.colorTextCurrent = colorTextCurrent;
	}

	public void setColorTextRemain(int colorTextRemain) {
		this.colorTextRemain = colorTextRemain;
	}

	public void setColorEatenBefore(int colorEatenBefore) {
		this.colorEatenBefore = colorEatenBefore;
	}

	public void setColorEatenCurrent(int colorEatenCurrent) {
		this.colorEatenCurrent = colorEatenCurrent;
	}

	public void setColorClear(int colorClear) {
		this.colorClear = colorClear;
	}

	public void setColorFrame(int colorFrame) {
		this.colorFrame = colorFrame;
	}

	public void setTitleUnderProgressBar(boolean titleUnderProgressBar) {
		isTitleUnderProgressBar = titleUnderProgressBar;
	}

	public void setValueShow(boolean valueShow) {
		isValueShow = valueShow;
	}

	public void setTitleShow(boolean titleShow) {
		isTitleShow = titleShow;
	}

	/**
	 * Read only when the title is hidden; see the field for how the sign places the bar.
	 */
	public void setVerticalGravity(int verticalGravity) {
		this.verticalGravity = verticalGravity;
	}
}
