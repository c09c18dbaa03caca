/*
 * Models a meal plate read by Room: id, date, meal type and user id as columns, while @Relation
 * loads the rows of PlateElemImpl whose id_plate equals this id into plateElemImpl. The runtime
 * IPlateElem list in plateElements is a separate field that Room ignores, so filling one list does
 * not fill the other. The copy constructor takes the fields of any IPlate and makes a new list
 * that holds the same element objects, so adding or removing elements on the copy leaves the
 * source list unchanged.
 */
package info.quarato.calorycounter.elements;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.Relation;
import android.support.annotation.NonNull;

import info.quarato.calorycounter.daoroom.entity.TablePlateElements;
import info.quarato.calorycounter.interfaces.TypeMeal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlateImpl implements IPlate {

    @Relation(parentColumn = "id", entity = PlateElemImpl.class, entityColumn = "id_plate")
    public List<TablePlateElements> plateElemImpl = new ArrayList<>();

    // Private property
    @PrimaryKey(autoGenerate = true) public int id;

    @ColumnInfo(name = "plate_date") private Date date;
    /**
     * Starts as BREAKFAST so this non-null column already has a value when the no-argument
     * constructor is used.
     */
    @ColumnInfo(name = "meal_type")
    @NonNull
    private TypeMeal typeMeal = TypeMeal.BREAKFAST;

    @Ignore private List<IPlateElem> plateElements = new ArrayList<IPlateElem>();
    @ColumnInfo(name = "user_id") private int userId;

    @Ignore
    public PlateImpl() {
    }

     /**
      * The constructor Room calls with column values; plateElements starts as an empty list and
      * must be set separately.
      */
     public PlateImpl(int id, Date date, @NonNull TypeMeal typeMeal, int userId) {
         this.id = id;
        this.date = date;
        this.typeMeal = typeMeal;
        this.userId = userId;
    }

    @Ignore
    public PlateImpl(IPlate plate) {
        this.id = plate.getId();
        this.date = plate.getDate();
        this.typeMeal = plate.getTypeMeal();
        this.userId = plate.getUserId();
        this.plateElements = new ArrayList<>(plate.getPlateElements());
    }

    @Override
    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public void setTypeMeal(TypeMeal typeMeal) {
        this.typeMeal = typeMeal;
    }

    @Override
    public TypeMeal getTypeMeal() {
        return typeMeal;
    }

    @Override
    public void setPlateElements(List<IPlateElem> plateElements) {
        this.plateElements = plateElements;
    }

    @Override
    public List<IPlateElem> getPlateElements() {
        return plateElements;
    }

    @Override
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public int getUserId() {
        return userId;
    }

    @Override
    public void setUserId(int userId) {
        this.userId = userId;
    }

}
