/*
 * Shows a nutrition analysis screen: the fragment inflates a fixed layout of custom chart widgets,
 * gives each its colours and zero values, and redraws them whenever the presenter calls
 * updateWidgets with a fresh report. onAttach must run first, because it gets the presenter from
 * the host activity, registers this fragment as the presenter's view, loads the shared config and
 * every colour, and creates the vitamin/mineral map that onCreateView fills. onCreateView records
 * every widget except the vertical vitamin and mineral bars in listWidgets, and ends by asking the
 * presenter to initialise the view. updateWidgets walks listWidgets and matches each entry by
 * identity to a field. It fills that widget from the report and the config's daily rates, then
 * refreshes the vertical bars from their own map.
 */
package info.quarato.calorycounter.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.quarato.calorycounter.AppCounter;
import info.quarato.calorycounter.R;
import info.quarato.calorycounter.dao.ConfigApp;
import info.quarato.calorycounter.elements.IGroupElement;
import info.quarato.calorycounter.elements.INutrientReport;
import info.quarato.calorycounter.elements.ItemChartOfRelations;
import info.quarato.calorycounter.elements.ItemPieChart;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.interfaces.IConfigApp;
import info.quarato.calorycounter.interfaces.TypeElementOfHealthPlate;
import info.quarato.calorycounter.interfaces.TypeNutrient;
import info.quarato.calorycounter.widgets.IPresenterAnalyze;
import info.quarato.calorycounter.widgets.IViewAnalyze;
import info.quarato.calorycounter.widgets.WidgetCalorieMan;
import info.quarato.calorycounter.widgets.WidgetChartOfRelationsView;
import info.quarato.calorycounter.widgets.WidgetChartOfRelationsViewGroup;
import info.quarato.calorycounter.widgets.WidgetCircleSmallView;
import info.quarato.calorycounter.widgets.WidgetCircleView;
import info.quarato.calorycounter.widgets.WidgetFlowerVMGroup;
import info.quarato.calorycounter.widgets.WidgetPieChart;
import info.quarato.calorycounter.widgets.WidgetProgressBarHorizontal;
import info.quarato.calorycounter.widgets.WidgetProgressBarHorizontalPatternBitmap;
import info.quarato.calorycounter.widgets.WidgetProgressBarVertical;
import info.quarato.calorycounter.widgets.WidgetProgressBarVerticalFullInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static info.quarato.calorycounter.interfaces.TypeCalorific.*;
import static info.quarato.calorycounter.interfaces.TypeNutrient.*;

/**
 * Implements IViewAnalyze so a presenter can push data through updateWidgets; the host activity
 * must also implement OnFragmentInteractionListener, or onAttach throws before any set-up happens.
 */
public class AnalyticsFragment extends Fragment implements IViewAnalyze {

    /**
     * Taken in onAttach from whichever supported activity hosts this fragment; it receives this
     * fragment as its view there and is asked to initialise it as the last step of onCreateView.
     */
    private IPresenterAnalyze presenterAnalyze;

    /**
     * Every widget that updateWidgets refreshes, in the order onCreateView added them;
     * updateWidgets compares each entry with the fields below to pick how to fill it. A new list
     * is built on each onCreateView, so it only ever holds views of the current layout.
     */
    private List<View>            listWidgets;

    /**
     * Vertical bars for vitamins and minerals keyed by nutrient type; created empty in onAttach,
     * filled in onCreateView, and refreshed at the end of updateWidgets instead of through
     * listWidgets.
     */
    private Map<TypeNutrient, WidgetProgressBarVerticalFullInfo> vBarVitaminMinerals;

    /**
     * Circles that show a percentage of the daily rate as text; protein, lipid and carbohydrate
     * show rounded integers, water, fiber, sugar and cholesterol show formatted float percents.
     */
    private WidgetCircleView            rounderProtein;
    private WidgetCircleView            rounderLipid;
    private WidgetCircleView            rounderCarbohydrate;
    private WidgetCircleView            rounderWater;
    private WidgetCircleView            rounderFiber;
    private WidgetCircleView            rounderSugar;
    private WidgetCircleView            rounderCholesterol;
    /**
     * Energy bar measured against the daily kcal rate; its current-fill colour switches to
     * colorPBarEnergyCurrentOver once intake reaches the rate.
     */
    private WidgetProgressBarHorizontal widgetPBarBitmapCalorieLimit;
    /**
     * Bitmap-shaped bars, each given a mask and a contour drawable in onCreateView; each has a
     * TextView below that shows its raw amount.
     */
    private WidgetProgressBarHorizontalPatternBitmap widgetPBarBitmapWater;
    private WidgetProgressBarHorizontalPatternBitmap widgetPBarBitmapFiber;
    private WidgetProgressBarHorizontalPatternBitmap widgetPBarBitmapSugar;
    private WidgetProgressBarHorizontalPatternBitmap widgetPBarBitmapCholesterol;
    /**
     * Small circles that show grams of protein, fat and carbohydrate eaten, written with one
     * decimal by updateWidgets.
     */
    private WidgetCircleSmallView circleProtein;
    private WidgetCircleSmallView circleFat;
    private WidgetCircleSmallView circleCarb;

    /**
     * Flower chart: a two-slice centre pie showing average coverage of daily rates, plus one petal
     * per vitamin and mineral.
     */
    private WidgetFlowerVMGroup         flowerChart;

    private WidgetCalorieMan            widgetCalorieMan;
    private WidgetProgressBarVertical   widgetVertical;
    /**
     * Protein/fat/carbohydrate pie whose three items updateWidgets updates in place, chosen by
     * their progress-bar ids.
     */
    private WidgetPieChart              widgetPieChartPFC;
    /**
     * Inner view of the relations chart group; this view, not the group, is registered in
     * listWidgets and receives the sorted group values.
     */
    private WidgetChartOfRelationsView  chartOfRelationsView;

    /**
     * Labels beside the water, fiber, sugar and cholesterol bars; they show the unclamped amount,
     * while the bars themselves are capped at the daily rate.
     */
    private TextView textCountPBarWater   ;
    private TextView textCountPBarFiber   ;
    private TextView textCountPBarSugar   ;
    private TextView textCountPBarCholesterol;


    /**
     * Host activity as listener, set in onAttach and cleared in onDetach; onButtonPressed forwards
     * only while it is non-null.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * Number of groups the relations chart is sized for; onCreateView makes the chart
     * AMOUNT_OF_GROUPS / 4.3 screen widths wide.
     */
    private final int       AMOUNT_OF_GROUPS = 15;

    /**
     * Context received in onAttach, used for localized strings in onCreateView and updateWidgets.
     */
    private Context context;
    /**
     * Shared configuration from ConfigApp.getInstance(); it supplies every daily rate used for
     * totals and percentages, and the calorific classification for the calorie figure.
     */
    private IConfigApp configApp;

    /**
     * All colours and captions below are resolved in onAttach, which the lifecycle runs before
     * onCreateView, so the widgets get real colours rather than the int default 0.
     */
    private int  colorProtein     ;
    private int  colorLipid        ;
    private int  colorCarbohydrate ;
    private int  colorPBarBefore;
    private int  colorPBarEnergyCurrent;
    private int  colorPBarEnergyCurrentOver;
    private int  colorClear;
    /**
     * Default unit caption, replaced in onAttach by the localized gram string.
     */
    private String gramme = "g";
    /**
     * Circle captions; onAttach appends ": " to each localized name so a circle reads as name
     * followed by value.
     */
    private String txtProtein;
    private String txtCarb;
    private String txtFat;

    private int  colorText1CalorieMan;
    private int  colorText2CalorieMan;

    private int colorWater;
    private int colorFiber;
    private int colorSugar;
    private int colorCholesterol;

