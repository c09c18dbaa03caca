/*
 * Group row for a tree of food groups. Room uses the unannotated constructor and the @ColumnInfo
 * names; identity and icon come from factory-made wrappers, and both constructors reduce the two
 * colors to opaque RGB. After loading, callers link the groups: setParent stores the parent
 * object, addSubgroup accepts only children whose parent id is this group's id, and
 * setGroupElements attaches families. Equality and hash come from the wrapped element, and
 * compareTo orders groups by id, largest first.
 */
package info.quarato.calorycounter.elements;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Ignore;
import android.graphics.Color;
import android.support.annotation.NonNull;

import info.quarato.calorycounter.factories.ElementsFabric;

import java.util.ArrayList;
import java.util.List;

public class InfoGroup implements IGroupElement {

    @Ignore
    private IElement        element;
    @Ignore
    private IElementIcon    elemIcon;

    @Ignore
    private List<IFamily>   groupElements;

    /**
     * The parent column holds the parent group's id; the parent object below is filled only
     * through setParent.
     */
    @ColumnInfo(name = "parent")
    private int parentId;
    @Ignore
    private IGroupElement parent;

    @ColumnInfo(name = "color_primary")
    private int colorPrimary;
    @ColumnInfo(name = "color_extra")
    private int colorExtra;
    @ColumnInfo(name = "locale_filter")
    private String localeFilter;
    /**
     * Created empty by both constructors and grows only through addSubgroup.
     */
    @Ignore
    private List<IGroupElement> subgroupList;

    /**
     * Package-private columns; getId and getName read the element wrapper rather than these
     * fields.
     */
    int     id;
    String  name_key;
    private int order;
    String  icon;
    private int mask;

    @Ignore
    public InfoGroup(IElement element, IElementIcon elemIcon, int primary_color, int extra_color, int masks, int parent_id_group) {
        this.element = element;
        this.elemIcon = elemIcon;

        // Color.rgb keeps only red, green and blue and sets alpha to 255, e.g. 0x80FF0000 becomes
        // 0xFFFF0000, so any alpha in the input is dropped.
        this.colorPrimary = Color.rgb(Color.red(primary_color), Color.green(primary_color), Color.blue(primary_color));
        this.colorExtra = Color.rgb(Color.red(extra_color), Color.green(extra_color), Color.blue(extra_color));

        this.mask = masks;
        this.parentId = parent_id_group;
        subgroupList = new ArrayList<>();
    }

    public InfoGroup(int id, String name_key, int primary_color, int extra_color, String icon_key, int parent_id, int masks, String localeFilter, int order) {

        this.element = ElementsFabric.getElement(id, name_key);
        this.elemIcon = ElementsFabric.getIconElement(icon_key);

        this.id = id;

        this.colorPrimary = Color.rgb(Color.red(primary_color), Color.green(primary_color), Color.blue(primary_color));
        this.colorExtra = Color.rgb(Color.red(extra_color), Color.green(extra_color), Color.blue(extra_color));

        this.mask = masks;
        this.parentId = parent_id;
        this.localeFilter = localeFilter;
        this.order = order;
        subgroupList = new ArrayList<>();
    }

    @Override
    public int getId() {
        return element.getId();
    }

    @Override
    public String getName() {
        return element.getName();
    }

    @Override
    public String getIconName() {
        return elemIcon.getIconName();
    }

    @Override
    public int getColorPrimary() {
        return colorPrimary;
    }

    @Override
    public int getColorExtra() {
        return colorExtra;
    }

    @Override
    public int getMask() {
        return mask;
    }

    @Override
    public String getLocaleFilter() {
        return localeFilter;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public List<IFamily> getGroupElements() {
        // Creates an empty list on first access, so callers never get null, even after
        // setGroupElements(null).
        if (groupElements == null){
            groupElements = new ArrayList<>();
        }
        return groupElements;
    }

    @Override
    public void setGroupElements(List<IFamily> familyList) {
        this.groupElements = familyList;
    }

    @Override
    public int getParentId() {
        return parentId;
    }

    @Override
    public IGroupElement getParent() {
        return parent;
    }

    @Override
    public void setParent(IGroupElement parent) {
        this.parent = parent;
    }

    @Override
    public void addSubgroup(IGroupElement child) {
        // A child whose parentId differs from this group's id is ignored without error; duplicates
        // are not checked, so adding the same child twice lists it twice.
        if (child.getParentId() == getId()) {
            this.subgroupList.add(child);
        }
    }

    public List<IGroupElement> getSubgroupList() {
        return subgroupList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        InfoGroup group = (InfoGroup) o;

        // Equality rests wholly on the wrapped element, and hashCode uses the same element so the
        // two stay consistent.
        return element.equals(group.element);
    }

    @Override
    public int hashCode() {
        return element.hashCode();
    }

    @Override
    public int compareTo(@NonNull Object o) {
        if ( o instanceof IGroupElement ) {
            IGroupElement group = (IGroupElement)o;
            // Sorts by id in descending order: this id 5 against another group with id 3 gives -1,
            // so 5 comes first; equal ids or an object that isn't an IGroupElement give 0.
            if (group.getId() < getId()) {
                return -1;
            } else if (group.getId() > getId()) {
                return 1;
            }
        }
        return 0;
    }
}
