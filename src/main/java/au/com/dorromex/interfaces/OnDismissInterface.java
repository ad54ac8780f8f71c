/*
 * Callback with no arguments, invoked on dismiss.
 */
package au.com.dorromex.interfaces;

public interface OnDismissInterface {
    void onDismiss();
}
