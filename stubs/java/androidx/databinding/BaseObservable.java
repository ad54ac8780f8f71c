// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which no
// registry here serves. Written from what this app's binding classes call.
package androidx.databinding;

/**
 * Base of every binding. A binding announces a changed variable with
 * {@link #notifyPropertyChanged(int)} (the BR id of the variable).
 */
public class BaseObservable {

    public BaseObservable() {
    }

    /**
     * Announces that the property with the given BR id changed. Nothing in this app observes a
     * binding's own properties (no callback can be registered with this stand-in), so there is
     * nobody to tell; the binding itself reacts through its dirty flags and requestRebind.
     */
    public void notifyPropertyChanged(int fieldId) {
    }
}
