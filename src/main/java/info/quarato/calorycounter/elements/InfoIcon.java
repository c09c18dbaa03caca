/*
 * Icon wrapper whose getter falls back to "ic_empty" whenever the stored name is null or empty.
 */
package info.quarato.calorycounter.elements;

public class InfoIcon implements IElementIcon {
    private String iconName;

    public InfoIcon(String iconName) {
        setIconName(iconName);
    }

    private void setIconName(String iconName) {
        this.iconName = iconName;
    }

    @Override
    public String getIconName() {
        if(iconName == null || iconName.isEmpty())
            return "ic_empty";
        return iconName;
    }
}
