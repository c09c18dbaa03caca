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
 * widget for vertical representation of amount items
 */
public class WidgetProgressBarVertical extends View {

    /**
     * Vertical bar filled from the bottom: before at the bottom, current above it, remainder up to
     * the top, with an optional text column beside it.
     */
    private Rect rectViewArea; // прямоугольник в пределах виджета, доступный для прорисовки
    private Rect rectFrame; // черная рамка
    private Rect rectBefore; // прорисовываемые элементы относительно общего количества
    private Rect rectCurrent;
    private Rect rectRemain;
    private Rect rectText1;
    private Rect rectText2;

    private String text1; // any text for title
    private String text2; // another text for description, units or else
    private float amountAll; // общая шкала соответсвует максимальной высоте виджета
    private float amountEatenBefore; // количество ранее поглощённого
    private float amountEatenCurrent; // количество только что добавленного к ранее сделанным записям

    private int colorEatenBefore; // цвет ранее поглощённого
    private int colorEatenCurrent; // цвет только что поглощённого
    private int colorClear; // цвет фона
    private int colorText1; // color for main text
    private int colorText2; // color for small text - descriptions, units
    private int colorFrame; // frame color

    private int xText; // координата х надписей
    private int yText1;
    private int yText2;


    private Paint paintBefore;
    private Paint paintCurrent;
    private Paint paintRemain;
    private Paint paintFrame;
    private Paint paintText1;
    private Paint paintText2;

    private boolean isTextShow; // надписи в пользу индикации или нет
    private boolean isTextLeftSide; // надпись смещена влево или вправо
    private boolean isMainTextUse; // главный текст использует основную площадь
    private boolean isTextTwoString; // текста два или один



    // правильное определение физических размеров элемента при аппаратном изменении его величины (flexibleImageButtons и т.п)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // These dimension resources apply only when the parent does not force an exact size. Under
        // AT_MOST they are capped by the offered size.
        int desiredWidth = (int) getResources().getDimension(R.dimen.widget_progressbar_vertical_width);
        int desiredHeight = (int) getResources().getDimension(R.dimen.widget_progressbar_vertical_height);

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
    public WidgetProgressBarVertical(Context context) {
        super(context);
        init();
    }

    public WidgetProgressBarVertical(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetProgressBarVertical(final Context context, @Nullable final AttributeSet  attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Define the bounds of the known drawable
        this.rectViewArea.set(2, 2, w - 2, h - 2);
        // потребуется повторная инициализация конфигурации для правильного отображения виджета в оболочке
        prepareToDraw();
    }

    private void init() {
        isTextShow = true;
        isTextLeftSide = false;
        isTextTwoString = false;
        // The texts start as empty strings so getTextBounds and drawText in prepareToDraw and
        // onDraw do not receive null before the setters are called.
        text1 = "";
        text2 = "";

        rectViewArea = new Rect();
        rectBefore = new Rect();
        rectCurrent = new Rect();
        rectRemain = new Rect();
        rectFrame = new Rect();
        rectText1 = new Rect();
        rectText2 = new Rect();

        // All colors default to black, so callers must set them before the segments can be told
        // apart. colorFrame is not set here and stays 0 until setColorFrame is called.
        colorEatenCurrent = Color.BLACK;
        colorEatenBefore = Color.BLACK;
        colorClear = Color.BLACK;
        colorText1 = Color.BLACK;
        colorText2 = Color.BLACK;

        // ///////////////////////////////// настройка интрументов прорисовки
        // сохраненное до этого количество
        paintBefore = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintBefore.setColor(colorEatenBefore);
        paintBefore.setStyle(Paint.Style.FILL);

        // текущее добавленное количество
        paintCurrent = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintCurrent.setColor(colorEatenCurrent);
        paintCurrent.setStyle(Paint.Style.FILL);

        // остаток
        paintRemain = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintRemain.setColor(colorClear);
        paintRemain.setStyle(Paint.Style.FILL);

        // черная линия рамки
        paintFrame = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintFrame.setStyle(Paint.Style.STROKE);
        paintFrame.setColor(Color.BLACK);
        paintFrame.setStrokeWidth(3);

        // текст первый, всегда сверху
        paintText1 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText1.setColor(colorText1);
        // текст второй, выбор в зависимости от режима
        paintText2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText2.setColor(colorText2);

    } // init


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (rectBefore.width() > 0) {
            // вывод прямоугольника сохранённого ранее количества
            canvas.drawRect(rectBefore, paintBefore);
        }
        // вывод прямоугольника добавленного текущего
        canvas.drawRect(rectCurrent, paintCurrent);
        // вывод прямоугольника остатка
        if (rectRemain.width() > 0) {
            canvas.drawRect(rectRemain, paintRemain);
        }

        // вывод рамки
        canvas.drawRect(rectFrame, paintFrame);

        if (isTextShow) {
            // вывод текстовых надписей
            // основной текст всегда выше
            canvas.drawText(text1, xText, yText1, paintText1);
            if (isTextTwoString) {
                canvas.drawText(text2, xText, yText2, paintText2);
            }
        }

    } // onDraw


