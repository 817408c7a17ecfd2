/*
 * Click listener base that runs click at most once per 60 seconds; earlier clicks instead show a
 * toast, through the activity's center, giving the seconds left to wait.
 */
package me.tx.app.utils;

import android.view.View;

import me.tx.app.ui.activity.BaseActivity;

public abstract class MinuteClicklistener implements View.OnClickListener {
     long lastTime = 0;
     BaseActivity baseActivity;

    public MinuteClicklistener(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    /**
     * Clearing lastTime lets the next click run at once.
     */
    public void reset() {
        lastTime = 0;
    }

    @Override
    public void onClick(View v) {
        if (System.currentTimeMillis() - lastTime > 60 * 1000) {
            lastTime = System.currentTimeMillis();
            click(v);
        } else {
            // Elapsed time is cut to whole seconds, e.g. 15500 ms gives 60 - 15 = 45, shown as
            // 45秒后重试.
            baseActivity.center.toast((60 - (System.currentTimeMillis() - lastTime) / 1000) + "秒后重试");
        }
    }

    public abstract void click(View v);
}
