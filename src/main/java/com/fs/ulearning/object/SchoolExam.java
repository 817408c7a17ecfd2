/*
 * Holds one school exam entry for a student: exam dates and times, room, notices, fee, score and
 * study-hour fields, and whether the student has applied. Thirty-one fields are strings and one,
 * isApply, is a boolean. The whole object can be sent through an Android Parcel. Reading and
 * writing both walk the fields in declaration order.
 */
package com.fs.ulearning.object;

import android.os.Parcel;
import android.os.Parcelable;

public class SchoolExam implements Parcelable {
    public String applyEndDate = "";
    public String applyStartDate = "";
    public String createTime = "";
    public String entryFree = "";
    public String examBasicUuid = "";
    public String examEndTime = "";
    public String examName = "";
    public String examNotice = "";
    public String examRegisterNotice = "";
    public String examRoom = "";
    public String examStartTime = "";
    public String examStatus = "";
    public String examType = "";
    public String id = "";
    /**
     * The only boolean field; the other yes/no style fields such as isMajorPeriod are strings. It
     * is parceled as a single byte.
     */
    public boolean isApply = false;
    public String isJobAverageScore = "";
    public String isJoinPracticeTest = "";
    public String isMajorPeriod = "";
    public String isProfessionalPeriod = "";
    public String jobAverageScore = "";
    public String jobAverageScoreTotal = "";
    public String majorPeriodHour = "";
    public String majorPeriodHourTotal = "";
    public String professionalPeriodHour = "";
    public String professionalPeriodHourTotal = "";
    public String specialtyCode = "";
    public String specialtyName = "";
    public String status = "";
    public String studentName = "";
    public String studentUuid = "";
    public String testScore = "";
    public String uuid = "";

    /**
     * Leaves every string at "" and isApply false.
     */
    public SchoolExam() {

    }

    /**
     * Reads all 32 fields in declaration order, the same order writeToParcel uses. A new field
     * must go in at the same position in both, or every later value shifts onto the wrong field. A
     * string written as null comes back null, not "".
     */
    protected SchoolExam(Parcel in) {
        applyEndDate = in.readString();
        applyStartDate = in.readString();
        createTime = in.readString();
        entryFree = in.readString();
        examBasicUuid = in.readString();
        examEndTime = in.readString();
        examName = in.readString();
        examNotice = in.readString();
        examRegisterNotice = in.readString();
        examRoom = in.readString();
        examStartTime = in.readString();
        examStatus = in.readString();
        examType = in.readString();
        id = in.readString();
        // Any non-zero byte reads back as true, and writeToParcel writes 1 for applied.
        isApply = in.readByte() != 0;
        isJobAverageScore = in.readString();
        isJoinPracticeTest = in.readString();
        isMajorPeriod = in.readString();
        isProfessionalPeriod = in.readString();
        jobAverageScore = in.readString();
        jobAverageScoreTotal = in.readString();
        majorPeriodHour = in.readString();
        majorPeriodHourTotal = in.readString();
        professionalPeriodHour = in.readString();
        professionalPeriodHourTotal = in.readString();
        specialtyCode = in.readString();
        specialtyName = in.readString();
        status = in.readString();
        studentName = in.readString();
        studentUuid = in.readString();
        testScore = in.readString();
        uuid = in.readString();
    }

    /**
     * Android calls this to rebuild a SchoolExam, or an array of them, from a Parcel.
     */
    public static final Creator<SchoolExam> CREATOR = new Creator<SchoolExam>() {
        @Override
        public SchoolExam createFromParcel(Parcel in) {
            return new SchoolExam(in);
        }

        @Override
        public SchoolExam[] newArray(int size) {
            return new SchoolExam[size];
        }
    };

    /**
     * Zero means no file descriptors are inside.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Every value goes out as a string except isApply, which is written as the fifteenth value as
     * 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(applyEndDate);
        parcel.writeString(applyStartDate);
        parcel.writeString(createTime);
        parcel.writeString(entryFree);
        parcel.writeString(examBasicUuid);
        parcel.writeString(examEndTime);
        parcel.writeString(examName);
        parcel.writeString(examNotice);
        parcel.writeString(examRegisterNotice);
        parcel.writeString(examRoom);
        parcel.writeString(examStartTime);
        parcel.writeString(examStatus);
        parcel.writeString(examType);
        parcel.writeString(id);
        parcel.writeByte((byte) (isApply ? 1 : 0));
        parcel.writeString(isJobAverageScore);
        parcel.writeString(isJoinPracticeTest);
        parcel.writeString(isMajorPeriod);
        parcel.writeString(isProfessionalPeriod);
        parcel.writeString(jobAverageScore);
        parcel.writeString(jobAverageScoreTotal);
        parcel.writeString(majorPeriodHour);
        parcel.writeString(majorPeriodHourTotal);
        parcel.writeString(professionalPeriodHour);
        parcel.writeString(professionalPeriodHourTotal);
        parcel.writeString(specialtyCode);
        parcel.writeString(specialtyName);
        parcel.writeString(status);
        parcel.writeString(studentName);
        parcel.writeString(studentUuid);
        parcel.writeString(testScore);
        parcel.writeString(uuid);
    }
}
