/*
 * Sets the start-up order and shared services of every screen. onCreate makes a Center, registers
 * with ActivityManager and sets up a transparent status bar with content behind it. It then
 * inflates setContentViewId(), binds the views and finally calls afterBind. Lifecycle callbacks
 * are mirrored into overridable no-op hooks, image picks are routed back by request code, and
 * permission results are split into granted and denied lists.
 */
package me.tx.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.yuyh.library.imgsel.ISNav;
import com.yuyh.library.imgsel.config.ISListConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import butterknife.ButterKnife;
import me.tx.app.ActivityManager;
import me.tx.app.network.Center;

/**
 * Base of every screen: creates center, registers in ActivityManager, sets the layout, binds
 * ButterKnife and hands over to afterBind(). The status bar is transparent with the content drawn
 * beneath it; BaseActionbar pads itself by the status bar height.
 */
public abstract class BaseActivity extends FragmentActivity {
    /**
     * Created first in onCreate, so it exists for everything that runs later, including afterBind.
     */
    public Center center;

    // image picker callbacks by request code
    SparseArray<ImgUploadCallBack> imgCallBacks = new SparseArray<>();

    /**
     * Receives the file path of the picked image.
     */
    public interface ImgUploadCallBack {
        void getPath(String path);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        center = new Center(this);
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().add(this);
        // Lets the window draw the status bar background itself, which setStatusBarColor needs in
        // order to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        statusBarTextWhite();
        // The layout must be in place before ButterKnife.bind looks up its views, and bind must
        // run before afterBind uses the fields.
        setContentView(setContentViewId());
        ButterKnife.bind(this);
        afterBind();
    }

    public abstract int setContentViewId();

    /** Runs once the layout is set and bound. */
    protected abstract void afterBind();

    /**
     * Read by HttpBuilder.addHeaders when a request is built for this screen; a null map adds no
     * headers.
     */
    public abstract Map<String, String> getHeader();

    public void load() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroy();
    }

    public void statusBarTextWhite() {
        // LAYOUT_FULLSCREEN with LAYOUT_STABLE draws the content under the status bar; leaving out
        // LIGHT_STATUS_BAR keeps its icons light.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void statusBarTextBlack() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void hideSystemKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Falls back to the decor view when nothing has focus, so there is always a window token
        // to pass.
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Opens the image selector for one picture; its path is handed to callBack when the result
     * for requestCode comes back.
     */
    public void getImgWithListener(int requestCode, ImgUploadCallBack callBack) {
        // A second call with the same requestCode replaces the earlier callback.
        imgCallBacks.put(requestCode, callBack);
        ISNav.getInstance().toListActivity(this, new ISListConfig.Builder()
                .multiSelect(false)
                .needCamera(false)
                .maxNum(1)
                .build(), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for codes not registered here are left to the superclass.
        ImgUploadCallBack callBack = imgCallBacks.get(requestCode);
        if (callBack == null) {
            return;
        }
        // Removed before the result is checked, so a cancelled pick also drops the callback, and
        // each registration fires at most once.
        imgCallBacks.remove(requestCode);
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The selector returns its picks as a string list under "result"; with maxNum 1, only
            // the first entry matters.
            ArrayList<String> result = data.getStringArrayListExtra("result");
            if (result != null && !result.isEmpty()) {
                callBack.getPath(result.get(0));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant result counts as denied.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Both hooks can run for one request when only some permissions were granted; granted is
        // reported first.
        if (!granted.isEmpty()) {
            onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            onPermissionsDenied(requestCode, denied);
        }
    }

    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }
}
