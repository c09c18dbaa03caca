/*
 * Holds an IVitamineral together with a float count behind the INutrientReport setters and
 * getters. toString reads the name through the held IVitamineral, so setVitamineral has to run
 * before toString is called.
 */
package info.quarato.calorycounter.elements;

public class NutrientReport implements INutrientReport{

    private IVitamineral vitamineral;
    private float count;

    @Override
    public void setVitamineral(IVitamineral vitamineral) {
        this.vitamineral = vitamineral;
    }

    @Override
    public IVitamineral getVitamineral() {
        return vitamineral;
    }

    @Override
    public void setCount(float count) {
        this.count = count;
    }

    @Override
    public float getCount() {
        return count;
    }

    @Override
    public String toString() {
        return vitamineral.getName() + " - count=" + count;
    }
}