    /**
     * Relations chart colours: the grid colour serves for both the empty background and the
     * separators, the line colour for the chart and upper lines.
     */
    private int colorGrid;
    private int colorLine;

    /**
     * Flower colours; the vitamin and mineral colours fill the petals, the vertical bars and the
     * matching text.
     */
    private int colorFlowerCenter;
    private int colorVitamin;
    private int colorVitaminBackground;
    private int colorMineral;
    private int colorMineralBackground;


    public AnalyticsFragment() {
        // Required empty public constructor
    }

    /**
     * Creates the fragment without an arguments bundle; all set-up happens later in onAttach and
     * onCreateView.
     */
    public static AnalyticsFragment newInstance() {
        AnalyticsFragment fragment = new AnalyticsFragment();
        return fragment;
    }


    /**
     * Callback the host activity must implement; onAttach rejects any other context with a
     * RuntimeException.
     */
    public interface OnFragmentInteractionListener {

        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment for options-menu callbacks; without it onPrepareOptionsMenu would
        // not be called for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Only under ActivityPlate are the search, share, favourites and add-recipe items hidden.
        // The menu must already hold all four ids, because each findItem result is used directly.
        if (getActivity()!=null && getActivity() instanceof ActivityPlate) {
            menu.findItem(R.id.menu_action_find).setVisible(false);
            menu.findItem(R.id.btn_share_dish).setVisible(false);
            menu.findItem(R.id.btn_add_to_favorites).setVisible(false);
            menu.findItem(R.id.btn_add_recipe).setVisible(false);
        }
    }

