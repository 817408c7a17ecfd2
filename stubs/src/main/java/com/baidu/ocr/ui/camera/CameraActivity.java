// Stand-in for the Baidu OCR UI's CameraActivity, which photographs an ID card. There is no camera:
// the "photo" is <stubs.input>/idcard/front.jpg, supplied by the person running the program. It is
// copied to the "outputFilePath" extra and the activity finishes RESULT_OK with the "contentType"
// extra echoed back, or RESULT_CANCELED when there is no photo.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CameraActivity extends Activity {

    private static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    private static final String KEY_CONTENT_TYPE = "contentType";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File photo = new File(System.getProperty("stubs.input", "stubs/input"), "idcard/front.jpg");
        String outputPath = getIntent().getStringExtra(KEY_OUTPUT_FILE_PATH);
        int resultCode = RESULT_CANCELED;
        Intent data = null;
        // Every contentType, front or back alike, gets the same front.jpg, whereas the library's
        // camera frames the chosen card type for the user to shoot.
        if (photo.isFile() && outputPath != null) {
            try {
                File output = new File(outputPath);
                output.getParentFile().mkdirs();
                Files.copy(photo.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
                data = new Intent();
                data.putExtra(KEY_CONTENT_TYPE, getIntent().getStringExtra(KEY_CONTENT_TYPE));
                resultCode = RESULT_OK;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        setResult(resultCode, data);
        finish();
    }
}
