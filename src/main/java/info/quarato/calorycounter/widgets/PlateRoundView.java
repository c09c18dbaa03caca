/*
 * Custom view that draws a round plate as coloured sectors, one per plate element, each with its
 * icon on a white circle halfway across the ring. setElemList supplies the elements, the active
 * element and the hidden list, and sets the sector size; changeHideElemList replaces only the
 * active and hidden ones. With no elements onDraw paints a disc in the empty-plate colour, light
 * grey by default, and with one it paints a full disc. Otherwise it draws a wedge per element at
 * that element's own start angle, skipping hidden elements other than the head of the hidden list.
 * A white centre disc drawn last turns the result into a ring.
 */
package info.quarato.calorycounter.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import info.quarato.calorycounter.elements.IPlateElem;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PlateRoundView extends View {
    private Paint mPaintCenterPlate;
    private Paint mPaintPlateElem;
    private Paint mPaintEmptyPlate;
    private Paint mPaintCirclePlateElem;
    /**
     * Radius of the white centre disc, 0.6 of radiusExternal.
     */
    private float radiusInternal;
    private float radiusExternal;
    private float centerX;
    private float centerY;
    /**
     * Sector size in degrees, set by setElemList and never below 90.
     */
    private int sweepAngle;
    private int startAngle;
    private float mWidth;
    private float mHeight;
    /**
     * Square bounding box of the outer circle, used by drawArc for every wedge.
     */
    private RectF rectPlateElem;
    private Path pathPlateElem;
    /**
     * Elements in draw order. The list starts empty, so a draw before setElemList shows the empty
     * plate.
     */
    private List<IPlateElem> elemList;
    private Paint mTextPaint;
    /**
     * The element whose icon is drawn larger, at 0.9 of the ring width instead of 0.7.
     */
    private IPlateElem activeElem;
    private Bitmap bitmapPlateElem;
    private RectF rectDst;
    /**
     * Only the head of this list is drawn; the other elements in it are skipped.
     */
    private LinkedList<IPlateElem> hideElemList;
    private boolean isCWDirection;

    private int colorEmptyPlate;


    public PlateRoundView(Context context) {
        super(context);
        init();
    }

    public PlateRoundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlateRoundView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        colorEmptyPlate = Color.LTGRAY;
        mPaintEmptyPlate = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintEmptyPlate.setColor(colorEmptyPlate);

        mPaintCenterPlate = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCenterPlate.setColor(Color.WHITE);

        mPaintCirclePlateElem = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintCirclePlateElem.setColor(Color.WHITE);

        mPaintPlateElem = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaintPlateElem.setColor(Color.RED);

        pathPlateElem = new Path();

        rectPlateElem = new RectF();
        rectDst = new RectF();

        // Resolves the drawable named ic_empty by name at runtime. onDraw replaces this bitmap
        // with each element's own icon before drawing it.
        bitmapPlateElem = BitmapFactory.decodeResource(getContext().getResources(), getContext().getResources().getIdentifier("ic_empty", "drawable", getContext().getPackageName()));

        elemList = new ArrayList<>();

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mWidth = w;
        mHeight = h;

        // A 400 by 300 view gives an outer radius of 300 / 2 * 0.8 = 120, an inner radius of 72
        // and a centre of (200, 150). The sizes are floats here, so no integer truncation occurs.
        radiusExternal = Math.min(mWidth, mHeight) / 2 * 0.8f;
        radiusInternal = radiusExternal * 0.6f;

        centerX = mWidth / 2;
        centerY = mHeight / 2;
        rectPlateElem.set(centerX - radiusExternal, centerY - radiusExternal, centerX + radiusExternal, centerY + radiusExternal);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No elements gives a full disc in the empty-plate colour, whose middle the white disc
        // later covers.
        if (elemList.size() == 0) {
            canvas.drawCircle(centerX, centerY, radiusExternal, mPaintEmptyPlate);
        } else {
            float x = 0;
            float y = 0;

            float middleRadius = radiusExternal - (radiusExternal - radiusInternal) / 2;
            double radian = 0;
            // A single element fills the whole disc with its group's primary colour, and no icon
            // is drawn.
            if (elemList.size() == 1) {
                mPaintPlateElem.setColor(elemList.get(0).getGroupElement().getColorPrimary());
                canvas.drawCircle(centerX, centerY, radiusExternal, mPaintPlateElem);
            } else {
                if (elemList.size() == 2) x = middleRadius;

                // Colour of the last drawn element. Skipped elements leave it unchanged, while the
                // group test below still compares against list neighbour i - 1.
                int previousColor = 0;
                for (int i = 0; i < elemList.size(); i++) {
                    IPlateElem elem = elemList.get(i);
                    // An element in the hidden list is skipped unless it equals the list head
                    // returned by peek, so a hidden run shows as one sector.
                    if (hideElemList != null && hideElemList.contains(elem) && !elem.equals(hideElemList.peek())) {
                        Log.i("onDraw", "not draw: " + elem.toString() + ". Start angle: " + elem.getStartAngle() + "; iconAngle=" + radian + "; shiftYicon=" + y + "; shiftXicon=" + x + "; center (" + centerX + "," + centerY + ")");
                    } else {
                        // neighbouring elements of the same group alternate between primary and extra color
                        int mColor;
                        // A same-group neighbour takes the other color of the one before it, so
                        // two same-group neighbours get different shades.
                        if (i - 1 > -1 && elem.getGroupElement().equals(elemList.get(i - 1).getGroupElement())) {
                            // Example: three same-group neighbours A, B, C get primary, extra,
                            // primary. A starts the run, and each later one flips against
                            // previousColor.
                            if (previousColor == elem.getGroupElement().getColorPrimary()) {
                                mColor = elem.getGroupElement().getColorExtra();
                            } else mColor = elem.getGroupElement().getColorPrimary();
                        } else {
                            mColor = elem.getGroupElement().getColorPrimary();
                        }
                        previousColor = mColor;

                        mPaintPlateElem.setColor(mColor);

                        // useCenter true draws a pie wedge from the centre; the white disc drawn
                        // after the loop hides its inner part.
                        canvas.drawArc(rectPlateElem, elem.getStartAngle(), sweepAngle, true, mPaintPlateElem);
                        bitmapPlateElem = elem.getIconBitmap();

                        // angle of the icon in degrees: middle of the sector
                        radian = elem.getStartAngle() + sweepAngle / 2;
                        // sweepAngle / 2 is integer division. With 90-degree sectors and a start
                        // angle of 0, the icon sits at 45 degrees, about (67.9, 67.9) from the
                        // centre when middleRadius is 96.
                        double iconRadian = (float) Math.toRadians(radian);
                        x = (float) Math.cos(iconRadian) * middleRadius;
                        y = (float) Math.sin(iconRadian) * middleRadius;
                        Log.i("onDraw", elem.toString() + ". Start angle: " + elem.getStartAngle() + "; iconAngle=" + radian + "; shiftYicon=" + y + "; shiftXicon=" + x + "; center (" + centerX + "," + centerY + ")");
                        float iconSide;
                        float circleRadius;
                        // With a 48 px ring, the active icon side is 43.2 px against 33.6 px for
                        // the others, and each backing circle's diameter equals its icon side.
                        if (elem.equals(activeElem)) {
                            iconSide = (radiusExternal - radiusInternal) * 0.9f;
                            circleRadius = (radiusExternal - radiusInternal) / 2 * 0.9f;
                        } else {
                            iconSide = (radiusExternal - radiusInternal) * 0.7f;
                            circleRadius = (radiusExternal - radiusInternal) / 2 * 0.7f;
                        }
                        rectDst.set(centerX + x - iconSide / 2, centerY + y - iconSide / 2, centerX + x + iconSide / 2, centerY + y + iconSide / 2);
                        // The white circle is drawn before the bitmap so that the icon sits on it.
                        canvas.drawCircle(centerX + x, centerY + y, circleRadius, mPaintCirclePlateElem);
                        canvas.drawBitmap(bitmapPlateElem, null, rectDst, mPaintCirclePlateElem);
                    }
                }
            }
        }
        // Drawn last in every branch, so it covers the middle of the empty disc, the
        // single-element disc and all the wedges.
        canvas.drawCircle(centerX, centerY, radiusInternal, mPaintCenterPlate);
    }

    /**
     * Keeps the caller's lists by reference, so later changes to them appear at the next redraw.
     */
    public void setElemList(List<IPlateElem> plateElemList, IPlateElem activeElem, LinkedList<IPlateElem> hideElemList) {
        this.elemList = plateElemList;
        this.activeElem = activeElem;
        this.hideElemList = hideElemList;
        // Each element gets an equal share of 360 degrees, with an empty list counted as one to
        // avoid dividing by zero. Three elements give 120 and four give 90, while six would give
        // 60 but are raised to 90.
        sweepAngle = 360 / (plateElemList.size() == 0 ? 1 : plateElemList.size());
        if (sweepAngle < 90) sweepAngle = 90;
        startAngle = 0;
        invalidate();
    }

    /**
     * Replaces only the active element and the hidden list, then requests a redraw; the sector
     * size from setElemList stays as it was.
     */
    public void changeHideElemList(IPlateElem activeElem, LinkedList<IPlateElem> hideElemList, boolean isCWDirection) {
        this.activeElem = activeElem;
        this.hideElemList = hideElemList;
        this.isCWDirection = isCWDirection;

        invalidate();
    }

    private int getColorOfElem(IPlateElem plateElem) {
        return plateElem.getGroupElement().getColorExtra();
    }

    /**
     * Changes the empty-plate colour; the change takes effect at the next redraw.
     */
    public void setColorEmptyPlate(int colorEmptyPlate) {
        this.colorEmptyPlate = colorEmptyPlate;
        mPaintEmptyPlate.setColor(colorEmptyPlate);
    }
}
