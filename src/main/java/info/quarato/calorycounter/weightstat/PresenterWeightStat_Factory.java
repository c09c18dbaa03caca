/*
 * Dagger factory for the weight statistics presenter. Each get call builds a new
 * PresenterWeightStat from the data store and configuration its two providers return at that
 * moment. The static create method only wraps the providers and builds no presenter yet.
 */
package info.quarato.calorycounter.weightstat;

import dagger.internal.Factory;

import info.quarato.calorycounter.interfaces.IConfigApp;
import info.quarato.calorycounter.interfaces.IDataWeightStat;

import javax.inject.Provider;

public final class PresenterWeightStat_Factory implements Factory<PresenterWeightStat> {
  private final Provider<IDataWeightStat> dataWeightStatProvider;

  private final Provider<IConfigApp> configAppProvider;

  public PresenterWeightStat_Factory(
      Provider<IDataWeightStat> dataWeightStatProvider,
      Provider<IConfigApp> configAppProvider) {  
    this.dataWeightStatProvider = dataWeightStatProvider;
    this.configAppProvider = configAppProvider;  }

  @Override
  public PresenterWeightStat get() {  
    return new PresenterWeightStat(
        dataWeightStatProvider.get(), 
        configAppProvider.get());}

  public static PresenterWeightStat_Factory create(
      Provider<IDataWeightStat> dataWeightStatProvider,
      Provider<IConfigApp> configAppProvider) {  
    return new PresenterWeightStat_Factory(dataWeightStatProvider, configAppProvider);}
}
