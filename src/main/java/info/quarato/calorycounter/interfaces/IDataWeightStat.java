package info.quarato.calorycounter.interfaces;

import java.util.Date;

/**
 * Base interface for model which manages the body weight statistics.
 */
public interface IDataWeightStat extends IDAO {

    /**
     * Results arrive through the weight stat listener set via IDAO.
     */
    void getWeightForPeriod(Date start, Date finish);

    void setWeight(Date timeStamp, float weight);
}
