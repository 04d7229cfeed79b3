/*
 * Calls the tone, sweep, step-sweep and noise generator singletons directly, with no screen or
 * track, and checks the samples they write. Each generator is given its settings and a shared
 * 1024-sample buffer; its check method must return 0 to accept them, and each iterator call then
 * refills that same buffer. The sweep iterators return 0 on the call that ends their time. The
 * tests measure pitch from zero crossings, level from peaks, length from the number of calls, and
 * noise colour from a ratio of neighbour energies. They also confirm that out-of-range settings
 * are refused and that the organizer's programme gives sound in every second.
 */
package com.midetor.audio.nativeImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Checks the samples native-lib writes, through the generators as the screens drive them. */
public class SignalGeneratorsTest {
    private static final int RATE = 44100;

    private static int peak(short[] b) {
        int m = 0;
        // Math.abs works on the widened int, so -32768 counts as 32768 and does not overflow.
        for (short s : b) m = Math.max(m, Math.abs(s));
        return m;
    }

    /** Mean samples between rising zero crossings in b[from..to). */
    private static double period(short[] b, int from, int to) {
        int first = -1, last = -1, n = 0;
        for (int i = from + 1; i < to; i++) {
            if (b[i - 1] < 0 && b[i] >= 0) {
                if (first < 0) first = i;
                last = i;
                n++;
            }
        }
        // The span from the first to the last rising crossing covers n - 1 whole cycles; for
        // example, 1000 Hz gives 44100 / 1000 = 44.1 samples.
        return (last - first) / (double) (n - 1);
    }

    @Test
    public void toneHasItsPitchAndLevelAndStaysContinuous() {
        SignalSingleGenerator g = SignalSingleGenerator.getInstance();
        short[] buf = new short[1024];
        short[] all = new short[RATE];
        g.setSingleWaveInfo(1, 0, 1000, buf);
        assertEquals(0, g.toneCheckParams());
        // 44100 samples take 44 calls; the last call copies only the 68 samples left after 43 full
        // buffers.
        for (int n = 0; n < all.length; n += buf.length) {
            g.toneSignalIterator();
            System.arraycopy(buf, 0, all, n, Math.min(buf.length, all.length - n));
        }
        assertEquals(44.1, period(all, 0, all.length), 0.05);
        assertTrue(peak(all) > 32700);

        assertEquals(0, g.toneUpdateParams(3, -20, buf));
        g.toneSignalIterator();
        // After the -20 update the peak is 32767 × 10^(-20/20) ≈ 3277.
        assertEquals(3277, peak(buf), 40);

        g.toneUpdateParams(3, 0, buf);
        g.toneSignalIterator();
        // The last sample of the previous buffer is compared with the first of the new one, to
        // show the change of pitch does not restart the wave.
        short last = buf[buf.length - 1];
        assertEquals(0, g.toneUpdateParams(4, 2000, buf));
        g.toneSignalIterator();
        // phase runs on: a full-scale 2000 Hz sine moves at most about 9340 a sample
        assertTrue(Math.abs(buf[0] - last) < 9400);
        // 22.05 samples per cycle is 2000 Hz.
        assertEquals(22.05, period(buf, 0, buf.length), 0.1);
    }

