/*
 * Singleton ResourceBundle that resolves a key from several sources in turn. It tries a map passed
 * in through setContents, then a parent bundle built by a custom Control, then the app's Android
 * string resources, and finally the key itself. The Control creates an empty ListResourceBundle
 * whose content loading asks the data layer to load localization for the locale's language. Until
 * a map is set, lookups fall through to the Android resources.
 */
package info.quarato.calorycounter.localization;

import android.content.Context;
import android.support.annotation.NonNull;

import info.quarato.calorycounter.dao.DAOFacade;
import info.quarato.calorycounter.interfaces.IDataLocalization;
import info.quarato.calorycounter.listeners.ILocalizationListener;

import java.io.IOException;
import java.util.Enumeration;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class LocalizationBundle extends ResourceBundle implements ILocalizationListener {
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile LocalizationBundle instance;
    private Context context;
    private Locale locale;
    private Map<String, String> localizationValuesMap;
    private IDataLocalization dataLocalization;
    /**
     * Shared with the nested DBResources so the data-layer request is skipped on later content
     * reads.
     */
    private boolean alreadyRequest = false;
    protected Control dbControl;


    private LocalizationBundle(Context context) {
        this.context = context;

        dbControl = new DBControl();
        dataLocalization = DAOFacade.getInstance();
        locale = context.getResources().getConfiguration().locale;
        // dbControl and dataLocalization must already be set here, because getBundle hands bundle
        // creation to that Control.
        setParent(getBundle(LocalizationBundle.class.getName(), locale, dbControl));
    }

    /**
     * Only the first call's Context is kept; later calls return the same instance and ignore their
     * argument.
     */
    public static LocalizationBundle getInstance(Context context) {

        if (null == instance) {
            synchronized (LocalizationBundle.class) {
                if (null == instance) {
                    instance = new LocalizationBundle(context);
                }
            }
        }


        return instance;
    }


    protected Object handleGetObject(@NonNull String key) {
        Object value = null;
        Object result;
        // A key present in the set map with a non-null value wins over every other source.
        if (localizationValuesMap != null && localizationValuesMap.get(key) != null) {
            value = localizationValuesMap.get(key);
        } else {
            try {
                // The parent chain is built from DBResources tables that are always empty, so this
                // normally throws MissingResourceException, which is caught to leave value null
                // for the fallbacks below.
                value = parent.getObject(key);
            } catch (MissingResourceException mre) {
            }
        }
        // Fall back to the app's string resources, then to the key itself
        if (value == null){
            // getIdentifier returns 0 when the app package has no string resource with that name.
            int idString = context.getResources().getIdentifier(key, "string", context.getPackageName());
            if (idString != 0) {
                // A key with a string resource resolves to that resource's text, e.g. a key
                // "title" gives that resource's value.
                result = context.getResources().getString(idString);
            } else{
                // Returning the key keeps lookups from failing; an unknown key "foo" yields "foo".
                result = key;
            }
        } else{
            result = value;
        }
        return result;

    }

    @NonNull
    @Override
    public Enumeration<String> getKeys() {
        // Keys come only from the parent, so keys that exist only in the set map are not listed.
        return parent.getKeys();
    }


    @Override
    public void setContents(Map<String, String> localizationValuesMap) {
        // Replaces the whole map reference, and every later lookup reads the new map.
        this.localizationValuesMap = localizationValuesMap;
    }


    protected class DBControl extends Control {

        @Override
        public ResourceBundle newBundle(String baseName, Locale locale, String format, ClassLoader loader, boolean reload)
                throws IllegalAccessException, InstantiationException, IOException {

            // Every base name, format and locale gets a new DBResources; the loader and reload
            // flag are ignored.
            return new DBResources(locale);

        }

        protected class DBResources extends ListResourceBundle {
            private Locale locale;

            public DBResources(Locale locale) {
                this.locale = locale;
            }

            @Override
            protected Object[][] getContents() {
                // alreadyRequest belongs to the outer bundle, so only the first content load of
                // any DBResources issues the request with the language code.
                if (!alreadyRequest){
                    dataLocalization.requestLocalization(locale.getLanguage());
                    alreadyRequest = true;
                }
                // The table is always empty, so these bundles never resolve a key themselves.
                this.content = new Object[0][];

                return content;
            }


            private Object[][] content;
        }
    }
}
