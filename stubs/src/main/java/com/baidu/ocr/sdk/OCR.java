// Stand-in for the Baidu OCR SDK's OCR entry point. It recognises nothing itself: the words of the
// card come from <stubs.input>/idcard/words.json ({"name":...,"idNumber":...}), supplied by the
// person running the program. Results are delivered later on the main thread, as the SDK answers
// asynchronously.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class OCR {

    // Error codes of Baidu's OCR service.
    private static final int EMPTY_IMAGE = 216200;
    private static final int RECOGNIZE_IDCARD_ERROR = 216633;

    private static OCR instance;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null)
            instance = new OCR();
        return instance;
    }

    /**
     * The licence loaded by an init call; this stand-in loads none, so it is null.
     */
    public String getLicense() {
        return null;
    }

    public void recognizeIDCard(IDCardParams params, final OnResultListener<IDCardResult> listener) {
        File image = params.getImageFile();
        // Only a missing or empty file is refused: the picture is never read, so any non-empty
        // file passes, where the SDK uploads it for recognition.
        if (image == null || !image.isFile() || image.length() == 0) {
            deliverError(listener, new OCRError(EMPTY_IMAGE, "empty image"));
            return;
        }
        File wordsFile = new File(System.getProperty("stubs.input", "stubs/input"), "idcard/words.json");
        JSONObject words;
        try {
            words = JSON.parseObject(new String(Files.readAllBytes(wordsFile.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | RuntimeException e) {
            words = null;
        }
        if (words == null || words.getString("name") == null || words.getString("idNumber") == null) {
            deliverError(listener, new OCRError(RECOGNIZE_IDCARD_ERROR, "recognize id card error"));
            return;
        }
        final IDCardResult result = new IDCardResult();
        Word name = new Word();
        name.setWords(words.getString("name"));
        result.setName(name);
        Word idNumber = new Word();
        idNumber.setWords(words.getString("idNumber"));
        result.setIdNumber(idNumber);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    private void deliverError(final OnResultListener<IDCardResult> listener, final OCRError error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }
}
