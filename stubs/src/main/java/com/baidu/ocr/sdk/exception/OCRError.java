// Stand-in for the Baidu OCR SDK's OCRError: a failed request with the service's error code; the
// message reads "[code] text" as the SDK's does.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {

    public OCRError(int errorCode, String message) {
        // The code lives only in this message: there is no getErrorCode, unlike the SDK.
        super("[" + errorCode + "] " + message);
    }
}
