/*
 * Reports whether any network connection is up by checking Wi-Fi, then mobile data, then the
 * currently active network, returning true at the first one that is connected. A Wi-Fi-only
 * connection therefore also returns true.
 */
package au.com.dorromex.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static boolean isMobileNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // check wifi
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected()) return true;

        // check mobile data
        networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (networkInfo != null && networkInfo.isConnected()) return true;

        // check other modes (wimax, etc.)
        networkInfo = cm.getActiveNetworkInfo();
        // The active network catches any type not covered above; false is reached only when all
        // three lookups are null or not connected.
        if (networkInfo != null && networkInfo.isConnected()) return true;

        return false;
    }
}
