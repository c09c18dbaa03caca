/*
 * Describes a named meal template: id, name and meal type, with @Relation loading the
 * PlatePatternElemImpl rows whose id_plate equals this id into listPlatePatternElements. It
 * implements IPlate so templates can be passed where plates are expected, but it has no date or
 * user: setDate and setUserId discard their argument, getDate always returns null and getUserId
 * always returns 0. plateElements is a separate runtime list that Room ignores.
 */
package info.quarato.calorycounter.elements;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.Relation;
import android.support.annotation.NonNull;

import info.quarato.calorycounter.daoroom.entity.TablePlatePatternElements;
import info.quarato.calorycounter.interfaces.TypeMeal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PlatePatternImpl implements IPlate{

    @Relation(parentColumn = "id", entity = PlatePatternElemImpl.class, entityColumn = "id_plate")
    public List<TablePlatePatternElements> listPlatePatternElements = new ArrayList<>();


    public int id;

    @ColumnInfo(name = "name_key") private String name;
    /**
     * Starts as BREAKFAST, though the only constructor overwrites it with its argument.
     */
    @ColumnInfo(name = "meal_type")
    @NonNull private TypeMeal typeMeal = TypeMeal.BREAKFAST;

    @Ignore
    private List<IPlateElem> plateElements = new ArrayList<IPlateElem>();

    public PlatePatternImpl(int id, String name, @NonNull TypeMeal typeMeal) {
        this.id = id;
        setName(name);
        setTypeMeal(typeMeal);
    }

    public void setName (String name) {
        this.name = name;
    }

    public String getName() {
        return name;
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

    /**
     * Templates keep no date, so code that reads getDate through IPlate has to cope with null
     * here.
     */
    @Override
    public void setDate(Date date) { }

    @Override
    public Date getDate() {
        return null;
    }

    @Override
    public void setUserId (int userId) { }

    @Override
    public int getUserId() {
        return 0;
    }



}
