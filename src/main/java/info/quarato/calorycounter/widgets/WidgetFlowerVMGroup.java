/*
 * Lays out a nutrient flower: a WidgetPieChart in the middle of the largest centered square and,
 * around it, a rotated WidgetProgressBarHorizontal petal and a TextView label for each vitamin and
 * mineral that init picks. onLayout places nothing. Instead onSizeChanged sizes the square and the
 * pie chart and calls prepareToDraw. prepareToDraw copies the stored lists, maps and colors into
 * the children and places each petal and label at equal angles. Setters only store their values,
 * so new data is shown after the next size change reruns prepareToDraw.
 */
package info.quarato.calorycounter.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import info.quarato.calorycounter.elements.ItemPieChart;
import info.quarato.calorycounter.interfaces.TypeNutrient;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**Вью с цветочными лепестками витаминов и минералов и диаграммой белков, жиров и углеводов
 * Содержит множество лейаутов*/

public class WidgetFlowerVMGroup extends ViewGroup {

    private Context context;

    private EnumMap<TypeNutrient, WidgetProgressBarHorizontal> progressBarViewMap;//расположение картинки (вью) по вектору
    private Map<TypeNutrient, TextView> listTextRect;//расположение текста (ректов) по вектору
    //Гистограмма лепестков должна занимать SIZE_PIE_CHART_IN_PERCENT от вью, сами лепестки занимают SIZE_PROGRESS_BAR_WIDTH_IN_PERCENT, а надпись SIZE_TEXT_VM_IN_PERCENT
    private float SIZE_PIE_CHART_IN_PERCENT = 35f;//диаметр внешнего круга в % от размера вью
    private float SIZE_TEXT_VM_IN_PERCENT = 8f;//ширина заголовка лепестка
    private float SIZE_PROGRESS_BAR_WIDTH_IN_PERCENT = 23f;
    private float radiusTextVM;
    /**
     * Per-nutrient values for the petals, keyed like progressBarViewMap; nutrients missing here
     * get placeholder values.
     */
    private Map<TypeNutrient, ItemPieChart> progressBarParamMap;
    /**
     * Handed unchanged to the central pie chart as its items.
     */
    private List<ItemPieChart> pieChartList;//список диаграммы
    private WidgetPieChart pieChart;
    private RectF rectViewBounds;//размер вью
    private RectF pieRect;//размер пай чарта

    //настраиваемые параметры
    private int colorPieChartFrame;
    private int colorVitaminText;
    private int colorMineralText;
    private int colorCenterText;
    private String textCenter;

    public void setProgressBarParamMap(Map<TypeNutrient, ItemPieChart> progressBarParamMap) {
        this.progressBarParamMap = progressBarParamMap;
    }

    public Map<TypeNutrient, ItemPieChart> getProgressBarParamMap() {
        return progressBarParamMap;
    }

    public void setPieChartList(List<ItemPieChart> pieChartList) {
        this.pieChartList = pieChartList;
    }

    public List<ItemPieChart> getPieChartList() {
        return pieChartList;
    }

    public WidgetFlowerVMGroup(Context context) {
        super(context);
        init();
    }

    public WidgetFlowerVMGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WidgetFlowerVMGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Since this is empty, a layout pass without a size change leaves the children where
     * prepareToDraw put them.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //разметка дочерних вью выполняется вручную в prepareToDraw
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Example: w=400, h=300 gives a 300 px square with l=50, spanning 50..350 across and
        // 0..300 down, centered at (200, 150).
        float BIG_DIAMETR = Math.min(w, h);
        float l = (w - BIG_DIAMETR) / 2f;
        if (l < 0) l = 0;
        rectViewBounds = new RectF(l, 0, BIG_DIAMETR + l, BIG_DIAMETR);//размер вью
        // Padding only shifts the square; its side is not reduced by the padding.
        rectViewBounds.offset(getPaddingLeft(), getPaddingTop());

