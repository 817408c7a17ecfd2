// Stand-in for the yuyh ImageSelector's ISNav: opens the picker (ui.ISListActivity) for a result
// from an Activity or an androidx Fragment. The picker answers RESULT_OK with the "result"
// ArrayList<String> of picked paths.
package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.yuyh.library.imgsel.common.ImageLoader;
import com.yuyh.library.imgsel.config.ISListConfig;
import com.yuyh.library.imgsel.ui.ISListActivity;

public class ISNav {

    private static final ISNav instance = new ISNav();

    public static ISNav getInstance() {
        return instance;
    }

    /**
     * The loader would draw the picker's thumbnails; the stand-in picker shows none.
     */
    public void init(ImageLoader imageLoader) {
    }

    /**
     * source: an Activity or an androidx Fragment, which gets the result.
     */
    public void toListActivity(Object source, ISListConfig config, int requestCode) {
        if (source instanceof Activity) {
            Activity activity = (Activity) source;
            activity.startActivityForResult(intent(activity, config), requestCode);
        } else if (source instanceof Fragment) {
            Fragment fragment = (Fragment) source;
            fragment.startActivityForResult(intent(fragment.requireContext(), config), requestCode);
        } else {
            throw new IllegalArgumentException("source must be an Activity or a Fragment");
        }
    }

    private static Intent intent(Context context, ISListConfig config) {
        return new Intent(context, ISListActivity.class).putExtra(ISListActivity.EXTRA_CONFIG, config);
    }
}
