package info.quarato.calorycounter.listeners;

/**
 * Callback asking for a widget refresh, either for all widgets or not.
 */
public interface IWidgetListener {
    void updateWidgets(boolean allWidgets);
}
