package info.quarato.calorycounter.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import info.quarato.calorycounter.R;

/**
 * Horizontal bar built from a repeated tile bitmap: three colored strips (before, current, remain)
 * are drawn under a tiled mask, and a tiled contour goes on top. bitmapMask and bitmapContour must
 * be set before layout or updateWidget, or nothing is drawn.
 */
public class WidgetProgressBarHorizontalPatternBitmap extends View {

    // пользовательский виджет с индикацией в виде картинок-повторов по горизонтали, картинка для фона и контура
    //
    // вывод данных. 1. общее количество - это регистрируемый соотвественно тип данных
    //               2. ранее употреблено
    //               3. добавлено (текущее)

    private Bitmap bitmapMask; // очищаемая
    private Bitmap bitmapContour; // вывод контура поверх всего
    private Rect rectMask; // прорисовываемая часть
    private Rect rectContour; // прорисовываемая часть
    private Bitmap bitmapContourFill;
    private Bitmap bitmapMaskFill; // готовая маска для вывода (прорисовка фона)

    private Rect rectViewArea; // прямоугольник в пределах виджета, доступный для прорисовки
    private Paint paintMask; // прорисовка фона
    private Paint paintContour; // прорисовка контура на фоне
    private Paint paintClear; // очистка небуферизуемой части фона

    private Paint paintRemain; // след по фону, когда ничего не вводилось, остаток
    private Paint paintEatenBefore; // след по фону, когда что-то уже ранее употреблено
    private Paint paintEatenCurrent; // след по фону, когда что-то было только что добавлено
    private Rect rectBefore; // прямоугольники трёх прорисовываемых эатапов изменения состояния
    private Rect rectCurrent;
    private Rect rectRemainAmount;

    private float amountAll = 0; // общее количество всех единиц реперных меток шкалы
    private float amountEatenCurrent = 0; // занимающие шкалу единицы измерения добавляемых данных
    private float amountEatenBefore = 0; // занимающие шкалу единицы ранее использованных данных

    private boolean textMode = false; // режим текстового режима измерений
    private String textRemain; // остаток в накопителе
    private String textBefore; // количество из накопителя на текущую дату перед стартом
    private String textCurrent; // только что добавленное количество
    private String textAll; // поверх всего (текст)
    private Rect rectTextAll;
    private Rect rectTextCurrent;
    private Rect rectTextBefore;
    private Rect rectTextRemain;
    private Paint paintTextAll;
    private Paint paintTextCurrent;
    private Paint paintTextBefore;
    private Paint paintTextRemain;


    private int colorClear; // цвет очищения, без следов. для фона
    private int colorMeasure; // цвет текстовой метки для пояснения единицы прорисовки
    private int colorEatenCurrent; // цвет добавленного сейчас
    private int colorEatenBefore; // цвет ранее поглощённого
    private Paint paintTextMeasure; // текст обозначающий ед. измерения
    private Rect rectTextMeasure;
    private String textMeasure;



    // правильное определение физических размеров элемента при аппаратном изменении его величины (flexibleImageButtons и т.п)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These dimension resources apply only when the parent does not force an exact size. Under
        // AT_MOST they are capped by the offered size.
        int desiredWidth = (int) getResources().getDimension(R.dimen.widget_progressbar_pattern_width);
        int desiredHeight = (int) getResources().getDimension(R.dimen.widget_progressbar_pattern_height);

