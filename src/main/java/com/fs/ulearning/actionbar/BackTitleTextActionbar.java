/*
 * Three-slot action bar with a back image, a title and a right-hand text button, built from four
 * parallel per-slot arrays passed to BaseActionbar. It differs from the image variant only in that
 * the right slot is text, so its image id is 0 and its string is eventText.
 */
package com.fs.ulearning.actionbar;

import android.content.Context;
import android.util.AttributeSet;

import com.fs.ulearning.R;

import me.tx.app.ui.actionbar.BaseActionbar;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.utils.OneClicklistener;

/**
 * Action bar with a back icon, a black title and a clickable text on the right.
 */
public class BackTitleTextActionbar extends BaseActionbar {
    public BackTitleTextActionbar(Context context) {
        super(context);
    }

    public BackTitleTextActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackTitleTextActionbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The back slot finishes the activity; eventText is shown on the right in the base colour, and
     * eventClick handles taps on it.
     */
    public void init(BaseActivity activity, String title, String eventText, OneClicklistener eventClick) {
        // The text colour is set before the base init, and the title is recoloured black after it.
        // That order leaves R.color.base on the right-hand text only, so keep it when editing.
        setTextColor(R.color.base);
        init(new TYPE[]{
                        TYPE.LI,
                        TYPE.T,
                        TYPE.RT
                },
                new int[]{
                        R.mipmap.back_black,
                        0,
                        0
                },
                new String[]{
                        null,
                        title,
                        eventText
                },
                new OneClicklistener[]{
                        new FinishClick(activity),
                        null,
                        eventClick
                }
        );
        // Overrides the colour the title got from setTextColor above, so only the title turns
        // black.
        changeTitleColor(getResources().getColor(R.color.black));
    }
}
