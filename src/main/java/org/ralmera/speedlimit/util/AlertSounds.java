package org.ralmera.speedlimit.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

/**
 * The alert sounds, played as ToneGenerator tones on the alarm stream.
 */
public class AlertSounds {

    private static final int TIMED_TONE_MS = 2000;
    private static final int REPEATS = 3;

    /**
     * The choices of the "speedAlertSound" setting. Each name is its stored value, so names are
     * unique.
     */
    public static final List<AlertSound> sounds = Arrays.asList(
            new AlertSound("ตืด ตืด ตืด(สั้นๆ)", 0, ToneGenerator.TONE_PROP_BEEP2, 300),
            new AlertSound("ตืดยาว", 1, ToneGenerator.TONE_PROP_BEEP, 800),
            new AlertSound("ไซเรน", 2, ToneGenerator.TONE_CDMA_EMERGENCY_RINGBACK, 1000));

    private static ToneGenerator generator;

    private static ToneGenerator generator() {
        if (generator == null) {
            generator = new ToneGenerator(AudioManager.STREAM_ALARM, ToneGenerator.MAX_VOLUME);
        }
        return generator;
    }

    /** The sound's tone, once: the alert band. */
    public static void playTone(int index, int toneType) {
        generator().startTone(toneType, sounds.get(index).getDuration());
    }

    /** The sound's tone, repeated: the limit band. */
    public static void playToneFrequency(int index, final int toneType) {
        final int length = sounds.get(index).getDuration();
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 0; i < REPEATS; i++) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    generator().startTone(toneType, length);
                }
            }, i * 2L * length);
        }
    }

    /** The sound's tone held for a fixed, longer time: the exceed band. */
    public static void playToneTimed(int index, int toneType) {
        generator().startTone(toneType, TIMED_TONE_MS);
    }

    /** The tone for a camera or an own point ahead. */
    public static void playCameraTone(Context context) {
        generator().startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 1000);
    }

    public static class AlertSound {

        private final String name;
        private final int index;
        private final int tone;
        private final int length;

        AlertSound(String name, int index, int tone, int length) {
            this.name = name;
            this.index = index;
            this.tone = tone;
            this.length = length;
        }

        public String getName() {
            return name;
        }

        public int getIndex() {
            return index;
        }

        /** The sound's ToneGenerator tone type. */
        public int getToneType() {
            return tone;
        }

        /** The tone's length in ms. */
        public int getDuration() {
            return length;
        }
    }
}