    @Test
    public void sweepAndStepSweepEndAfterTheirTime() {
        short[] buf = new short[1024];
        SignalSweepGenerator sweep = SignalSweepGenerator.getInstance();
        sweep.setSweepWaveInfo(4, 0, 20, 20000, 3, buf);
        assertEquals(0, sweep.sweepCheckParams());
        // The call that returns 0 still counts, and 5000 stops the loop if 0 never comes; 3 s
        // takes ceil(132300 / 1024) = 130 calls.
        int calls = 1;
        while (calls < 5000 && sweep.sweepSignalIterator() != 0) calls++;
        assertEquals((3 * RATE + 1023) / 1024, calls);

        // one-octave steps of 3 s: 1000, 2000, 4000 Hz
        SignalStepGenerator step = SignalStepGenerator.getInstance();
        short[] all = new short[10 * RATE];
        step.setStepWaveInfo(7, 0, 0, 1000, 4000, 3, buf);
        assertEquals(0, step.stepCheckParams());
        int n = 0, r;
        do {
            r = step.stepSignalIterator();
            // A do-while copies the buffer from the last call as well, the one that returned 0.
            System.arraycopy(buf, 0, all, n, buf.length);
            n += buf.length;
        } while (r != 0);
        // 388 buffers of 1024 make 397312 samples, about 9.009 s.
        assertEquals(9.0, n / (double) RATE, 0.05);
        int s = 3 * RATE;
        // Each window keeps 1000 samples away from step edges; the periods 44.1, 22.05 and 11.025
        // correspond to 1000, 2000 and 4000 Hz.
        assertEquals(44.1, period(all, 1000, s - 1000), 0.05);
        assertEquals(22.05, period(all, s + 1000, 2 * s - 1000), 0.05);
        assertEquals(11.025, period(all, 2 * s + 1000, 3 * s - 1000), 0.05);

        // stepIndex 1 is half an octave: 1000, 1414, 2000, 2828, 4000 Hz
        step.setStepWaveInfo(7, 0, 1, 1000, 4000, 3, buf);
        assertEquals(0, step.stepCheckParams());
        calls = 1;
        while (calls < 5000 && step.stepSignalIterator() != 0) calls++;
        // Five steps of 3 s are 661500 samples, or 646 calls.
        assertEquals((15 * RATE + 1023) / 1024, calls);
    }

    /** Energy of sample differences over that of sums: about 1 for white noise. */
    private static double highToLow(int type) {
        SignalNoiseGenerator g = SignalNoiseGenerator.getInstance();
        short[] buf = new short[1024];
        g.setNoiseWaveInfo(type, 0.0, buf);
        assertEquals(0, g.noiseCheckParams());
        double hi = 0, lo = 0;
        // Pairs are taken only within a buffer, so the step across each buffer boundary is not
        // counted.
        for (int k = 0; k < 100; k++) {
            g.noiseSignalIterator();
            for (int i = 1; i < buf.length; i++) {
                double d = buf[i] - buf[i - 1], sum = buf[i] + buf[i - 1];
                hi += d * d;
                lo += sum * sum;
            }
        }
        return hi / lo;
    }

    @Test
    public void pinkNoiseHasLessHighFrequencyEnergyThanWhite() {
        double white = highToLow(10);
        assertEquals(1.0, white, 0.1);
        // The type-11 ratio must be below a third of the type-10 ratio measured just before it.
        assertTrue(highToLow(11) < white / 3);
    }

    @Test
    public void settingsOutsideTheScreensAreRejected() {
        short[] buf = new short[1024];
        SignalSingleGenerator tone = SignalSingleGenerator.getInstance();
        // Each setting is followed at once by its own check, and any non-zero result counts as
        // refused.
        tone.setSingleWaveInfo(1, 0, 10, buf);
        assertNotEquals(0, tone.toneCheckParams());
        tone.setSingleWaveInfo(4, 0, 1000, buf);
        assertNotEquals(0, tone.toneCheckParams());

        SignalSweepGenerator sweep = SignalSweepGenerator.getInstance();
        sweep.setSweepWaveInfo(4, 0, 1000, 1000, 3, buf);
        assertNotEquals(0, sweep.sweepCheckParams());
        sweep.setSweepWaveInfo(4, 0, 20, 1000, 0, buf);
        assertNotEquals(0, sweep.sweepCheckParams());

        SignalStepGenerator step = SignalStepGenerator.getInstance();
        step.setStepWaveInfo(7, 0, 5, 20, 1000, 3, buf);
        assertNotEquals(0, step.stepCheckParams());

        SignalNoiseGenerator.getInstance().setNoiseWaveInfo(9, 0.0, buf);
        assertNotEquals(0, SignalNoiseGenerator.getInstance().noiseCheckParams());
    }

    @Test
    public void burnProgrammePlaysOnAfterEachPart() {
        SignalStrategyOrganizer burn = SignalStrategyOrganizer.getInstance();
        assertEquals(0, burn.init());
        // noise, a sweep, noise again: sound in every second
        for (int second = 0; second < 65; second++) {
            int loudest = 0;
            // 43 calls of 1024 give 44032 samples, just under one second each time, and every such
            // group must peak above 1000.
            for (int k = 0; k < RATE / 1024; k++) {
                burn.signalIterator();
                loudest = Math.max(loudest, peak(burn.getAudioBuffer()));
            }
            assertTrue(loudest > 1000);
        }
    }
}
