/*
 * Callback that receives a notification's PayloadModel.
 */
package au.com.dorromex.interfaces;

import au.com.dorromex.model.PayloadModel;

public interface INotificationListener {
    void onNotification(PayloadModel payload);
}
