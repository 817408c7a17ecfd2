// Part of the stand-in for the cretin auto-update library: the library shows its update offer on a
// screen of its own; this one only hosts AppUpdateUtils' dialog and closes with it.
package com.cretin.www.cretinautoupdatelibrary.utils;

import android.app.Activity;
import android.os.Bundle;

public class UpdateDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUpdateUtils.getInstance().showPending(this);
    }
}
