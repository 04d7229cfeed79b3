/*
 * Contract for receiving a single int value through onValueChanged.
 */
package app.audio.ui;

public interface IntValueCallback {
    void onValueChanged(int value);
}
