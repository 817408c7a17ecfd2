// Stand-in for the yuyh ImageSelector's picture list screen. There is no gallery to browse: it picks
// the pictures in <stubs.input>/pictures, supplied by the person running the program, in name
// order, up to maxNum (one unless multiSelect), and finishes RESULT_OK with their absolute paths in
// the "result" ArrayList<String>, or RESULT_CANCELED when the folder has none.
package com.yuyh.library.imgsel.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.yuyh.library.imgsel.config.ISListConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ISListActivity extends Activity {

    public static final String EXTRA_CONFIG = "config";
    public static final String EXTRA_RESULT = "result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ISListConfig config = (ISListConfig) getIntent().getSerializableExtra(EXTRA_CONFIG);
        if (config == null)
            config = new ISListConfig();
        int max = config.multiSelect ? config.maxNum : 1;

        ArrayList<String> picked = new ArrayList<>();
        File[] files = new File(System.getProperty("stubs.input", "stubs/input"), "pictures").listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File f : files) {
                if (picked.size() >= max)
                    break;
                if (f.isFile() && isPicture(f.getName()))
                    picked.add(f.getAbsolutePath());
            }
        }
        if (picked.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT, picked));
        }
        finish();
    }

    private static boolean isPicture(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png") || n.endsWith(".gif")
                || n.endsWith(".bmp") || n.endsWith(".webp");
    }
}
