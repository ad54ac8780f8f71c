// Stand-in for the androidx data-binding runtime (androidx.databinding:databinding-runtime), which no
// registry here serves. Written from what this app's binding classes call.
package androidx.databinding;

/**
 * The component that carries an app's own binding adapters. This app declares none, so the
 * interface has no methods; bindings pass it along (usually as null).
 */
public interface DataBindingComponent {
}
