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
            googleIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(googleIntent);
        }
    }
    public Map<String, String> getHashMapFromQuery(String referrer) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<String, String>();
        String query = referrer;
        // Pairs are separated by an encoded '&' and split by an encoded '='.
        String[] pairs = query.split("%26");
        for (String pair : pairs) {
            int idx = pair.indexOf("%3D");
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 3), "UTF-8"));
        }
        return query_pairs;
    }
}
