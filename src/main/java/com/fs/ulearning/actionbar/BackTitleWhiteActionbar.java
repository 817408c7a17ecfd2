/*
 * Action bar with a back image on the left and a title beside it, with the title tinted white.
 * init hands the base class four parallel arrays that describe the slots, and then it recolours
 * the title.
 */
package com.fs.ulearning.actionbar;

import android.content.Context;
import android.util.AttributeSet;

import com.fs.ulearning.R;

import me.tx.app.ui.actionbar.BaseActionbar;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.utils.OneClicklistener;

public class BackTitleWhiteActionbar extends BaseActionbar {
    public BackTitleWhiteActionbar(Context context) {
        super(context);
    }

    public BackTitleWhiteActionbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackTitleWhiteActionbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init(BaseActivity activity, String title) {
        // The arrays line up by index. They give the slot type, the image resource (0 where a slot
        // has no image), the text (null where a slot has none) and the listener (null where a slot
        // is not clickable). Slot 0 is the back mipmap with a FinishClick bound to the activity,
        // and slot 1 is the title.
        init(new TYPE[]{
                        TYPE.LI,
                        TYPE.T
                },
                new int[]{
                        R.mipmap.back,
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
        // getColor turns the colour resource into a colour value, which is the form
        // changeTitleColor takes.
        changeTitleColor(getResources().getColor(R.color.white));
    }
}
