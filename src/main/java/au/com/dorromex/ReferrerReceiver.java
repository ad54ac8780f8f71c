/*
 * Handles a broadcast whose "referrer" extra holds a query string. onReceive parses it with
 * getHashMapFromQuery into key/value pairs and reads utm_content; when that value is present, it
 * opens LauncherActivity with the value under KEY_PROVISION_ID. Parsing failures are swallowed, so
 * a bad or absent referrer starts nothing.
 */
package au.com.dorromex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import au.com.dorromex.activities.LauncherActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class ReferrerReceiver extends BroadcastReceiver {
    public ReferrerReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        Log.d("TAG", "onReceive: " + extras.toString());
        String referrerString = extras.getString("referrer");
        Log.d("TAG", "onReceive: " + referrerString);
        String referrerIntent = null;
        Map<String, String> hashMapFromQuery = null;
        try {
            // A null referrer makes split throw NullPointerException, and a malformed % escape
            // makes URLDecoder throw IllegalArgumentException; the catch turns both into a null
            // map.
            hashMapFromQuery = getHashMapFromQuery(referrerString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        referrerIntent = hashMapFromQuery != null ? hashMapFromQuery.get("utm_content") : null;

        if (referrerIntent != null) {
            Log.i("MyApp", "Received the following intent " + referrerIntent);

            // Hand the provision id from the referrer over to LauncherActivity.
            Intent googleIntent = new Intent(context, LauncherActivity.class);
            googleIntent.putExtra("KEY_PROVISION_ID", referrerIntent);
            // A receiver's Context is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            googleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(googleIntent);
        }
    }
    public Map<String, String> getHashMapFromQuery(String referrer) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        // Pairs are separated by an encoded or plain '&' and split at the first encoded or plain
        // '='; a pair without one has an empty value.
        String[] pairs = referrer.split("%26|&");
        for (String pair : pairs) {
            String[] keyValue = pair.split("%3D|=", 2);
            // A repeated key overwrites the earlier value, so a=1&a=2 yields {a=2}.
            query_pairs.put(URLDecoder.decode(keyValue[0], "UTF-8"), keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
        }
        return query_pairs;
    }
}
