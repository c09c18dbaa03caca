/*
 * Room row for plate_pattern_elems; columns match plate_elements and keep their field names:
 * plate, group, family and ingredient ids, a weight and an alternative weight id.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "plate_pattern_elems")
public class TablePlatePatternElements {
        /**
         * Left at 0 on insert so Room assigns it.
         */
        @PrimaryKey(autoGenerate = true)
        public int id;
        public int id_plate;
        public int id_group;
        public int id_family;
        public int id_ingredient;
        public float weight_in_base;
        public int id_weight_alt;
}
