/*
 * Builds a two-slot action bar, a back image and a title, by handing BaseActionbar four parallel
 * arrays in which the entries at one index describe one slot. The three constructors only pass
 * through to the base view, so the bar can be made in code or inflated from layout XML.
 */
package com.fs.ulearning.actionbar;

import android.content.Context;
import android.util.AttributeSet;

import com.fs.ulearning.R;

import me.tx.app.ui.actionbar.BaseActionbar;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.utils.OneClicklistener;

/**
 * Action bar with a back icon on the left and a black title beside it.
 */
public class BackTitleActionbar extends BaseActionbar {
    public BackTitleActionbar(Context context) {
        super(context);
    }

    public BackTitleActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackTitleActionbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The back slot finishes the given activity.
     */
    public void init(BaseActivity activity, String title) {
        // Slot 0 is the back image with no text, and slot 1 is the title, with image id 0 and no
        // listener. A new slot needs an entry at the same index in all four arrays.
        init(new TYPE[]{
                        TYPE.LI,
                        TYPE.T
                },
                new int[]{
                        R.mipmap.back_black,
                        0
                },
                new String[]{
                        null,
                        title
                },
                new OneClicklistener[]{
                        new FinishClick(activity),
                        null
                }
        );
        // The colour is read from resources each time init runs; the Resources.getColor(int)
        // overload takes no theme.
        changeTitleColor(getResources().getColor(R.color.black));
    }
}
