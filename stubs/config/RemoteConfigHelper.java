// Stands in for the app's remote-config fetch (Firebase Remote Config): no config is ever
// available, so callers keep their defaults.
package config;

import android.content.Context;

import org.json.JSONObject;

public class RemoteConfigHelper {

    public static JSONObject fetchConfig(Context context) {
        return null;
    }
}
