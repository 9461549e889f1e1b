/*
 * Callback for a boolean state; tests expect true to reload the profile.
 */
package state;

public interface StateChangeListener {
    void onStateChanged(boolean isCLoading);
}
