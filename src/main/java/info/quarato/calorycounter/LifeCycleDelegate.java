/*
 * Callbacks to be told when the app goes to background or foreground.
 */
package info.quarato.calorycounter;

interface LifeCycleDelegate {
    void onAppBackgrounded();
    void onAppForegrounded();
}
