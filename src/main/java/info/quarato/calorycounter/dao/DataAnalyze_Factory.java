/*
 * Supplies DataAnalyze to the dependency injection graph: each call to get() creates a new
 * DataAnalyze with an IDataCalory taken from the provider at that moment.
 */
package info.quarato.calorycounter.dao;

import dagger.internal.Factory;

import info.quarato.calorycounter.interfaces.IDataCalory;

import javax.inject.Provider;

public final class DataAnalyze_Factory implements Factory<DataAnalyze> {
  private final Provider<IDataCalory> dataCaloryProvider;

  public DataAnalyze_Factory(Provider<IDataCalory> dataCaloryProvider) {
    this.dataCaloryProvider = dataCaloryProvider;
  }

  @Override
  public DataAnalyze get() {
    return new DataAnalyze(dataCaloryProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor.
   */
  public static DataAnalyze_Factory create(Provider<IDataCalory> dataCaloryProvider) {
    return new DataAnalyze_Factory(dataCaloryProvider);
  }
}
