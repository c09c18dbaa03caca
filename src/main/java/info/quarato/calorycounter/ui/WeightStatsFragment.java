/*
 * Shows a weight-tracking screen with begin, current and desired weight displays, two pie charts,
 * a weight-change line chart and a history table of changes between entries. onAttach must run
 * before onCreateView: it links the fragment to the activity's presenter and caches the config
 * weights, period dates and colors that onCreateView uses to set up the widgets. Data reaches the
 * widgets through the IViewWeightStat callbacks setWeightStat and setTypeWeight. Tapping a weight
 * display opens DialogSetWeightStat. Its result comes back through onActivityResult, which passes
 * the new weight to the presenter and asks for the period again.
 */
package info.quarato.calorycounter.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.text.format.DateFormat;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import info.quarato.calorycounter.R;
import info.quarato.calorycounter.dialog.DialogSetWeightStat;
import info.quarato.calorycounter.elements.ItemPieChart;
import info.quarato.calorycounter.factories.ElementsFabric;
import info.quarato.calorycounter.interfaces.IConfigApp;
import info.quarato.calorycounter.weightstat.IPresenterWeightStat;
import info.quarato.calorycounter.weightstat.IViewWeightStat;
import info.quarato.calorycounter.weightstat.TypeWeight;
import info.quarato.calorycounter.widgets.WidgetChartWeightChangeForPeriodView;
import info.quarato.calorycounter.widgets.WidgetChartWeightChangeForPeriodViewGroup;
import info.quarato.calorycounter.widgets.WidgetPieChart;
import info.quarato.calorycounter.widgets.WidgetWeightDisplay;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.NavigableMap;

