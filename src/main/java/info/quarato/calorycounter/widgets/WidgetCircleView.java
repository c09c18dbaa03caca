/*
 * Draws a filled oval across the view with an optional string centered on it. onSizeChanged sets
 * the oval bounds, and onDraw measures the text on every draw to center it. The paint and text
 * setters invalidate at once, while setShowText waits for the next redraw.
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

/**Вью с большим заполненным кругом и процентом внутри*/

public class WidgetCircleView extends View{

    private Paint bgPaint;
    private Paint txtPaint;
    private RectF rectCircle;
    private Rect rectText;
    private int bgCircleColor;
    private String txtPercent;
    private float txtPercentSize;
    private int txtPercentColor;
    private boolean showText;

    public WidgetCircleView(Context context) {
        super(context);
        init();
    }

    public WidgetCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetCircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(Color.GREEN);
        txtPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        txtPaint.setColor(Color.BLACK);
        // Default text size from a dimension resource, replaced by setTxtPercentSize.
        txtPaint.setTextSize(getResources().getDimension(R.dimen.widget_circle_text_size));
        txtPaint.setTextAlign(Paint.Align.LEFT);
        rectCircle = new RectF();
        rectText = new Rect();
        txtPercent = "";
        showText = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The oval fills the view less 2 px on each side, so a non-square view gives an ellipse.
        rectCircle.set(2,2,w-2,h-2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both defaults read the same resource, so an unconstrained view is square; EXACTLY takes
        // the given size, AT_MOST caps the default, UNSPECIFIED keeps it.
        int WIDTH = (int) getResources().getDimension(R.dimen.widget_circle_view);
        int HEIGHT = (int) getResources().getDimension(R.dimen.widget_circle_view);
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
        canvas.drawOval(rectCircle, bgPaint);
        if (showText) {
            // Measured on each draw because the text and its size can change between draws.
            txtPaint.getTextBounds(txtPercent, 0, txtPercent.length(), rectText);
            // Centers the glyph bounds horizontally: circle width 100, text width 40 and left 2
            // give 50 - 20 - 2 = 28.
            float xPos = (rectCircle.width() / 2f -rectText.width() / 2f - rectText.left);
            // Centers vertically by baseline: height 100, text height 30 and bottom 5 give 50 + 15
            // - 5 = 60.
            float yPos =(rectCircle.height() / 2f + rectText.height() / 2f - rectText.bottom);
            canvas.drawText(txtPercent, xPos, yPos, txtPaint);
        }
    }

    //методы для настройки вида

    /**Установить цвет задней части*/
    public void setBgCircleColor(int bgCircleColor) {
        this.bgCircleColor = bgCircleColor;
        bgPaint.setColor(bgCircleColor);
        invalidate();
    }

    public void setTxtPercentColor(int txtPercentColor) {
        this.txtPercentColor = txtPercentColor;
        txtPaint.setColor(txtPercentColor);
        invalidate();
    }

    /**
     * The string is drawn as given, and an empty string draws nothing.
     */
    public void setTxtPercent(String txtPercent) {
        this.txtPercent = txtPercent;
        invalidate();
    }

    public void setTxtPercentSize(float txtPercentSize) {
        this.txtPercentSize = txtPercentSize;
        txtPaint.setTextSize(txtPercentSize);
        invalidate();
    }

    public void setShowText(boolean showText) {
        // There is no invalidate here, so the change shows on the next redraw.
        this.showText = showText;
    }
}
