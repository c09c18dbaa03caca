/*
 * Custom view that overlays a round plate with one filled ring segment and two icons taken from
 * the head and tail of a deque of plate elements. The segment always spans canvas angles 270 to
 * 360 degrees, the top-right quarter, because init fixes both angles and nothing changes them
 * later. onSizeChanged sizes the ring and places the two icon slots on either side of the
 * segment's middle, and onDraw paints them only while collect mode is on. setPlateParam supplies
 * the deque and the mode and requests a redraw, and the colour setters recolour the paints
 * directly.
 */
package info.quarato.calorycounter.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import info.quarato.calorycounter.elements.IPlateElem;

import java.util.Deque;

public class PlateRoundCollectElemView extends View {

    /**
     * Fill paint for the ring segment, recoloured by setColorView.
     */
    private Paint paintView;
    private Paint paintFrame;
    /**
     * Inner ring radius, set to 0.6 of the outer radius in onSizeChanged.
     */
    private float radiusInternal;
    private float radiusExternal;
    private float centerX;
    private float centerY;
    /**
     * Angular size of the segment in degrees, fixed at 90 in init; startAngle is three times that,
     * 270, which is the top of the view.
     */
    private int sweepAngle;
    private int startAngle;
    private Path pathView;
    private int colorView;
    private int colorFrame;
    private RectF rectFView;
    private RectF rectFSmallView;
    private RectF rectBitmapFirst;
    private RectF rectBitmapLast;
    /**
     * Supplies two icons: the head for the first slot and the tail for the last.
     */
    private Deque<IPlateElem> hideElemList;
    private boolean isHideCollectMode;
    /**
     * Backing circles for the two icons; each is larger than its bitmap rectangle, so background
     * shows around the bitmap.
     */
    private RectF rectIconCircleFirst;
    private RectF rectIconCircleLast;
    private int colorIconBackground;
    private Paint hideIconPaint;

    public PlateRoundCollectElemView(Context context) {
        super(context);
        init();
    }

    public PlateRoundCollectElemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlateRoundCollectElemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Math.min(w, h) / 2 is integer division before the 0.8 scale. For a 400 by 300 view, the
        // outer radius is 150 * 0.8 = 120, the inner is 72, and the centre is (200, 150).
        radiusExternal = Math.min(w, h) / 2 * 0.8f;
        radiusInternal = radiusExternal * 0.6f;

        centerX = w / 2;
        centerY = h / 2;
        rectFView.set(centerX - radiusExternal, centerY - radiusExternal, centerX + radiusExternal, centerY + radiusExternal);
        rectFSmallView.set(centerX - radiusInternal, centerY - radiusInternal, centerX + radiusInternal, centerY + radiusInternal);


        float x;
        float y;

        // Icons sit halfway across the ring: 120 - (120 - 72) / 2 = 96 in the example.
        float middleRadius = radiusExternal - (radiusExternal - radiusInternal) / 2;
        double radian;

        // first icon sits 5 degrees before the middle of the collected sector
        radian = (float) Math.toRadians((float) (360 - sweepAngle / 2 - 5));
        // sweepAngle / 2 is 45, so the first angle is 360 - 45 - 5 = 310 degrees. Canvas y grows
        // downward, so a negative sine here moves the icon up into the top-right quarter.
        x = (float) Math.cos(radian) * middleRadius;
        y = (float) Math.sin(radian) * middleRadius;

        float ringWidth = (radiusExternal - radiusInternal);
        // The backing circle is 0.8 of the ring width and the bitmap is 0.7 of the circle, so a 48
        // px ring gives a 38.4 px circle and a 26.88 px bitmap.
        float circleSide = ringWidth * 0.8f;
        float bitmapSide = 0.7f * circleSide;
        float bitmapRadius = bitmapSide / 2;
        float circleRadius = circleSide / 2;
        rectBitmapFirst.set(centerX + x - bitmapRadius, centerY + y - bitmapRadius, centerX + x + bitmapRadius, centerY + y + bitmapRadius);
        rectIconCircleFirst.set(centerX + x - circleRadius, centerY + y - circleRadius, centerX + x + circleRadius, centerY + y + circleRadius);

        // last icon sits 5 degrees after the middle of the collected sector
        radian = (float) Math.toRadians((float) (360 - sweepAngle / 2 + 5));
        // The last angle is 360 - 45 + 5 = 320 degrees, so the two icons straddle the segment's
        // middle at 315 degrees, 10 degrees apart.
        x = (float) Math.cos(radian) * middleRadius;
        y = (float) Math.sin(radian) * middleRadius;

