/*
 * native-lib: the test signals of com.midetor.audio.nativeImpl, 16-bit mono.
 * Settings and progress live in the Java objects' own fields; buffers are filled in place.
 * Types: 1..3 tone, 4..6 sweep, 7..9 step sweep (sine, square, triangle); 10 white, 11 pink noise.
 * Amplitude is in dB, -99..0, where 0 dB is full scale (32767).
 * *CheckParams and *UpdateParams return 0 when accepted, else one of the E_* codes.
 */
#include <jni.h>
#include <math.h>
#include <stdint.h>
#include <string.h>

#ifndef M_PI
#define M_PI 3.14159265358979323846
#endif
#define FULL 32767
#define MUTE_POINTS 441 /* 10 ms fade in and out of a sweep */
#define BURN_SECONDS 30 /* each part of the burn programme */
#define BURN_DB -6.0

enum { E_TYPE = 1, E_AMPLITUDE, E_FREQ, E_BUFFER, E_DURATION, E_STEP, E_ID };

static const int STEP_DIVISIONS[5] = { 1, 2, 3, 6, 12 }; /* steps per octave for octave 0..4 */

/* 6th-order 1/f filter: real poles at 20 Hz * 10^(k/2), zeros a quarter decade above each, 44100 Hz */
static const double PINK_B[7] = { 0.19893989372391, -0.912230324336269, 1.6944789703156,
    -1.61783771837011, 0.825612930541861, -0.208105506048802, 0.0191417912966202 };
static const double PINK_A[7] = { 1, -5.03209671287719, 10.4176667707822, -11.3279074080563,
    6.79927434680838, -2.12500529481922, 0.26806830726082 };

/* ---- field access ---- */

static jfieldID fid(JNIEnv *env, jobject o, const char *name, const char *sig)
{
    jclass c = (*env)->GetObjectClass(env, o);
    jfieldID f = (*env)->GetFieldID(env, c, name, sig);
    (*env)->DeleteLocalRef(env, c);
    return f;
}
static int getI(JNIEnv *env, jobject o, const char *n) { return (*env)->GetIntField(env, o, fid(env, o, n, "I")); }
static double getD(JNIEnv *env, jobject o, const char *n) { return (*env)->GetDoubleField(env, o, fid(env, o, n, "D")); }
static void setI(JNIEnv *env, jobject o, const char *n, int v) { (*env)->SetIntField(env, o, fid(env, o, n, "I"), v); }
static void setD(JNIEnv *env, jobject o, const char *n, double v) { (*env)->SetDoubleField(env, o, fid(env, o, n, "D"), v); }
static jobject getO(JNIEnv *env, jobject o, const char *n, const char *sig) { return (*env)->GetObjectField(env, o, fid(env, o, n, sig)); }
static jshortArray buffer(JNIEnv *env, jobject o) { return (jshortArray) getO(env, o, "audioBuffer", "[S"); }

/* ---- signal cores ---- */

/* wave shape of type (sine, square, triangle in turn) at phase p, in cycles */
static double wave(int type, double p)
{
    p -= floor(p);
    switch ((type - 1) % 3) {
    case 1: return p < 0.5 ? 1.0 : -1.0;
    case 2: return p < 0.25 ? 4 * p : p < 0.75 ? 2 - 4 * p : 4 * p - 4;
    default: return sin(2 * M_PI * p);
    }
}

static double zoom_of(double db) { return FULL * pow(10.0, db / 20.0); }

static jshort clip(double v) { return (jshort) (v > FULL ? FULL : v < -FULL ? -FULL : lrint(v)); }

/* linear fade over the first and last mute points of a signal of total samples */
static double fade(long i, long total, int startPts, int endPts)
{
    double g = 1.0;
    if (i < startPts) g = (double) i / startPts;
    if (total - i < endPts) g = fmin(g, (double) (total - i) / endPts);
    return g;
}

/* logarithmic sweep from f0 with rate k (ln(f1/f0) / duration) at sample i */
static double sweep_sample(int type, double f0, double k, long i, double rate)
{
    double t = i / rate;
    return wave(type, k > 0 ? f0 * expm1(k * t) / k : f0 * t);
}

