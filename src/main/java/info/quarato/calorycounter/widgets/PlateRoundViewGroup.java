package info.quarato.calorycounter.widgets;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import info.quarato.calorycounter.elements.IPlateElem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Rotating ring of plate elements with a progress bar and two text views in its middle. At most
 * TOTAL_VISIBLE_SLICE sectors are shown; beyond that the tail of the list goes into hideList
 * behind the "more" group.
 */
public class PlateRoundViewGroup extends ViewGroup {

    public final static int TOTAL_VISIBLE_SLICE = 4;
    public static final float FACTOR_RADIUS_EXTERNAL = 0.8f;
    public static final float FACTOR_RADIUS_INTERNAL = 0.6f;
    public final static int FLING_VELOCITY_DOWNSCALE = 5;
    public final static int AUTOCENTER_ANIM_DURATION = 250;
    public static final float FACTOR_HEIGHT_PBAR_FROM_INTERNAL = 0.2f;
    public static final float FACTOR_WIDTH_PBAR_FROM_INTERNAL = 0.8f;
    public static final float FACTOR_HEIGHT_ICON_CIRCLE = 0.7f;
    public static final float FACTOR_HEIGHT_ICON_CIRCLE_ACTIVE = 0.9f;

    private float xCenter;
    private float yCenter;

    private WidgetProgressBarHorizontal progressBarHorizontal;
    private RectF plateBounds;
    private ValueAnimator animatorScroll;
    private PlateRoundView plateElementsView;
    private PlateRoundCollectElemView collectElemView;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    //текущий угол угла поля (в значении от 360 до 0), на которое повёрнуто поле
    private int plateRotateAngleCurrent;
    //предыдущий угол угла поля (в значении от 360 до 0), на которое повёрнуто поле
    private int plateRotateAnglePrevious;
    //доля градуса, которую медленная прокрутка ещё не повернула
    private float scrollRotateRemainder;
    //номер видимого сейчас итема
    private int currentItem;
    //таблетка, которая активизирована
    private IPlateElem activeElem;
    //флаг, указывающий что элементов слишком мноого и необходимо показать группу Еще
    private boolean isHideCollectMode = false;
    //радиусы внешней и внутренней границ кольца платы
    private float radiusExternal;
    private float radiusInternal;
    private OnCurrentItemChangedListener currentItemChangedListener;
    //угол сектора каждого элемента
    private int sweepAngle;
    //список элементов для отображения на плате
    private List<IPlateElem> elemList;
    //список элементов, скрытых за Еще
    private LinkedList<IPlateElem> hideList;
    private ObjectAnimator autoCenterAnimator;
    private TextView allElementCalorieTextView;
    private TextView activeElementCalorieTextView;

    //флаг, разрешающий или запрещающий центрировать активный элемент по горизонтали
    private boolean autoCenterInSlice;


    public PlateRoundViewGroup(Context context) {
        super(context);
        init();
    }

