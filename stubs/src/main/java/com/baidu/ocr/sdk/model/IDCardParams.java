// Stand-in for the Baidu OCR SDK's IDCardParams: the photo to read and the card side (the stand-in reads either side alike).
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {

    private File imageFile;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    /**
     * Ignored here; the SDK passes the side on to the service.
     */
    public void setIdCardSide(String idCardSide) {
    }
}
