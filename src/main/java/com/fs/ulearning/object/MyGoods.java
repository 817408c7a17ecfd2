/*
 * Plain holder for one exam or course offering, with its application window, exam times, scoring
 * and flags. All thirty-one fields are Strings that start empty, including the is-prefixed fields
 * such as isOfflineExam and numbers such as examPassScore, so callers must parse them or compare
 * them as text.
 */
package com.fs.ulearning.object;

public class MyGoods {
    public String applyEndDate = "";
    public String applyStartDate = "";
    public String codeName = "";
    public String collageUuid = "";
    public String courseUuid = "";
    public String entryFree = "";
    public String examDuration = "";
    public String examEndTime = "";
    public String examExplain = "";
    public String examName = "";
    public String examPassScore = "";
    public String examRegisterNotice = "";
    public String examStartTime = "";
    public String examTotalScore = "";
    public String id = "";
    public String isExamSubmit = "";
    public String isFaceFrequency = "";
    public String isFaceHighestFrequency = "";
    public String isJobAverageScore = "";
    public String isJoinPracticeTest = "";
    public String isMajorPeriod = "";
    public String isOfflineExam = "";
    public String isProfessionalPeriod = "";
    public String majorName = "";
    public String majorUuid = "";
    public String offlineExam = "";
    public String offlineExamRoom = "";
    public String paperInspectionEndTime = "";
    public String schoolName = "";
    public String specialtyName = "";
    public String uuid = "";
}