    public PlateRoundViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlateRoundViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Child views are added in draw order, so the text views and progress bar sit above the ring.
     * The scroll animator only drives ticks; the angle itself comes from the Scroller.
     */
    private void init(){
        elemList = new ArrayList<>();
        plateElementsView = new PlateRoundView(getContext());
        addView(plateElementsView);
        collectElemView = new PlateRoundCollectElemView(getContext());
        addView(collectElemView);
        allElementCalorieTextView = new TextView(getContext());
        addView(allElementCalorieTextView);
        progressBarHorizontal = new WidgetProgressBarHorizontal(getContext());
        addView(progressBarHorizontal);
        activeElementCalorieTextView = new TextView(getContext());
        addView(activeElementCalorieTextView);

        gestureDetector = new GestureDetector(getContext(), new GestureListener());
        scroller = new Scroller(this.getContext(), new AccelerateDecelerateInterpolator(), true);
        //Заводим аниматор вращения для скролинга
        animatorScroll = ValueAnimator.ofFloat(0f, 1f);
        animatorScroll.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animationPlateProcess();
            }
        });
        autoCenterAnimator = ObjectAnimator.ofFloat(plateElementsView, "Rotation", 0);
        autoCenterAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                // The auto-center animation writes the view rotation directly, so the stored angle
                // is read back here to stay in step with it.
                plateRotateAngleCurrent = (int)plateElementsView.getRotation();
                if(!isHideCollectMode) {
                    plateElementsView.setElemList(elemList, activeElem, hideList);
                    // The listener is called without a null check, so it must be set before any
                    // auto-center animation ends.
                    currentItemChangedListener.onCurrentItemActive(currentItem);
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {
            }
            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        //угол сектора по умолчанию
        sweepAngle = 90;
    }

    /**
     * Called on every tick of animatorScroll. Once the fling has run out, on that same tick, the
     * ticks stop and the plate snaps to the active sector.
     */
    private void animationPlateProcess(){
        if(!scroller.isFinished()){
            scroller.computeScrollOffset();
            //Вычисляем следующий угол вращения для цикла скролинга
            setPieRotation(scroller.getCurrY());
        }
        if(scroller.isFinished()){
            animatorScroll.cancel();
            centerOnCurrentItem();
        }
    }
    public int getPieRotation() {
        return plateRotateAngleCurrent;
    }

    /**
     * Normalises the angle into 0..359, works out the rotation direction and makes the sector
     * under the pointer the active one. For example, -30 becomes (-30 % 360 + 360) % 360 = 330.
     */
    public void setPieRotation(int rotation){
        plateRotateAnglePrevious = (int)plateElementsView.getRotation();

        //Вычисляем итоговый угол вращения в значении от 360 до 0 градусов
        rotation = ( rotation % 360 + 360 ) % 360;

        plateElementsView.setRotation(rotation);
        plateRotateAngleCurrent = (int)plateElementsView.getRotation();
        //Определяем направление вращения
        boolean isClockwise = plateRotateAngleCurrent > plateRotateAnglePrevious;
        //После чего проверяем на дополнительные условия, когда угол переходит через границу от 360 до 0
        if(plateRotateAngleCurrent > 355 && plateRotateAnglePrevious < 5)
            isClockwise = false;
        else if(plateRotateAngleCurrent < 5 && plateRotateAnglePrevious > 355)
            isClockwise = true;
        //Исходя из позиции пирога определяем номер текущего элемента
        int indexNew = -1;
        boolean isFound = false;
        boolean isActiveChanging = false;
        IPlateElem tempElem = null;

        for (IPlateElem elem : elemList) {
            indexNew++;
            // Of the hidden elements, only the head of hideList takes part, because it stands for
            // the shared slot.
            if(hideList != null && hideList.contains(elem)){
                if(!elem.equals(hideList.peek()))
                    continue;
            }
            if (elem.getStartAngle() == 0){
                tempElem = elem;
            }
            // The sector matches when the opposite angle lies within half a sweep of its start.
            // With sweepAngle 90 and rotation 300, 360-300=60 falls in (45,135), so the element
            // starting at 90 matches.
            if (360 - plateRotateAngleCurrent < elem.getStartAngle() + ((sweepAngle / 2))
                    &&  360 - plateRotateAngleCurrent > elem.getStartAngle() - ((sweepAngle / 2))
                    )
            {
                isFound = true;
                break;
            }
        }
        if(isFound && indexNew!=currentItem){
            activeElem = elemList.get(indexNew);
            isActiveChanging = true;
            Log.i("ACTIVE ELEM CHANGED", activeElem.toString() + "; indexActive = " + currentItem +
                    "; index new = " + indexNew + "; angle plate: " + plateRotateAngleCurrent +
                    "; angle elem: "+activeElem.getStartAngle());
            currentItem=indexNew;
        }
        else if(!isFound && tempElem != null && !tempElem.equals(activeElem)) {
            if(plateRotateAngleCurrent < tempElem.getStartAngle() + ((sweepAngle / 2))){
                Log.i("NOT FIND", plateRotateAngleCurrent+"");
                activeElem = tempElem;
                int indexActive = elemList.indexOf(activeElem);
                isActiveChanging = true;
                Log.i("ACTIVE ELEM CHANGED", activeElem.toString() + "; indexActive = " + currentItem +
                        "; index new = " + indexActive + "; angle plate: " + plateRotateAngleCurrent +
                        "; angle elem: "+activeElem.getStartAngle());
                currentItem=indexActive;
            }
        }
        //Если это режим Еще и элемент выбран
        if(isHideCollectMode && isActiveChanging){
            //Если вращение по часовой, то убираем у ыктива из уменьшаемой очереди последнее поле а в перемещаемую очередь добавляем следующее для
            //замещения по пирогу.
            if(isClockwise){
                activeElem = hideList.pollLast();
                currentItem = elemList.indexOf(activeElem);
                // Indices wrap around the list: -1 becomes the last index.
                int newHideItem = elemList.indexOf(hideList.peekFirst())-1;
                newHideItem = newHideItem < 0 ? elemList.size()-1 : newHideItem;
                hideList.offerFirst(elemList.get(newHideItem));
                hideList.peekLast().setStartAngle(hideList.peekFirst().getStartAngle());
                Log.i("DIRECTION CW", "in hide = " + hideList.peekFirst());
            //Если вращение против часовой
            }else{
                int newHideItem = elemList.indexOf(hideList.peekLast())+1;
                // Index elemList.size() wraps to 0.
                newHideItem = newHideItem == elemList.size() ? 0 : newHideItem;
                hideList.pollFirst();
                hideList.offerLast(elemList.get(newHideItem));
                hideList.peekFirst().setStartAngle(hideList.peekLast().getStartAngle());
                Log.i("DIRECTION CCW", "in hide = " + hideList.peekLast());
            }
            plateElementsView.changeHideElemList(activeElem, hideList, isClockwise);
            collectElemView.setPlateParam(hideList, isHideCollectMode);
            currentItemChangedListener.onCurrentItemActive(currentItem);
        }

    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    /**
     * updateCurrent decides whether the plate is also animated onto the new item.
     */
    private void setCurrentItem(int item, boolean updateCurrent) {
        this.currentItem = item;
        if (currentItemChangedListener != null) {
            currentItemChangedListener.onCurrentItemEdit(item);
        }

        if (updateCurrent) {
            centerOnCurrentItem();
        }
        invalidate();
    }

    public void setOnCurrentItemChoicedListener(OnCurrentItemChangedListener listener) {
        this.currentItemChangedListener = listener;
    }

    //Определяем нужный угол разворота пирога, чтобы выбрать активный элемент и сцентрировать по сектору
    private void centerOnCurrentItem(){
        if(activeElem==null) return;
        int indexActive = 360-activeElem.getStartAngle();
        if(indexActive == 360 && plateRotateAngleCurrent < 180){
            indexActive = 0;
        }
        Log.i("END ROTATE", "plate angle = "+plateRotateAngleCurrent + "; will rotate on = "+indexActive);
        autoCenterAnimator.setFloatValues(indexActive);
        autoCenterAnimator.setDuration(AUTOCENTER_ANIM_DURATION).start();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The plate is a square with the side of the smaller dimension, anchored at the top-left
        // corner. The outer ring radius is 0.8 of half that side; the inner one is 0.6 of the
        // outer. For example, min 500 gives radiusExternal 200 and radiusInternal 120.
        float min = Math.min(w, h);
        plateBounds = new RectF(0, 0, min, min);
        plateElementsView.layout((int) plateBounds.left, (int) plateBounds.top, (int) plateBounds.right, (int) plateBounds.bottom);
        collectElemView.layout((int) plateBounds.left, (int) plateBounds.top, (int) plateBounds.right, (int) plateBounds.bottom);
        radiusExternal = min/2f*FACTOR_RADIUS_EXTERNAL;
        radiusInternal = radiusExternal* FACTOR_RADIUS_INTERNAL;
        xCenter = plateBounds.centerX();
        yCenter = plateBounds.centerY();

        // The three centre widgets are stacked bands, each 0.2·radiusInternal high: total text
        // above, progress bar straddling the centre, active text below.
        allElementCalorieTextView.layout(
                (int)(xCenter - radiusInternal * FACTOR_WIDTH_PBAR_FROM_INTERNAL),
                (int)(yCenter - radiusInternal * FACTOR_HEIGHT_PBAR_FROM_INTERNAL *2),
                (int)(xCenter + radiusInternal * FACTOR_WIDTH_PBAR_FROM_INTERNAL),
                (int)(yCenter - radiusInternal * FACTOR_HEIGHT_PBAR_FROM_INTERNAL));

        progressBarHorizontal.layout(
                (int)(xCenter - radiusInternal * FACTOR_WIDTH_PBAR_FROM_INTERNAL),
                (int)(yCenter - radiusInternal * FACTOR_HEIGHT_PBAR_FROM_INTERNAL),
                (int)(xCenter + radiusInternal * FACTOR_WIDTH_PBAR_FROM_INTERNAL),
                (int)(yCenter + radiusInternal * FACTOR_HEIGHT_PBAR_FROM_INTERNAL));

        activeElementCalorieTextView.layout(
                (int)(xCenter - radiusInternal * FACTOR_WIDTH_PBAR_FROM_INTERNAL),
                (int)(yCenter + radiusInternal * FACTOR_HEIGHT_PBAR_FROM_INTERNAL),
                (int)(xCenter + radiusInternal * FACTOR_WIDTH_PBAR_FROM_INTERNAL),
                (int)(yCenter + radiusInternal * FACTOR_HEIGHT_PBAR_FROM_INTERNAL *2));
    }

    /**
     * Turns a drag vector into a signed length. The sign comes from the dot product with the
     * perpendicular of the touch position relative to the centre, so motion along the circle in
     * one direction is positive and in the other negative.
     */
    private static float vectorToScalarScroll(float dx, float dy, float x, float y) {
        // get the length of the vector
        float l = (float) Math.sqrt(dx * dx + dy * dy);

        // decide if the scalar should be negative or positive by finding
        // the dot product of the vector perpendicular to (x,y).
        float crossX = -y;
        float crossY = x;

        float dot = (crossX * dx + crossY * dy);
        float sign = Math.signum(dot);

        return l * sign;
    }

    private void stopScrolling() {
        scroller.forceFinished(true);
        autoCenterAnimator.cancel();
        centerOnCurrentItem();
    }

    /**
     * Устанавливаем основной цвет фона иконки для группы Еще
     * @param color
     */
    public void setColorCollectElemIconBackground(int color){
        collectElemView.setColorIconBackground(color);
    }

    /**
     * Устанавливаем основной цвет фона внешней рамки
     * @param color
     */
    public void setColorCollectElemFrame(int color){
        collectElemView.setColorFrame(color);
    }

    /**
     * Устанавливаем основной цвет слоя группы Еще
     * @param color
     */
    public void setColorCollectElemView(int color){
        collectElemView.setColorView(color);
    }

    /**
     * Устанавливаем цвет блюда пустого пространства
     * @param color
     */
    public void setColorEmptyPlate(int color){
        plateElementsView.setColorEmptyPlate(color);
    }

    /**
     * Устанавливем списко обновленных элементов
     * @param elemList - список элементов, которые нужно разместить на плате
     * @param itemActive - на каком элементе с точки зрения логики приложения будет находиться активный сектор,
     * может быть значением null
     */
    public void setElemList(List<IPlateElem> elemList, IPlateElem itemActive) {

        // An empty list resets to a plain, unrotated plate. In this case the fields elemList,
        // activeElem and currentItem are left unchanged. Without an active element the list keeps
        // its order.
        if(elemList.size() == 0){
            hideList = new LinkedList<>();
            isHideCollectMode = false;
            plateElementsView.setElemList(elemList, itemActive, hideList);
            plateElementsView.setRotation(0);
            collectElemView.setPlateParam(hideList, isHideCollectMode);
            return;
        }

        // Each sector is at least 90 degrees, so at most 4 fit on the ring; that matches
        // TOTAL_VISIBLE_SLICE.
        sweepAngle = 360 / elemList.size();
        if ( sweepAngle < 90 ) {
            sweepAngle = 90;
        }
        if(sweepAngle > 0){
            //делаем итем-активный Первым в еписке элементов списка, путем перемещения по вращенею
            int indexActive = elemList.indexOf(itemActive);
            if(indexActive > -1)
                Collections.rotate(elemList, -indexActive);

            //заполним параметры и угла старта для каждого из элементов списка
            for(int i=0; i<elemList.size(); i++){
                int startAngle = i * sweepAngle;
                IPlateElem elem = elemList.get(i);
                elem.setStartAngle(startAngle);
                elem.setIconBitmap(getContext());
            }

            isHideCollectMode = elemList.size() > TOTAL_VISIBLE_SLICE;
            if(isHideCollectMode){
                // The first three elements keep their own sectors. The rest share the fourth slot.
                // The last hidden element is given the slot's start angle, so that either end can
                // come into view.
                hideList = new LinkedList<>(elemList.subList(3, elemList.size()));
                hideList.peekLast().setStartAngle(hideList.peekFirst().getStartAngle());
            }else {
                hideList = new LinkedList<>();
            }
        }
        plateElementsView.setElemList(elemList, itemActive, hideList);
        plateElementsView.setRotation(0);
        collectElemView.setPlateParam(hideList, isHideCollectMode);
        this.elemList = elemList;
        this.activeElem = itemActive;
        currentItem = elemList.indexOf(itemActive);
        plateRotateAnglePrevious = 0;
    }

    public WidgetProgressBarHorizontal getProgressBarHorizontal() {
        return progressBarHorizontal;
    }

    public TextView getActiveElementCalorieTextView() {
        return activeElementCalorieTextView;
    }

    public TextView getAllElementCalorieTextView() {
        return allElementCalorieTextView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Let the GestureDetector interpret this event
        boolean result = gestureDetector.onTouchEvent(event);
        // An ACTION_UP the detector does not consume ends a drag, and the plate is then centred
        // onto the active sector.
        if ( !result ) {
            if ( event.getAction() == MotionEvent.ACTION_UP ) {
                stopScrolling();
                result = true;
            }
        }
        return result;
    }

    public interface OnCurrentItemChangedListener {
        /**
         * Список активных элементов изменился, но событие покрутки ещё не произошло.
         * Здесь нужно изменить значение только той таблетки, которая уже выбрана
         *
         * @param position
         */
        void onCurrentItemEdit(int position);

        /**
         * Событие покрутки завершено и клиент может окончательно изменить ui
         *
         * @param currentItem
         */
        void onCurrentItemActive(int currentItem);
    }

    /**
     * The gesture listener, used for handling taps, scrolls and flings.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops any running fling or centering, so the finger takes over the plate;
            // the plate is centred again when the finger lifts.
            if ( !scroller.isFinished() || autoCenterAnimator.isRunning() ) {
                scroller.forceFinished(true);
                animatorScroll.cancel();
                autoCenterAnimator.cancel();
            }
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            float scrollTheta = vectorToScalarScroll(
                    distanceX,
                    distanceY,
                    e2.getX() - plateBounds.centerX(),
                    e2.getY() - plateBounds.centerY());
            // The drag is divided by FLING_VELOCITY_DOWNSCALE to slow the rotation; the fraction
            // left after the whole degrees is kept for the next scroll, so a slow drag still turns.
            scrollRotateRemainder += scrollTheta / FLING_VELOCITY_DOWNSCALE;
            int scrollDegrees = (int) scrollRotateRemainder;
            scrollRotateRemainder -= scrollDegrees;
            setPieRotation(getPieRotation() - scrollDegrees);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            float scrollTheta = vectorToScalarScroll(
                    velocityX,
                    velocityY,
                    e2.getX() - plateBounds.centerX(),
                    e2.getY() - plateBounds.centerY());
            // The rotation angle is flung along the Scroller's y axis. Unbounded limits allow any
            // number of turns; setPieRotation wraps them.
            scroller.fling(
                    0,
                    getPieRotation(),
                    0,
                    (int) scrollTheta / FLING_VELOCITY_DOWNSCALE,
                    0,
                    0,
                    Integer.MIN_VALUE,
                    Integer.MAX_VALUE);
            animatorScroll.setDuration(scroller.getDuration());
            animatorScroll.start();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            Log.i("TAP onSingleTapUp", e.toString());

            //defining the angle of plate sector ot TAP
            float touchX = e.getX();
            float touchY = e.getY();
            float legX = touchX-xCenter;
            float legY = touchY-yCenter;
            // atan gives only -90..90, so the quadrant is fixed from the signs below. legX == 0
            // gives an infinite tangent.
            double tangent = legY/legX;
            double tangentAngle = Math.atan(tangent);
            double angle = Math.toDegrees(tangentAngle);
            double hypotenuse = Math.sqrt((legX*legX)+(legY*legY));
            //specially do not catch the taps out of the plate ring
            if(radiusInternal < hypotenuse && radiusExternal > hypotenuse){
                //defining 2-4 quarters
                if(legX < 0 && legY > 0){
                    angle+=180;
                }else if(legX < 0 && legY < 0){
                    angle+=180;
                }else if(legX > 0 && legY < 0){
                    angle+=360;
                }
                Log.i("TAP onSingleTapUp", "angle tap: "+Math.round(angle)+
                        "; center ("+xCenter+", "+yCenter+
                        "); legX: "+legX+"; legY: "+legY
                        +"; hypotenuse: "+hypotenuse);
                // The tap angle is moved into the plate's own frame by undoing the current
                // rotation.
                angle = 360-plateRotateAngleCurrent+angle;
                if(angle > 360)
                    angle -= 360;

                for(IPlateElem elem : elemList){
                    if(hideList.contains(elem))
                        continue;
                    // Only a tap on the active, visible sector reports an edit.
                    if(elem.getStartAngle() < angle && elem.getStartAngle() + sweepAngle > angle
                            && elem.equals(activeElem)){
                        currentItemChangedListener.onCurrentItemEdit(currentItem);
                        break;
                    }
                }

            }
            return true;
        }
    }
}
