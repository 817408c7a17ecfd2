/*
 * Runs a once-per-second countdown and shows it as the view's own text, then puts the original
 * text back when it reaches zero. click starts the countdown and fires the callback. init supplies
 * the activity that is used only for the toast shown on repeat clicks. counting, left and
 * normalText are shared between click and the tick runnable.
 */
package me.tx.app.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import me.tx.app.ui.activity.BaseActivity;

/**
 * Text button for SMS codes: click() starts a 60-second countdown ("N秒") on its own text and calls
 * start.start(); while counting, further clicks only show the remaining seconds.
 */
public class CodeText60 extends TextView {
    public interface IStart {
        void start();
    }

    BaseActivity activity;
    boolean counting = false;
    int left = 0;
    CharSequence normalText;
    /**
     * Bound to the main looper, so every tick after the first runs on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // left is shown and then decremented, so the text runs 60秒 down to 1秒, and the
            // original text returns one second after 1秒, about 60 seconds after the click.
            if (left <= 0) {
                counting = false;
                setText(normalText);
                return;
            }
            setText(left + "秒");
            left--;
            handler.postDelayed(this, 1000);
        }
    };

    public CodeText60(Context context) {
        super(context);
    }

    public CodeText60(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeText60(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(BaseActivity activity) {
        this.activity = activity;
    }

    public void click(IStart start) {
        if (counting) {
            if (activity != null) {
                // left already holds the next value to show, so left + 1 is the number on screen:
                // while 37秒 is shown, left is 36.
                activity.center.toast(left + 1 + "秒后重试");
            }
            return;
        }
        counting = true;
        // Saved before the first tick overwrites it; a new countdown cannot start until this one
        // restores the text, so a countdown string is never saved here.
        normalText = getText();
        left = 60;
        // The first tick runs synchronously, so the text changes at once and only later ticks are
        // posted.
        tick.run();
        start.start();
    }
}
