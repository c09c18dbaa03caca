/*
 * Dagger factory that builds a new PresenterWidget on each get call, using the IDataAnalyze the
 * provider supplies at that moment.
 */
package info.quarato.calorycounter.widgets;

import dagger.internal.Factory;

import info.quarato.calorycounter.interfaces.IDataAnalyze;

import javax.inject.Provider;

public final class PresenterWidget_Factory implements Factory<PresenterWidget> {
  private final Provider<IDataAnalyze> dataAnalyzeProvider;

  public PresenterWidget_Factory(Provider<IDataAnalyze> dataAnalyzeProvider) {
    this.dataAnalyzeProvider = dataAnalyzeProvider;
  }

  @Override
  public PresenterWidget get() {
    return new PresenterWidget(dataAnalyzeProvider.get());
  }

  /**
   * Wraps the provider only; no presenter is built until get is called.
   */
  public static PresenterWidget_Factory create(Provider<IDataAnalyze> dataAnalyzeProvider) {
    return new PresenterWidget_Factory(dataAnalyzeProvider);
  }
}
