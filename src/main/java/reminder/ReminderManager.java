/*
 * Plays the device's default notification sound through one MediaPlayer held by a process-wide
 * singleton. Every reminder method funnels into play, which ignores the request while a sound is
 * still playing and otherwise releases the old player before building a new one. stopReminder
 * releases the player, which is how a looping sound ends.
 */
package reminder;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.RingtoneManager;

import com.caltavan.merchant.MerchantApp;

/**
 * 新订单及待办的提示音（系统通知铃声）
 */
public class ReminderManager {
    private static final ReminderManager instance = new ReminderManager();
    private MediaPlayer player;

    public static ReminderManager getInstance() {
        return instance;
    }

    /**
     * 播放一次提示音；loop 为 true 时循环播放直到 stopReminder
     */
    public synchronized void play(boolean loop) {
        // A sound that is already playing wins, so a second request is dropped rather than
        // restarting it, even when that request asks to loop.
        if (player != null && player.isPlaying()) {
            return;
        }
        // Releases a player that has finished or failed, so its resources are freed before the
        // field is replaced.
        stopReminder();
        try {
            player = new MediaPlayer();
            player.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            player.setDataSource(MerchantApp.instance, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            player.setLooping(loop);
            // prepare is synchronous, so the caller waits while the ringtone loads; on failure the
            // exception is only printed, and player stays set but not playing until the next play
            // or stopReminder releases it.
            player.prepare();
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show() {
        play(false);
    }

    public void remindPending() {
        play(false);
    }

    public void remindNewOrder() {
        play(false);
    }

    public void remindAutoAccept() {
        play(false);
    }

    public void startReminder() {
        play(true);
    }

    public synchronized void stopReminder() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