    /**
     * Inflates the layout, gives each widget its colours and zero values, registers it in
     * listWidgets, then sizes the relations chart to the screen and asks the presenter to
     * initialise the view. It reads colours, configApp, context, presenterAnalyze and the empty
     * vBarVitaminMinerals map, all of which onAttach must have set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new list per view creation keeps updateWidgets from writing into widgets of a previous
        // layout.
        listWidgets = new ArrayList<>();

        View view = inflater.inflate(R.layout.fragment_analytics, container, false);

        widgetCalorieMan = view.findViewById(R.id.widgetCalorieMan);
        listWidgets.add(widgetCalorieMan);

        // Each circle starts at "0%" in white text at the shared element text size; updateWidgets
        // later replaces the text with the percentage of the daily rate.
        rounderProtein = view.findViewById(R.id.widgetCircleProtein);
        rounderProtein.setBgCircleColor(colorProtein);
        rounderProtein.setTxtPercentColor(Color.WHITE);
        rounderProtein.setTxtPercent("0%");
        rounderProtein.setTxtPercentSize(getResources().getDimension(R.dimen.element_text_size));
        rounderProtein.setShowText(true);
        listWidgets.add(rounderProtein);

        rounderLipid = view.findViewById(R.id.widgetCircleLipid);
        rounderLipid.setBgCircleColor(colorLipid);
        rounderLipid.setTxtPercentColor(Color.WHITE);
        rounderLipid.setTxtPercent("0%");
        rounderLipid.setTxtPercentSize(getResources().getDimension(R.dimen.element_text_size));
        listWidgets.add(rounderLipid);

        rounderCarbohydrate = view.findViewById(R.id.widgetCircleCarbohydrate);
        rounderCarbohydrate.setBgCircleColor(colorCarbohydrate);
        rounderCarbohydrate.setTxtPercentColor(Color.WHITE);
        rounderCarbohydrate.setTxtPercent("0%");
        rounderCarbohydrate.setTxtPercentSize(getResources().getDimension(R.dimen.element_text_size));
        listWidgets.add(rounderCarbohydrate);

        rounderWater = view.findViewById(R.id.widgetCircleWater);
        rounderWater.setBgCircleColor(colorWater);
        rounderWater.setTxtPercentColor(Color.WHITE);
        rounderWater.setTxtPercent("0%");
        rounderWater.setTxtPercentSize(getResources().getDimension(R.dimen.element_text_size));
        listWidgets.add(rounderWater);

        rounderFiber = view.findViewById(R.id.widgetCircleFiber);
        rounderFiber.setBgCircleColor(colorFiber);
        rounderFiber.setTxtPercentColor(Color.WHITE);
        rounderFiber.setTxtPercent("0%");
        rounderFiber.setTxtPercentSize(getResources().getDimension(R.dimen.element_text_size));
        listWidgets.add(rounderFiber);

        rounderSugar = view.findViewById(R.id.widgetCircleSugar);
        rounderSugar.setBgCircleColor(colorSugar);
        rounderSugar.setTxtPercentColor(Color.WHITE);
        rounderSugar.setTxtPercent("0%");
        rounderSugar.setTxtPercentSize(getResources().getDimension(R.dimen.element_text_size));
        listWidgets.add(rounderSugar);

        rounderCholesterol = view.findViewById(R.id.widgetCircleCholesterol);
        rounderCholesterol.setBgCircleColor(colorCholesterol);
        rounderCholesterol.setTxtPercentColor(Color.WHITE);
        rounderCholesterol.setTxtPercent("0%");
        rounderCholesterol.setTxtPercentSize(getResources().getDimension(R.dimen.element_text_size));
        listWidgets.add(rounderCholesterol);

        // Energy bar starts empty, with both eaten-before and eaten-current at 0, against the
        // daily kcal rate; the title shows that rate formatted with zero decimals followed by "
        // kCal".
        widgetPBarBitmapCalorieLimit = view.findViewById(R.id.widgetPBarBitmapCalorieLimit);
        widgetPBarBitmapCalorieLimit.setColorEatenBefore(Color.GRAY);
        widgetPBarBitmapCalorieLimit.setColorEatenCurrent(colorPBarEnergyCurrent);
        widgetPBarBitmapCalorieLimit.setColorClear(colorClear);
        widgetPBarBitmapCalorieLimit.setAmountAll(configApp.getDailyRate(PROXIMATES_ENERGY_KCAL));
        widgetPBarBitmapCalorieLimit.setAmountEatenBefore(0);
        widgetPBarBitmapCalorieLimit.setAmountEatenCurrent(0);
        widgetPBarBitmapCalorieLimit.setTitleShow(true);
        widgetPBarBitmapCalorieLimit.setTextTitle(getFloatString(configApp.getDailyRate(PROXIMATES_ENERGY_KCAL),0) + " kCal");
        widgetPBarBitmapCalorieLimit.updateWidget();
        listWidgets.add(widgetPBarBitmapCalorieLimit);

        // Bitmap bars start with a total of 100 and nothing eaten; updateWidgets replaces the
        // total with the nutrient's daily rate and the fill with the clamped amount.
        widgetPBarBitmapWater = view.findViewById(R.id.widgetPBarBitmapWater);
        widgetPBarBitmapWater.setBitmapMask(BitmapFactory.decodeResource(getResources(), R.drawable.widget_glass_mask));
        widgetPBarBitmapWater.setBitmapContour(BitmapFactory.decodeResource(getResources(),R.drawable.widget_glass_contour));
        widgetPBarBitmapWater.setColorEatenBefore(colorPBarBefore);
        widgetPBarBitmapWater.setColorEatenCurrent(colorWater);
        widgetPBarBitmapWater.setColorClear(colorClear);
        widgetPBarBitmapWater.setAmountAll(100);
        widgetPBarBitmapWater.setAmountEatenBefore(0);
        widgetPBarBitmapWater.setAmountEatenCurrent(0);
        widgetPBarBitmapWater.setTextMode(false);
        widgetPBarBitmapWater.setTextMeasure("g");
        widgetPBarBitmapWater.updateWidget();
        listWidgets.add(widgetPBarBitmapWater);

        // Count labels are only looked up here; updateWidgets writes the unclamped amounts into
        // them.
        textCountPBarWater = view.findViewById(R.id.textCountPBarWater);
        textCountPBarFiber = view.findViewById(R.id.textCountPBarFiber);
        textCountPBarSugar   = view.findViewById(R.id.textCountPBarSugar  );
        textCountPBarCholesterol = view.findViewById(R.id.textCountPBarCholesterol);

        widgetPBarBitmapFiber = view.findViewById(R.id.widgetPBarBitmapFiber);
        widgetPBarBitmapFiber.setBitmapMask(BitmapFactory.decodeResource(getResources(), R.drawable.widget_fiber_mask));
        widgetPBarBitmapFiber.setBitmapContour(BitmapFactory.decodeResource(getResources(),R.drawable.widget_fiber_contour));
        widgetPBarBitmapFiber.setColorEatenBefore(colorPBarBefore);
        widgetPBarBitmapFiber.setColorEatenCurrent(colorFiber);
        widgetPBarBitmapFiber.setColorClear(colorClear);
        widgetPBarBitmapFiber.setAmountAll(100);
        widgetPBarBitmapFiber.setAmountEatenBefore(0);
        widgetPBarBitmapFiber.setAmountEatenCurrent(0);
        widgetPBarBitmapFiber.setTextMode(false);
        widgetPBarBitmapFiber.setTextMeasure("g");
        widgetPBarBitmapFiber.updateWidget();
        listWidgets.add(widgetPBarBitmapFiber);

        widgetPBarBitmapSugar = view.findViewById(R.id.widgetPBarBitmapSugar);
        widgetPBarBitmapSugar.setBitmapMask(BitmapFactory.decodeResource(getResources(), R.drawable.widget_cube_mask));
        widgetPBarBitmapSugar.setBitmapContour(BitmapFactory.decodeResource(getResources(),R.drawable.widget_cube_contour));
        widgetPBarBitmapSugar.setColorEatenBefore(colorPBarBefore);
        widgetPBarBitmapSugar.setColorEatenCurrent(colorSugar);
        widgetPBarBitmapSugar.setColorClear(colorClear);
        widgetPBarBitmapSugar.setAmountAll(100);
        widgetPBarBitmapSugar.setAmountEatenBefore(0);
        widgetPBarBitmapSugar.setAmountEatenCurrent(0);
        widgetPBarBitmapSugar.setTextMode(false);
        widgetPBarBitmapSugar.setTextMeasure("g");
        widgetPBarBitmapSugar.updateWidget();
        listWidgets.add(widgetPBarBitmapSugar);

        widgetPBarBitmapCholesterol = view.findViewById(R.id.widgetPBarBitmapCholesterol);
        widgetPBarBitmapCholesterol.setBitmapMask(BitmapFactory.decodeResource(getResources(), R.drawable.widget_circle_mask));
        widgetPBarBitmapCholesterol.setBitmapContour(BitmapFactory.decodeResource(getResources(),R.drawable.widget_circle_contour));
        widgetPBarBitmapCholesterol.setColorEatenBefore(colorPBarBefore);
        widgetPBarBitmapCholesterol.setColorEatenCurrent(colorCholesterol);
        widgetPBarBitmapCholesterol.setColorClear(colorClear);
        widgetPBarBitmapCholesterol.setAmountAll(100);
        widgetPBarBitmapCholesterol.setAmountEatenBefore(0);
        widgetPBarBitmapCholesterol.setAmountEatenCurrent(0);
        widgetPBarBitmapCholesterol.setTextMode(false);
        widgetPBarBitmapCholesterol.setTextMeasure("g");
        widgetPBarBitmapCholesterol.updateWidget();
        listWidgets.add(widgetPBarBitmapCholesterol);

        // Vitamins
        vBarVitaminMinerals.put(VITAMIN_A, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertVitaminA),getNameByTypeNutrient(VITAMIN_A), colorVitamin,Color.WHITE,colorVitaminBackground));
        // Each vertical bar is labelled with the part of its enum name after the last underscore,
        // via getNameByTypeNutrient, so VITAMIN_B12 is shown as "B12". Vitamins use colorVitamin
        // for fill and label with a white empty part. The bars go into vBarVitaminMinerals, not
        // listWidgets, so the final loop of updateWidgets refreshes them.
        vBarVitaminMinerals.put(VITAMIN_C, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertVitaminC),getNameByTypeNutrient(VITAMIN_C), colorVitamin,Color.WHITE,colorVitaminBackground));
        vBarVitaminMinerals.put(VITAMIN_D, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertVitaminD),getNameByTypeNutrient(VITAMIN_D), colorVitamin,Color.WHITE,colorVitaminBackground));
        vBarVitaminMinerals.put(VITAMIN_E, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertVitaminE),getNameByTypeNutrient(VITAMIN_E), colorVitamin,Color.WHITE,colorVitaminBackground));
        vBarVitaminMinerals.put(VITAMIN_K, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertVitaminK),getNameByTypeNutrient(VITAMIN_K), colorVitamin,Color.WHITE,colorVitaminBackground));
        vBarVitaminMinerals.put(VITAMIN_NI, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertVitaminNI),getNameByTypeNutrient(VITAMIN_NI), colorVitamin,Color.WHITE,colorVitaminBackground));
        vBarVitaminMinerals.put(VITAMIN_TH, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertVitaminTH),getNameByTypeNutrient(VITAMIN_TH), colorVitamin,Color.WHITE,colorVitaminBackground));
        vBarVitaminMinerals.put(VITAMIN_RI, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertVitaminRI),getNameByTypeNutrient(VITAMIN_RI), colorVitamin,Color.WHITE,colorVitaminBackground));
        vBarVitaminMinerals.put(VITAMIN_PA, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertVitaminPA),getNameByTypeNutrient(VITAMIN_PA), colorVitamin,Color.WHITE,colorVitaminBackground));
        vBarVitaminMinerals.put(VITAMIN_B6, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertVitaminB6),getNameByTypeNutrient(VITAMIN_B6), colorVitamin,Color.WHITE,colorVitaminBackground));
        vBarVitaminMinerals.put(VITAMIN_B9, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertVitaminB9),getNameByTypeNutrient(VITAMIN_B9), colorVitamin,Color.WHITE,colorVitaminBackground));
        vBarVitaminMinerals.put(VITAMIN_B4, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertVitaminB4),getNameByTypeNutrient(VITAMIN_B4), colorVitamin,Color.WHITE,colorVitaminBackground));
        vBarVitaminMinerals.put(VITAMIN_B12, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertVitaminB12),getNameByTypeNutrient(VITAMIN_B12), colorVitamin,Color.WHITE,colorVitaminBackground));
        vBarVitaminMinerals.put(VITAMIN_F, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertVitaminF),getNameByTypeNutrient(VITAMIN_F), colorVitamin,Color.WHITE,colorVitaminBackground));

        // Minerals
        vBarVitaminMinerals.put(MINERAL_CALCIUM_Ca, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertMineralCa),getNameByTypeNutrient(MINERAL_CALCIUM_Ca), colorMineral,Color.WHITE,colorMineralBackground));
        // Minerals follow the same pattern with colorMineral; MINERAL_CALCIUM_Ca, for example, is
        // labelled "Ca".
        vBarVitaminMinerals.put(MINERAL_IRON_Fe, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertMineralFe),getNameByTypeNutrient(MINERAL_IRON_Fe), colorMineral,Color.WHITE,colorMineralBackground));
        vBarVitaminMinerals.put(MINERAL_MAGNESIUM_Mg, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertMineralMg),getNameByTypeNutrient(MINERAL_MAGNESIUM_Mg), colorMineral,Color.WHITE,colorMineralBackground));
        vBarVitaminMinerals.put(MINERAL_PHOSPHORUS_P, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertMineralP),getNameByTypeNutrient(MINERAL_PHOSPHORUS_P), colorMineral,Color.WHITE,colorMineralBackground));
        vBarVitaminMinerals.put(MINERAL_POTASSIUM_K, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertMineralK),getNameByTypeNutrient(MINERAL_POTASSIUM_K), colorMineral,Color.WHITE,colorMineralBackground));
        vBarVitaminMinerals.put(MINERAL_SODIUM_Na, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertMineralNa),getNameByTypeNutrient(MINERAL_SODIUM_Na), colorMineral,Color.WHITE,colorMineralBackground));
        vBarVitaminMinerals.put(MINERAL_ZINC_Zn, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertMineralZn),getNameByTypeNutrient(MINERAL_ZINC_Zn), colorMineral,Color.WHITE,colorMineralBackground));
        vBarVitaminMinerals.put(MINERAL_COPPER_Cu, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertMineralCu),getNameByTypeNutrient(MINERAL_COPPER_Cu), colorMineral,Color.WHITE,colorMineralBackground));
        vBarVitaminMinerals.put(MINERAL_MANGANESE_Mn, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertMineralMn),getNameByTypeNutrient(MINERAL_MANGANESE_Mn), colorMineral,Color.WHITE,colorMineralBackground));
        vBarVitaminMinerals.put(MINERAL_SELENIUM_Se, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertMineralSe),getNameByTypeNutrient(MINERAL_SELENIUM_Se), colorMineral,Color.WHITE,colorMineralBackground));
        vBarVitaminMinerals.put(MINERAL_FLUORIDE_F, getWidgetVertPBar(view.findViewById(R.id.widgetProgressBarVertMineralF),getNameByTypeNutrient(MINERAL_FLUORIDE_F), colorMineral,Color.WHITE,colorMineralBackground));

        // Each pie item takes its total from the config's daily rate for that macronutrient. Its
        // progress-bar id is what the switch in updateWidgets matches, so the three ids must stay
        // distinct and agree with the cases there.
        widgetPieChartPFC = view.findViewById(R.id.widgetPieChart);
        List<ItemPieChart> list = new ArrayList<>();
        list.add(new ItemPieChart(R.id.progress_bar_in_piechart_protein,context.getString(R.string.protein),0,colorProtein,Color.BLACK,configApp.getDailyRate(PROXIMATES_PROTEIN),0,0,Color.DKGRAY,colorProtein,Color.WHITE,Color.BLACK,Color.BLACK,Color.WHITE,Color.BLACK,true,true,false));
        list.add(new ItemPieChart(R.id.progress_bar_in_piechart_lipid,context.getString(R.string.fat),0,colorLipid,Color.BLACK,configApp.getDailyRate(PROXIMATES_TOTAL_LIPID),0,0,colorLipid,colorLipid,Color.WHITE,Color.BLACK,Color.BLACK,Color.BLACK,Color.BLACK,true,true,false));
        list.add(new ItemPieChart(R.id.progress_bar_in_piechart_carbohydrate,context.getString(R.string.carb),0,colorCarbohydrate,Color.BLACK,configApp.getDailyRate(PROXIMATES_CARBOHYDRATE),0,0,Color.DKGRAY,colorCarbohydrate,Color.WHITE,Color.BLACK,Color.BLACK,Color.WHITE,Color.BLACK,true,true,false));
        widgetPieChartPFC.setFactorRadiusInternal(0.5f);
        widgetPieChartPFC.setListItems(list);
        widgetPieChartPFC.updateWidget();
        listWidgets.add(widgetPieChartPFC);

        // Small circles start at "0" with captions from onAttach; updateWidgets writes gram values
        // with one decimal.
        circleProtein = view.findViewById(R.id.edit_elem_circle_protein);
        circleFat     = view.findViewById(R.id.edit_elem_circle_fat);
        circleCarb    = view.findViewById(R.id.edit_elem_circle_carb);
        listWidgets.add(circleProtein);
        listWidgets.add(circleFat);
        listWidgets.add(circleCarb);
        circleProtein.setTextName(txtProtein);
        circleProtein.setCircleColor(colorProtein);
        circleProtein.setTextValue("0");
        circleFat.setTextName(txtFat);
        circleFat.setCircleColor(colorLipid);
        circleFat.setTextValue("0");
        circleCarb.setTextName(txtCarb);
        circleCarb.setCircleColor(colorCarbohydrate);
        circleCarb.setTextValue("0");

        flowerChart = view.findViewById(R.id.widgetFlower);

        // The centre pie starts as two slices, the covered share at 0 labelled "0%" and the
        // remainder labelled "100%"; updateWidgets rebuilds both from the average coverage.
        List<ItemPieChart> listChart = new ArrayList<>();
        listChart.add(new ItemPieChart(1,"0%",0,colorFlowerCenter, Color.BLACK));
        listChart.add(new ItemPieChart(0,"100%",0,Color.WHITE, Color.BLACK));
        // One petal per vitamin or mineral, keyed by nutrient type; each starts with total 100 and
        // nothing eaten. updateWidgets walks the keys of the flower's map, so a nutrient left out
        // here gets no petal and does not count in the centre average.
        Map<TypeNutrient, ItemPieChart> listProgressBar = new HashMap<>();
        listProgressBar.put(VITAMIN_A, new ItemPieChart(R.id.flower_chart_vitamin_A, "\u0410",0,colorVitamin,Color.BLACK,100,0,0,Color.DKGRAY,colorVitamin, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));
        listProgressBar.put(VITAMIN_C, new ItemPieChart(R.id.flower_chart_vitamin_A, "C",0,colorVitamin,Color.BLACK,100,0,0,Color.DKGRAY,colorVitamin, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));
        listProgressBar.put(VITAMIN_D, new ItemPieChart(R.id.flower_chart_vitamin_A, "D",0,colorVitamin,Color.BLACK,100,0,0,Color.DKGRAY,colorVitamin, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));
        listProgressBar.put(VITAMIN_E, new ItemPieChart(R.id.flower_chart_vitamin_A, "E",0,colorVitamin,Color.BLACK,100,0,0,Color.DKGRAY,colorVitamin, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));
        listProgressBar.put(VITAMIN_K, new ItemPieChart(R.id.flower_chart_vitamin_K, "\u041a",0,colorVitamin,Color.BLACK,100,0,0,Color.YELLOW,colorVitamin, Color.WHITE, Color.BLACK, Color.BLACK, Color.BLACK, Color.BLACK, true, true, false));
        listProgressBar.put(VITAMIN_TH, new ItemPieChart(R.id.flower_chart_vitamin_A, "Th",0,colorVitamin,Color.BLACK,100,0,0,Color.DKGRAY,colorVitamin, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));
        listProgressBar.put(VITAMIN_RI, new ItemPieChart(R.id.flower_chart_vitamin_A, "Ri",0,colorVitamin,Color.BLACK,100,0,0,Color.DKGRAY,colorVitamin, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));
        listProgressBar.put(VITAMIN_NI, new ItemPieChart(R.id.flower_chart_vitamin_A, "Ni",0,colorVitamin,Color.BLACK,100,0,0,Color.DKGRAY,colorVitamin, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));
        listProgressBar.put(VITAMIN_B6, new ItemPieChart(R.id.flower_chart_vitamin_A, "B6",0,colorVitamin,Color.BLACK,100,0,0,Color.DKGRAY,colorVitamin, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));
        listProgressBar.put(VITAMIN_B9, new ItemPieChart(R.id.flower_chart_vitamin_A, "Bc",0,colorVitamin,Color.BLACK,100,0,0,Color.DKGRAY,colorVitamin, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));
        listProgressBar.put(VITAMIN_F, new ItemPieChart(R.id.flower_chart_vitamin_A, "F",0,colorVitamin,Color.BLACK,100,0,0,Color.DKGRAY,colorVitamin, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));
        listProgressBar.put(VITAMIN_PA, new ItemPieChart(R.id.flower_chart_vitamin_A, "PA",0,colorVitamin,Color.BLACK,100,0,0,Color.DKGRAY,colorVitamin, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));
        listProgressBar.put(VITAMIN_B4, new ItemPieChart(R.id.flower_chart_vitamin_A, "B4",0,colorVitamin,Color.BLACK,100,0,0,Color.DKGRAY,colorVitamin, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));
        listProgressBar.put(VITAMIN_B12, new ItemPieChart(R.id.flower_chart_vitamin_A, "B12",0,colorVitamin,Color.BLACK,100,0,0,Color.DKGRAY,colorVitamin, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));

        // Mineral petals use colorMineral in place of colorVitamin; with the vitamins above the
        // map holds 25 distinct keys.
        listProgressBar.put(MINERAL_SELENIUM_Se, new ItemPieChart(R.id.flower_chart_mineral_Cu, "Se",0,colorMineral,Color.BLACK,100,0,0,Color.DKGRAY,colorMineral, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));
        listProgressBar.put(MINERAL_MANGANESE_Mn, new ItemPieChart(R.id.flower_chart_mineral_Cu, "Mn",0,colorMineral,Color.BLACK,100,0,0,Color.DKGRAY,colorMineral, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));
        listProgressBar.put(MINERAL_COPPER_Cu, new ItemPieChart(R.id.flower_chart_mineral_Cu, "Cu",0,colorMineral,Color.BLACK,100,0,0,Color.DKGRAY,colorMineral, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));
        listProgressBar.put(MINERAL_ZINC_Zn, new ItemPieChart(R.id.flower_chart_mineral_Cu, "Zn",0,colorMineral,Color.BLACK,100,0,0,Color.DKGRAY,colorMineral, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));
        listProgressBar.put(MINERAL_POTASSIUM_K, new ItemPieChart(R.id.flower_chart_mineral_Cu, "K",0,colorMineral,Color.BLACK,100,0,0,Color.DKGRAY,colorMineral, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));
        listProgressBar.put(MINERAL_PHOSPHORUS_P, new ItemPieChart(R.id.flower_chart_mineral_Cu, "P",0,colorMineral,Color.BLACK,100,0,0,Color.DKGRAY,colorMineral, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));
        listProgressBar.put(MINERAL_MAGNESIUM_Mg, new ItemPieChart(R.id.flower_chart_mineral_Cu, "Mg",0,colorMineral,Color.BLACK,100,0,0,Color.DKGRAY,colorMineral, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));
        listProgressBar.put(MINERAL_IRON_Fe, new ItemPieChart(R.id.flower_chart_mineral_Cu, "Fe",0,colorMineral,Color.BLACK,100,0,0,Color.DKGRAY,colorMineral, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));
        listProgressBar.put(MINERAL_CALCIUM_Ca, new ItemPieChart(R.id.flower_chart_mineral_Cu, "Ca",0,colorMineral,Color.BLACK,100,0,0,Color.DKGRAY,colorMineral, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));
        listProgressBar.put(MINERAL_SODIUM_Na, new ItemPieChart(R.id.flower_chart_mineral_Cu, "Na",0,colorMineral,Color.BLACK,100,0,0,Color.DKGRAY,colorMineral, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));
        listProgressBar.put(MINERAL_FLUORIDE_F, new ItemPieChart(R.id.flower_chart_mineral_Cu, "F",0,colorMineral,Color.BLACK,100,0,0,Color.DKGRAY,colorMineral, Color.WHITE, Color.BLACK, Color.BLACK, Color.WHITE, Color.BLACK, true, true, false));

        // The chart gets the centre slices and the petal map first; the text colours match the
        // petal colours for vitamins and minerals.
        flowerChart.setPieChartList(listChart);
        flowerChart.setProgressBarParamMap(listProgressBar);
        flowerChart.setColorPieChartFrame(Color.BLACK);
        flowerChart.setColorCenterText(Color.BLACK);
        flowerChart.setTextCenter("0%");
        flowerChart.setColorVitaminText(colorVitamin);
        flowerChart.setColorMineralText(colorMineral);

        listWidgets.add(flowerChart);

        // The group only hosts the chart; the inner view gets colours and data, while the group
        // receives the screen width and layout size below.
        WidgetChartOfRelationsViewGroup widgetChartOfRelationsView = view.findViewById(R.id.widgetChartRelations);
        chartOfRelationsView = widgetChartOfRelationsView.getChartOfRelationsView();

        // The grid colour draws both the empty background and the separators. Group names are
        // hidden, and separators are half as wide as the chart line (5 against 10).
        chartOfRelationsView.setColorChartLine(colorLine);
        chartOfRelationsView.setColorClear(colorGrid);
        chartOfRelationsView.setColorCircleValue(Color.WHITE);
        chartOfRelationsView.setColorSeparateLine(colorGrid);
        chartOfRelationsView.setColorUpperLine(colorLine);

        chartOfRelationsView.setColorTextGroup(Color.BLACK);
        chartOfRelationsView.setColorTextValue(Color.BLACK);
        chartOfRelationsView.setColorTextUpper(Color.BLACK);

        chartOfRelationsView.setShowGroupName(false);

        chartOfRelationsView.setWidthSeparateLine(5f);
        chartOfRelationsView.setWidthChartLine(10f);

        listWidgets.add(chartOfRelationsView);

        // TODO Настроить размеры
        // AMOUNT_OF_GROUPS групп делим на 4.3 экрана
        WindowManager wm = (WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // Chart width is screen width times AMOUNT_OF_GROUPS / 4.3 and height is 60% of screen
        // height. On a 1080 x 1920 screen that gives (int)(16200 / 4.3) = 3767 px by 1152 px.
        // width * AMOUNT_OF_GROUPS is computed as an int before the float division.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (width * AMOUNT_OF_GROUPS / 4.3f), (int) (height * 0.6f));
        widgetChartOfRelationsView.setScreenWidth(width);
        widgetChartOfRelationsView.setLayoutParams(layoutParams);

        // Called last, after every widget is registered, so any update the presenter sends back
        // through updateWidgets finds a filled listWidgets.
        presenterAnalyze.initViewAnalyze();

        return view;
    }

    /**
     * Forwards the uri to the host only between onAttach and onDetach, while mListener is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof OnFragmentInteractionListener)) {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

        mListener = (OnFragmentInteractionListener) context;
        this.context = context;

        // The presenter comes from the host activity; ActivityDiary, ActivityPlate and
        // ActivityFragment each expose their own through getPresenterAnalyze.
        if (getActivity() instanceof ActivityDiary) {
            presenterAnalyze = ((ActivityDiary) getActivity()).getPresenterAnalyze();
        } else if (getActivity() instanceof ActivityPlate) {
            presenterAnalyze = ((ActivityPlate) getActivity()).getPresenterAnalyze();
        } else if (getActivity() instanceof ActivityFragment) {
            presenterAnalyze = ((ActivityFragment) getActivity()).getPresenterAnalyze();
        }

        // Registering this fragment makes it the view the presenter reports to through the
        // IViewAnalyze methods.
        presenterAnalyze.setViewAnalyze(this);

        configApp = ConfigApp.getInstance();

        // Must exist before onCreateView, which puts the vertical bars into it.
        vBarVitaminMinerals = new HashMap<>();

        colorProtein     = ContextCompat.getColor(context, R.color.color_protein);
        colorLipid       = ContextCompat.getColor(context, R.color.color_lipid);
        colorCarbohydrate= ContextCompat.getColor(context, R.color.color_carbohydrate);

        colorText1CalorieMan = ContextCompat.getColor(context, R.color.color_calorie_man_fat);
        colorText2CalorieMan = ContextCompat.getColor(context,R.color.colorPrimary);

        // Several bars share colours: the eaten-before fill, fiber and sugar reuse the lipid
        // colour, and cholesterol reuses the protein colour.
        colorPBarBefore = colorLipid;
        colorPBarEnergyCurrent = ContextCompat.getColor(context, R.color.color_energy_bar);
        colorPBarEnergyCurrentOver = ContextCompat.getColor(context, R.color.color_interface_red_two);
        colorClear = ContextCompat.getColor(context, R.color.color_interface_grey_background);

        gramme = context.getString(R.string.gramm);
        txtProtein = context.getString(R.string.protein) + ": ";
        txtFat = context.getString(R.string.fat) + ": ";
        txtCarb = context.getString(R.string.carb) + ": ";

        colorWater = ContextCompat.getColor(context, R.color.color_water_bar);
        colorFiber = colorLipid;
        colorSugar = colorLipid;
        colorCholesterol = colorProtein;

        colorGrid = ContextCompat.getColor(context, R.color.color_graph_grid);
        colorLine = ContextCompat.getColor(context, R.color.color_graph_line);

        colorFlowerCenter = ContextCompat.getColor(context, R.color.color_flower_center);
        colorVitamin = ContextCompat.getColor(context, R.color.color_vitamin);
        colorVitaminBackground = ContextCompat.getColor(context, R.color.color_vitamin);
        colorMineral = ContextCompat.getColor(context, R.color.color_mineral);
        colorMineralBackground = ContextCompat.getColor(context, R.color.color_mineral);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void updateWidgets(Map<TypeNutrient, INutrientReport> nutrientReport, Map<IGroupElement, Float> groupValueMap,
                              Map<TypeElementOfHealthPlate, Float> typeElementOfHealthPlateMap, boolean isEmptyList) {

        // Returns before doing any work when no widget is registered yet.
        if (listWidgets.size() == 0) return;

        // totalMass defaults to 1 so the per-100 g division below stays defined without a total
        // weight; in that case the per-100 g figure is simply calorificAmount times 100.
        float  totalMass = 1;
        float  value = 0;
        float  valuePercent = 0;

        if (nutrientReport.get(TOTAL_WEIGHT) != null) {
            totalMass = nutrientReport.get(TOTAL_WEIGHT).getCount();
        }

        // An empty report is logged and leaves every widget as it was.
        if (nutrientReport.size() == 0) {
            Log.e("Analytics Fragment","nutrient not filled");
            return;
        }

        // Localized kcal and gram units used to build the captions below.
        String kCal = context.getString(R.string.kcal);
        String gramm = context.getString(R.string.gramm);

        float calorificPercent = 0;
        float calorificAmount = 0;
        if (nutrientReport.get(PROXIMATES_ENERGY_KCAL) != null) {
            calorificAmount = nutrientReport.get(PROXIMATES_ENERGY_KCAL).getCount();
        }

        // Energy density in kcal per 100 g: 250 kcal in 500 g gives 250 * 100 / 500 = 50.
        calorificPercent = calorificAmount * 100 / totalMass;

        String textProtein  = context.getString(R.string.protein);
        String textLipid   = context.getString(R.string.fat);
        String textCarbohydrate    = context.getString(R.string.carb);

        float protein = 0;
        float lipid = 0;
        float carbohydrate = 0;
        if (nutrientReport.get(PROXIMATES_PROTEIN) != null) {
            protein = nutrientReport.get(PROXIMATES_PROTEIN).getCount();
        }
        if (nutrientReport.get(PROXIMATES_TOTAL_LIPID) != null) {
            lipid  = nutrientReport.get(PROXIMATES_TOTAL_LIPID).getCount();
        }
        if (nutrientReport.get(PROXIMATES_CARBOHYDRATE) != null) {
            carbohydrate      = nutrientReport.get(PROXIMATES_CARBOHYDRATE).getCount();
        }

        // Rounded percentages of the daily rate: 30 g of protein against a 60 g rate gives
        // round(3000 / 60) = 50. A macronutrient absent from the report stays 0 and shows 0%.
        int proteinPercent = Math.round((protein * 100f) / configApp.getDailyRate(PROXIMATES_PROTEIN));
        int lipidPercent = Math.round((lipid * 100f) / configApp.getDailyRate(PROXIMATES_TOTAL_LIPID));
        int carbohydratePercent = Math.round((carbohydrate * 100f) / configApp.getDailyRate(PROXIMATES_CARBOHYDRATE));

        float valueWater = 0;
        float valueFiber = 0;
        float valueSugar = 0;
        float valueCholesterol = 0;

        float valueWaterPercent = 0;
        float valueFiberPercent = 0;
        float valueSugarPercent = 0;
        float valueCholesterolPercent = 0;

        // These percentages stay unrounded and uncapped floats that are only formatted for
        // display; 3000 g of water against a 2000 g rate gives 150. They stay 0 when the nutrient
        // is missing from the report.
        if (nutrientReport.get(PROXIMATES_WATER) != null) {
            valueWater = nutrientReport.get(PROXIMATES_WATER).getCount();
            valueWaterPercent = valueWater * 100f / configApp.getDailyRate(PROXIMATES_WATER);
        }
        if (nutrientReport.get(PROXIMATES_FIBER) != null) {
            valueFiber = nutrientReport.get(PROXIMATES_FIBER).getCount();
            valueFiberPercent = valueFiber * 100f / configApp.getDailyRate(PROXIMATES_FIBER);
        }
        if (nutrientReport.get(PROXIMATES_SUGAR) != null) {
            valueSugar = nutrientReport.get(PROXIMATES_SUGAR).getCount();
            valueSugarPercent = valueSugar * 100f / configApp.getDailyRate(PROXIMATES_SUGAR);
        }
        if (nutrientReport.get(LIPIDS_CHOLESTEROL) != null) {
            valueCholesterol = nutrientReport.get(LIPIDS_CHOLESTEROL).getCount();
            valueCholesterolPercent = valueCholesterol * 100f / configApp.getDailyRate(LIPIDS_CHOLESTEROL);
        }

        // Each registered widget is matched by identity to one field and filled from the values
        // computed above. Each branch writes only its own widget and its label, so the order of
        // listWidgets does not change the result.
        for (View view : listWidgets) {
            if (view.equals(widgetCalorieMan)) {

                // The first text is energy per 100 g with the unit kcal/100 plus the gram string,
                // the second the total energy over the total mass. For 250 kcal in 500 g they read
                // 50 and 250, with 500 in the second unit.
                widgetCalorieMan.setText1(getFloatString(calorificPercent,0));
                widgetCalorieMan.setText1MeasureElement(kCal + "/100" + gramm);

                widgetCalorieMan.setText2(getFloatString(calorificAmount,0));
                widgetCalorieMan.setText2MeasureElement(kCal + "/" + getFloatString(totalMass,0) + gramm);

                int resourceName;
                int color;

                // The calorific type of the per-100 g value picks the icon and the first text
                // colour: LOW gives the thin figure, NORMAL the normal one, and any other type the
                // fat one. Icons are looked up by drawable name; getIdentifier returns 0 when no
                // such drawable exists.
                if (configApp.getCalorificType(calorificPercent) == LOW) {
                    resourceName = view.getContext().getResources().getIdentifier("man_thin", "drawable", AppCounter.PACKAGE_NAME);
                    color = ContextCompat.getColor(view.getContext(), R.color.color_calorie_man_low);
                } else if (configApp.getCalorificType(calorificPercent) == NORMAL) {
                    resourceName = view.getContext().getResources().getIdentifier("man_normal", "drawable", AppCounter.PACKAGE_NAME);
                    color = ContextCompat.getColor(view.getContext(), R.color.color_calorie_man_norm);
                } else {
                    resourceName = view.getContext().getResources().getIdentifier("man_fat", "drawable", AppCounter.PACKAGE_NAME);
                    color = ContextCompat.getColor(view.getContext(), R.color.color_calorie_man_fat);
                }
                widgetCalorieMan.setIconDrawableId(resourceName);
                widgetCalorieMan.setColorText1(color);
                widgetCalorieMan.updateWidget();
            } else if (view.equals(chartOfRelationsView)) {
                List<ItemChartOfRelations> listParamRelations = new ArrayList<>();
                // Builds one relations item per group from groupValueMap, with the group as key
                // and its value. The group's icon is decoded only when a drawable with its icon
                // name exists; otherwise groupIcon is not set here.
                for (Map.Entry<IGroupElement, Float> item: groupValueMap.entrySet()) {
                    ItemChartOfRelations newItem = ElementsFabric.getChartOfRelationParam();
                    newItem.groupElement = item.getKey();
                    newItem.valueElement = item.getValue();
                    String iconName = newItem.groupElement.getIconName();
                    int resourceId = view.getContext().getResources().getIdentifier(iconName, "drawable", view.getContext().getPackageName());
                    if (resourceId!=0) {
                        newItem.groupIcon = BitmapFactory.decodeResource(view.getContext().getResources(),resourceId);
                    }
                    listParamRelations.add(newItem);
                }

                // Сортировать список по убыванию
                Collections.sort(listParamRelations, (o1, o2) -> Float.compare(o1.valueElement,o2.valueElement) * -1);

                // Items are passed largest value first because the comparator negates
                // Float.compare; values 3, 10 and 7 arrive in the order 10, 7, 3.
                chartOfRelationsView.setListParam(listParamRelations);
            } else if (view.equals(rounderProtein)) {
                // Macronutrient circles show the integer percent rounded earlier; the water,
                // fiber, sugar and cholesterol circles format their float percent with zero
                // decimals.
                rounderProtein.setTxtPercent(proteinPercent + "%");
            } else if (view.equals(rounderLipid)) {
                rounderLipid.setTxtPercent(lipidPercent + "%");
            } else if (view.equals(rounderCarbohydrate)) {
                rounderCarbohydrate.setTxtPercent(carbohydratePercent + "%");
            } else if (view.equals(rounderWater)) {
                rounderWater.setTxtPercent(getFloatString(valueWaterPercent, 0) + "%");
            } else if (view.equals(rounderFiber)) {
                rounderFiber.setTxtPercent(getFloatString(valueFiberPercent, 0) + "%");
            } else if (view.equals(rounderSugar)) {
                rounderSugar.setTxtPercent(getFloatString(valueSugarPercent, 0) + "%");
            } else if (view.equals(rounderCholesterol)) {
                rounderCholesterol.setTxtPercent(getFloatString(valueCholesterolPercent, 0) + "%");
            } else if (view.equals(flowerChart)) {
                // The centre shows the average daily-rate coverage over every petal in the
                // flower's map. Each nutrient's share is capped at 100 and missing ones count as
                // 0. With 25 petals and one nutrient at 200% of its rate, the sum is 100 and the
                // centre shows 100 / 25 = 4%. value is reset because it keeps its last value
                // between widgets.
                value = 0;
                Map<TypeNutrient, ItemPieChart> map = flowerChart.getProgressBarParamMap();
                if (map.size() > 0) {
                    for (Map.Entry<TypeNutrient, ItemPieChart> item : map.entrySet()) {
                        TypeNutrient nutrientKey = item.getKey();
                        ItemPieChart itemPieChart = item.getValue();
                        if (nutrientReport.containsKey(nutrientKey)) {
                            // Petals whose nutrient is in the report get the real rate and amount;
                            // the others go back to total 100 and nothing eaten, so a nutrient
                            // that drops out of the report also empties its petal.
                            itemPieChart.setAmountAll(configApp.getDailyRate(nutrientKey));
                            itemPieChart.setAmountEatenCurrent(nutrientReport.get(nutrientKey).getCount());
                            valuePercent = nutrientReport.get(nutrientKey).getCount()/ configApp.getDailyRate(nutrientKey);
                            // A ratio above 1 becomes 100, anything else becomes ratio times 100;
                            // 0.42 gives 42 and 1.8 gives 100.
                            valuePercent = valuePercent > 1 ? 100 : valuePercent * 100;
                        } else {
                            itemPieChart.setAmountAll(100);
                            itemPieChart.setAmountEatenCurrent(0);
                            valuePercent = 0;
                        }
                        value += valuePercent;
                    }
                    // An empty map skips the loop and the division, leaving value at 0.
                    value /= map.size();
                }
                List<ItemPieChart> listChart = new ArrayList<>();
                // The centre pie is rebuilt as the covered share and the remainder. Because each
                // share is capped at 100, value never exceeds 100 and the remainder 100 - value
                // never goes negative.
                listChart.add(new ItemPieChart(1, "", Math.min(100, value), colorFlowerCenter, Color.BLACK));
                listChart.add(new ItemPieChart(0, "", Math.min(100, 100 - value), Color.WHITE, Color.BLACK));

                flowerChart.setTextCenter(getFloatString(value, 0) + "%");
                flowerChart.setPieChartList(listChart);
                flowerChart.setProgressBarParamMap(map);
            } else if (view.equals(widgetPieChartPFC)) {
                // Updates the existing pie items in place, choosing each by its progress-bar id.
                // Each caption shows the daily rate, not the intake: a protein rate of 60 gives
                // the protein string, ": ", "60" and the gram string.
                List<ItemPieChart> list = widgetPieChartPFC.getPieChartList();
                for (ItemPieChart item : list) {
                    switch (item.getIdProgressBar()) {
                        case R.id.progress_bar_in_piechart_protein:
                            item.setValueCurrent(protein);
                            item.setText(textProtein + ": " + getFloatString(configApp.getDailyRate(PROXIMATES_PROTEIN),0) + gramm);
                            item.setAmountAll(configApp.getDailyRate(PROXIMATES_PROTEIN));
                            item.setAmountEatenCurrent(protein);
                            break;
                        case R.id.progress_bar_in_piechart_lipid:
                            item.setValueCurrent(lipid);
                            item.setText(textLipid + ": " + getFloatString(configApp.getDailyRate(PROXIMATES_TOTAL_LIPID),0) + gramm);
                            item.setAmountAll(configApp.getDailyRate(PROXIMATES_TOTAL_LIPID));
                            item.setAmountEatenCurrent(lipid);
                            break;
                        case R.id.progress_bar_in_piechart_carbohydrate:
                            item.setValueCurrent(carbohydrate);
                            item.setText(textCarbohydrate + ": " + getFloatString(configApp.getDailyRate(PROXIMATES_CARBOHYDRATE),0) + gramm);
                            item.setAmountAll(configApp.getDailyRate(PROXIMATES_CARBOHYDRATE));
                            item.setAmountEatenCurrent(carbohydrate);
                            break;
                    }
                }
            } else if (view.equals(circleProtein)) {
                // Grams eaten, formatted with one digit after the point and followed by the
                // localized gram unit.
                String textCaption = ElementsFabric.getFloatString(protein,1) + gramm;
                circleProtein.setTextValue(textCaption);
            } else if (view.equals(circleFat)) {
                String textCaption = ElementsFabric.getFloatString(lipid,1) + gramm;
                circleFat.setTextValue(textCaption);
            } else if (view.equals(circleCarb)) {
                String textCaption = ElementsFabric.getFloatString(carbohydrate,1) + gramm;
                circleCarb.setTextValue(textCaption);
            } else if (view.equals(widgetPBarBitmapCalorieLimit)) {
                // The eaten part is clamped to the daily rate so the bar never overfills, and
                // reaching or passing the rate switches to the over colour. With a 2000 kcal rate
                // and 2300 kcal eaten, the bar is full and drawn in colorPBarEnergyCurrentOver.
                widgetPBarBitmapCalorieLimit.setAmountAll(configApp.getDailyRate(PROXIMATES_ENERGY_KCAL));
                widgetPBarBitmapCalorieLimit.setAmountEatenBefore(0);
                widgetPBarBitmapCalorieLimit.setAmountEatenCurrent(Math.min(calorificAmount,configApp.getDailyRate(PROXIMATES_ENERGY_KCAL)));
                if (calorificAmount >= configApp.getDailyRate(PROXIMATES_ENERGY_KCAL)) {
                    widgetPBarBitmapCalorieLimit.setColorEatenCurrent(colorPBarEnergyCurrentOver);
                } else {
                    widgetPBarBitmapCalorieLimit.setColorEatenCurrent(colorPBarEnergyCurrent);
                }
                widgetPBarBitmapCalorieLimit.setTextTitle(ElementsFabric.getFloatString(configApp.getDailyRate(PROXIMATES_ENERGY_KCAL),0) + " " + kCal);
                widgetPBarBitmapCalorieLimit.updateWidget();
            } else if (view.equals(widgetPBarBitmapWater)) {
                // The bitmap bars follow one pattern: the total becomes the daily rate and the
                // fill is clamped to it. The label beside each shows the unclamped amount with no
                // decimals, so 2500 g of water against a 2000 g rate fills the glass and shows
                // "2500".
                widgetPBarBitmapWater.setAmountAll(configApp.getDailyRate(PROXIMATES_WATER));
                widgetPBarBitmapWater.setAmountEatenBefore(0);
                widgetPBarBitmapWater.setAmountEatenCurrent(Math.min(valueWater,configApp.getDailyRate(PROXIMATES_WATER)));
                widgetPBarBitmapWater.setTextMeasure(gramm);
                widgetPBarBitmapWater.updateWidget();
                textCountPBarWater.setText(getFloatString(valueWater,0));
            } else if (view.equals(widgetPBarBitmapFiber)) {
                widgetPBarBitmapFiber.setAmountAll(configApp.getDailyRate(PROXIMATES_FIBER));
                widgetPBarBitmapFiber.setAmountEatenBefore(0);
                widgetPBarBitmapFiber.setAmountEatenCurrent(Math.min(valueFiber,configApp.getDailyRate(PROXIMATES_FIBER)));
                widgetPBarBitmapFiber.setTextMeasure(gramm);
                widgetPBarBitmapFiber.updateWidget();
                textCountPBarFiber.setText(getFloatString(valueFiber,0));
            } else if (view.equals(widgetPBarBitmapSugar)) {
                widgetPBarBitmapSugar.setAmountAll(configApp.getDailyRate(PROXIMATES_SUGAR));
                widgetPBarBitmapSugar.setAmountEatenBefore(0);
                widgetPBarBitmapSugar.setAmountEatenCurrent(Math.min(valueSugar,configApp.getDailyRate(PROXIMATES_SUGAR)));
                widgetPBarBitmapSugar.setTextMeasure(gramm);
                widgetPBarBitmapSugar.updateWidget();
                textCountPBarSugar.setText(getFloatString(valueSugar,0));
            } else if (view.equals(widgetPBarBitmapCholesterol)) {
                widgetPBarBitmapCholesterol.setAmountAll(configApp.getDailyRate(LIPIDS_CHOLESTEROL));
                widgetPBarBitmapCholesterol.setAmountEatenBefore(0);
                widgetPBarBitmapCholesterol.setAmountEatenCurrent(Math.min(valueCholesterol,configApp.getDailyRate(LIPIDS_CHOLESTEROL)));
                widgetPBarBitmapCholesterol.updateWidget();
                textCountPBarCholesterol.setText(getFloatString(valueCholesterol,0));
            } else {
                // TODO Нормальный код для 3-4 типизов виджетов.
                if (view instanceof WidgetProgressBarHorizontal) {

                } else if (view instanceof WidgetProgressBarVertical) {

                }
            }
        }

        // The vertical vitamin and mineral bars are refreshed after the loop because they are kept
        // out of listWidgets. Only nutrients present in the report are touched, so a bar whose
        // nutrient is absent keeps what it showed before. The percent is not capped here, unlike
        // the flower petals: 150 against a rate of 100 shows "150%". The unit comes from the
        // report's weight type and replaces the "mcg" set at creation.
        WidgetProgressBarVerticalFullInfo widgetPBar;
        for (Map.Entry<TypeNutrient, WidgetProgressBarVerticalFullInfo> entry: vBarVitaminMinerals.entrySet()) {
            TypeNutrient typeNutrient = entry.getKey();
            if (nutrientReport.containsKey(typeNutrient)) {
                INutrientReport report = nutrientReport.get(entry.getKey());
                valuePercent = report.getCount() * 100f / configApp.getDailyRate(typeNutrient);
                widgetPBar = entry.getValue();
                widgetPBar.setAmountAll(configApp.getDailyRate(typeNutrient));
                widgetPBar.setAmountEatenCurrent(report.getCount());
                widgetPBar.setTextAmount(getFloatString(report.getCount(),1));
                widgetPBar.setTextMeasure(report.getVitamineral().getWeightType().getName());
                widgetPBar.setTextPercent(getFloatString(valuePercent,0) + "%");
            }
        }
    }

    /**
     * Single formatting helper, so every number in this fragment goes through
     * ElementsFabric.getFloatString with the given count of digits.
     */
    private String getFloatString(float value, int countDigits) {
        return ElementsFabric.getFloatString(value,countDigits);
    }

