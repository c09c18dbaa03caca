package info.quarato.calorycounter.elements;

/**
 * Holds one chart item: a single value with its arc angles, or, through the full constructor, the
 * before, current and remaining amounts with their colors and text placement.
 */
public class ItemPieChart {

    //    Private component properties

    private int    idProgressBar;

    /**
     * Starts empty rather than null, but every constructor assigns the caller's text, so a null
     * argument still ends up here.
     */
    private String text = "";

    private int    colorArc;
    private int    colorText;


    /**
     * Set only by the constructors and setValueCurrent; angleStart and angleSweep are set from
     * outside and nothing in this class derives them from this value.
     */
    private float valueCurrent;
    private float angleStart;
    private float angleSweep;
    /**
     * Never assigned in this class, so getNorm always returns 0.
     */
    private float norm;

    /**
     * Stays 0 unless the full constructor or setAmountAll is used, so callers that divide by it
     * must handle zero.
     */
    private float amountAll;
    private float amountEatenCurrent;
    private float amountEatenBefore;
    private int   colorEatenCurrent;
    private int   colorEatenBefore;
    private int   colorClear;
    private int   colorFrame;
    private int   colorTextBefore;
    private int   colorTextCurrent;
    private int   colorTextRemain;
    private boolean isValueShow;
    private boolean isTitleShow;
    private boolean isTitleUnderProgressBar;

    /**
     * Конструктор
     *  @param idProgressBar      id component view
     * @param text               caption component
     * @param valueCurrent       current component value
     * @param colorArc           color for filled arc
     * @param colorText          text color
     * @param amountAll          max value
     * @param amountEatenBefore  value eaten before
     * @param amountEatenCurrent current value of eaten meal
     * @param colorEatenBefore   color arc reflects value eaten before
     * @param colorEatenCurrent  color arc for value current meal
     * @param colorClear         color clear value
     * @param colorFrame         color outline component
     * @param colorTextBefore    color text value eaten before
     * @param colorTextCurrent   color text value current eaten
     * @param colorTextRemain    color
     * @param isValueShow        true if visible progress bar
     * @param isTitleShow        true if visible text
     * @param isTitleUnderProgressBar  position text = under progress bar if value is true
     */


    public ItemPieChart(int idProgressBar, String text, final float valueCurrent, int colorArc, int colorText, float amountAll, float amountEatenBefore, float amountEatenCurrent, int colorEatenBefore, int colorEatenCurrent, int colorClear, int colorFrame, int colorTextBefore, int colorTextCurrent, int colorTextRemain, boolean isValueShow, boolean isTitleShow, boolean isTitleUnderProgressBar) {
        this.idProgressBar = idProgressBar;
        this.text = text;
        this.valueCurrent = valueCurrent;
        this.colorArc = colorArc;
        this.colorText = colorText;
        this.amountAll = amountAll;
        this.amountEatenBefore = amountEatenBefore;
        this.amountEatenCurrent = amountEatenCurrent;
        this.colorEatenBefore = colorEatenBefore;
        this.colorEatenCurrent = colorEatenCurrent;
        this.colorClear = colorClear;
        this.colorFrame = colorFrame;
        this.colorTextBefore = colorTextBefore;
        this.colorTextCurrent = colorTextCurrent;
        this.colorTextRemain = colorTextRemain;
        this.isValueShow = isValueShow;
        this.isTitleShow = isTitleShow;
        this.isTitleUnderProgressBar = isTitleUnderProgressBar;
    }

    /**
     * Short form for a simple slice: the id stays 0, the amounts stay 0, the colors beyond arc and
     * text stay 0, and the display flags stay false.
     */
    public ItemPieChart(String text, final float valueCurrent, int colorArc, int colorText) {
        this.text = text;
        this.valueCurrent = valueCurrent;
        this.colorArc = colorArc;
        this.colorText = colorText;
    }

    /**
     * Delegates first, then sets the id, which the four-argument form leaves at 0.
     */
    public ItemPieChart(int idProgressBar, String text, final float valueCurrent, int colorArc, int colorText) {
        this(text, valueCurrent, colorArc, colorText);
        this.idProgressBar = idProgressBar;
    }


    //    Public properties

    public int getColorArc() {
        return colorArc;
    }

    public int getColorText() {
        return colorText;
    }

    public String getText() {
        return text;
    }

    public float getValueCurrent() {
        return valueCurrent;
    }

    public float getNorm() {
        return norm;
    }

    public float getAngleStart() {
        return angleStart;
    }

    public void setAngleStart(float angleStart) {
        this.angleStart = angleStart;
    }

    public float getAngleSweep() {
        return angleSweep;
    }

    public void setAngleSweep(float angleSweep) {
        this.angleSweep = angleSweep;
    }

    public int getIdProgressBar() {
        return idProgressBar;
    }

    public float getAmountAll() {
        return amountAll;
    }

    public float getAmountEatenCurrent() {
        return amountEatenCurrent;
    }

    public float getAmountEatenBefore() {
        return amountEatenBefore;
    }

    public int getColorEatenCurrent() {
        return colorEatenCurrent;
    }

    public int getColorEatenBefore() {
        return colorEatenBefore;
    }

    public int getColorClear() {
        return colorClear;
    }

    public int getColorFrame() {
        return colorFrame;
    }

    public int getColorTextBefore() {
        return colorTextBefore;
    }

    public int getColorTextCurrent() {
        return colorTextCurrent;
    }

    public int getColorTextRemain() {
        return colorTextRemain;
    }

    public boolean isValueShow() {
        return isValueShow;
    }

    public boolean isTitleShow() {
        return isTitleShow;
    }

    public boolean isTitleUnderProgressBar() {
        return isTitleUnderProgressBar;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setValueCurrent(float valueCurrent) {
        this.valueCurrent = valueCurrent;
    }

    public void setAmountAll(float amountAll) {
        this.amountAll = amountAll;
    }

    public void setAmountEatenCurrent(float amountEatenCurrent) {
        this.amountEatenCurrent = amountEatenCurrent;
    }

    public void setAmountEatenBefore(float amountEatenBefore) {
        this.amountEatenBefore = amountEatenBefore;
    }
}
