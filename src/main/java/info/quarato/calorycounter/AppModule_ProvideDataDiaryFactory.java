package info.quarato.calorycounter;

import dagger.internal.Factory;

import info.quarato.calorycounter.interfaces.IDataDiary;

/**
 * Hands out the diary data source from AppModule.provideDataDiary, which returns
 * DAOFacade.getInstance(), and throws NullPointerException if that is null. The static proxy
 * method repeats the check for a given module.
 */
public final class AppModule_ProvideDataDiaryFactory implements Factory<IDataDiary> {
  private final AppModule module;

  public AppModule_ProvideDataDiaryFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IDataDiary get() {
    // Nothing is cached here; each get() asks the module again.
    IDataDiary provided = module.provideDataDiary();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static AppModule_ProvideDataDiaryFactory create(AppModule module) {
    return new AppModule_ProvideDataDiaryFactory(module);
  }

  public static IDataDiary proxyProvideDataDiary(AppModule instance) {
    IDataDiary provided = instance.provideDataDiary();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
