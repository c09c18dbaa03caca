/*
 * Dagger factory for DiaryPresenter. Each get() builds a new presenter from the current values of
 * the two providers, and create() is the static entry point that wires the providers in.
 */
package info.quarato.calorycounter.diary;

import dagger.internal.Factory;

import info.quarato.calorycounter.interfaces.IDataCalory;
import info.quarato.calorycounter.interfaces.IDataDiary;

import javax.inject.Provider;

public final class DiaryPresenter_Factory implements Factory<DiaryPresenter> {
    private final Provider<IDataDiary> dataDiaryProvider;

    private final Provider<IDataCalory> dataCaloryProvider;

    public DiaryPresenter_Factory(
            Provider<IDataDiary> dataDiaryProvider, Provider<IDataCalory> dataCaloryProvider) {
        this.dataDiaryProvider = dataDiaryProvider;
        this.dataCaloryProvider = dataCaloryProvider;
    }

    @Override
    public DiaryPresenter get() {
        // No caching here, so every call registers another presenter as listener on the supplied
        // IDataDiary.
        return new DiaryPresenter(dataDiaryProvider.get(), dataCaloryProvider.get());
    }

    public static DiaryPresenter_Factory create(
            Provider<IDataDiary> dataDiaryProvider, Provider<IDataCalory> dataCaloryProvider) {
        return new DiaryPresenter_Factory(dataDiaryProvider, dataCaloryProvider);
    }
}
