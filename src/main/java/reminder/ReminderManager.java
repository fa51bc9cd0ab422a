package reminder;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;

import com.caltavan.merchant.MerchantApp;

/**
 * 新订单及待办的提示音
 */
public class ReminderManager {
    private static final ReminderManager instance = new ReminderManager();
    private Ringtone ringtone;

    public static ReminderManager getInstance() {
        return instance;
    }

    /**
     * 播放一次提示音；loop 为 true 时循环播放直到 stopReminder
     */
    public synchronized void play(boolean loop) {
        if (ringtone == null) {
            ringtone = RingtoneManager.getRingtone(MerchantApp.instance, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        if (ringtone == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ringtone.setLooping(loop);
        }
        if (!ringtone.isPlaying()) {
            ringtone.play();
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
        if (ringtone != null) {
            ringtone.stop();
        }
    }
}
