/*
 * Runnable that ends the whole process with exit status 0; one shared INSTANCE is used.
 */
package app.audio.ui;

public final class ExitAppRunnable implements Runnable {
    public static final ExitAppRunnable INSTANCE = new ExitAppRunnable();

    @Override // java.lang.Runnable
    public final void run() {
        System.exit(0);
    }
}
