package info.quarato.calorycounter.daoroom;

import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;
import android.util.Log;

import info.quarato.calorycounter.dao.DataBaseHelper;
import info.quarato.calorycounter.daoroom.dao.DaoFamily;
import info.quarato.calorycounter.daoroom.dao.DaoGroup;
import info.quarato.calorycounter.daoroom.dao.DaoIngredient;
import info.quarato.calorycounter.daoroom.dao.DaoLocalization;
import info.quarato.calorycounter.daoroom.dao.DaoPlate;
import info.quarato.calorycounter.daoroom.dao.DaoRelationWeights;
import info.quarato.calorycounter.daoroom.dao.DaoVitamineral;
import info.quarato.calorycounter.daoroom.dao.DaoWeight;
import info.quarato.calorycounter.daoroom.dao.DaoWeightChange;

import java.io.File;
import java.io.IOException;

/**
 * The Room database over the file that ships in assets. The schema is DatabaseCalory_Impl's.
 */
public abstract class DatabaseCalory extends RoomDatabase {
    /**
     * One instance per process. getInstance is synchronized so that two threads can neither both
     * copy the file nor build two databases.
     */
    private static DatabaseCalory instance;

    public abstract DaoWeight daoWeight();

    public abstract DaoGroup daoGroup();

    public abstract DaoVitamineral daoVitamineral();

    public abstract DaoRelationWeights daoRelationWeights();

    public abstract DaoIngredient daoIngredient();

    public abstract DaoFamily daoFamily();

    public abstract DaoPlate daoPlate();

    public abstract DaoWeightChange daoWeightChange();

    public abstract DaoLocalization daoLocalization();

    /**
     * On first use the seed database is copied from assets, so that Room opens the catalogue.
     */
    public static synchronized DatabaseCalory getInstance(Context context) {
        if (instance == null) {
            File dbFile = context.getDatabasePath(DataBaseHelper.DB_NAME);
            // The copy is made only when the file is missing; an existing database, with the
            // user's data, is never overwritten.
            if (!dbFile.exists()) {
                try {
                    DataBaseHelper.copyDBFile(context, dbFile.getParent() + "/");
                } catch (IOException e) {
                    // The next start copies again; this one stops rather than open an empty file.
                    Log.e("DBCOPY", "getInstance: ", e);
                    throw new IllegalStateException("database copy failed", e);
                }
            }
            // Room opens the copied file under the same name. Without allowMainThreadQueries, Room
            // rejects queries on the main thread.
            instance = Room.databaseBuilder(context, DatabaseCalory.class, DataBaseHelper.DB_NAME).build();
        }
        return instance;
    }
}