        rectBitmapLast.set(centerX + x - bitmapRadius, centerY + y - bitmapRadius, centerX + x + bitmapRadius, centerY + y + bitmapRadius);
        rectIconCircleLast.set(centerX + x - circleRadius, centerY + y - circleRadius, centerX + x + circleRadius, centerY + y + circleRadius);
    }

    /**
     * Allocates the paints, path and rectangles once so onSizeChanged and onDraw can reuse them;
     * every constructor calls it.
     */
    private void init() {

        rectFView = new RectF();
        rectFSmallView = new RectF();

        paintView = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintView.setColor(colorView);
        paintView.setStrokeWidth(10);

        paintFrame = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintFrame.setColor(colorFrame);
        paintFrame.setStrokeWidth(10);
        paintFrame.setStyle(Paint.Style.STROKE);

        pathView = new Path();

        // The segment geometry is set only here: 90 degrees starting at the top of the view and
        // ending at the 3 o'clock point.
        sweepAngle = 90;
        startAngle = sweepAngle * 3;

        rectBitmapFirst = new RectF();
        rectBitmapLast = new RectF();
        rectIconCircleFirst = new RectF();
        rectIconCircleLast = new RectF();

        hideIconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hideIconPaint.setColor(colorIconBackground);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn outside collect mode.
        if (isHideCollectMode) {

            // sin of 90 degrees is 1 and cos is nearly 0, so lineY equals the ring width and lineX
            // is about 0, and the closing step goes straight down from the outer top point to the
            // inner one.
            float lineX = (float) Math.cos(Math.toRadians(sweepAngle)) * (radiusExternal - radiusInternal);
            float lineY = (float) Math.sin(Math.toRadians(sweepAngle)) * (radiusExternal - radiusInternal);
            float lastX = (float) Math.cos(Math.toRadians(sweepAngle)) * radiusExternal;
            float lastY = (float) Math.sin(Math.toRadians(sweepAngle)) * radiusExternal;

            pathView.reset();
            // Path runs along the inner arc, steps out radially, then returns along the outer arc
            // backward to close the ring segment, all in one contour.
            pathView.arcTo(rectFSmallView, startAngle, sweepAngle);
            // The inner arc ends at 3 o'clock on the inner circle. This step moves right by the
            // ring width onto the outer circle, where the backward outer arc starts at 270 + 90 =
            // 360 degrees.
            pathView.rLineTo(radiusExternal - radiusInternal, 0);
            pathView.arcTo(rectFView, startAngle + sweepAngle, -sweepAngle);
            pathView.rLineTo(-lineX, lineY);
            canvas.drawPath(pathView, paintView);

            // In collect mode the deque must hold at least one element, since peekFirst and
            // peekLast return null on an empty deque. With one element, both slots show the same
            // bitmap, and each circle is drawn before its bitmap so the icon sits on top.
            canvas.drawOval(rectIconCircleFirst, hideIconPaint);
            canvas.drawBitmap(hideElemList.peekFirst().getIconBitmap(), null, rectBitmapFirst, hideIconPaint);
            canvas.drawOval(rectIconCircleLast, hideIconPaint);
            canvas.drawBitmap(hideElemList.peekLast().getIconBitmap(), null, rectBitmapLast, hideIconPaint);

        }
    }


    /**
     * Stores the deque reference and the mode, and invalidate schedules onDraw. The icon positions
     * are not recomputed, because they depend only on the size and the fixed angles.
     */
    public void setPlateParam(Deque<IPlateElem> hideElemList, boolean isHideCollectMode) {
        this.isHideCollectMode = isHideCollectMode;
        this.hideElemList = hideElemList;
        invalidate();
    }

    /**
     * The colour setters update the field and the paint but do not invalidate, so a change appears
     * at the next redraw.
     */
    public void setColorView(int colorView) {
        this.colorView = colorView;
        this.paintView.setColor(colorView);
    }

    public void setColorFrame(int colorFrame) {
        this.colorFrame = colorFrame;
        this.paintFrame.setColor(colorFrame);
    }

    public void setColorIconBackground(int colorIconBackground) {
        this.colorIconBackground = colorIconBackground;
        this.hideIconPaint.setColor(colorIconBackground);
    }

}