static double white(uint64_t *seed)
{
    *seed = *seed * 6364136223846793005ULL + 1442695040888963407ULL;
    return (double) (int32_t) (*seed >> 32) / 2147483648.0;
}

/* white noise through the pink filter; in/out hold the last 7 inputs and outputs */
static double pink(double *in, double *out, uint64_t *seed)
{
    double y = 0;
    for (int j = 6; j > 0; j--) {
        in[j] = in[j - 1];
        out[j] = out[j - 1];
    }
    in[0] = white(seed);
    for (int j = 0; j < 7; j++) y += PINK_B[j] * in[j] - (j ? PINK_A[j] * out[j] : 0);
    return out[0] = y;
}

/* ---- shared checks and updates ---- */

static int check_common(JNIEnv *env, jobject o, int firstType, int lastType, const char *amp)
{
    int type = getI(env, o, "signalType");
    double db = getD(env, o, amp);
    if (type < firstType || type > lastType) return E_TYPE;
    if (!(db >= -99 && db <= 0)) return E_AMPLITUDE;
    if (buffer(env, o) == NULL) return E_BUFFER;
    return 0;
}

static int freq_ok(double f) { return f >= 20 && f <= 20000; }

/* the range rule sweep and step sweep share: start below end within 20..20000 Hz, 3..30 s */
static int span_check(int f0, int f1, double d)
{
    if (!freq_ok(f0) || !freq_ok(f1) || f0 >= f1) return E_FREQ;
    if (!(d >= 3 && d <= 30)) return E_DURATION;
    return 0;
}

/* id 1 type, 3 amplitude in dB, 4 frequency (when freq names a field) */
static jint update(JNIEnv *env, jobject o, jint id, jdouble v, jshortArray buf,
                   int firstType, int lastType, const char *amp, const char *freq)
{
    if (buf != NULL) (*env)->SetObjectField(env, o, fid(env, o, "audioBuffer", "[S"), buf);
    switch (id) {
    case 1:
        if (v < firstType || v > lastType) return E_TYPE;
        setI(env, o, "signalType", (int) v);
        return 0;
    case 3:
        if (!(v >= -99 && v <= 0)) return E_AMPLITUDE;
        setD(env, o, amp, v);
        return 0;
    case 4:
        if (freq == NULL || !freq_ok(v)) return E_FREQ;
        setI(env, o, freq, (int) v);
        return 0;
    }
    return E_ID;
}

/* ---- SignalSingleGenerator: curT is the phase in cycles, curStep the phase step per sample ---- */

JNIEXPORT jint JNICALL Java_com_midetor_audio_nativeImpl_SignalSingleGenerator_toneCheckParams(JNIEnv *env, jobject o)
{
    int e = check_common(env, o, 1, 3, "amplitudeSingle");
    if (e == 0 && !freq_ok(getI(env, o, "freqSingle"))) e = E_FREQ;
    if (e == 0) setD(env, o, "curT", 0);
    return e;
}

JNIEXPORT jint JNICALL Java_com_midetor_audio_nativeImpl_SignalSingleGenerator_toneUpdateParams(JNIEnv *env, jobject o, jint id, jdouble v, jshortArray buf)
{
    return update(env, o, id, v, buf, 1, 3, "amplitudeSingle", "freqSingle");
}

JNIEXPORT void JNICALL Java_com_midetor_audio_nativeImpl_SignalSingleGenerator_toneSignalIterator(JNIEnv *env, jobject o)
{
    jshortArray arr = buffer(env, o);
    if (arr == NULL) return;
    int type = getI(env, o, "signalType"), freq = getI(env, o, "freqSingle");
    double step = (double) freq / getI(env, o, "sampleRate");
    double zoom = zoom_of(getD(env, o, "amplitudeSingle"));
    double p = getD(env, o, "curT");
    jsize n = (*env)->GetArrayLength(env, arr);
    jshort *s = (*env)->GetShortArrayElements(env, arr, NULL);
    for (jsize i = 0; i < n; i++) {
        s[i] = clip(zoom * wave(type, p));
        p += step;
        p -= floor(p);
    }
    (*env)->ReleaseShortArrayElements(env, arr, s, 0);
    setD(env, o, "curT", p);
    setD(env, o, "curStep", step);
    setD(env, o, "zoom", zoom);
    setI(env, o, "lastFreq", freq);
}

