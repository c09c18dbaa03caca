package info.quarato.calorycounter;

import dagger.internal.Factory;

import info.quarato.calorycounter.interfaces.IDataCalory;
import info.quarato.calorycounter.interfaces.IDataDiary;
import info.quarato.calorycounter.interfaces.IDataPlate;

import javax.inject.Provider;

/**
 * Creates IDataPlate by resolving a diary source and a calory source from two providers and
 * passing both to AppModule.provideDataPlate, which builds a DataPlate. A null from the module
 * becomes a NullPointerException. create wires a factory from the module and the two providers,
 * while proxyProvideDataPlate takes already resolved arguments instead.
 */
public final class AppModule_ProvideDataPlateFactory implements Factory<IDataPlate> {
  private final AppModule module;

  private final Provider<IDataDiary> dataDiaryProvider;

  private final Provider<IDataCalory> dataCaloryProvider;

  public AppModule_ProvideDataPlateFactory(
      AppModule module,
      Provider<IDataDiary> dataDiaryProvider,
      Provider<IDataCalory> dataCaloryProvider) {
    this.module = module;
    this.dataDiaryProvider = dataDiaryProvider;
    this.dataCaloryProvider = dataCaloryProvider;
  }

  @Override
  public IDataPlate get() {
    IDataPlate provided =
        module.provideDataPlate(dataDiaryProvider.get(), dataCaloryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static AppModule_ProvideDataPlateFactory create(
      AppModule module,
      Provider<IDataDiary> dataDiaryProvider,
      Provider<IDataCalory> dataCaloryProvider) {
    return new AppModule_ProvideDataPlateFactory(module, dataDiaryProvider, dataCaloryProvider);
  }

  public static IDataPlate proxyProvideDataPlate(
      AppModule instance, IDataDiary dataDiary, IDataCalory dataCalory) {
    IDataPlate provided = instance.provideDataPlate(dataDiary, dataCalory);
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
