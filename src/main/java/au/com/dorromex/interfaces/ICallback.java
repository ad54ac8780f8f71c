/*
 * Single-method callback that delivers one value of type T.
 */
package au.com.dorromex.interfaces;

public interface ICallback<T> {
    void onCallback(T response);
}
