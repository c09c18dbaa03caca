package info.quarato.calorycounter.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import info.quarato.calorycounter.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public class WidgetChartWeightChangeForPeriodView extends View {

    // The number of quadrants and marks on the chart axes.
    private final int AMOUNT_VERTICAL_QUADRANTS = 4, AMOUNT_VERTICAL_MARKS = 10, AMOUNT_HORIZONTAL_MARKS = 16;
    // The ratio of the axis value text width to the axis date text size.
    // The ratio of axis date text from the quadrant widths,
    // so it is possible to show all the names of dates on the horizontal axis.
    private float WIDTH_TEXT_VALUE_FROM_WIDTH_DATE = 0.4f, WIDTH_TEXT_DATE_FROM_WIDTH_QUADRANT = 0.5f;
    // Measurable data of the map for drawing marks on the chart.
    private HashMap<String, Integer> markPositionsForChartValue = new HashMap<>();
    private NavigableMap<Date, Float> chartValues;
    private EnumMap<PlaceOfPointsOnAxis, Integer> edgePointsOfChart;
    private float radiusCirclePoint, widthGrid, widthLine, widthPointEdge, widthPurpose;
    private int heightOneQuadrant, widthOneQuadrant = 1, heightBetweenMarks, heightChart, yMinChartHeight;
    private float minValueChart, maxValueChart, valueBegin, valuePurpose, deltaBetweenMarks;
    private Paint paintChartBG, paintChartGrid, paintChartLine, paintPointCircle, paintPointText;
    private Paint paintPointPlus, paintPointMinus, paintBegin, paintPurpose, paintAxisDateText, paintAxisValueText;
    private Rect rectViewArea, rectChartArea, rectMarksArea, rectTextAxisDate, rectTextAxisValue;
    private Path pathChartLine;
    private boolean isShowPointText = true, isShowAxisDate = true, isShowAxisValue = true;
    // Colors.
    private int colorChartLine, colorChartGrid, colorChartBG, colorPointCircle, colorPointMinus;
    private int colorPointPlus, colorPurpose, colorBegin, colorAxisText, colorPointText;

    // Formatting.
    private DateFormat dateFormat;
    private DecimalFormat valueFormat;

    public WidgetChartWeightChangeForPeriodView(Context context) {
        super(context);
        init();
    }

    public WidgetChartWeightChangeForPeriodView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetChartWeightChangeForPeriodView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The dimension resources give the preferred size when the parent does not force one.
        int desiredWidth = (int) getResources().getDimension(R.dimen.widget_chart_of_weight_change_width);
        int desiredHeight = (int) getResources().getDimension(R.dimen.widget_chart_of_weight_change_height);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;

        //Measure Width ======================================================================================

        if (widthMode == MeasureSpec.EXACTLY) {
            // Must be this size.
            width = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            // Can't be bigger than...
            width = Math.min(desiredWidth, widthSize);
        } else {
            // Be whatever you want.
            width = desiredWidth;
        }

        //Measure Height =====================================================================================

        if (heightMode == MeasureSpec.EXACTLY) {
            // Must be this size.
            height = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            // Can't be bigger than...
            height = Math.min(desiredHeight, heightSize);
        } else {
            // Be whatever you want.
            height = desiredHeight;
        }

        // MUST CALL THIS

        // If you don't declare the size of the view, an exception will be thrown
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // offsetTo moves the rectangle, shrunk by the padding, to its origin inside the padding.
        rectViewArea = new Rect(0, 0, w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        // Индентирование от краев.
        rectViewArea.offsetTo(getPaddingLeft(), getPaddingTop());

        // Four quadrant heights and sixteen quadrant widths set the grid spacing and the base text
        // size used in prepareToDraw.
        heightOneQuadrant = rectViewArea.height() / AMOUNT_VERTICAL_QUADRANTS;
        widthOneQuadrant = rectViewArea.width() / AMOUNT_HORIZONTAL_MARKS;

        // Layout values depend on the new size, so they are recomputed before the next draw.
        prepareToDraw();
    }

    private void init() {
        chartValues = new TreeMap<>();
        edgePointsOfChart = new EnumMap<>(PlaceOfPointsOnAxis.class);
        rectChartArea = new Rect();
        rectMarksArea = new Rect();
        rectTextAxisDate = new Rect();
        rectTextAxisValue = new Rect();
        pathChartLine = new Path();

        paintBegin = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintPurpose = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintChartBG = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintChartGrid = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintChartGrid.setStyle(Paint.Style.STROKE);
        paintChartLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintChartLine.setStyle(Paint.Style.STROKE);
        paintPointPlus = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintPointPlus.setStyle(Paint.Style.FILL);
        paintPointMinus = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintPointMinus.setStyle(Paint.Style.FILL);
        paintPointCircle = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintPointCircle.setStyle(Paint.Style.FILL);

        paintPointText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintAxisDateText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintAxisValueText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintAxisValueText.setTextAlign(Paint.Align.RIGHT);

        // Форматирование под текущие настройки локали.
        Locale locale = getResources().getConfiguration().locale;
        // The month name follows the device locale read at construction and does not change on a
        // later configuration change.
        dateFormat = new SimpleDateFormat("MMM d", locale);
        // The trailing space is part of the pattern, so every formatted value and mark key ends
        // with a space, e.g. "72.50 ".
        valueFormat = new DecimalFormat("00.00 ");

        // Default values.
        radiusCirclePoint = 50f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /* Dimensions.*/

        // Прямоугольник с отступом слева для ближайших меток, на которые проецируется значение на оси Y.
        canvas.drawRect(rectChartArea, paintChartBG);

        // Вертикальные линии.
        int amountVerticalQuadrants = rectChartArea.width() / widthOneQuadrant;
        int posVerticalLineX = rectChartArea.left;
        canvas.drawLine(posVerticalLineX, rectChartArea.top,
                posVerticalLineX, rectChartArea.bottom, paintChartGrid);

        for (int i = 0; i < amountVerticalQuadrants; ++i) {
            posVerticalLineX += widthOneQuadrant;
            canvas.drawLine(posVerticalLineX, rectChartArea.top,
                    posVerticalLineX, rectChartArea.bottom, paintChartGrid);
        }

        // Горизонтальные линии.
        int posHorizontalLineX = rectChartArea.top;
        canvas.drawLine(rectChartArea.left, posHorizontalLineX,
                rectChartArea.right, posHorizontalLineX, paintChartGrid);

        // The top line has already been drawn, so this loop adds lines at every quadrant height
        // below it.
        for (int i = 0; i < AMOUNT_VERTICAL_QUADRANTS; ++i) {
            posHorizontalLineX += heightOneQuadrant;
            canvas.drawLine(rectChartArea.left, posHorizontalLineX,
                    rectChartArea.right, posHorizontalLineX, paintChartGrid);
        }

        /* Data.*/
        int iterator = 0;

        // Нижняя граница графика.
        int posDateAxisY = rectChartArea.bottom;
        // Высота одного деления на оси Y в пикселах.
        int heightAxisY = heightBetweenMarks;
        for (Map.Entry<Date, Float> mapEntry : chartValues.entrySet()) {
            // Подпись даты на оси X.
            String dateText = dateFormat.format(mapEntry.getKey());
            paintAxisDateText.getTextBounds(dateText, 0, dateText.length(), rectTextAxisDate);
            // Each date label is centred under its grid line and its baseline is lifted by the
            // text's descent so it stays inside the view.
            canvas.drawText(dateText, rectChartArea.left + iterator * widthOneQuadrant - (rectTextAxisDate.width() / 2),
                    rectViewArea.bottom - rectTextAxisDate.bottom, paintAxisDateText);
            ++iterator;
        }

        // Отрисовка начального значения.
        int posHorizontalLineY, beginValueYItem, purposeValueYItem;
        posHorizontalLineX = rectChartArea.left;
        // Begin and purpose lines use the same placement as defineMarksPosition, so each line
        // meets its label on the Y strip. Changing one formula without the other misaligns them.
        beginValueYItem = edgePointsOfChart.get(PlaceOfPointsOnAxis.BEGIN) > edgePointsOfChart.get(PlaceOfPointsOnAxis.CHART_MIN)
                && edgePointsOfChart.get(PlaceOfPointsOnAxis.BEGIN) < edgePointsOfChart.get(PlaceOfPointsOnAxis.CHART_MAX)
                ? (yMinChartHeight - (int) (heightChart * (valueBegin - minValueChart) / (maxValueChart - minValueChart)))
                : (rectChartArea.bottom - ((edgePointsOfChart.get(PlaceOfPointsOnAxis.BEGIN) + 1) * heightBetweenMarks));
        posHorizontalLineY = beginValueYItem;
        canvas.drawLine(posHorizontalLineX, posHorizontalLineY,
                rectChartArea.right, posHorizontalLineY, paintBegin);

        // Отрисовка целевого значения.
        purposeValueYItem = edgePointsOfChart.get(PlaceOfPointsOnAxis.PURPOSE) > edgePointsOfChart.get(PlaceOfPointsOnAxis.CHART_MIN)
                && edgePointsOfChart.get(PlaceOfPointsOnAxis.PURPOSE) < edgePointsOfChart.get(PlaceOfPointsOnAxis.CHART_MAX)
                ? (yMinChartHeight - (int) (heightChart * (valuePurpose - minValueChart) / (maxValueChart - minValueChart)))
                : (rectChartArea.bottom - ((edgePointsOfChart.get(PlaceOfPointsOnAxis.PURPOSE) + 1) * heightBetweenMarks));
        posHorizontalLineY = purposeValueYItem;
        canvas.drawLine(posHorizontalLineX, posHorizontalLineY,
                rectChartArea.right, posHorizontalLineY, paintPurpose);

        // Отрисовка линии графика и точек с отдельным цветом для позитивных и негативных изменений значений.
        pathChartLine.reset();
        // The line pass runs first so the circles of the second pass are drawn on top of the path.
        drawPointElement(true, heightChart, canvas, yMinChartHeight);
        drawPointElement(false, heightChart, canvas, yMinChartHeight);
    }

    /**
     * @param isLine      Флаг режима отрисовки: true - путь линии графика, false - точки на линии графика.
     * @param heightChart Высота графика в пикселах.
     * @param canvas      Канва для рисования маркеров графика.
     * @param yMinChart   Координата начального/минимального значения оси Y в пикселах.
     */
    private void drawPointElement(boolean isLine, int heightChart, Canvas canvas, int yMinChart) {
        int stepNumber = 0;
        // В переменной сохраняется веc предыдущей величины. Для начальной точки 0 (0 - начальная точка Y).
        float previousWeight = 0, weight;

        for (Map.Entry<Date, Float> mapEntry : chartValues.entrySet()) {
            // Значение Y = значение веса.
            weight = mapEntry.getValue();

            // Point i sits on vertical grid line i, and the first entry lies on the left edge of
            // the chart.
            int x = rectChartArea.left + stepNumber * widthOneQuadrant;
            int y = yMinChart - (int) (heightChart * (weight - minValueChart) / (maxValueChart - minValueChart));
            // Начальная точка отрисовки.
            if (stepNumber > 0) {
                if (!isLine) {
                    // The edge paint of the point depends on the sign of the difference: weight - previousWeight.
                    canvas.drawCircle(x, y, radiusCirclePoint + widthPointEdge, (weight - previousWeight) > 0 ? paintPointPlus : paintPointMinus);
                    canvas.drawCircle(x, y, radiusCirclePoint, paintPointCircle);
                } else {
                    // Чертим линию графика.
                    pathChartLine.lineTo(x, y);
                }
            } else {
                pathChartLine.moveTo(x, y);
            }
            previousWeight = weight;
            ++stepNumber;
        }
        if (isLine) canvas.drawPath(pathChartLine, paintChartLine);
    }

    /**
     * После изменения данных и параметров нужно вызвать этот метод
     */

    public void prepareToDraw() {
        // Настройка кистей для отрисовки графика.
        // Цвет фона графика.
        paintChartBG.setColor(colorChartBG);
        // Цвет линий на сетке графика.
        paintChartGrid.setColor(colorChartGrid);
        paintChartGrid.setStrokeWidth(widthGrid);
        // Цвет линии самого графика.
        paintChartLine.setColor(colorChartLine);
        paintChartLine.setStrokeWidth(widthLine);
        // Цвет кружка в точках графика.
        paintPointCircle.setColor(colorPointCircle);
        // Цвет точки, означающей отрицательную динамику изменения веса.
        paintPointMinus.setColor(colorPointMinus);
        // Цвет точки, означающей позитивную динамику изменения веса.
        paintPointPlus.setColor(colorPointPlus);
        // Цвет текста возле точки графика.
        paintPointText.setColor(colorPointText);
        // Цвет линии, соответствующей начальному весу.
        paintBegin.setColor(colorBegin);
        // The begin line uses the same stroke width as the purpose line.
        paintBegin.setStrokeWidth(widthPurpose);
        // Цвет линии целевого веса.
        paintPurpose.setColor(colorPurpose);
        paintPurpose.setStrokeWidth(widthPurpose);
        // Define min and max value on the chart calculate it.
        if (valueBegin > valuePurpose) {
            maxValueChart = valueBegin;
            minValueChart = valuePurpose;
        } else {
            maxValueChart = valuePurpose;
            minValueChart = valueBegin;
        }
        // The longest strings are chosen by character count, not by measured width. The begin and
        // purpose marks are drawn without any weight, so the value text starts from theirs.
        String longestDateText = "";
        String maxValueText = valueFormat.format(maxValueChart);

        for (Map.Entry<Date, Float> mapEntry : chartValues.entrySet()) {
            // Рассчёт минимального и максимального значения.
            if (mapEntry.getValue() > maxValueChart)
                maxValueChart = mapEntry.getValue();
            if (mapEntry.getValue() < minValueChart)
                minValueChart = mapEntry.getValue();

            // Поиск самой длинной строки для расчёта размера шрифта.
            String currentDateText = dateFormat.format(mapEntry.getKey());
            if (longestDateText.length() < currentDateText.length())
                longestDateText = currentDateText;
            String currentValueText = valueFormat.format(mapEntry.getValue());
            if (maxValueText.length() < currentValueText.length())
                maxValueText = currentValueText;
        }
        // Расчёт граничных меток (их расположения).
        defineEdgeMarks();
        /* Object initalization.*/
        paintAxisDateText.setColor(colorAxisText);
        paintAxisValueText.setColor(colorAxisText);

        // Sizing is done in two passes. The date text is first measured at a size of one quadrant
        // height, then rescaled so the longest date fills half a quadrant width. Example: quadrant
        // 60x40 with a date 80 px wide at size 40 gives 40 * 60 * 0.5 / 80 = 15.
        paintAxisDateText.setTextSize(heightOneQuadrant);
        paintAxisDateText.getTextBounds(longestDateText, 0, longestDateText.length(), rectTextAxisDate);
        float widthTextDate = rectTextAxisDate.width();
        // widthTextDate is 0 when chartValues is empty, because longestDateText stays "": the size
        // then stays one quadrant height.
        int textHeight = widthTextDate > 0 ? (int) (heightOneQuadrant * widthOneQuadrant * WIDTH_TEXT_DATE_FROM_WIDTH_QUADRANT / widthTextDate) : heightOneQuadrant;
        paintAxisDateText.setTextSize(textHeight);
        paintAxisDateText.getTextBounds(longestDateText, 0, longestDateText.length(), rectTextAxisDate);

        // The extra '.' widens the measured value text. The value size is then scaled from the
        // date size so the text takes 0.4 of a quadrant width. Example: size 15, quadrant width 60
        // and text 45 px wide give 15 * 60 * 0.4 / 45 = 8.
        maxValueText += '.';
        paintAxisValueText.setTextSize(textHeight);
        paintAxisValueText.getTextBounds(maxValueText, 0, maxValueText.length(), rectTextAxisValue);
        float widthTextValue = rectTextAxisValue.width();
        textHeight = (int) (textHeight * widthOneQuadrant * WIDTH_TEXT_VALUE_FROM_WIDTH_DATE / widthTextValue);
        paintAxisValueText.setTextSize(textHeight);
        paintAxisValueText.getTextBounds(maxValueText, 0, maxValueText.length(), rectTextAxisValue);

        // Scoping of text wrapping chart.
        if (rectViewArea == null) rectViewArea = new Rect();
        // The chart is inset on the left by the value labels, on top by one value label height and
        // at the bottom by the date labels. rectMarksArea is the left strip that holds the Y
        // labels and is drawn outside this view.
        rectChartArea.set(rectViewArea.left + rectTextAxisValue.right,
                rectViewArea.top + rectTextAxisValue.height(),
                rectViewArea.right,
                rectViewArea.bottom - rectTextAxisDate.height());
        rectMarksArea.set(rectViewArea.left,
                rectViewArea.top + rectTextAxisValue.height() - (int) widthGrid,
                rectViewArea.left + rectTextAxisValue.right,
                rectViewArea.bottom - rectTextAxisDate.height());

        // Twelve equal slots, with mark index k drawn at bottom - (k + 1) * heightBetweenMarks.
        // Indices 0..10 fill slots 1..11, leaving one slot of margin at the top. Example: a chart
        // height of 240 gives 20 px, mark 0 at bottom - 20 and mark 10 at bottom - 220.
        heightBetweenMarks = rectChartArea.height() / 12;

        defineMarksPosition();
    }

    /**
     * Метод рассчёта значения и расположения граничных меток: минимальной и максимальной видимыми метками на оси Y графика,
     * а также меток на Y соответствующих целевому и начальному значению.
     * Метки целевого и начального значения позиционируются соответственно в тех случаях, когда они находятся внутри графика,
     * и на соответствующей границе графика (линия с подписью в конце оси), когда находятся вне графика.
     */
    private void defineEdgeMarks() {
        // This method must leave all four keys in edgePointsOfChart, because onDraw and
        // defineMarksPosition unbox every one of them. A missing key throws NullPointerException
        // there.
        float maxValueEdge;
        float minValueEdge;
        // Границы шкалы округляются до целых значений.
        maxValueEdge = (float) Math.ceil(maxValueChart);
        minValueEdge = (float) Math.floor(minValueChart);
        // Определение шага и количества шагов графика и смещения, в зависимости от того, чем является наибольшее деление.
        deltaBetweenMarks = (maxValueEdge - minValueEdge) / 10;

        // Both begin and purpose are at or below the lower edge. The lower one takes mark 0 and
        // the higher one mark 1. The visible minimum moves up to mark 2 only when either value is
        // more than one step below the edge.
        if (minValueEdge >= valueBegin && minValueEdge >= valuePurpose) {
            if (valueBegin >= valuePurpose) {
                edgePointsOfChart.put(PlaceOfPointsOnAxis.BEGIN, 1);
                edgePointsOfChart.put(PlaceOfPointsOnAxis.PURPOSE, 0);
                minValueChart = valuePurpose;
            } else {
                edgePointsOfChart.put(PlaceOfPointsOnAxis.PURPOSE, 1);
                edgePointsOfChart.put(PlaceOfPointsOnAxis.BEGIN, 0);
                minValueChart = valueBegin;
            }
            if (minValueEdge - valueBegin > deltaBetweenMarks || minValueEdge - valuePurpose > deltaBetweenMarks) {
                // Метка минимальной видимой величины на оси Y с отступом, чтобы можно было нанести метки целевого и/или начального значения.
                edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MIN, 2);
            } else {
                // Метка минимальной величины на оси Y = метка целевого или начального значения.
                edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MIN, 1);
            }
            edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MAX, AMOUNT_VERTICAL_MARKS);
            maxValueChart = maxValueEdge;
        } else if (maxValueEdge >= valueBegin && valueBegin > minValueEdge && minValueEdge >= valuePurpose) {
            minValueChart = valuePurpose;
            maxValueChart = maxValueEdge;
            edgePointsOfChart.put(PlaceOfPointsOnAxis.PURPOSE, 0);
            edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MAX, AMOUNT_VERTICAL_MARKS);
            if (minValueEdge - valuePurpose > deltaBetweenMarks) {
                // Метка минимальной величины на оси Y с отступом, чтобы можно было нанести метку целевого значения.
                edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MIN, 1);
            } else {
                // Метка минимальной величины на оси Y становится значением целевой метки.
                edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MIN, 0);
            }
            if (maxValueEdge - valueBegin <= deltaBetweenMarks) {
                // Метка начального значения: максимальное значение на оси Y.
                edgePointsOfChart.put(PlaceOfPointsOnAxis.BEGIN, AMOUNT_VERTICAL_MARKS);
            } else if (valueBegin - minValueEdge <= deltaBetweenMarks) {
                // Метка начального значения: минимальное значение на оси Y.
                edgePointsOfChart.put(PlaceOfPointsOnAxis.BEGIN, edgePointsOfChart.get(PlaceOfPointsOnAxis.CHART_MIN));
            } else {
                // Метка начального значения размечена на оси Y в промежутках между видимыми метками на оси Y.
                for (int i = 0; i <= AMOUNT_VERTICAL_MARKS; ++i) {
                    // Begin falls in the half-open step (min + i*delta, min + (i+1)*delta]. Its
                    // mark is counted from CHART_MIN, so a reserved bottom slot shifts it up by
                    // one.
                    if (valueBegin > (i * deltaBetweenMarks) + minValueEdge
                            && valueBegin <= ((i + 1) * deltaBetweenMarks) + minValueEdge) {
                        edgePointsOfChart.put(PlaceOfPointsOnAxis.BEGIN, edgePointsOfChart.get(PlaceOfPointsOnAxis.CHART_MIN) + i);
                        break;
                    }
                }
                if (!edgePointsOfChart.containsKey(PlaceOfPointsOnAxis.BEGIN))
                    edgePointsOfChart.put(PlaceOfPointsOnAxis.BEGIN, edgePointsOfChart.get(PlaceOfPointsOnAxis.CHART_MAX));
            }
        } else if (maxValueEdge >= valuePurpose && valuePurpose >= minValueEdge && minValueEdge >= valueBegin) {
            minValueChart = valueBegin;
            maxValueChart = maxValueEdge;
            edgePointsOfChart.put(PlaceOfPointsOnAxis.BEGIN, 0);
            edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MAX, AMOUNT_VERTICAL_MARKS);
            if (minValueEdge - valueBegin > deltaBetweenMarks) {
                // Метка минимальной величины на оси Y с отступом, чтобы можно было нанести метку начального значения.
                edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MIN, 1);
            } else {
                // Метка минимальной величины на оси Y становится значением начальной метки.
                edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MIN, 0);
            }
            if (maxValueEdge - valuePurpose <= deltaBetweenMarks) {
                // Метка целевого значения: максимальное значение на оси Y.
                edgePointsOfChart.put(PlaceOfPointsOnAxis.PURPOSE, AMOUNT_VERTICAL_MARKS);
            } else if (valuePurpose - minValueEdge <= deltaBetweenMarks) {
                // Метка целевого значения: минимальное значение на оси Y.
                edgePointsOfChart.put(PlaceOfPointsOnAxis.PURPOSE, edgePointsOfChart.get(PlaceOfPointsOnAxis.CHART_MIN));
            } else {
                // Метка целевого значения размечена на оси Y в промежутках между видимыми метками на оси Y.
                for (int i = 0; i <= AMOUNT_VERTICAL_MARKS; ++i) {
                    if (valuePurpose > (i * deltaBetweenMarks) + minValueEdge
                            && valuePurpose <= ((i + 1) * deltaBetweenMarks) + minValueEdge) {
                        edgePointsOfChart.put(PlaceOfPointsOnAxis.PURPOSE, edgePointsOfChart.get(PlaceOfPointsOnAxis.CHART_MIN) + i);
                        break;
                    }
                }
                if (!edgePointsOfChart.containsKey(PlaceOfPointsOnAxis.PURPOSE))
                    edgePointsOfChart.put(PlaceOfPointsOnAxis.PURPOSE, edgePointsOfChart.get(PlaceOfPointsOnAxis.CHART_MAX));
            }
        } else if (valueBegin >= maxValueEdge && minValueEdge >= valuePurpose) {
            edgePointsOfChart.put(PlaceOfPointsOnAxis.PURPOSE, 0);
            edgePointsOfChart.put(PlaceOfPointsOnAxis.BEGIN, AMOUNT_VERTICAL_MARKS);
            if (valueBegin - maxValueEdge > deltaBetweenMarks) {
                // Максимальная видимая метка с пустым местом, где можно разместить начальное значение.
                edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MAX, AMOUNT_VERTICAL_MARKS - 1);
            } else {
                edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MAX, AMOUNT_VERTICAL_MARKS);
            }
            if (minValueEdge - valuePurpose > deltaBetweenMarks) {
                // Минимальная видимая метка с пустым местом, где можно разместить целевое значение.
                edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MIN, 1);
            } else {
                // Метка целевого значения = минимальной видимой метке на оси Y.
                edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MIN, 0);
            }
            minValueChart = valuePurpose;
            maxValueChart = valueBegin;
        } else if (valuePurpose >= maxValueEdge && minValueEdge >= valueBegin) {
            edgePointsOfChart.put(PlaceOfPointsOnAxis.BEGIN, 0);
            edgePointsOfChart.put(PlaceOfPointsOnAxis.PURPOSE, AMOUNT_VERTICAL_MARKS);
            if (valuePurpose - maxValueEdge > deltaBetweenMarks) {
                // Максимальная видимая метка с пустым местом, где можно разместить целевое значение.
                edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MAX, AMOUNT_VERTICAL_MARKS - 1);
            } else {
                edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MAX, AMOUNT_VERTICAL_MARKS);
            }
            if (minValueEdge - valueBegin > deltaBetweenMarks) {
                // Минимальная видимая метка с пустым местом, где можно разместить начальное значение.
                edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MIN, 1);
            } else {
                // Метка начального значения = минимальной видимой метке на оси Y.
                edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MIN, 0);
            }
            minValueChart = valueBegin;
            maxValueChart = valuePurpose;
        } else if (valueBegin >= maxValueEdge && maxValueEdge > valuePurpose && valuePurpose >= minValueEdge) {
            minValueChart = minValueEdge;
            maxValueChart = valueBegin;
            edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MIN, 0);
            edgePointsOfChart.put(PlaceOfPointsOnAxis.BEGIN, AMOUNT_VERTICAL_MARKS);
            if (valueBegin - maxValueEdge > deltaBetweenMarks) {
                // Метка начального значения отдалена от максимальной видимой метки на оси Y больше, чем на delta промежутка между метками.
                edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MAX, AMOUNT_VERTICAL_MARKS - 1);
            } else {
                edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MAX, AMOUNT_VERTICAL_MARKS);
            }
            if (maxValueEdge - valuePurpose <= deltaBetweenMarks) {
                edgePointsOfChart.put(PlaceOfPointsOnAxis.PURPOSE, edgePointsOfChart.get(PlaceOfPointsOnAxis.CHART_MAX));
            } else if (valuePurpose - minValueEdge <= deltaBetweenMarks) {
                edgePointsOfChart.put(PlaceOfPointsOnAxis.PURPOSE, 0);
            } else {
                // Метка целевого значения размечена на оси Y в промежутках между видимыми метками на оси Y.
                for (int i = 0; i <= AMOUNT_VERTICAL_MARKS + 1; ++i) {
                    if (valuePurpose > minValueChart + (i * deltaBetweenMarks)
                            && valuePurpose <= minValueChart + ((i + 1) * deltaBetweenMarks)) {
                        edgePointsOfChart.put(PlaceOfPointsOnAxis.PURPOSE, i);
                        break;
                    }
                }
                if (!edgePointsOfChart.containsKey(PlaceOfPointsOnAxis.PURPOSE))
                    edgePointsOfChart.put(PlaceOfPointsOnAxis.PURPOSE, 0);
            }
        } else if (valuePurpose >= maxValueEdge && maxValueEdge > valueBegin && valueBegin >= minValueEdge) {
            minValueChart = minValueEdge;
            maxValueChart = valuePurpose;
            edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MIN, 0);
            edgePointsOfChart.put(PlaceOfPointsOnAxis.PURPOSE, AMOUNT_VERTICAL_MARKS);
            if (valuePurpose - maxValueEdge > deltaBetweenMarks) {
                // Метка целевого значения отдалена от максимальной видимой метки на оси Y больше, чем на delta промежутка между метками.
                edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MAX, AMOUNT_VERTICAL_MARKS - 1);
            } else {
                edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MAX, AMOUNT_VERTICAL_MARKS);
            }
            if (maxValueEdge - valueBegin <= deltaBetweenMarks) {
                edgePointsOfChart.put(PlaceOfPointsOnAxis.BEGIN, edgePointsOfChart.get(PlaceOfPointsOnAxis.CHART_MAX));
            } else if (valueBegin - minValueEdge <= deltaBetweenMarks) {
                edgePointsOfChart.put(PlaceOfPointsOnAxis.BEGIN, 0);
            } else {
                // Метка начального значения размечена на оси Y в промежутках между видимыми метками на оси Y.
                for (int i = 0; i <= AMOUNT_VERTICAL_MARKS + 1; ++i) {
                    if (valueBegin > minValueChart + (i * deltaBetweenMarks)
                            && valueBegin <= minValueChart + ((i + 1) * deltaBetweenMarks)) {
                        edgePointsOfChart.put(PlaceOfPointsOnAxis.BEGIN, i);
                        break;
                    }
                }
                if (!edgePointsOfChart.containsKey(PlaceOfPointsOnAxis.BEGIN))
                    edgePointsOfChart.put(PlaceOfPointsOnAxis.BEGIN, 0);
            }
        } else if (valuePurpose >= maxValueEdge && valueBegin >= maxValueEdge) {
            if (valueBegin > valuePurpose) {
                edgePointsOfChart.put(PlaceOfPointsOnAxis.BEGIN, AMOUNT_VERTICAL_MARKS);
                edgePointsOfChart.put(PlaceOfPointsOnAxis.PURPOSE, AMOUNT_VERTICAL_MARKS - 1);
                maxValueChart = valueBegin;
            } else {
                edgePointsOfChart.put(PlaceOfPointsOnAxis.PURPOSE, AMOUNT_VERTICAL_MARKS);
                edgePointsOfChart.put(PlaceOfPointsOnAxis.BEGIN, AMOUNT_VERTICAL_MARKS - 1);
                maxValueChart = valuePurpose;
            }
            if (valuePurpose - maxValueEdge > deltaBetweenMarks || valueBegin - maxValueEdge > deltaBetweenMarks) {
                edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MAX, AMOUNT_VERTICAL_MARKS - 2);
            } else {
                edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MAX, AMOUNT_VERTICAL_MARKS - 1);
            }
            edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MIN, 0);
            minValueChart = minValueEdge;
        } else if (maxValueEdge >= valuePurpose && valuePurpose >= minValueEdge
                && maxValueEdge >= valueBegin && valueBegin >= minValueEdge) {
            minValueChart = minValueEdge;
            maxValueChart = maxValueEdge;
            edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MIN, 0);
            edgePointsOfChart.put(PlaceOfPointsOnAxis.CHART_MAX, AMOUNT_VERTICAL_MARKS);
            if (maxValueEdge - valueBegin <= deltaBetweenMarks) {
                edgePointsOfChart.put(PlaceOfPointsOnAxis.BEGIN, edgePointsOfChart.get(PlaceOfPointsOnAxis.CHART_MAX));
            } else if (valueBegin - minValueEdge <= deltaBetweenMarks) {
                edgePointsOfChart.put(PlaceOfPointsOnAxis.BEGIN, 0);
            } else {
                // Метка начального значения размечена на оси Y в промежутках между видимыми метками на оси Y.
                for (int i = 0; i <= AMOUNT_VERTICAL_MARKS + 1; ++i) {
                    if (valueBegin > minValueChart + (i * deltaBetweenMarks)
                            && valueBegin <= minValueChart + ((i + 1) * deltaBetweenMarks)) {
                        edgePointsOfChart.put(PlaceOfPointsOnAxis.BEGIN, i);
                        break;
                    }
                }
                // If no step matched, begin is put at the top mark when it is not below purpose,
                // and at the bottom mark otherwise.
                if (!edgePointsOfChart.containsKey(PlaceOfPointsOnAxis.BEGIN)) {
                    if (valueBegin >= valuePurpose)
                        edgePointsOfChart.put(PlaceOfPointsOnAxis.BEGIN, AMOUNT_VERTICAL_MARKS);
                    else
                        edgePointsOfChart.put(PlaceOfPointsOnAxis.BEGIN, 0);
                }
            }
            if (maxValueEdge - valuePurpose <= deltaBetweenMarks) {
                edgePointsOfChart.put(PlaceOfPointsOnAxis.PURPOSE, edgePointsOfChart.get(PlaceOfPointsOnAxis.CHART_MAX));
            } else if (valuePurpose - minValueEdge <= deltaBetweenMarks) {
                edgePointsOfChart.put(PlaceOfPointsOnAxis.PURPOSE, 0);
            } else {
                // Метка целевого значения размечена на оси Y в промежутках между видимыми метками на оси Y.
                for (int i = 0; i <= AMOUNT_VERTICAL_MARKS + 1; ++i) {
                    if (valuePurpose > minValueChart + (i * deltaBetweenMarks)
                            && valuePurpose <= minValueChart + ((i + 1) * deltaBetweenMarks)) {
                        edgePointsOfChart.put(PlaceOfPointsOnAxis.PURPOSE, i);
                        break;
                    }
                }
                if (!edgePointsOfChart.containsKey(PlaceOfPointsOnAxis.PURPOSE)) {
                    if (valueBegin >= valuePurpose)
                        edgePointsOfChart.put(PlaceOfPointsOnAxis.PURPOSE, AMOUNT_VERTICAL_MARKS);
                    else
                        edgePointsOfChart.put(PlaceOfPointsOnAxis.PURPOSE, 0);
                }
            }
        }
        // Пересчёт дельты: расстояния между метками на оси Y графика.
        deltaBetweenMarks = (maxValueEdge - minValueEdge)
                / (float) (edgePointsOfChart.get(PlaceOfPointsOnAxis.CHART_MAX) - edgePointsOfChart.get(PlaceOfPointsOnAxis.CHART_MIN));
        // Both limits are reset to the rounded edges whatever the branches set, so points and the
        // intermediate marks scale between whole values. Begin and purpose values outside that
        // span are drawn on their reserved mark slots instead.
        minValueChart = minValueEdge;
        maxValueChart = maxValueEdge;
    }

    /**
     * Метод рассчёта позиций для отрисовки меток на оси Y для значений отображаемым на графике.
     * При расчёте меток между min и max на оси игнорируются крайние точки, соответствующие значениям веса на минимальной и максимальной метках.
     */
    private void defineMarksPosition() {
        int pointX = rectChartArea.left;
        // Point (y) that corresponds with a minimum on the chart.
        yMinChartHeight = rectChartArea.bottom - ((edgePointsOfChart.get(PlaceOfPointsOnAxis.CHART_MIN) + 1) * heightBetweenMarks);
        heightChart = yMinChartHeight - (rectChartArea.bottom
                - ((edgePointsOfChart.get(PlaceOfPointsOnAxis.CHART_MAX) + 1) * heightBetweenMarks));
        markPositionsForChartValue.clear();

        // Keys are the formatted text, so two values that format alike share one entry and the
        // later put wins its position.
        markPositionsForChartValue.put(valueFormat.format(minValueChart), yMinChartHeight);
        int pointY = yMinChartHeight - heightChart;
        markPositionsForChartValue.put(valueFormat.format(maxValueChart), pointY);

        // Same rule as onDraw: a value strictly between CHART_MIN and CHART_MAX is placed
        // proportionally, and one on or outside them sits on its own mark slot.
        pointY = edgePointsOfChart.get(PlaceOfPointsOnAxis.BEGIN) > edgePointsOfChart.get(PlaceOfPointsOnAxis.CHART_MIN)
                && edgePointsOfChart.get(PlaceOfPointsOnAxis.BEGIN) < edgePointsOfChart.get(PlaceOfPointsOnAxis.CHART_MAX)
                ? (yMinChartHeight - (int) (heightChart * (valueBegin - minValueChart) / (maxValueChart - minValueChart)))
                : (rectChartArea.bottom - ((edgePointsOfChart.get(PlaceOfPointsOnAxis.BEGIN) + 1) * heightBetweenMarks));
        markPositionsForChartValue.put(valueFormat.format(valueBegin), pointY);

        pointY = edgePointsOfChart.get(PlaceOfPointsOnAxis.PURPOSE) > edgePointsOfChart.get(PlaceOfPointsOnAxis.CHART_MIN)
                && edgePointsOfChart.get(PlaceOfPointsOnAxis.PURPOSE) < edgePointsOfChart.get(PlaceOfPointsOnAxis.CHART_MAX)
                ? (yMinChartHeight - (int) (heightChart * (valuePurpose - minValueChart) / (maxValueChart - minValueChart)))
                : (rectChartArea.bottom - ((edgePointsOfChart.get(PlaceOfPointsOnAxis.PURPOSE) + 1) * heightBetweenMarks));
        markPositionsForChartValue.put(valueFormat.format(valuePurpose), pointY);

        // Intermediate Y marks split the range evenly, and their count is limited by how many
        // labels fit and by the whole values in the range. Example: a chart 200 px high, labels
        // 10 px high and a range of 3 give 3 marks, heightMark 66, labels at min + 1 and min + 2;
        // a range of 40 gives 20 marks, 2 units apart.
        if (heightChart != 0 && rectTextAxisValue.height() != 0) {
            int amountAxisYMarksMax = 10;
            int amountAxisYMarks = heightChart / rectTextAxisValue.height();
            // No more marks than whole values in the range of the chart.
            if (maxValueChart - minValueChart < amountAxisYMarks)
                amountAxisYMarks = (int) (maxValueChart - minValueChart);
            // Search and set steps between marks on the Axis Y of the chart, in case when there are more if setted count of them.
            int deltaAxisYMarks = 1;
            // With more than 10 candidate marks only every deltaAxisYMarks-th one is labelled. For
            // example, 25 marks gives a step of 2.
            if (amountAxisYMarks > amountAxisYMarksMax)
                deltaAxisYMarks = amountAxisYMarks / amountAxisYMarksMax;
            // Delta between marks in per pixels on the Axis Y (height).
            int heightMark = heightChart / (amountAxisYMarks > 0 ? amountAxisYMarks : 1);
            for (int i = 1; i < amountAxisYMarks; i += deltaAxisYMarks) {
                pointY = yMinChartHeight - (i * heightMark);
                markPositionsForChartValue.put(valueFormat.format(minValueChart + i * (maxValueChart - minValueChart) / amountAxisYMarks), pointY);
            }
        }
    }

    public void setValueBegin(float valueBegin) {
        this.valueBegin = valueBegin;
    }

    public void setValuePurpose(float valuePurpose) {
        this.valuePurpose = valuePurpose;
    }

    /**
     * The map is kept by reference and not copied, so later changes by the caller show up after
     * the next prepareToDraw. Keys must be in date order for the X positions to make sense, which
     * a NavigableMap provides.
     */
    public void setChartValues(NavigableMap<Date, Float> chartValues) {
        this.chartValues = chartValues;
    }

    public void setShowPointText(boolean showPointText) {
        isShowPointText = showPointText;
    }

    public void setShowAxisDate(boolean showAxisDate) {
        isShowAxisDate = showAxisDate;
    }

    public void setShowAxisValue(boolean showAxisValue) {
        isShowAxisValue = showAxisValue;
    }

    public void setWidthGrid(float widthGrid) {
        this.widthGrid = widthGrid;
    }

    public void setWidthLine(float widthLine) {
        this.widthLine = widthLine;
    }

    public void setWidthPointEdge(float widthPointEdge) {
        this.widthPointEdge = widthPointEdge;
    }

    public void setWidthPurpose(float widthPurpose) {
        this.widthPurpose = widthPurpose;
    }

    public void setRadiusCirclePoint(float radiusCirclePoint) {
        this.radiusCirclePoint = radiusCirclePoint;
    }

    public void setColorChartLine(int colorChartLine) {
        this.colorChartLine = colorChartLine;
    }

    public void setColorChartGrid(int colorChartGrid) {
        this.colorChartGrid = colorChartGrid;
    }

    public void setColorChartBG(int colorChartBG) {
        this.colorChartBG = colorChartBG;
    }

    public void setColorPointCircle(int colorPointCircle) {
        this.colorPointCircle = colorPointCircle;
    }

    public void setColorPointMinus(int colorPointMinus) {
        this.colorPointMinus = colorPointMinus;
    }

    public void setColorPointPlus(int colorPointPlus) {
        this.colorPointPlus = colorPointPlus;
    }

    public void setColorPurpose(int colorPurpose) {
        this.colorPurpose = colorPurpose;
    }

    public void setColorBegin(int colorBegin) {
        this.colorBegin = colorBegin;
    }

    public void setColorAxisText(int colorAxisText) {
        this.colorAxisText = colorAxisText;
    }

    public void setColorPointText(int colorPointText) {
        this.colorPointText = colorPointText;
    }

    /**
     * rectViewArea is null until onSizeChanged or prepareToDraw has run, so calling this earlier
     * throws NullPointerException.
     */
    public int getHeightAxisView() {
        return rectViewArea.height();
    }

    /**
     * The live map is returned, and it is cleared and refilled by every prepareToDraw.
     */
    public HashMap<String, Integer> getMarkPositionsForChartValue() {
        return markPositionsForChartValue;
    }

    public Rect getRectMarksArea() {
        return rectMarksArea;
    }

    public Paint getPaintAxisValueText() {
        return paintAxisValueText;
    }

    public Paint getPaintChartBG() {
        return paintChartBG;
    }

    public Paint getPaintChartGrid() {
        return paintChartGrid;
    }

    /**
     * These are the keys of edgePointsOfChart, whose values are mark indices 0..10 on the Y axis.
     */
    private enum PlaceOfPointsOnAxis {PURPOSE, BEGIN, CHART_MIN, CHART_MAX}

}
