/*
 * Drives the four signal screens through Robolectric the way a user would, with native graphics so
 * the drawn wave can be read back from a bitmap. The shadow Track takes the place of the
 * AudioTrack native calls and records every sample written, the last left and right gains and how
 * many tracks were released. Each test follows the same path: set controls through seek bars,
 * buttons and dialogs, press play, wait on the shadow's counters, then check pitch, level,
 * spectrum and ear from the captured samples. A rebuilt screen then shows which settings were
 * kept. The static capture state is shared across tests, so the Before and After methods reset it
 * and finish any screen left playing.
 */
package com.midetor.audio.activity;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.widget.SeekBar;
import android.widget.TextView;

import com.midetor.audio.R;
import com.midetor.audio.view.SingleWaveView;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.InputDialog;

/** The four signal screens as a user drives them: what they play, show and keep. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = SignalScreensTest.Track.class)
public class SignalScreensTest {
    /**
     * Samples per second that the expected pitches and lengths assume; for example, 3 s is 132300
     * samples and 1000 Hz is one cycle per 44.1 samples.
     */
    static final int RATE = 44100;

    /**
     * AudioTrack keeping what the screens play: the samples written, the ear gains, the releases.
     * Public, as Robolectric makes shadows through a public constructor.
     */
    @Implements(AudioTrack.class)
    public static class Track extends ShadowAudioTrack {
        /**
         * Holds 1 << 20 = 1048576 samples, about 23.8 s at RATE; anything written past that is
         * dropped.
         */
        static final short[] played = new short[1 << 20];
        static int count;
        /**
         * These are volatile because the test thread reads them after waiting, while the play loop
         * may set them outside any lock.
         */
        static volatile float left, right;
        /**
         * Counts releases since the last clearTrack; stop waits until this is above 0, and
         * destroyWhilePlaying waits until it rises past a saved value.
         */
        static volatile int released;

        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
            // The write takes the same Track.class lock as the static synchronized count and take,
            // so a take never sees a copy that is only half done.
            synchronized (Track.class) {
                int n = Math.min(size, played.length - count);
                System.arraycopy(data, offset, played, count, n);
                count += n;
            }
            // Reports the full size even when the copy was clipped at capacity, so the writer
            // carries on as if every sample went out.
            return size;
        }

        @Implementation
        protected void native_setVolume(float l, float r) {
            left = l;
            right = r;
        }

        @Implementation
        protected void native_release() {
            released++;
        }

        static synchronized int count() {
            return count;
        }

        /**
         * Returns the samples since the previous take and empties the buffer; a test can take once
         * to drop old samples and again to get only the new ones.
         */
        static synchronized short[] take() {
            short[] s = Arrays.copyOf(played, count);
            count = 0;
            return s;
        }
    }

    /** The screen whose play loop may still run. */
    static Activity playing;

    @Before
    public void clearTrack() {
        // The capture fields are static and outlive each test, so the buffer and release count
        // start from zero here; otherwise stop's released > 0 wait could pass at once.
        Track.take();
        Track.released = 0;
    }

    @After
    public void endPlayLoop() {
        // Finishes the screen a test left playing, so its play loop does not keep writing into the
        // next test's buffer.
        if (playing != null) playing.finish();
        playing = null;
    }

    static void await(String what, BooleanSupplier done) throws InterruptedException {
        // Checks the condition first and then every 2 ms, and fails after 10 s with the name of
        // what it was waiting for.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(2)) {
            if (System.currentTimeMillis() > end) fail("timed out: " + what);
        }
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Running the main looper lets the click handler's posted work, such as label and dialog
        // updates, finish before the caller asserts.
        shadowOf(getMainLooper()).idle();
    }

    static SeekBar seek(Activity a, int id) {
        return a.findViewById(id);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int background(Activity a, int id) {
        // Gives the drawable resource the background was built from; the tests use it to check
        // which wave button shows btn_gold after a rebuild.
        return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /** Picks an ear in the ear dialog and confirms. */
    static void chooseEar(Activity a, int ear) {
        click(a, R.id.current_ear_choose);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.findViewById(ear).performClick();
        d.getButton(BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // Confirming must close the dialog; if it stays open, the ear was not accepted.
        assertFalse(d.isShowing());
    }

    /** Presses play; checked before the main looper runs, as a short sweep may already be over. */
    static void play(Activity a) {
        // playing is set before the assertion, so endPlayLoop still finishes this screen if the
        // assertion fails.
        playing = a;
        a.findViewById(R.id.wave_play_pause).performClick();
        assertEquals("Pause", text(a, R.id.wave_play_pause));
        shadowOf(getMainLooper()).idle();
    }

    /** Destroys a playing screen without finish, as a rotation does: its play loop must end. */
    static void destroyWhilePlaying(ActivityController<? extends Activity> c) throws InterruptedException {
        play(c.get());
        // Saves the release count first, because an earlier play in the same test may already have
        // released a track.
        int released = Track.released;
        c.pause().stop().destroy();
        await("track released", () -> Track.released > released);
    }

    /** Presses pause once n samples are played (n 0: waits for the end); returns what was played. */
    static short[] stop(Activity a, int n) throws InterruptedException {
        // With n > 0 the track may have taken more than n samples by the time pause acts, so the
        // returned array can be longer than n.
        if (n > 0) {
            await("samples", () -> Track.count() >= n);
            click(a, R.id.wave_play_pause);
        }
        // A release marks the end of the play loop, whether pause stopped it or the sweep reached
        // its end.
        await("track released", () -> Track.released > 0);
        playing = null;
        // Running the looper here lets the label change back to Play after the loop has ended.
        shadowOf(getMainLooper()).idle();
        assertEquals("Play", text(a, R.id.wave_play_pause));
        return Track.take();
    }

    static String toast() {
        // The toast uses its own view, so the text is read from its tv_toast_text view and not
        // from the toast's message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast_text)).getText().toString();
    }

    /**
     * Opens the input dialog behind view id: empty input and bad keep it open, each with the toast
     * check; good closes it.
     */
    static void enter(Activity a, int id, String bad, String good, String check) {
        click(a, id);
        InputDialog d = (InputDialog) ShadowDialog.getLatestDialog();
        String[] inputs = {"", bad, good};
        // Inputs go in the order empty, bad, good. The count of toasts is taken before each
        // confirm, so the check below needs exactly one new toast.
        for (int i = 0; i < 3; i++) {
            int toasts = ShadowToast.shownToastCount();
            d.editText.setText(inputs[i]);
            d.getButton(BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            // The input itself is the failure message; the first two inputs must keep the dialog
            // showing and the good one must close it.
            assertEquals(inputs[i], i < 2, d.isShowing());
            if (i < 2) {
                assertEquals(toasts + 1, ShadowToast.shownToastCount());
                assertEquals(check, toast());
            }
        }
    }

    /** The amplitude dialogs: volume in percent, then (with dB) attenuation in dB. */
    static void amplitudeDialogs(Activity a, boolean db) {
        enter(a, R.id.wave_amplitude, "101", "40", "Enter a volume from 0 to 100.");
        assertEquals("40%", text(a, R.id.wave_amplitude));
        // The percent is mapped onto the bar's max with integer division; for example, with a max
        // of 100, 40% gives progress 40.
        assertEquals(seek(a, R.id.amplitude_seek).getMax() * 40 / 100, seek(a, R.id.amplitude_seek).getProgress());
        if (db) {
            click(a, R.id.volume_switch);
            enter(a, R.id.wave_amplitude, "1", "-20", "Enter an amplitude from -99 to 0 dB.");
            assertEquals("-20dB", text(a, R.id.wave_amplitude));
            // The dB bar runs from -99 dB at 0 to 0 dB at 99, so -20 dB sits at -20 + 99 = 79.
            assertEquals(79, seek(a, R.id.db_seek).getProgress());
        }
    }

    /** The sweep and step screens' range dialogs, and the start kept below the end by the seek bar. */
    static void rangeDialogs(Activity a) {
        // The frequency bar shows Hz minus 20 (1000 Hz gives 980) and follows whichever field was
        // edited last, which is why it reads 3980 after the end is set.
        enter(a, R.id.start_freq, "20000", "1000", "Enter a start frequency from 20 to 19999 Hz.");
        assertEquals("1000", text(a, R.id.start_freq));
        assertEquals(980, seek(a, R.id.frequency_seek).getProgress());
        // The lower bound in the expected message, 1001, is one above the 1000 Hz start just
        // entered.
        enter(a, R.id.end_freq, "1000", "4000", "Enter an end frequency from 1001 to 20000 Hz.");
        assertEquals("4000", text(a, R.id.end_freq));
        assertEquals(3980, seek(a, R.id.frequency_seek).getProgress());
        enter(a, R.id.wave_time, "31", "10", "Enter a time from 3 to 30 seconds.");
        assertEquals("10", text(a, R.id.wave_time));
        // The time bar shows seconds minus 3, so 10 s gives 7.
        assertEquals(7, seek(a, R.id.time_seek).getProgress());
        amplitudeDialogs(a, true);

        click(a, R.id.start_freq_tag);
        // Progress 4980 asks for a 5000 Hz start above the 4000 Hz end; the start is held at end -
        // 1 = 3999 and a toast explains why.
        seek(a, R.id.frequency_seek).setProgress(4980);
        assertEquals("3999", text(a, R.id.start_freq));
        assertEquals("The start frequency must be below the end frequency.", toast());
    }

    /** Frequency from the rising zero crossings in s[from..to). */
    static double hz(short[] s, int from, int to) {
        int n = 0;
        for (int i = from + 1; i < to; i++) {
            // Only negative-to-non-negative steps are counted, so there is one crossing for each
            // cycle.
            if (s[i - 1] < 0 && s[i] >= 0) n++;
        }
        // For example, a 2000 Hz tone over 8192 samples crosses about 371 times, and 371 × 44100 /
        // 8192 ≈ 1997 Hz.
        return n * (double) RATE / (to - from);
    }

    /** Energy of sample differences over that of sums: about 1 for white noise, far less for pink. */
    static double highToLow(short[] s, int from) {
        double hi = 0, lo = 0;
        for (int i = from + 1; i < s.length; i++) {
            // For independent samples both sums average 2σ² per pair, which gives a ratio of about
            // 1; pink noise has correlated neighbours, so sums grow and differences shrink.
            double d = s[i] - s[i - 1], sum = s[i] + s[i - 1];
            hi += d * d;
            lo += sum * sum;
        }
        return hi / lo;
    }

    /** Median |value| of the single tone's drawn wave, over its columns, which must lie wholly inside its view. */
    static double drawnWave(SingleWaveView v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        // offset shifts the wave's zero line from the middle of the view, so distances are
        // measured from that line.
        double centre = v.getHeight() / 2.0 + v.offset;
        double[] values = new double[b.getWidth()];
        for (int x = 0; x < b.getWidth(); x++) {
            int n = 0, rows = 0;
            for (int y = 0; y < b.getHeight(); y++) {
                int c = b.getPixel(x, y);
                if (Color.red(c) - Color.blue(c) > 40) { // gold: not the grey peak line or the card
                    // A gold pixel on the first or last row means the wave was clipped at the edge
                    // of the view.
                    assertTrue("cut off at x " + x, y > 0 && y < b.getHeight() - 1);
                    n++;
                    rows += y;
                }
            }
            // Each column gives the mean gold row, and its distance from the zero line is divided
            // by the wave's amplitude, so full height gives 1.
            values[x] = Math.abs(centre - (double) rows / n) / Math.abs(v.amplitude);
        }
        Arrays.sort(values);
        // With the values sorted, the middle one is the median, which ignores the few steep
        // columns near zero crossings and jumps.
        return values[values.length / 2];
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void singleTonePlaysTheChosenWaveLevelAndEarAndKeepsThem() throws Exception {
        // The fixed qualifiers set the screen size, so the wave view has known pixel dimensions
        // for drawnWave.
        ActivityController<SignalSingleActivity> c = Robolectric.buildActivity(SignalSingleActivity.class).setup();
        SignalSingleActivity a = c.get();
        // The frequency bar shows Hz minus 20, so 1980 gives 2000 Hz.
        seek(a, R.id.frequency_seek).setProgress(1980);
        assertEquals("2000", text(a, R.id.wave_frequency));
        click(a, R.id.volume_switch);
        assertEquals("-30dB", text(a, R.id.wave_amplitude));
        seek(a, R.id.db_seek).setProgress(99); // 0 dB, the largest wave
        int[] waves = {R.id.wave_sin, R.id.wave_triangle, R.id.wave_rect};
        // The median of |sin| is sin(π/4) = √0.5, a triangle's |value| is spread evenly over 0 to
        // 1 so its median is 0.5, and a square's is 1.
        double[] medianOfSineTriangleSquare = {Math.sqrt(0.5), 0.5, 1};
        for (int i = 0; i < 3; i++) {
            click(a, waves[i]);
            assertEquals(medianOfSineTriangleSquare[i], drawnWave(a.waveView), 0.05);
        }
        seek(a, R.id.db_seek).setProgress(79);
        assertEquals("-20dB", text(a, R.id.wave_amplitude));
        chooseEar(a, R.id.ear_left);
        assertEquals("Left ear", text(a, R.id.current_ear));

        play(a);
        short[] s = stop(a, 8192);
        assertEquals(2000, hz(s, 0, 8192), 30);
        // The square is the last wave clicked, and 32767 × 10^(-20/20) ≈ 3277.
        for (int i = 0; i < 8192; i++) assertEquals(3277, Math.abs(s[i]), 1); // square at -20 dB
        assertEquals(1f, Track.left, 0);
        assertEquals(0f, Track.right, 0);

        // The screen is destroyed and built again, so the checks below read only settings the
        // screen kept.
        c.pause().stop().destroy();
        c = Robolectric.buildActivity(SignalSingleActivity.class).setup();
        a = c.get();
        assertEquals("2000", text(a, R.id.wave_frequency));
        assertEquals(R.drawable.btn_gold, background(a, R.id.wave_rect));
        assertEquals("Left ear", text(a, R.id.current_ear));
        // The level shows as a percent until the switch is pressed, so dB mode must be chosen
        // again before -20dB can be read.
        click(a, R.id.volume_switch);
        assertEquals("-20dB", text(a, R.id.wave_amplitude));
        destroyWhilePlaying(c);
    }

    @Test
    public void sweepPlaysOnceOverTheChosenRangeAndTimeThenStops() throws Exception {
        ActivityController<SignalSweepActivity> c = Robolectric.buildActivity(SignalSweepActivity.class).setup();
        SignalSweepActivity a = c.get();
        seek(a, R.id.frequency_seek).setProgress(980);
        click(a, R.id.end_freq_tag);
        seek(a, R.id.frequency_seek).setProgress(3980);
        // Time bar 0 is the 3 s minimum.
        seek(a, R.id.time_seek).setProgress(0);
        click(a, R.id.wave_rect);
        click(a, R.id.volume_switch);
        assertEquals("-30dB", text(a, R.id.wave_amplitude));
        chooseEar(a, R.id.ear_left);
        assertEquals("1000", text(a, R.id.start_freq));
        assertEquals("4000", text(a, R.id.end_freq));
        assertEquals("3", text(a, R.id.wave_time));

        play(a);
        // With n 0, stop waits for the sweep to end by itself, and the label must be back at Play
        // with no press.
        short[] s = stop(a, 0);
        int end = 3 * RATE;
        // Samples arrive in 1024-sample writes, so 132300 rounds up to 130 writes, or 133120
        // samples.
        assertEquals((end + 1023) / 1024 * 1024, s.length);
        // The windows start and end 441 samples (10 ms) inside each end of the sweep and span 2205
        // samples (50 ms).
        assertEquals(1000, hz(s, 441, 441 + 2205), 50);
        assertEquals(4000, hz(s, end - 441 - 2205, end - 441), 150);
        // A square at -30 dB is 32767 × 10^(-1.5) ≈ 1036 in every sample of the middle second.
        for (int i = RATE; i < 2 * RATE; i++) assertEquals(1036, Math.abs(s[i])); // square at -30 dB
        assertEquals(0, s[s.length - 1]);
        assertEquals(1f, Track.left, 0);
        assertEquals(0f, Track.right, 0);

        c.pause().stop().destroy();
        a = Robolectric.buildActivity(SignalSweepActivity.class).setup().get();
        assertEquals("1000", text(a, R.id.start_freq));
        assertEquals("4000", text(a, R.id.end_freq));
        assertEquals("3", text(a, R.id.wave_time));
        assertEquals(R.drawable.btn_gold, background(a, R.id.wave_rect));
    }

    @Test
    public void stepSweepPlaysEachStepForItsTimeThenStops() throws Exception {
        ActivityController<SignalStepActivity> c = Robolectric.buildActivity(SignalStepActivity.class).setup();
        SignalStepActivity a = c.get();
        seek(a, R.id.frequency_seek).setProgress(980);
        click(a, R.id.end_freq_tag);
        seek(a, R.id.frequency_seek).setProgress(3980);
        seek(a, R.id.time_seek).setProgress(0);
        seek(a, R.id.step_seek).setProgress(4);
        assertEquals("Step: 1 octave", text(a, R.id.wave_step));
        click(a, R.id.volume_switch);
        chooseEar(a, R.id.ear_right);

        play(a);
        short[] s = stop(a, 0);
        int step = 3 * RATE;
        // Three steps of 3 s each fill 396900 samples, which rounds up to 388 writes of 1024, or
        // 397312 samples.
        assertEquals((3 * step + 1023) / 1024 * 1024, s.length);
        for (int k = 0; k < 3; k++) {
            // Each window runs from 0.5 s to 2.5 s inside its step, away from both step edges, and
            // expects 1000, 2000 and then 4000 Hz.
            assertEquals(1000 << k, hz(s, k * step + RATE / 2, k * step + 5 * RATE / 2), 2);
        }
        short top = 0;
        for (short v : s) top = (short) Math.max(top, v);
        assertEquals(1036, top, 1); // -30 dB
        assertEquals(0f, Track.left, 0);
        assertEquals(1f, Track.right, 0);

        c.pause().stop().destroy();
        a = Robolectric.buildActivity(SignalStepActivity.class).setup().get();
        assertEquals("1000", text(a, R.id.start_freq));
        assertEquals("4000", text(a, R.id.end_freq));
        assertEquals("3", text(a, R.id.wave_time));
        assertEquals("Step: 1 octave", text(a, R.id.wave_step));
    }

    @Test
    public void noisePlaysPinkThenWhiteAtTheChosenVolumeAndEar() throws Exception {
        ActivityController<NoiseActivity> c = Robolectric.buildActivity(NoiseActivity.class).setup();
        NoiseActivity a = c.get();
        click(a, R.id.noise_pink);
        seek(a, R.id.amplitude_seek).setProgress(5);
        // This bar sets the system music stream volume directly and not a sample level.
        assertEquals(5, a.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
        chooseEar(a, R.id.ear_right);
        assertEquals("Right ear", text(a, R.id.current_ear));

        play(a);
        // This waits for 20 writes of 1024 samples; highToLow skips the first 4096.
        await("pink", () -> Track.count() >= 20480);
        double pink = highToLow(Track.take(), 4096);
        click(a, R.id.noise_white);
        // Dropping what was captured before the switch leaves stop with only samples written after
        // it.
        Track.take();
        double white = highToLow(stop(a, 20480), 4096); // a buffer made before the switch may come first
        assertTrue(pink < 0.3);
        assertEquals(1.0, white, 0.15);
        assertEquals(0f, Track.left, 0);
        assertEquals(1f, Track.right, 0);

        c.pause().stop().destroy();
        c = Robolectric.buildActivity(NoiseActivity.class).setup();
        a = c.get();
        assertEquals(R.drawable.btn_gold, background(a, R.id.noise_white));
        assertEquals("Right ear", text(a, R.id.current_ear));
        destroyWhilePlaying(c);
    }

    @Test
    public void singleToneDialogsCheckTheirRanges() {
        SignalSingleActivity a = Robolectric.buildActivity(SignalSingleActivity.class).setup().get();
        enter(a, R.id.wave_frequency, "20001", "5000", "Enter a frequency from 20 to 20000 Hz.");
        assertEquals("5000", text(a, R.id.wave_frequency));
        // Frequency bar progress is Hz minus 20.
        assertEquals(4980, seek(a, R.id.frequency_seek).getProgress());
        amplitudeDialogs(a, true);
    }

    @Test
    public void sweepDialogsCheckTheirRanges() {
        rangeDialogs(Robolectric.buildActivity(SignalSweepActivity.class).setup().get());
    }

    @Test
    public void stepSweepDialogsCheckTheirRanges() {
        rangeDialogs(Robolectric.buildActivity(SignalStepActivity.class).setup().get());
    }

    @Test
    public void noiseVolumeDialogChecksItsRange() {
        amplitudeDialogs(Robolectric.buildActivity(NoiseActivity.class).setup().get(), false);
    }
}
