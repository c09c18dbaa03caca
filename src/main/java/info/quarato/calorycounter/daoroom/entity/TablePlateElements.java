/*
 * Room row for plate_elements; every column keeps its field name, linking a plate to group, family
 * and ingredient ids with a weight and an alternative weight id.
 */
package info.quarato.calorycounter.daoroom.entity;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity(tableName = "plate_elements")
public class TablePlateElements {
        /**
         * Room assigns the key when this is 0 on insert.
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
