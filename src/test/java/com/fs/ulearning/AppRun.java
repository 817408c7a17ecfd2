/*
 * Walks the app screen by screen under Robolectric. Starting from the launcher intent, it builds
 * each activity and runs its clock so data loads and dialogs appear. It then saves PNGs of the
 * window and of any showing dialogs, and follows the next activity that screen started. The walk
 * stops when a screen starts nothing or after 20 screens. shot numbers the files in capture order
 * across the whole run.
 */
package com.fs.ulearning;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the server replacement, launches the app's launcher activity
 * through its manifest and FsApplication, follows every screen the app opens and saves a picture of
 * each screen and dialog under target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xxhdpi")
public class AppRun extends AppTestBase {
    /**
     * Relative to the directory the tests run in.
     */
    private final File dir = new File("target/screens");
    private int shot = 0;

    @Test
    public void run() throws Exception {
        dir.mkdirs();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // The cap of 20 ends the walk if screens keep starting one another.
        for (int i = 0; intent != null && i < 20; i++) {
            // The component names the class; asSubclass fails at once if it is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // 3 s of looper time lets start-up delays and posted work run. The real sleep lets
            // replies on network threads arrive, and the final idle delivers what they posted.
            idleFor(3000);
            Thread.sleep(500);
            idleFor(100);
            save(activity.getWindow().getDecorView(), type.getSimpleName());
            // getShownDialogs lists every dialog shown so far, so isShowing filters out those
            // already dismissed.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    save(dialog.getWindow().getDecorView(), type.getSimpleName() + "-dialog");
                }
            }
            // Pops the oldest intent the app started since the last pop; null ends the loop.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    private void save(View view, String name) throws Exception {
        // A view that was never laid out, such as a dialog's, is measured at the screen width with
        // unbounded height, so the image is as tall as its content.
        if (view.getWidth() == 0) {
            int w = View.MeasureSpec.makeMeasureSpec(view.getResources().getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY);
            view.measure(w, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        // ARGB_8888 keeps transparency, so areas the view does not paint stay transparent in the
        // PNG.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // File names sort in capture order, for example 03-MainActivity.png followed by
        // 04-MainActivity-dialog.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
