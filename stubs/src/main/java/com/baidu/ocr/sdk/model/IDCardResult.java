// Stand-in for the Baidu OCR SDK's IDCardResult: the fields read from the front of an ID card.
package com.baidu.ocr.sdk.model;

public class IDCardResult {

    /**
     * The SDK's result also has address, gender and birthday.
     */
    private Word name;
    private Word idNumber;

    public Word getName() {
        return name;
    }

    public void setName(Word name) {
        this.name = name;
    }

    public Word getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(Word idNumber) {
        this.idNumber = idNumber;
    }
}