public class WeightStatsFragment extends Fragment implements View.OnClickListener,
    IViewWeightStat
{

  /**
   * Set as the dialog's target request code; onActivityResult ignores results carrying any other
   * code.
   */
  private final static int REQUEST_CODE = 0x0101;

  /**
   * Assigned in onAttach and cleared in onDetach; nothing else in this class reads it.
   */
  private OnFragmentInteractionListener mListener;

  private TableLayout historyTable;

  private Context context;
  private IPresenterWeightStat presenterWeightStat;

  private WidgetWeightDisplay weightStatBegin;
  private WidgetWeightDisplay weightStatCur;
  private WidgetWeightDisplay weightStatDes;
  private WidgetPieChart widgetPieChartWeightDesired;
  private WidgetPieChart widgetPieChartWeightLoss;
  private WidgetChartWeightChangeForPeriodViewGroup chartWeightGroup;
  private WidgetChartWeightChangeForPeriodView chartWeight;

  /**
   * Period bounds fixed in onAttach: endDate is the moment of attaching and beginDate comes from
   * config relative to it. Both are reused for dialogs and for the refresh after a weight change.
   */
  private Date beginDate;
  private Date endDate;

  private Calendar calendar;
  private IConfigApp configApp;

  /**
   * Cached weights, first read from config in onAttach, then overwritten by setWeightStat and
   * setTypeWeight. The dialog opens with these values, and the pie chart arithmetic uses them.
   */
  private float beginWeight;
  private float currentWeight;
  private float desiredWeight;
  /**
   * Resolved once in onAttach. Red marks a gain and the target line, blue marks a loss.
   */
  private int colorRed;
  private int colorBlue;
  private int colorGrid;
  private int colorLine;

  public WeightStatsFragment() {
    // Required empty public constructor
  }

  public static WeightStatsFragment newInstance() {
    return new WeightStatsFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_weight_stats, container, false);

    historyTable = view.findViewById(R.id.table_history);

    // One-decimal strings taken from the fields onAttach filled. They form a snapshot that later
    // setTypeWeight calls do not update inside these lists.
    String beginWeightString = ElementsFabric.getFloatString(beginWeight, 1);
    String currentWeightString = ElementsFabric.getFloatString(currentWeight, 1);
    String desiredWeightString = ElementsFabric.getFloatString(desiredWeight, 1);

    // Every display gets the same name and value lists in the same begin, current, desired order,
    // so index i of one list matches index i of the other.
    List<String> listAllStatName = Arrays.asList(getString(R.string.begin),
        getString(R.string.current), getString(R.string.desire));

    List<String> listAllStatValue = Arrays.asList(beginWeightString, currentWeightString,
        desiredWeightString);

    weightStatBegin = view.findViewById(R.id.weight_stat_begin);
    weightStatBegin.setTextName(getString(R.string.begin));
    weightStatBegin.setListAllName(listAllStatName);
    weightStatBegin.setTextValue(beginWeightString);
    weightStatBegin.setListAllValues(listAllStatValue);
    weightStatBegin.setOnClickListener(this);

    weightStatCur = view.findViewById(R.id.weight_stat_current);
    weightStatCur.setTextName(getString(R.string.current));
    weightStatCur.setListAllName(listAllStatName);
    weightStatCur.setTextValue(currentWeightString);
    weightStatCur.setListAllValues(listAllStatValue);
    weightStatCur.setOnClickListener(this);

    weightStatDes = view.findViewById(R.id.weight_stat_desired);
    weightStatDes.setTextName(getString(R.string.desire));
    weightStatDes.setListAllName(listAllStatName);
    weightStatDes.setTextValue(desiredWeightString);
    weightStatDes.setListAllValues(listAllStatValue);
    weightStatDes.setOnClickListener(this);

    widgetPieChartWeightLoss = view.findViewById(R.id.widgetPieChartWeightLoss);
    initPieChartDiagram(widgetPieChartWeightLoss);

    widgetPieChartWeightDesired = view.findViewById(R.id.widgetPieChartWeightDesired);
    initPieChartDiagram(widgetPieChartWeightDesired);

    // Initial reference lines for the chart come straight from config; setWeightStat later
    // replaces the begin line with the first history entry.
    float beginWeightValue = configApp.getBeginningValue();
    float desiredWeightValue = configApp.getDesiredValue();

    chartWeightGroup = view.findViewById(R.id.widgetChartWeight);
    chartWeight = chartWeightGroup.getChartWeightChange();
    chartWeight.setColorChartBG(Color.WHITE);
    chartWeight.setColorChartGrid(colorGrid);
    chartWeight.setWidthGrid(5f);

    chartWeight.setColorAxisText(Color.BLACK);
    chartWeight.setColorChartLine(colorLine);
    chartWeight.setWidthLine(10f);
    chartWeight.setColorPointCircle(Color.WHITE);
    chartWeight.setColorPointMinus(colorBlue);
    chartWeight.setColorPointPlus(colorRed);
    chartWeight.setColorPointText(Color.BLACK);
    chartWeight.setWidthPointEdge(10f);
    chartWeight.setRadiusCirclePoint(50f);
    chartWeight.setValueBegin(beginWeightValue);
    chartWeight.setValuePurpose(desiredWeightValue);
    chartWeight.setColorBegin(colorGrid);
    chartWeight.setColorPurpose(colorRed);
    chartWeight.setWidthPurpose(15f);

    // The chart is made four screen widths wide and 60% of the screen tall, so a 1080x1920 display
    // gives 4320x1152 px. The group also gets the single-screen width. Without a window manager,
    // the layout keeps its XML size.
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    if(wm != null) {
      Display display = wm.getDefaultDisplay();
      Point size = new Point();
      display.getSize(size);
      int width = size.x;
      int height = size.y;

      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
          width * 4, (int) (height * 0.6f)
      );

      chartWeightGroup.setScreenWidth(width);
      chartWeightGroup.setLayoutParams(layoutParams);
    }

    // Called last, after every widget field that setWeightStat touches has been assigned. It
    // passes no bounds, while onActivityResult passes beginDate and endDate.
    presenterWeightStat.onChangePeriod(null, null);

    return view;
  }


  /**
   * The host must implement OnFragmentInteractionListener, or a RuntimeException is thrown. It
   * must also be an ActivityFragment because of the cast. The presenter is fetched before
   * configApp because the config is obtained from it.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnFragmentInteractionListener) {
      mListener = (OnFragmentInteractionListener) context;
    } else {
      throw new RuntimeException(context.toString()
          + " must implement OnFragmentInteractionListener");
    }

    this.context = context;

    ActivityFragment activity = (ActivityFragment) getActivity();
    presenterWeightStat = activity.getPresenterWeightStat();
    presenterWeightStat.setView(this);

    calendar = Calendar.getInstance();

    configApp = presenterWeightStat.getConfigApp();

    endDate = calendar.getTime();
    beginDate = configApp.getWeightStatsPeriodBegin(endDate);

    beginWeight = configApp.getBeginningValue();
    currentWeight = configApp.getCurrentWeightValue();
    desiredWeight = configApp.getDesiredValue();

    colorRed = ContextCompat.getColor(context, R.color.color_interface_red);
    colorBlue = ContextCompat.getColor(context, R.color.color_interface_blue_weight_stat_points);
    colorGrid = ContextCompat.getColor(context, R.color.color_graph_grid);
    colorLine = ContextCompat.getColor(context, R.color.color_graph_line);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    mListener = null;
  }

  /**
   * Begin edits carry beginDate. Current and desired edits carry endDate. Unknown ids do nothing.
   */
  @Override
  public void onClick(View view) {
    switch (view.getId()) {

      case R.id.weight_stat_current:
        openDialogWeightInput(endDate, TypeWeight.CURRENT, currentWeight);
        break;

      case R.id.weight_stat_begin:
        openDialogWeightInput(beginDate, TypeWeight.BEGIN, beginWeight);
        break;

      case R.id.weight_stat_desired:
        openDialogWeightInput(endDate, TypeWeight.DESIRED, desiredWeight);
        break;

      default:
        break;
    }
  }

  /**
   * Метод вызывает диалог для ввода веса.
   * @param date дата
   * @param typeWeight тип веса (начальный, текущий, желаемый)
   * @param weight вес
   */
  private void openDialogWeightInput(Date date, TypeWeight typeWeight, float weight) {
    // The target fragment and REQUEST_CODE route the dialog's answer to onActivityResult. The
    // bundle keys "date", "weight" and "type" (the enum ordinal) must match the keys read there.
    DialogSetWeightStat dialog = new DialogSetWeightStat();
    dialog.setTargetFragment(this, REQUEST_CODE);

    Bundle bundle = new Bundle();
    bundle.putLong("date", date.getTime());
    bundle.putFloat("weight", weight);
    bundle.putInt("type", typeWeight.ordinal());
    dialog.setArguments(bundle);

    FragmentManager fragmentManager = getFragmentManager();
    dialog.show(fragmentManager, "dialog weight");
  }

  /**
   * Missing extras fall back to date 0 (the epoch) and ordinal 1. After forwarding the change, the
   * stored period is requested again so that the whole view is redrawn.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {

    if (requestCode == REQUEST_CODE) {
      if (data != null) {
        Bundle bundle = data.getExtras();

        if (bundle != null) {
          Date date = new Date(bundle.getLong("date", 0));
          float weight = bundle.getFloat("weight");
          int ord = bundle.getInt("type", 1);
          TypeWeight typeWeight = TypeWeight.values()[ord];

          presenterWeightStat.onChangeWeight(date, typeWeight, weight);
          presenterWeightStat.onChangePeriod(beginDate, endDate);
        }
      }
    }
  }

  /**
   * Метод устанавливает текущее значение всех весов. Ключ - дата, значение - вес.
   * @param weightStat список весов
   */
  @Override
  public void setWeightStat(NavigableMap<Date, Float> weightStat) {

    // An empty map leaves the displays and charts untouched, but the table below is still rebuilt
    // with only its header. The map is ordered by date, so the first entry is the earliest weight
    // (begin) and the last is the latest (current).
    if (weightStat.size() > 0) {

      beginWeight = weightStat.firstEntry().getValue();
      currentWeight = weightStat.lastEntry().getValue();
      setTypeWeight(weightStat.firstEntry().getKey(), TypeWeight.BEGIN, beginWeight);
      setTypeWeight(weightStat.lastEntry().getKey(), TypeWeight.CURRENT, currentWeight);

      // With begin 90, current 85 and desired 80, the desired chart gets whole 10 and current diff
      // 5. The loss chart gets whole 10 and current diff -5.
      setPieChartDiagram(widgetPieChartWeightDesired, beginWeight - desiredWeight,
          currentWeight - desiredWeight);
      setPieChartDiagram(widgetPieChartWeightLoss, beginWeight - desiredWeight,
          currentWeight - beginWeight);
      chartWeight.setValueBegin(beginWeight);
      chartWeight.setValuePurpose(desiredWeight);
      chartWeight.setChartValues(weightStat);
      chartWeight.prepareToDraw();
      chartWeightGroup.prepareToDraw();
      chartWeight.invalidate();
    }

    // Both cells share equal weight. The value cell adds a 50 px right margin.
    TableRow.LayoutParams params = new TableRow.LayoutParams(
        TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
    params.weight = 1;

    TableRow.LayoutParams paramsValue = new TableRow.LayoutParams(
        TableRow.LayoutParams.MATCH_PARENT, TableRow.LayoutParams.WRAP_CONTENT);
    paramsValue.weight = 1;
    paramsValue.setMargins(0,0,50,0);

    // Clearing first keeps repeated calls from stacking old rows under the new ones.
    historyTable.removeAllViews();
    TableRow header = getHeader(params);
    historyTable.addView(header);

    int n = 0;
    float previousValue = 0f;

    // Each row shows the change from the previous entry, not the absolute weight. The first row
    // always shows 0. For weights 90, 88.5, 89 the rows read +0.00, -1.50, +0.50.
    for (Map.Entry<Date, Float> pair: weightStat.entrySet()) {

      float currentValue = pair.getValue();
      float delta;

      if (n == 0) {
        delta = 0f;
      } else {
        delta = currentValue - previousValue;
      }

      TableRow row = getRow(pair.getKey(), delta, paramsValue);
      historyTable.addView(row);

      n++;
      previousValue = currentValue;
    }

    historyTable.invalidate();
  }

  /**
   * The date uses the device's date format. The third parameter is reused for both cells.
   */
  private TableRow getRow(Date date, Float weight, TableRow.LayoutParams params) {

    TableRow row = new TableRow(context);

    java.text.DateFormat dateFormat = DateFormat.getDateFormat(context);
    String dateStr = dateFormat.format(date);

    TextView dateTextView = new TextView(context);
    dateTextView.setText(dateStr);
    dateTextView.setGravity(Gravity.RIGHT);
    dateTextView.setLayoutParams(params);
    dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.weight_stat_table_row_text_size));

    TextView valueTextView = new TextView(context);

    // %+6.2f always prints a sign and pads to six characters, so -1.5 becomes " -1.50". The
    // decimal separator follows the default locale.
    valueTextView.setText(String.format("%+6.2f", weight));

    int color;
    // Only negative deltas get the minus color; zero counts as plus.
    if (weight < 0) {
      color = ContextCompat.getColor(context, R.color.color_weight_stat_delta_minus);
    } else {
      color = ContextCompat.getColor(context, R.color.color_weight_stat_delta_plus);
    }
    valueTextView.setLayoutParams(params);
    valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.weight_stat_table_row_text_size));
    valueTextView.setTextColor(color);
    valueTextView.setGravity(Gravity.LEFT);

    row.addView(dateTextView);
    row.addView(valueTextView);

    return row;
  }

  /**
   * A single-cell header row. removeAllViews in setWeightStat clears it with the data rows, so it
   * must be added again on every rebuild.
   */
  private TableRow getHeader(TableRow.LayoutParams params) {

    TableRow headerRow = new TableRow(context);
    TextView headerView = new TextView(context);
    headerView.setText(getString(R.string.history_table));
    headerView.setBackgroundColor(
        ContextCompat.getColor(context, R.color.color_interface_blue_weight_stat_header));
    headerView.setTextColor(ContextCompat.getColor(context, R.color.color_text_header));
    headerView.setTextSize(context.getResources().
        getDimension(R.dimen.weight_stat_table_header_text_size));
    headerView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
    headerView.setLayoutParams(params);
    headerRow.addView(headerView);
    return headerRow;
  }

  /**
   * Shared styling applied once to each pie chart in onCreateView. The inner radius is 80% of the
   * outer one, which draws a ring.
   */
  private void initPieChartDiagram(WidgetPieChart widgetPieChart) {
    widgetPieChart.setSliceTextShow(true);
    widgetPieChart.setCenterTextShow(true);
    widgetPieChart.setColorCenterText(ContextCompat.getColor(context, R.color.color_center_text));
    widgetPieChart.setFactorRadiusInternal(.8f);
    widgetPieChart.setFrameShow(true);
    widgetPieChart.setColorFrame(Color.LTGRAY);
  }

  /**
   * left = whole - current and right = whole - left, so right equals currentWeightDiff. With whole
   * 10 and current -5, left is 15 and right is -5. The loss chart's second slice is then blue, and
   * the center text formats -5.
   */
  private void setPieChartDiagram(WidgetPieChart widgetPieChart, float wholeWeightDiff,
                                  float currentWeightDiff) {

    List<ItemPieChart> items = new ArrayList<>();

    float leftRatio = wholeWeightDiff - currentWeightDiff;
    float rightRatio = wholeWeightDiff - leftRatio;

    // Chosen by widget identity. The desired chart's second slice is always red. The loss chart's
    // is red for a gain or no change and blue for a loss.
    if (widgetPieChart.equals(widgetPieChartWeightDesired)) {
      items.add(new ItemPieChart("", leftRatio, Color.WHITE, Color.WHITE));
      items.add(new ItemPieChart("", rightRatio, colorRed, Color.WHITE));
    } else {
      items.add(new ItemPieChart("", leftRatio, Color.WHITE, Color.WHITE));
      int colorLine = rightRatio >= 0 ? colorRed : colorBlue;
      items.add(new ItemPieChart("", rightRatio, colorLine, Color.WHITE));
    }

    widgetPieChart.setListItems(items);

    String textCenter = getFormattedWeightValue(rightRatio);

    widgetPieChart.setTextCenter(textCenter);
    widgetPieChart.updateWidget();
  }

  /**
   * Any type other than BEGIN or DESIRED updates the current display. The matching cached field is
   * updated too, so the next tap opens the dialog with this value.
   */
  @Override
  public void setTypeWeight(Date date, TypeWeight typeWeight, float weight) {

    WidgetWeightDisplay widget;

    if (typeWeight == TypeWeight.BEGIN) {
      widget = weightStatBegin;
      beginWeight = weight;
    } else if (typeWeight == TypeWeight.DESIRED) {
      widget = weightStatDes;
      desiredWeight = weight;
    } else {
      widget = weightStatCur;
      currentWeight = weight;
    }

    String strWeight = getFormattedWeightValue(weight);

    widget.setTextValue(strWeight);

    widget.invalidate();
  }

  /**
   * One decimal place, shared by the weight displays and the pie chart center text.
   */
  private String getFormattedWeightValue(float weight) {
    return ElementsFabric.getFloatString(weight, 1);
  }

  /**
   * This interface must be implemented by activities that contain this
   * fragment to allow an interaction in this fragment to be communicated
   * to the activity and potentially other fragments contained in that
   * activity.
   */
  public interface OnFragmentInteractionListener {
    /**
     * Here it is used only by onAttach's instanceof check.
     */
    void onFragmentInteraction(Uri uri);
  }

}
