/*
 * An empty public class that declares no fields or methods.
 */
package au.com.dorromex;

public class DataBindingInfo {
}
