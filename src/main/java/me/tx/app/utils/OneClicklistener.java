/*
 * Click listener base that passes a click on to click only when more than 500 milliseconds have
 * gone by since the last one it passed on.
 */
package me.tx.app.utils;

import android.view.View;

public abstract class OneClicklistener implements View.OnClickListener {
    long lastTime = 0;

    public OneClicklistener() {

    }

    @Override
    public void onClick(View v) {
        // 忽略500毫秒内的重复点击
        if (System.currentTimeMillis() - lastTime > 500) {
            lastTime = System.currentTimeMillis();
            click(v);
        }
    }

    public abstract void click(View v);
}
