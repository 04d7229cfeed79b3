/*
 * Stand-in for the screen-adaptation library me.jessyan.autosize, which no registry here serves.
 * Written from MyApplication's calls only: one shared configuration that keeps the adapt listener.
 * It adapts no screen density, so the app keeps the device's own density.
 */
package me.jessyan.autosize;

public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private onAdaptListener onAdaptListener;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener onAdaptListener) {
        this.onAdaptListener = onAdaptListener;
        return this;
    }
}
