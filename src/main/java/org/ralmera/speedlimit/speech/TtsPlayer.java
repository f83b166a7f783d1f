/*
 * Speaks text by streaming the Google Translate text-to-speech URL through a single MediaPlayer on
 * the alarm stream. speak builds the URL and playUrl releases any earlier player, prepares a new
 * one asynchronously, starts it once prepared and releases it when playback completes. As a
 * result, at most one player is held at a time.
 */
package org.ralmera.speedlimit.speech;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.net.URLEncoder;

public class TtsPlayer {

    private MediaPlayer player;

    /**
     * The context is neither used nor kept.
     */
    public TtsPlayer(Context applicationContext) {
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void speak(String text, String language) {
        // language goes into the query unescaped, while text is URL-encoded.
        String ttsUrl = String.format("https://translate.google.com/translate_tts?ie=UTF-8&client=tw-ob&tl=%s&q=%s",
                language, URLEncoder.encode(text));


        playUrl(ttsUrl);
    }

    private void playUrl(String data) {
        release();
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_ALARM);
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning true marks the error as handled, so MediaPlayer skips the completion
                // listener and the player stays held until the next speak or release call.
                return true;
            }
        });
        try {
            player.setDataSource(data);

            player.prepareAsync();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                }
            });
        } catch (Exception ignore) {
        }
        // This is set after the try block, so it is set even when setDataSource failed.
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
            }
        });
    }
}