        //Measure Width
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int width;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int height;

        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            width = Math.min(desiredWidth, widthSize);
        } else {
            //Be whatever you want
            width = desiredWidth;
        }

        //Measure Height
        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            height = Math.min(desiredHeight, heightSize);
        } else {
            //Be whatever you want
            height = desiredHeight;
        }

        //MUST CALL THIS
        setMeasuredDimension(width, height);
    }

    /**
     * Every constructor calls init(), so the paints and rects exist before onSizeChanged or any
     * setter uses them.
     */
    public WidgetProgressBarHorizontalPatternBitmap(Context context) {
        super(context);
        init();
    }

    public WidgetProgressBarHorizontalPatternBitmap(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetProgressBarHorizontalPatternBitmap(final Context context, @Nullable final AttributeSet  attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Define the bounds of the known drawable
        rectViewArea.set(2, 2, w - 2, h - 2);
        // потребуется повторная инициализация конфигурации для правильного отображения виджета в оболочке
        if ( (w != oldw) || (h != oldh) ) {
            initMask();
        }

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // initMask has not produced the tiled bitmaps yet (no mask set or zero width), so drawing
        // is skipped entirely.
        if (bitmapMaskFill == null || bitmapContourFill == null) { // не создан фон полосы прогресса
            return;
        }

        // рисование масочного фона (габаритов)
        canvas.drawBitmap(bitmapMaskFill, rectViewArea.left, rectViewArea.top, paintClear); // очистка всё
        //рисование компонентов в оставшемя от паттерна пространстве
        canvas.drawRect(rectCurrent, paintEatenCurrent); // только что добавленное
        canvas.drawRect(rectBefore, paintEatenBefore); // то, что уже было сохранено до этого
        canvas.drawRect(rectRemainAmount, paintRemain); // остаток
        // рисование контура
        canvas.drawBitmap(bitmapContourFill, rectViewArea.left, rectViewArea.top, null);

        // The text is drawn only when a unit string is set. textAll and the text rects are
        // computed in initMask under the same condition, so a layout must have run first.
        if (textMode && textMeasure != null && textMeasure.length() > 0) {
            // вывод результатов
            // всей шкалы
            canvas.drawText(textAll, rectViewArea.right,
                    rectViewArea.bottom - rectViewArea.height() / 2 + rectTextAll.height() / 2,
                    paintTextMeasure);
            // единиц прорисовки
            canvas.drawText(textMeasure, rectViewArea.right,
                    rectViewArea.bottom * 2 - rectViewArea.height() / 2 + rectTextMeasure.height() / 2,
                    paintTextMeasure);
            // ранее сохраненных
            if (amountEatenBefore > 1 && rectBefore.width() > rectTextBefore.width()) {
                // если данные больше 1 ед. и если хват цифр к ним
                canvas.drawText(textBefore, rectBefore.centerX() - rectTextBefore.width() / 2,
                        rectViewArea.bottom * 2 - rectViewArea.height() / 2 + rectTextMeasure.height() / 2,
                        paintTextBefore);
            }
            // сохраненных сейчас
            if (amountEatenCurrent > 1 && rectCurrent.width() > rectTextCurrent.width()) {
                // если данные больше 1 ед. и если хват цифр к ним
                canvas.drawText(textCurrent, rectCurrent.centerX() - rectTextCurrent.width() / 2,
                        rectViewArea.bottom * 2 - rectViewArea.height() / 2 + rectTextMeasure.height() / 2,
                        paintTextCurrent);
            }
            // остаток
            if ( (amountAll - amountEatenBefore - amountEatenCurrent) > 1 && rectRemainAmount.width() > rectTextRemain.width()) {
                // если данные больше 1 ед. и если хват цифр к ним
                canvas.drawText(textRemain, rectRemainAmount.centerX() - rectTextRemain.width() / 2,
                        rectViewArea.bottom * 2 - rectViewArea.height() / 2 + rectTextMeasure.height() / 2,
                        paintTextRemain);
            }
        }
    }


    private void init() {
        rectViewArea = new Rect();
        rectMask = new Rect();
        rectContour = new Rect();
        rectCurrent = new Rect();
        rectBefore = new Rect();
        rectRemainAmount = new Rect();
        rectTextMeasure = new Rect();
        rectTextBefore = new Rect();
        rectTextCurrent = new Rect();
        rectTextRemain = new Rect();
        rectTextAll = new Rect();

        colorEatenCurrent = Color.YELLOW;
        colorEatenBefore = Color.LTGRAY;
        colorClear = Color.WHITE;
        colorMeasure = Color.BLACK;

        // ///////////////////////////////// настройка интрументов прорисовки
        // фон, паттерн assets
        paintMask = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintMask.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

        // контур рисунка
        paintContour = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintContour.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

        // только что добавленное
        paintEatenCurrent = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintEatenCurrent.setColor(colorEatenCurrent);
        paintEatenCurrent.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

        // тоже, что было подтверждено ранее
        paintEatenBefore = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintEatenBefore.setColor(colorEatenBefore);
        paintEatenBefore.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

        // очистка фона от прошлых следов на фоне
        paintClear = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintClear.setColor(colorClear);
        paintClear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        paintClear.setStyle(Paint.Style.FILL);

        // остаток бесполезного паттерна
        paintRemain = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRemain.setColor(colorClear);
        paintRemain.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OVER));

        // единица прорисовки
        paintTextMeasure = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextMeasure.setColor(colorMeasure);
        // результат
        paintTextAll = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextAll.setColor(colorMeasure);
        // сохраненное
        paintTextBefore = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextBefore.setColor(Color.BLACK);
        // текущее
        paintTextCurrent = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextCurrent.setColor(Color.BLACK);
        // остаток
        paintTextRemain = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintTextRemain.setColor(Color.BLACK);


    } // init



    /**
     * Rebuilds the text metrics, scales the tiles, pre-renders the mask and contour strips, and
     * converts the amounts into strip rects. This must run after the amounts, bitmaps and text
     * mode are set, because it reads all of them.
     */
    private void initMask() {

        // With no mask bitmap or a zero-width area there is nothing to tile. Returning here also
        // avoids dividing by a zero tile count later.
        if (bitmapMask == null || rectViewArea.width() == 0) {
            return;
        }

        // расчет величин текста
        if (textMode && textMeasure != null && textMeasure.length() > 0) {
            // The area is cut for the text below from the whole view each time, as onSizeChanged
            // sets it.
            rectViewArea.set(2, 2, getWidth() - 2, getHeight() - 2);
            // строки для анализа
            textAll = String.valueOf(Math.round(amountAll));
            textBefore = String.valueOf(Math.round(amountEatenBefore));
            textCurrent = String.valueOf(Math.round(amountEatenCurrent));
            textRemain = String.valueOf(Math.round(amountAll - amountEatenBefore - amountEatenCurrent));
            // измерение единицы прорисовки
            float textSizePixels = rectViewArea.height() / 3;
            paintTextMeasure.setTextSize(textSizePixels);
            paintTextMeasure.getTextBounds(textMeasure, 0, textMeasure.length(), rectTextMeasure);
            paintTextMeasure.setColor(colorMeasure);

            // измерение всего результата шкалы
            paintTextAll.setTextSize(textSizePixels);
            paintTextAll.getTextBounds(textAll, 0, textAll.length(), rectTextAll);
            paintTextAll.setColor(colorMeasure);

            // доп. отступы от старта и конца
            int padding = rectTextMeasure.width() / (textMeasure.length() * 2);
            // The right-hand column is reserved with the wider of the total text and the unit
            // text, so both fit.
            Rect rect = (rectTextAll.width() > rectTextMeasure.width()) ? rectTextAll : rectTextMeasure;
            rectTextMeasure.set(rect.left - padding, rect.top,
                        rect.right + padding, rect.bottom);
                rectTextAll.set(rectTextAll);

            // вычет места для вывода
            rectViewArea.set(rectViewArea.left, rectViewArea.top,
                    rectViewArea.width() - rectTextMeasure.width(), rectViewArea.height() / 2);

            // ранее употребленное
            if (amountEatenBefore > 0) {
                paintTextBefore.setTextSize(textSizePixels);
                paintTextBefore.getTextBounds(textBefore, 0, textBefore.length(), rectTextBefore);
                paintTextBefore.setColor(colorEatenBefore);
            }
            // только что добавленное
            if (amountEatenCurrent > 0) {
                paintTextCurrent.setTextSize(textSizePixels);
                paintTextCurrent.getTextBounds(textCurrent, 0, textCurrent.length(), rectTextCurrent);
                paintTextCurrent.setColor(colorEatenCurrent);
            }
            // общий остаток
            if ( (amountAll - amountEatenBefore - amountEatenCurrent) > 0) {
                paintTextRemain.setTextSize(textSizePixels);
                paintTextRemain.getTextBounds(textRemain, 0, textRemain.length(), rectTextRemain);
                paintTextRemain.setColor(colorClear);
            }
        }


        // если паттерн масок (фона) выше, чем требуется - автомасштабирование под высоту окна прорисовки
        if (bitmapMask.getHeight() > rectViewArea.height()) {
            float scale = (float) bitmapMask.getHeight() / (float) rectViewArea.height();
            bitmapMask = Bitmap.createScaledBitmap(bitmapMask,
                    (int) (bitmapMask.getWidth() / scale),
                    (int) (bitmapMask.getHeight() / scale),
                    true);
            bitmapContour = Bitmap.createScaledBitmap(bitmapContour,
                    (int) (bitmapContour.getWidth() / scale),
                    (int) (bitmapContour.getHeight() / scale),
                    true);
        }
        rectMask.set(0, 0, bitmapMask.getWidth(), bitmapMask.getHeight());
        rectContour.set(0, 0, bitmapContour.getWidth(), bitmapContour.getHeight());

        // ------- подготовка фона для вывода ---------------
        bitmapMaskFill = Bitmap.createBitmap(rectViewArea.width(), rectViewArea.height(), Bitmap.Config.ARGB_8888);
        Canvas canvasFillMask = new Canvas(bitmapMaskFill);
        // извлечение количества повторений паттерна
        int repeats = rectViewArea.width() / rectMask.width();
        for (int i = 0; i < repeats; i++) {
            // Each tile is vertically centered in the area.
            canvasFillMask.drawBitmap(bitmapMask, rectMask.width() * i, rectViewArea.centerY() - rectMask.height() / 2, paintMask);
        } // подготовка фона

        // подгоготавливаем контур, накладываем на выбранный
        bitmapContourFill = Bitmap.createBitmap(rectViewArea.width(), rectViewArea.height(), Bitmap.Config.ARGB_8888);
        Canvas canvasFillContour = new Canvas(bitmapContourFill);
        for (int i = 0; i < repeats; i++) {
            // Contour tiles are placed at the mask tile's width and height so they line up exactly
            // over the mask tiles.
            canvasFillContour.drawBitmap(bitmapContour, rectMask.width() * i, rectViewArea.centerY() - rectMask.height() / 2, paintMask);
        } // подготовка контура


        // размер всего расчетного диапазона шкалы в связи с паттерном
        amountAll = (amountAll == 0) ? rectViewArea.width() :amountAll;
        // пропорция всех величин в пределах представления
        float proportion = amountAll / repeats;
        // пропорции текущих данных для идентификации
        float amountBefore = amountEatenBefore / proportion;
        float amountCurrent = amountEatenCurrent / proportion;

        // отметки на протяжении (без основной масшка поверх)
        rectBefore.set(rectViewArea.left, rectViewArea.top,
                (rectMask.width()* amountBefore < rectViewArea.width()) ? (int) (rectMask.width()* amountBefore) : rectViewArea.width(),
                rectViewArea.bottom);
        // The current strip starts where the before strip ends and is clamped the same way.
        rectCurrent.set(rectBefore.right, rectViewArea.top,
                (rectBefore.right + (int) (rectMask.width() * amountCurrent) < rectViewArea.width()) ? rectBefore.right + (int) (rectMask.width() * amountCurrent) :  rectViewArea.width(),
                rectViewArea.bottom);
        // The remainder always takes whatever is left up to the right edge, so the three strips
        // cover the bar.
        rectRemainAmount.set(rectCurrent.right, rectViewArea.top,
                rectViewArea.right,
                rectViewArea.bottom);

    } // initMask








    /**
     * Call this after changing amounts, bitmaps or text settings. The setters only store values
     * and do not redraw.
     */
    public void updateWidget() {
        // изменилась информация о состоянии сохранения данных
        initMask();
        invalidate();
    } // updateWidget

    public void setAmountAll(final float amountAll) {
        this.amountAll = amountAll;
    }

    public void setAmountEatenCurrent(final float amountEatenCurrent) {
        this.amountEatenCurrent = amountEatenCurrent;
    }

    public void setAmountEatenBefore(final float amountEatenBefore) {
        this.amountEatenBefore = amountEatenBefore;
    }

    /**
     * The bitmap may be replaced with a scaled copy in initMask.
     */
    public void setBitmapMask(final Bitmap bitmapMask) {
        this.bitmapMask = bitmapMask;
    }

    public void setBitmapContour(final Bitmap bitmapContour) {
        this.bitmapContour = bitmapContour;
    }

    // -------------- доопределение при необходимости цветов полосы
    public void setColorClear(int colorClear) {
        this.colorClear = colorClear;
        paintRemain.setColor(this.colorClear);
    }

    public void setColorEatenCurrent(int colorEatenCurrent) {
        this.colorEatenCurrent = colorEatenCurrent;
        paintEatenCurrent.setColor(colorEatenCurrent);
    }

    public void setColorEatenBefore(int colorEatenBefore) {
        this.colorEatenBefore = colorEatenBefore;
        paintEatenBefore.setColor(this.colorEatenBefore);
    }

    public void setColorMeasure(int colorMeasure) {
        this.colorMeasure = colorMeasure;
        paintTextMeasure.setColor(this.colorMeasure);
    }



    public void setTextMode(boolean textMode) {
        this.textMode = textMode;
    }

    public void setTextMeasure(String textMeasure) {
        this.textMeasure = textMeasure;
    }

} // WidgetProgressBarHorizontalPatternBitmap
