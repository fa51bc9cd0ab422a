/*
 * A text view that counts down and shows the time left. startCountDown fills a format string
 * resource with the remaining time and starts an inner CountDownTimer, which rewrites the text on
 * each tick. When time runs out the timer calls the optional FinishListener. The button holds at
 * most one timer: starting again cancels the old one. A duration that is not positive clears the
 * timer and shows a fixed label instead.
 */
package com.caltavan.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.baijia.waimaibiz.R;

public class MerchantCountDownButton extends AppCompatTextView {
    public ButtonCountDownTimer countDownTimer;

    public FinishListener finishListener;

    public MerchantCountDownButton(Context context) {
        this(context, null);
    }

    public MerchantCountDownButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MerchantCountDownButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 自定义开始倒计时方法
     *
     * @param duration 倒计时时长（ms）
     * @param interval 倒计时时间间隔（ms）
     */
    public void startCountDown(long duration, long interval, int resId) {
        // resId must be a format string that takes one string argument, which is filled with
        // formatTime output. The text is set here so the full duration shows at once.
        if (duration > 0) {
            setText(String.format(getResources().getString(resId), formatTime(duration)));
            // The old timer is cancelled before it is replaced, so two timers never write to the
            // same text.
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = new ButtonCountDownTimer(duration, interval, resId); // 设置倒计时总时间/时间间隔，单位毫秒
                countDownTimer.start();
            } else {
                countDownTimer = new ButtonCountDownTimer(duration, interval, resId);
                countDownTimer.start();
            }
        } else {
            // A zero or negative duration stops any running timer and resets the label, without
            // calling the FinishListener.
            setText(getResources().getString(R.string.main_string_accept_order));
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }
    }

    /**
     * Chooses the format by size. Under a minute gives bare seconds (45000 gives "45s"), under an
     * hour gives mm:ss (125000 gives "02:05"), and anything longer gives hh:mm:ss (3725000 gives
     * "01:02:05"). Parts of a second are cut off, so 999 shows "0s".
     */
    public static String formatTime(long milliseconds) {
        if (milliseconds < 60 * 1000) {
            //秒
            return milliseconds % (1000 * 60) / (1000) + "s";
        } else if (milliseconds >= 60 * 1000 && milliseconds < 3600 * 1000) {
            //分秒
            return String.format("%02d", milliseconds % (1000 * 60 * 60) / (1000 * 60)) + ":" + String.format("%02d", milliseconds % (1000 * 60) / (1000));
        } else {
            //时分秒
            return String.format("%02d", milliseconds / (1000 * 60 * 60)) + ":" + String.format("%02d", milliseconds % (1000 * 60 * 60) / (1000 * 60)) + ":"
                    + String.format("%02d", milliseconds % (1000 * 60) / (1000));
        }
    }

    /**
     * 倒计时的实现
     */
    public class ButtonCountDownTimer extends android.os.CountDownTimer {
        public int resId;

        public ButtonCountDownTimer(long millisInFuture, long countDownInterval, int resId) {
            super(millisInFuture, countDownInterval);
            this.resId = resId;
        }

        /**
         * The listener is read from the outer button when the countdown ends, so a listener set
         * after the start is still called.
         */
        @Override
        public void onFinish() {
            // 倒计时完成回调
            cancel();
            if (getFinishListener(MerchantCountDownButton.this) != null) {
                getFinishListener(MerchantCountDownButton.this).onFinish();
            }

        }

        /**
         * Each tick reuses the format resource the timer was built with.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // 更新当前倒计时时间
            setText(String.format(getResources().getString(resId), formatTime(millisUntilFinished)));
        }
    }

    public void setFinishListener(FinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public static FinishListener getFinishListener(MerchantCountDownButton button) {

        return button.finishListener;
    }

    public interface FinishListener {
        public void onFinish();
    }
}
