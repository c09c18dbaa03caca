/*
 * Room row for localization pairing a key and a language with an optional localized value;
 * equality rests on key and language alone.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "localization")
public class TableLocalization {
    @PrimaryKey(autoGenerate = true)
    public int id;
    @ColumnInfo(name = "key")
    @NonNull
    public String nameKey;

    @ColumnInfo(name = "loc_value")
    public String locValue;

    @NonNull
    public String lang;


    /**
     * Two rows count as equal whenever key and lang match, even if id or locValue differ, so a
     * HashSet keeps only the first value it receives for each pair.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a subclass instance never equals a plain
        // TableLocalization.
        if (o == null || getClass() != o.getClass()) return false;
        TableLocalization that = (TableLocalization) o;
        // nameKey and lang are dereferenced with no null check, so both must be set before
        // comparing.
        return (nameKey.equals(that.nameKey) && lang.equals(that.lang));
    }

    @Override
    public int hashCode() {
        // Sum of the two hashes; key "a" with lang "en" and key "en" with lang "a" share a hash
        // yet stay unequal.
        return nameKey.hashCode() + lang.hashCode();
    }
}
