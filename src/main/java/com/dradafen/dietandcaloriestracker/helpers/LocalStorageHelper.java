/*
 * Reads and writes the chosen unit system as a string in a private SharedPreferences file, under
 * one key used by both getSettings and setSettings. Both methods swallow any exception: a failed
 * read returns the empty string, the same as a value never saved, and a failed write is lost
 * without notice.
 */
package com.dradafen.dietandcaloriestracker.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class LocalStorageHelper {
    private static final String APP_SHARED_PREFS = "com.dradafen.checkspot_preferences";

    public String getSettings(Context ContextInstance) {

        String _metric = "";
        try
        {
            SharedPreferences prefs = ContextInstance.getSharedPreferences( APP_SHARED_PREFS, Context.MODE_PRIVATE );
            _metric = prefs.getString("DIETANDCALORIESTRACKER_METRIC", "");
        }
        catch(Exception exc)
        {
        }
        return _metric;
    }

    public void setSettings(Context ContextInstance, String metric) {

        try
        {
            SharedPreferences prefs = ContextInstance.getSharedPreferences( APP_SHARED_PREFS, Context.MODE_PRIVATE );
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("DIETANDCALORIESTRACKER_METRIC", metric);
            // commit writes synchronously before returning; its success result is ignored.
            editor.commit();
        }
        catch(Exception exc)
        {
        }
    }
}
