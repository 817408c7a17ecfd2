/*
 * Action bar with a black title and one clickable image on the right, both supplied by the caller.
 * init sets the text colour, passes parallel per-slot arrays to the base class, and then tints the
 * title.
 */
package com.fs.ulearning.actionbar;

import android.content.Context;
import android.util.AttributeSet;

import com.fs.ulearning.R;

import me.tx.app.ui.actionbar.BaseActionbar;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.utils.OneClicklistener;

public class TitleImgActionbar extends BaseActionbar {
    public TitleImgActionbar(Context context) {
        super(context);
    }

    public TitleImgActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleImgActionbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(BaseActivity activity, String title, int eventImg, OneClicklistener eventClick) {

        // This passes the colour resource id itself, while changeTitleColor below receives the
        // resolved colour value.
        setTextColor(R.color.black);
        // Index 1 is the right image, with eventImg as its resource and eventClick as its
        // listener. Index 0, the title, has neither an image nor a listener.
        init(new TYPE[]{
                        TYPE.T,
                        TYPE.RI
                },
                new int[]{
                        0,
                        eventImg
                },
                new String[]{
                        title,
                        null
                },
                new OneClicklistener[]{
                        null,
                        eventClick
                }
        );



        changeTitleColor(getResources().getColor(R.color.black));
    }
}
