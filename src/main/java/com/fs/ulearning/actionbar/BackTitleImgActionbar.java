/*
 * Three-slot action bar with a back image, a title and a caller-supplied image, built from four
 * parallel per-slot arrays passed to BaseActionbar. Only the right slot's icon and handler change
 * from screen to screen. The back slot is always the black back icon with a FinishClick for the
 * given activity.
 */
package com.fs.ulearning.actionbar;

import android.content.Context;
import android.util.AttributeSet;

import com.fs.ulearning.R;

import me.tx.app.ui.actionbar.BaseActionbar;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.utils.OneClicklistener;

/**
 * Action bar with a back icon, a black title and a clickable image on the right.
 */
public class BackTitleImgActionbar extends BaseActionbar {
    public BackTitleImgActionbar(Context context) {
        super(context);
    }

    public BackTitleImgActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackTitleImgActionbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The back slot finishes the activity; eventImg is the drawable id for the right slot, and
     * eventClick handles taps on it.
     */
    public void init(BaseActivity activity, String title, int eventImg, OneClicklistener eventClick) {
        // Slot 2 (RI) takes its drawable from eventImg and its listener from eventClick. Its text
        // entry is null because it is an image slot, in the same way the title slot gets 0 as its
        // image id.
        init(new TYPE[]{
                        TYPE.LI,
                        TYPE.T,
                        TYPE.RI
                },
                new int[]{
                        R.mipmap.back_black,
                        0,
                        eventImg
                },
                new String[]{
                        null,
                        title,
                        null
                },
                new OneClicklistener[]{
                        new FinishClick(activity),
                        null,
                        eventClick
                }
        );
        changeTitleColor(getResources().getColor(R.color.black));
    }
}
