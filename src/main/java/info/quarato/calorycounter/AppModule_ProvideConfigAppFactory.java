package info.quarato.calorycounter;

import dagger.internal.Factory;

import info.quarato.calorycounter.interfaces.IConfigApp;

/**
 * Supplies IConfigApp by delegating to AppModule.provideConfigApp and turning a null result into a
 * NullPointerException. get() uses the stored module, while proxyProvideConfigApp does the same
 * check for a module instance the caller supplies.
 */
public final class AppModule_ProvideConfigAppFactory implements Factory<IConfigApp> {
  private final AppModule module;

  public AppModule_ProvideConfigAppFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public IConfigApp get() {
    IConfigApp provided = module.provideConfigApp();
    if (provided == null) {
      // The provider method is not @Nullable, so a null from ConfigApp.getInstance() fails here
      // instead of spreading to injected objects.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static AppModule_ProvideConfigAppFactory create(AppModule module) {
    return new AppModule_ProvideConfigAppFactory(module);
  }

  public static IConfigApp proxyProvideConfigApp(AppModule instance) {
    IConfigApp provided = instance.provideConfigApp();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }
}
