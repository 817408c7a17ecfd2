/*
 * Plain holder for one practice record; schedule is a float, while doneNum and topicAllNum are
 * Strings that need parsing before they can be compared.
 */
package com.fs.ulearning.object;

public class PracticeRecord {
    public String content = "";
    public String doneNum = "";
    public String lastTime = "";
    public String recordType = "";
    public float schedule = 0.0f;
    public String topicAllNum = "";
    public String uuid = "";
    public boolean isExercise = false;
    public String lessonsUuid = "";
    public String specialtyClassUuid = "";
}
