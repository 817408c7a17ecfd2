/*
 * Action bar with a single title slot, no images and no buttons. The title is tinted black once
 * init has passed the base class one-element arrays for that slot.
 */
package com.fs.ulearning.actionbar;

import android.content.Context;
import android.util.AttributeSet;

import com.fs.ulearning.R;

import me.tx.app.ui.actionbar.BaseActionbar;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.utils.OneClicklistener;

public class TitleActionbar extends BaseActionbar {
    public TitleActionbar(Context context) {
        super(context);
    }

    public TitleActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleActionbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(BaseActivity activity, String title) {
        // Each array has exactly one entry for the lone title slot: no image (0), the given title,
        // and no listener (null).
        init(new TYPE[]{
                        TYPE.T
                },
                new int[]{
                        0
                },
                new String[]{
                        title
                },
                new OneClicklistener[]{
                        null
                }
        );
        changeTitleColor(getResources().getColor(R.color.black));
    }
}
