/*
 * Application-wide holder for the parsed data and display settings. On creation it reads the
 * language and theme from default shared preferences, applies the language to the base resources,
 * and parses the planet tree and property definitions from raw XML in Russian or English.
 * changeLanguage and changeTheme reload their setting and broadcast a refresh intent. It also
 * keeps the currently selected list item, which is reset to the top category after each parse.
 */
package ru.brinenex.kspinformer.dataparsing;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import ru.brinenex.kspinformer.R;

public class DataRepository extends Application {

    public static final String INTENT_ACTION_REFRESH = "ru.brinenex.kspinformer.intent.action.REFRESH";
    public static final String INTENT_ACTION_THEME_REFRESH = "ru.brinenex.kspinformer.intent.action.THEME_REFRESH";
    public static final String INTENT_ACTION_LOGGED_OUT = "ru.brinenex.kspinformer.intent.action.LOGGED_OUT";

    /**
     * A null value means the data must be parsed; loadData does nothing while this is set.
     */
    private KSPCategory category = null;
    private Map<String, KSPPropertyHandler.PropertyInfo> prop = null;
    private KSPListItem cur_item;
    private int app_theme = 0;
    private String lang;
    /**
     * Assigned first in onCreate because loadLocale and loadTheme both read from it.
     */
    private SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        loadLocale();
        loadTheme();
        loadData();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the chosen locale to the base resources after every configuration change.
        loadLocale();
    }

    private void loadLocale(){
        lang = preferences.getString("lang", "default");
        if(lang.equals("default")){
            // With "default", the system locale's language is used as lang; loadData only
            // checks it against "ru", ignoring case.
            lang = Resources.getSystem().getConfiguration().locale.getLanguage();
        }
        Resources res = getBaseContext().getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        Locale locale = new Locale(lang);
        // Sets the JVM-wide default locale, and updateConfiguration makes later resource lookups
        // use the new language.
        Locale.setDefault(locale);
        conf.locale = locale;
        res.updateConfiguration(conf, dm);
    }

    private void loadTheme(){
        String white_theme = getResources().getString(R.string.theme_white);
        String theme = preferences.getString("theme", white_theme);
        // Any stored theme value other than the white theme string selects the black style.
        if(theme.equals(white_theme)) {
            app_theme = R.style.AppThemeLite;
        } else {
            app_theme = R.style.AppThemeBlack;
        }
    }

    public void changeLanguage(){
        loadLocale();
        // Clearing category forces loadData to reparse in the new language instead of returning
        // early.
        category = null;
        loadData();
        sendBroadcast(new Intent(INTENT_ACTION_REFRESH));
    }

    public void changeTheme(){
        loadTheme();
        Intent i = new Intent(INTENT_ACTION_THEME_REFRESH);
        sendBroadcast(i);
    }

    public void loadData() {
        if(category == null){
            SAXParserFactory factory = SAXParserFactory.newInstance();
            try {
                SAXParser parser = factory.newSAXParser();
                KSPElementHander handler = new KSPElementHander();
                KSPPropertyHandler pHandler = new KSPPropertyHandler();
                // Any language other than "ru" falls back to the English files.
                if(lang.equalsIgnoreCase("ru")){
                    parser.parse(getResources().openRawResource(R.raw.planets_ru), handler);
                    parser.parse(getResources().openRawResource(R.raw.properties_ru), pHandler);
                } else {
                    parser.parse(getResources().openRawResource(R.raw.planets_en), handler);
                    parser.parse(getResources().openRawResource(R.raw.properties_en), pHandler);
                }

                category = handler.getKSPCategory();
                prop = pHandler.getProperties();
            } catch (Exception e) {
                // Parsing and I/O failures are rethrown unchecked, so a broken raw resource stops
                // the caller.
                throw new RuntimeException(e);
            }
            // The selection goes back to the top category whenever the data is reparsed.
            cur_item = category;
        }
    }

    public KSPCategory getTopCategry(){
        return category;
    }

    public Map<String, KSPPropertyHandler.PropertyInfo> getProperties(){ return prop; }

    public void setCurrenttem(KSPListItem item){
        cur_item = item;
    }

    public KSPListItem getCurrenttem() {
        return cur_item;
    }

    public int getAppTheme() {
        return  app_theme;
    }
}
