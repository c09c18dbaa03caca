package info.quarato.calorycounter.listeners;

import java.util.Map;

/**
 * Callback that delivers localized texts as a key-to-string map.
 */
public interface ILocalizationListener {
    void setContents(Map<String, String> dataMap);
}
