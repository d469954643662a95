/*
 * Plays a short beep from a raw resource, optionally with a 200 millisecond vibration. playBeep
 * keeps one static MediaPlayer, creating it on first use and rewinding it after each playback so
 * later calls replay it. The beep is skipped unless the ringer is in normal mode. startAlarm plays
 * the default notification ringtone instead.
 */
package cn.melvonor.carrepair.utils.tool;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;

import cn.melvonor.carrepair.R;

/**
 * @Description: java类作用描述：提示音以及震动
 */
public class RxBeepTool {
    private static MediaPlayer mediaPlayer;
    private static boolean playBeep;
    private static final float BEEP_VOLUME = 0.50f;
    private static final int VIBRATE_DURATION = 200;

    /**
     * 播放提示音，并可选择是否震动
     */
    public static void playBeep(Activity activity, boolean vibrate) {
        // Reset on each call, so only the current ringer mode decides whether this call sounds.
        playBeep = true;
        AudioManager audioService = (AudioManager)
                activity.getSystemService(Context.AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            //静音或者震动时不会播放
            playBeep = false;
        }
        if (playBeep && mediaPlayer != null) {
            // A beep already in progress is left running rather than restarted.
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } else if (playBeep) {
            try {
                activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
                mediaPlayer = MediaPlayer.create(activity,
                        R.raw.didi);
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
                // 播放结束后回到开头，以便下次播放
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mp.seekTo(0);
                    }
                });
            } catch (Exception e) {
                // Any failure, including create returning null, drops the player so the next call
                // tries to build it again.
                mediaPlayer = null;
            }
        }
        // Vibration does not depend on the ringer mode; it runs even when the beep is skipped.
        if (vibrate) {
            RxVibrateTool.vibrateOnce(activity, VIBRATE_DURATION);
        }
    }

    private static void startAlarm(Context c) {
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        if (alert == null) {
            return;
        }
        RingtoneManager.getRingtone(c, alert).play();
    }
}