    /**
     * Paint colors are applied here, not in the setters, so color changes take effect only on the
     * next layout or updateWidget.
     */
    private void prepareToDraw() {
        // задание цветов
        paintBefore.setColor(colorEatenBefore);
        paintCurrent.setColor(colorEatenCurrent);
        paintRemain.setColor(colorClear);
        paintText1.setColor(colorText1);
        paintText2.setColor(colorText2);
        paintFrame.setColor(colorFrame);


        int height = rectViewArea.height();
        int width = rectViewArea.width();
        // единица измерения в пикселах
        float pixelValue = amountAll / height;
        // данные прошлых записей или сохраненных
        float pixelsBefore = amountEatenBefore / pixelValue;
        // количество только что добавленного
        float pixelsCurrent = amountEatenCurrent / pixelValue;

        int rectWidth;
        int rectFrameLeft;
        if (isTextShow) {
            if (isTextTwoString) {
                // надписи выводятся выровненно сбоку и используют его ширину
                rectWidth = width /4;

                int textSizeMain = rectViewArea.height() / 4;
                // The second text is larger than the first when isMainTextUse is set (half the
                // height versus a quarter).
                int textSizeSecond = isMainTextUse ? rectViewArea.height() / 2 : rectViewArea.height() / 3;
                paintText1.setTextSize(textSizeMain);
                paintText2.setTextSize(textSizeSecond);

                yText1 = rectViewArea.top + textSizeMain;
                yText2 = rectViewArea.bottom;

            } else {
                // надписи выводятся выровненно сбоку и используют его ширину
                rectWidth = width /4;

                // With a single text line, the one text uses three quarters of the height and sits
                // on the bottom edge.
                int textSizeMain = rectViewArea.height() * 3 / 4;
                paintText1.setTextSize(textSizeMain);
                // текст 2 не используется
                yText1 = rectViewArea.bottom;
            }

            // в зависимости от выравнивания текста
            if (isTextLeftSide) {
                paintText1.setTextAlign(Paint.Align.RIGHT);
                paintText2.setTextAlign(Paint.Align.RIGHT);
                xText = rectViewArea.right -rectWidth;
                rectFrameLeft = rectViewArea.right - rectWidth;
            } else {
                paintText1.setTextAlign(Paint.Align.LEFT);
                paintText2.setTextAlign(Paint.Align.LEFT);
                xText = rectViewArea.left + rectWidth;
                rectFrameLeft = rectViewArea.left;
            }
            paintText1.getTextBounds(text1, 0, text1.length(), rectText1);
            paintText2.getTextBounds(text2, 0, text2.length(), rectText2);

            // Shifting by the descender keeps letters such as "g" inside the area instead of below
            // the baseline limit.
            yText1 -= rectText1.bottom;
            yText2 -= rectText2.bottom;

        } else  {
            // текст не нужен на экране
            rectWidth = width /2;
            rectFrameLeft = rectViewArea.centerX() - rectWidth / 2;
        }

        // прямоугольник сохранённого ранее количества
        if (amountEatenBefore > 0) {
            // Segment heights are clamped so they never rise above the top of the area.
            int top = (rectViewArea.bottom -(int) pixelsBefore >= rectViewArea.top)
                    ?  rectViewArea.bottom -(int) pixelsBefore
                    : rectViewArea.top;
            rectBefore.set(rectFrameLeft, top, rectFrameLeft +rectWidth, rectViewArea.bottom);
        } else {
            // An empty before segment collapses at the bottom edge, so the current segment starts
            // from the bottom.
            rectBefore.set(0, rectViewArea.bottom, 0, rectViewArea.bottom);
        }
        // прямоугольник количества, которое сейчас сохранено
        int topCurrent = (rectBefore.top - (int) pixelsCurrent >= rectViewArea.top)
                ? rectBefore.top - (int) pixelsCurrent
                : rectViewArea.top;
        rectCurrent.set(rectFrameLeft, topCurrent, rectFrameLeft +rectWidth, rectBefore.top);
        // прямоугольник уровня остатка - всё чистое поле
        if (amountAll - amountEatenBefore - amountEatenCurrent > 0) {
            rectRemain.set(rectFrameLeft, rectViewArea.top,
                    rectFrameLeft +rectWidth, rectCurrent.top);
        } else {
            rectRemain.setEmpty();
        }

        // прямоугольник с рамкой
        rectFrame.set(rectFrameLeft, rectViewArea.top,
                rectFrameLeft +rectWidth, rectViewArea.bottom);
    }

    // ////////////////// методы извне
    /**
     * update all coordinates and draw with
     * or without text
     */
    public void updateWidget() {
        prepareToDraw();
        invalidate();
    } // updateWidget

    public void setText1(String text) {
        this.text1 = text;
    }

    public void setText2(String text) {
        this.text2 = text;
    }

    public void setAmountAll(float amountAll) {
        this.amountAll = amountAll;
    }

    public void setAmountEatenBefore(float amountEatenBefore) {
        this.amountEatenBefore = amountEatenBefore;
    }

    public void setAmountEatenCurrent(float amountEatenCurrent) {
        this.amountEatenCurrent = amountEatenCurrent;
    }

    public void setColorText1(int colorText1) {
        this.colorText1 = colorText1;
    }

    /**
     * This sets the second text's color, despite the "Current" in the name.
     */
    public void setColorTextCurrent(int colorText2) {
        this.colorText2 = colorText2;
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

    public void setTextLeftSide(boolean textLeftSide) {
        isTextLeftSide = textLeftSide;
    }

    public void setTextShow(boolean textShow) {
        isTextShow = textShow;
    }

    public void setTextTwoString(boolean textTwoString) {
        isTextTwoString = textTwoString;
    }

    public void setMainTextUse(boolean mainTextUse) {
        isMainTextUse = mainTextUse;
    }
} // WidgetProgressBarVertical
