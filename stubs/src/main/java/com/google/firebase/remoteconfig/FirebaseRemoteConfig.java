/*
 * Stand-in for Firebase Remote Config (not served): only the members the app calls. Defaults are
 * parsed for real from a defaults-map XML resource. The backend is stood in for by a defaults-map
 * XML file whose path the system property "remote.config.published" names: fetchAndActivate reads
 * and activates it, and fails when the property is not set.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.util.Xml;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String PUBLISHED = "remote.config.published";

    private static FirebaseRemoteConfig instance;

    private final FirebaseApp app;
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;

    private FirebaseRemoteConfig(FirebaseApp app) {
        this.app = app;
    }

    /** One instance for the default FirebaseApp. */
    public static synchronized FirebaseRemoteConfig getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || instance.app != app) {
            instance = new FirebaseRemoteConfig(app);
        }
        return instance;
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        Context context = app.getApplicationContext();
        try {
            defaults.putAll(parse(context.getResources().getXml(resourceId)));
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** Makes the last fetched values active; answers whether there were any. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null) {
            return Tasks.forResult(false);
        }
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return Tasks.forResult(true);
    }

    public synchronized Task<Boolean> fetchAndActivate() {
        String published = System.getProperty(PUBLISHED);
        if (published == null) {
            return Tasks.forException(new IOException("No Remote Config backend: " + PUBLISHED + " is not set"));
        }
        try (Reader reader = new FileReader(published)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(reader);
            fetched = parse(parser);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
        return activate();
    }

    /** The active value, else the default, else the empty string. */
    public synchronized String getString(String key) {
        if (active.containsKey(key)) {
            return active.get(key);
        }
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    /** Reads the entries of a defaults map: entry elements each holding a key and a value. */
    private static Map<String, String> parse(XmlPullParser parser) throws Exception {
        Map<String, String> values = new HashMap<>();
        String tag = null, key = null, value = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                tag = parser.getName();
            } else if (event == XmlPullParser.TEXT && tag != null) {
                if (tag.equals("key")) key = parser.getText();
                else if (tag.equals("value")) value = parser.getText();
            } else if (event == XmlPullParser.END_TAG) {
                if (parser.getName().equals("entry") && key != null) {
                    values.put(key, value == null ? "" : value);
                    key = null;
                    value = null;
                }
                tag = null;
            }
        }
        return values;
    }
}