/* ---- SignalSweepGenerator: curTimeSweep is the time played, in seconds ---- */

JNIEXPORT jint JNICALL Java_com_midetor_audio_nativeImpl_SignalSweepGenerator_sweepCheckParams(JNIEnv *env, jobject o)
{
    int e = check_common(env, o, 4, 6, "amplitudeSweep");
    int f0 = getI(env, o, "freqSweepStart"), f1 = getI(env, o, "freqSweepEnd");
    double d = getD(env, o, "duration");
    if (e || (e = span_check(f0, f1, d))) return e;
    setD(env, o, "freqK", log((double) f1 / f0) / d);
    setD(env, o, "curTimeSweep", 0);
    setD(env, o, "curFreqSweep", f0);
    setI(env, o, "startMutePoints", MUTE_POINTS);
    setI(env, o, "endMutePoints", MUTE_POINTS);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_midetor_audio_nativeImpl_SignalSweepGenerator_sweepUpdateParams(JNIEnv *env, jobject o, jint id, jdouble v, jshortArray buf)
{
    return update(env, o, id, v, buf, 4, 6, "amplitudeSweep", NULL);
}

JNIEXPORT jint JNICALL Java_com_midetor_audio_nativeImpl_SignalSweepGenerator_sweepSignalIterator(JNIEnv *env, jobject o)
{
    jshortArray arr = buffer(env, o);
    if (arr == NULL) return 0;
    int type = getI(env, o, "signalType"), sm = getI(env, o, "startMutePoints"), em = getI(env, o, "endMutePoints");
    double rate = getI(env, o, "sampleRate"), f0 = getI(env, o, "freqSweepStart"), k = getD(env, o, "freqK");
    double zoom = zoom_of(getD(env, o, "amplitudeSweep"));
    long i = lround(getD(env, o, "curTimeSweep") * rate), total = lround(getD(env, o, "duration") * rate);
    jsize n = (*env)->GetArrayLength(env, arr);
    jshort *s = (*env)->GetShortArrayElements(env, arr, NULL);
    for (jsize m = 0; m < n; m++, i++)
        s[m] = i < total ? clip(zoom * fade(i, total, sm, em) * sweep_sample(type, f0, k, i, rate)) : 0;
    (*env)->ReleaseShortArrayElements(env, arr, s, 0);
    if (i > total) i = total;
    setD(env, o, "curTimeSweep", i / rate);
    setD(env, o, "curFreqSweep", f0 * exp(k * i / rate));
    setD(env, o, "zoom", zoom);
    return i < total;
}

/* ---- SignalStepGenerator: stepNum steps of duration seconds, f0 * 2^(k / divisions) up to the end
 * frequency; curTime is the time played, curOctStep/curFreq the step playing, changeTP its end ---- */

static double step_freq(double f0, double f1, int div, int k)
{
    double f = f0 * pow(2.0, (double) k / div);
    return f < f1 ? f : f1;
}

JNIEXPORT jint JNICALL Java_com_midetor_audio_nativeImpl_SignalStepGenerator_stepCheckParams(JNIEnv *env, jobject o)
{
    int e = check_common(env, o, 7, 9, "amplitude");
    int f0 = getI(env, o, "freqStart"), f1 = getI(env, o, "freqEnd"), oct = getI(env, o, "octave");
    double d = getD(env, o, "duration");
    if (e || (e = span_check(f0, f1, d))) return e;
    if (oct < 0 || oct > 4) return E_STEP;
    setI(env, o, "stepNum", (int) ceil(STEP_DIVISIONS[oct] * log2((double) f1 / f0) - 1e-9) + 1);
    setI(env, o, "curOctStep", 0);
    setD(env, o, "curFreq", f0);
    setD(env, o, "curTime", 0);
    setD(env, o, "changeTP", d);
    setI(env, o, "startMutePoints", MUTE_POINTS);
    setI(env, o, "endMutePoints", MUTE_POINTS);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_midetor_audio_nativeImpl_SignalStepGenerator_stepUpdateParams(JNIEnv *env, jobject o, jint id, jdouble v, jshortArray buf)
{
    return update(env, o, id, v, buf, 7, 9, "amplitude", NULL);
}

JNIEXPORT jint JNICALL Java_com_midetor_audio_nativeImpl_SignalStepGenerator_stepSignalIterator(JNIEnv *env, jobject o)
{
    jshortArray arr = buffer(env, o);
    if (arr == NULL) return 0;
    int type = getI(env, o, "signalType"), sm = getI(env, o, "startMutePoints"), em = getI(env, o, "endMutePoints");
    int div = STEP_DIVISIONS[(unsigned) getI(env, o, "octave") % 5], k = 0;
    double rate = getI(env, o, "sampleRate"), f0 = getI(env, o, "freqStart"), f1 = getI(env, o, "freqEnd");
    double zoom = zoom_of(getD(env, o, "amplitude")), base = 0, f;
    long per = lround(getD(env, o, "duration") * rate), total = per * getI(env, o, "stepNum");
    long i = lround(getD(env, o, "curTime") * rate);
    if (i > total) i = total;
    /* phase at the start of the current step: the whole cycles of the earlier steps don't matter */
    for (; per > 0 && (k + 1) * per <= i; k++) base = fmod(base + step_freq(f0, f1, div, k) * per / rate, 1.0);
    f = step_freq(f0, f1, div, k);
    jsize n = (*env)->GetArrayLength(env, arr);
    jshort *s = (*env)->GetShortArrayElements(env, arr, NULL);
    for (jsize m = 0; m < n; m++, i++) {
        if (i >= total) {
            s[m] = 0;
            continue;
        }
        if (i >= (k + 1) * per) {
            base = fmod(base + f * per / rate, 1.0);
            f = step_freq(f0, f1, div, ++k);
        }
        s[m] = clip(zoom * fade(i, total, sm, em) * wave(type, base + f * (i - k * per) / rate));
    }
    (*env)->ReleaseShortArrayElements(env, arr, s, 0);
    if (i > total) i = total;
    setD(env, o, "curTime", i / rate);
    setI(env, o, "curOctStep", k);
    setD(env, o, "curFreq", f);
    setD(env, o, "changeTP", (k + 1) * per / rate);
    setD(env, o, "zoom", zoom);
    return i < total;
}

/* ---- SignalNoiseGenerator: seed is the generator state, inRegs/outRegs the pink filter's ---- */

JNIEXPORT jint JNICALL Java_com_midetor_audio_nativeImpl_SignalNoiseGenerator_noiseCheckParams(JNIEnv *env, jobject o)
{
    int e = check_common(env, o, 10, 11, "amplitude");
    if (e == 0 && (getO(env, o, "inRegs", "[D") == NULL || getO(env, o, "outRegs", "[D") == NULL)) e = E_BUFFER;
    return e;
}

JNIEXPORT jint JNICALL Java_com_midetor_audio_nativeImpl_SignalNoiseGenerator_noiseUpdateParams(JNIEnv *env, jobject o, jint id, jdouble v, jshortArray buf)
{
    return update(env, o, id, v, buf, 10, 11, "amplitude", NULL);
}

JNIEXPORT void JNICALL Java_com_midetor_audio_nativeImpl_SignalNoiseGenerator_noiseSignalIterator(JNIEnv *env, jobject o)
{
    jshortArray arr = buffer(env, o);
    jdoubleArray inA = (jdoubleArray) getO(env, o, "inRegs", "[D"), outA = (jdoubleArray) getO(env, o, "outRegs", "[D");
    if (arr == NULL || inA == NULL || outA == NULL) return;
    int pinkType = getI(env, o, "signalType") == 11;
    double zoom = zoom_of(getD(env, o, "amplitude")), in[7], out[7];
    jfieldID seedId = fid(env, o, "seed", "J");
    uint64_t seed = (uint64_t) (*env)->GetLongField(env, o, seedId);
    (*env)->GetDoubleArrayRegion(env, inA, 0, 7, in);
    (*env)->GetDoubleArrayRegion(env, outA, 0, 7, out);
    jsize n = (*env)->GetArrayLength(env, arr);
    jshort *s = (*env)->GetShortArrayElements(env, arr, NULL);
    for (jsize i = 0; i < n; i++) s[i] = clip(zoom * (pinkType ? pink(in, out, &seed) : white(&seed)));
    (*env)->ReleaseShortArrayElements(env, arr, s, 0);
    (*env)->SetDoubleArrayRegion(env, inA, 0, 7, in);
    (*env)->SetDoubleArrayRegion(env, outA, 0, 7, out);
    (*env)->SetLongField(env, o, seedId, (jlong) seed);
    setD(env, o, "zoom", zoom);
}

/* ---- SignalStrategyOrganizer: burn programme, pink noise and a 20..20000 Hz sine sweep in turn,
 * BURN_SECONDS each, without end. The organizer has no state fields, so it is kept here. ---- */

static struct {
    long pos;
    uint64_t seed;
    double in[7], out[7];
} burn;

JNIEXPORT jint JNICALL Java_com_midetor_audio_nativeImpl_SignalStrategyOrganizer_init(JNIEnv *env, jobject o)
{
    memset(&burn, 0, sizeof burn);
    burn.seed = 1;
    return buffer(env, o) == NULL ? E_BUFFER : 0;
}

JNIEXPORT void JNICALL Java_com_midetor_audio_nativeImpl_SignalStrategyOrganizer_signalIterator(JNIEnv *env, jobject o)
{
    const double rate = 44100, k = log(20000.0 / 20) / BURN_SECONDS;
    const long part = BURN_SECONDS * 44100;
    double zoom = zoom_of(BURN_DB);
    jshortArray arr = buffer(env, o);
    if (arr == NULL) return;
    jsize n = (*env)->GetArrayLength(env, arr);
    jshort *s = (*env)->GetShortArrayElements(env, arr, NULL);
    for (jsize m = 0; m < n; m++) {
        long i = burn.pos % part;
        double v = burn.pos < part ? pink(burn.in, burn.out, &burn.seed) : sweep_sample(4, 20, k, i, rate);
        s[m] = clip(zoom * fade(i, part, MUTE_POINTS, MUTE_POINTS) * v);
        burn.pos = (burn.pos + 1) % (2 * part);
    }
    (*env)->ReleaseShortArrayElements(env, arr, s, 0);
}

/* ---- SeniorWaveView: one screen of the wave for drawing, at full scale (the view scales it) ---- */

JNIEXPORT jint JNICALL Java_com_midetor_audio_nativeImpl_SeniorWaveView_getMaxDataValue(JNIEnv *env, jobject o)
{
    (void) env, (void) o;
    return FULL;
}

/* sweep types: 2 to 20 cycles a screen, rising smoothly; step types: 4 steps of 2, 4, 8, 16 */
JNIEXPORT jint JNICALL Java_com_midetor_audio_nativeImpl_SeniorWaveView_getData(JNIEnv *env, jobject o)
{
    jshortArray arr = (jshortArray) getO(env, o, "data", "[S");
    if (arr == NULL) return 0;
    int type = getI(env, o, "signalType");
    jsize n = (*env)->GetArrayLength(env, arr);
    jshort *s = (*env)->GetShortArrayElements(env, arr, NULL);
    for (jsize i = 0; i < n; i++) {
        double u = (double) i / n, p;
        if (type >= 7 && type <= 9) {
            int k = (int) (u * 4);
            p = 2.0 * ((1 << k) - 1) / 4 + 2.0 * (1 << k) * (u - k / 4.0);
        } else {
            p = 2 * expm1(u * log(10.0)) / log(10.0);
        }
        s[i] = clip(FULL * wave(type, p));
    }
    (*env)->ReleaseShortArrayElements(env, arr, s, 0);
    return n;
}