    /**
     * Puts a vertical bar in its start state: total 100, nothing eaten, amount "0", unit "mcg" and
     * "0%". The eaten colour also colours the name label. Returns the same widget so onCreateView
     * can store it straight into vBarVitaminMinerals.
     */
    private WidgetProgressBarVerticalFullInfo getWidgetVertPBar(WidgetProgressBarVerticalFullInfo widgetPBar, String name, int colorEaten, int colorClear, int colorProgressBar) {
        widgetPBar.setAmountAll(100);
        widgetPBar.setAmountEatenCurrent(0);
        widgetPBar.setColorEatenCurrent(colorEaten);
        widgetPBar.setColorClear(colorClear);
        widgetPBar.setTextName(name);
        widgetPBar.setColorTextName(colorEaten);
        widgetPBar.setTextAmount("0");
        widgetPBar.setTextMeasure("mcg");
        widgetPBar.setTextPercent("0%");
        return widgetPBar;
    }

    /**
     * Builds a label from the enum constant's name after its last underscore: VITAMIN_B12 gives
     * "B12" and MINERAL_CALCIUM_Ca gives "Ca". A name with no underscore is returned whole,
     * because lastIndexOf gives -1 and substring then starts at 0.
     */
    private String getNameByTypeNutrient(TypeNutrient typeNutrient) {
        String name = typeNutrient.name();
        int index = name.lastIndexOf("_");
        return name.substring(index + 1);
    }

}
