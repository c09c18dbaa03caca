package info.quarato.calorycounter.elements;

/**
 * Unit of measure, such as "g" or "kcal"; units are equal when their ids are.
 */
public class InfoWeight implements IWeight {
    private int id;
    private String nameKey;
    private String iconName;

    public InfoWeight(int id, String nameKey, String iconName) {
        this.id = id;
        this.nameKey = nameKey;
        this.iconName = iconName;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return nameKey;
    }

    @Override
    public String getIconName() {
        return iconName;
    }

    @Override
    public boolean equals(Object o) {
        // Only the id counts for equality, and hashCode returns it, so units with the same id are
        // one key in maps and sets whatever their names.
        return o instanceof InfoWeight && ((InfoWeight) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