        pieRect = new RectF();
        // 35 % of the side as diameter: 300 * 35 / 100 / 2 = 52.5, so the pie spans 147.5..252.5
        // across and 97.5..202.5 down.
        float radius = BIG_DIAMETR * SIZE_PIE_CHART_IN_PERCENT / 100f / 2f;
        pieRect.set(rectViewBounds.centerX() - radius,
                rectViewBounds.centerY() - radius,
                rectViewBounds.centerX() + radius,
                rectViewBounds.centerY() + radius);
        pieChart.layout((int)pieRect.left, (int)pieRect.top, (int)pieRect.right, (int)pieRect.bottom);
        prepareToDraw();
    }

    private void init(){
        context = getContext();
        progressBarParamMap = new HashMap<>();
        progressBarViewMap = new EnumMap<>(TypeNutrient.class);
        listTextRect = new HashMap<>();
        pieChartList = new ArrayList<>();
        textCenter = "";
        // The pie chart is the first child, added before any petal or label.
        pieChart = new WidgetPieChart(context);
        pieChart.setFrameShow(true);
        pieChart.setCenterTextShow(true);
        addView(pieChart);

        // Walks the constants in declaration order and keeps the MINERAL_ and VITAMIN_ ones. The
        // ordinal range from MINERAL_COBALT_Co to MINERAL_IODINE_I inclusive is skipped, which
        // relies on declaration order, and so is VITAMIN_B10. Each kept nutrient gets a bar and a
        // label stored under the same key in both maps.
        for (TypeNutrient item: TypeNutrient.values()) {
            if (item.name().contains("MINERAL_") || item.name().contains("VITAMIN_")){
                if (item.ordinal() >= TypeNutrient.MINERAL_COBALT_Co.ordinal() && item.ordinal() <= TypeNutrient.MINERAL_IODINE_I.ordinal()) continue;
                if (item == TypeNutrient.VITAMIN_B10) continue;
                WidgetProgressBarHorizontal progressBarView = new WidgetProgressBarHorizontal(context);
                TextView TextView = new TextView(context);
                progressBarViewMap.put(item, progressBarView);
                listTextRect.put(item, TextView);
                addView(progressBarView);
                addView(TextView);
            }
        }
    }

    /** Получить разметку от параметров*/
    private void prepareToDraw() {
        // The pie chart gets the stored list and colors before the petals are placed around it.
        pieChart.setListItems(pieChartList);
        pieChart.setColorFrame(colorPieChartFrame);
        pieChart.setColorCenterText(colorCenterText);
        pieChart.setTextCenter(textCenter);
        pieChart.updateWidget();
        //сразу отрисовываем лейаут
        //Выделяем место под заголовок в диаметре, остальное под лепестки, это тяжко, но вью поворачиваются в собственном центре
        //Рассчитываем длину лейаута для вью, пусть она будет равна исходной/размер таблицы

        int size = progressBarViewMap.size();
        // Petal length is 23 % of the square side, e.g. 300 * 23 / 100 = 69 px.
        float progressBarWidth = rectViewBounds.width()*SIZE_PROGRESS_BAR_WIDTH_IN_PERCENT /100;
        // Height is the circumference (πd, with d the pie diameter) divided by the petal count;
        // e.g. d=105 and 22 petals gives about 15px.
        float progressBarHeight = pieRect.width()*3.1415927f/size;//формула расчета ширины лейаута
        // A petal's center sits half its length beyond the pie rim, so its inner end touches the
        // rim: 52.5 + 34.5 = 87.
        float progressBarRadius = (pieRect.right-pieRect.centerX()) + progressBarWidth/2f;
        // The label box side is 8 % of the square side, e.g. 24 px; this local hides the field of
        // the same name.
        float radiusTextVM = rectViewBounds.width()*SIZE_TEXT_VM_IN_PERCENT /100;
        // Label centers lie past the petals' outer ends: 52.5 + 69 + 12 = 133.5.
        float textRadius  = (pieRect.right-pieRect.centerX()) + progressBarWidth + radiusTextVM/2;
        // With 22 petals each section is about 16.36 degrees.
        float sectionAngle = 360f/size;
        String maxLengthText = "";
        // The longest text among the stored params sets one font size for all labels.
        for (Map.Entry<TypeNutrient, ItemPieChart> item: progressBarParamMap.entrySet()) {
            if (item.getValue().getText().length() > maxLengthText.length()) maxLengthText = item.getValue().getText();
        }
        Rect rect = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(radiusTextVM);
        paint.getTextBounds(maxLengthText, 0, maxLengthText.length(), rect);
        //наименьшее расстояние вмещает в себя 2 ширины, ширина не уменьшается, высота уменьшается корнем
        // With no label to measure the labels keep the size of their place.
        float textSizeResult = rect.width() > 0 ? radiusTextVM * Math.round(radiusTextVM / Math.sqrt(2)) / rect.width() : radiusTextVM;
        // 270 degrees points straight up, since screen y grows downward. The angle is lowered
        // before each petal, so petals run counterclockwise from just left of the top, and the
        // last one lands on 270.
        float angle = 270;
        // EnumMap iterates in declaration order, so the petals go around the circle in enum order.
        for (Map.Entry<TypeNutrient, WidgetProgressBarHorizontal> item : progressBarViewMap.entrySet()) {
            WidgetProgressBarHorizontal progressBarView = item.getValue();
            TypeNutrient type = item.getKey();
            //инициализация
            if (!progressBarParamMap.containsKey(type)) {
                progressBarView.setAmountEatenCurrent(0);
                progressBarView.setAmountAll(100);
                progressBarView.setColorFrame(Color.BLACK);
            } else {
                ItemPieChart param = progressBarParamMap.get(type);
                progressBarView.setAmountEatenCurrent(param.getAmountEatenCurrent());
                progressBarView.setAmountAll(param.getAmountAll());
                progressBarView.setColorFrame(param.getColorFrame());
                progressBarView.setColorEatenCurrent(param.getColorEatenCurrent());
                progressBarView.setColorClear(param.getColorClear());
            }
            // The label is the part after the last underscore: MINERAL_IRON_Fe gives "Fe" and
            // VITAMIN_A gives "A".
            String text = type.name().substring(type.name().lastIndexOf("_")+1, type.name().length());//убираем формат надписи
            progressBarView.setTitleShow(false);//в любом случае убираем текст
            progressBarView.setValueShow(false);
            angle-=sectionAngle;
            // Wrapping keeps the angle in 0..360, e.g. -90 becomes 270 for the last of 22 petals.
            if (angle < 0) angle += 360;
            double radians = (float)Math.toRadians(angle);
            float x0 = (float)Math.cos(radians);
            float y0 = (float)Math.sin(radians);
            float x1 = pieRect.centerX() + x0 * progressBarRadius;
            float y1 = pieRect.centerY() + y0 * progressBarRadius;
            // The box is centered on its point, and rotating about the view's default center pivot
            // turns its long side along the radius.
            progressBarView.layout((int)(x1 - progressBarWidth/2),
                    (int)(y1 - progressBarHeight/2),
                    (int)(x1 + progressBarWidth/2),
                    (int)(y1 + progressBarHeight/2));
            progressBarView.setRotation(angle);//поворачиваем заголовок и проценты

            //расставляем текст
            x1 = pieRect.centerX() + x0 * textRadius;
            y1 = pieRect.centerY() + y0 * textRadius;
            TextView TextView = listTextRect.get(type);
            // Labels are unrotated squares of the label box side, centered on their point on the
            // outer ring.
            TextView.layout((int)(x1 - radiusTextVM/2),
                    (int)(y1 - radiusTextVM/2),
                    (int)(x1 + radiusTextVM/2),
                    (int)(y1 + radiusTextVM/2));
            TextView.setText(text);
            // The size is in pixels, so it matches the measured value above.
            TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeResult);
            TextView.setTextColor(type.name().contains("VITAMIN")?colorVitaminText:colorMineralText);
            // The petal is refreshed only after all its values and colors are set.
            progressBarView.updateWidget();
        }
    }

    /**
     * Maps indices 0..21 to a fixed order of twelve vitamins and then ten minerals; any other
     * index gives PROXIMATES_WATER.
     */
    private TypeNutrient getTypeForIndexView(int i) {
        TypeNutrient result;
        switch (i) {
            case 0: result = TypeNutrient.VITAMIN_A; break;
            case 1: result = TypeNutrient.VITAMIN_C; break;
            case 2: result = TypeNutrient.VITAMIN_D; break;
            case 3: result = TypeNutrient.VITAMIN_E; break;
            case 4: result = TypeNutrient.VITAMIN_K; break;
            case 5: result = TypeNutrient.VITAMIN_TH; break;
            case 6: result = TypeNutrient.VITAMIN_RI; break;
            case 7: result = TypeNutrient.VITAMIN_NI; break;
            case 8: result = TypeNutrient.VITAMIN_B6; break;
            case 9: result = TypeNutrient.VITAMIN_F; break;
            case 10: result = TypeNutrient.VITAMIN_B9; break;
            case 11: result = TypeNutrient.VITAMIN_PA; break;
            case 12: result = TypeNutrient.MINERAL_SELENIUM_Se; break;
            case 13: result = TypeNutrient.MINERAL_MANGANESE_Mn; break;
            case 14: result = TypeNutrient.MINERAL_COPPER_Cu; break;
            case 15: result = TypeNutrient.MINERAL_ZINC_Zn; break;
            case 16: result = TypeNutrient.MINERAL_POTASSIUM_K; break;
            case 17: result = TypeNutrient.MINERAL_PHOSPHORUS_P; break;
            case 18: result = TypeNutrient.MINERAL_MAGNESIUM_Mg; break;
            case 19: result = TypeNutrient.MINERAL_IRON_Fe; break;
            case 20: result = TypeNutrient.MINERAL_CALCIUM_Ca; break;
            case 21: result = TypeNutrient.MINERAL_SODIUM_Na; break;
            default: result = TypeNutrient.PROXIMATES_WATER; break;
        }
        return result;
    }

    public void setColorPieChartFrame(int colorPieChartFrame) {
        // Like the other color and text setters, this only stores the value for the next
        // prepareToDraw.
        this.colorPieChartFrame = colorPieChartFrame;
    }

    public void setColorVitaminText(int colorVitaminText) {
        this.colorVitaminText = colorVitaminText;
    }

    public void setColorMineralText(int colorMineralText) {
        this.colorMineralText = colorMineralText;
    }

    public void setColorCenterText(int colorCenterText) {
        this.colorCenterText = colorCenterText;
    }

    public void setTextCenter(String textCenter) {
        this.textCenter = textCenter;
    }
}
