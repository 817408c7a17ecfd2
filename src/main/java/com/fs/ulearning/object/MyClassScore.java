/*
 * Per-specialty score summary that can cross Android component boundaries as a Parcel.
 * writeToParcel writes the nineteen fields in one fixed order, eighteen as Strings and
 * isHaveExamine as a byte. The Parcel constructor builds a new object from that stream, and
 * readFromParcel refills an existing object from it, so all three methods must keep the same
 * order. CREATOR is the entry point Android uses to rebuild instances or to allocate arrays of
 * them.
 */
package com.fs.ulearning.object;

import android.os.Parcel;
import android.os.Parcelable;

public class MyClassScore implements Parcelable {
    public String codeName = "";
    public String durations = "";
    public String finalScore = "";
    public String historyTimes = "";
    public String lessonsPercentage = "";
    public String myWorkScore = "";
    public String scoreTotal = "";
    public String specialtyName = "";
    public String speciatlyUuid = "";
    public String testPercentage = "";
    public String videoProgress = "";
    public String workPercentage = "";
    public String workScores = "";
    public String myTestScore = "";
    public String studentTestPaperUuid = "";
    public String paperInspectorUuid = "";
    /**
     * isHaveExamine is the only non-String field; it is parcelled as a byte between
     * paperInspectorUuid and score.
     */
    public boolean isHaveExamine = false;
    public String score = "";
    public String examStatus = "";

    public MyClassScore() {
    }

    /**
     * Reads in the writeToParcel order; a field added to one method but not the other misaligns
     * every value after it. For example, dropping the durations read here would put finalScore's
     * text into durations.
     */
    protected MyClassScore(Parcel in) {
        codeName = in.readString();
        durations = in.readString();
        finalScore = in.readString();
        historyTimes = in.readString();
        lessonsPercentage = in.readString();
        myWorkScore = in.readString();
        scoreTotal = in.readString();
        specialtyName = in.readString();
        speciatlyUuid = in.readString();
        testPercentage = in.readString();
        videoProgress = in.readString();
        workPercentage = in.readString();
        workScores = in.readString();
        myTestScore = in.readString();
        studentTestPaperUuid = in.readString();
        paperInspectorUuid = in.readString();
        isHaveExamine = in.readByte() != 0;
        score = in.readString();
        examStatus = in.readString();
    }

    public static final Creator<MyClassScore> CREATOR = new Creator<MyClassScore>() {
        @Override
        public MyClassScore createFromParcel(Parcel in) {
            return new MyClassScore(in);
        }

        @Override
        public MyClassScore[] newArray(int size) {
            // Allocates an array of the requested size whose slots are all null.
            return new MyClassScore[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(codeName);
        dest.writeString(durations);
        dest.writeString(finalScore);
        dest.writeString(historyTimes);
        dest.writeString(lessonsPercentage);
        dest.writeString(myWorkScore);
        dest.writeString(scoreTotal);
        dest.writeString(specialtyName);
        dest.writeString(speciatlyUuid);
        dest.writeString(testPercentage);
        dest.writeString(videoProgress);
        dest.writeString(workPercentage);
        dest.writeString(workScores);
        dest.writeString(myTestScore);
        dest.writeString(studentTestPaperUuid);
        dest.writeString(paperInspectorUuid);
        dest.writeByte((byte) (isHaveExamine ? 1 : 0));
        dest.writeString(score);
        dest.writeString(examStatus);
    }
    /**
     * Overwrites every field of this existing instance from source, in the same order as the
     * Parcel constructor; the parcel's read position must sit at the start of data that
     * writeToParcel wrote.
     */
    public void readFromParcel(Parcel source){
        codeName = source.readString();
        durations = source.readString();
        finalScore = source.readString();
        historyTimes = source.readString();
        lessonsPercentage = source.readString();
        myWorkScore = source.readString();
        scoreTotal = source.readString();
        specialtyName = source.readString();
        speciatlyUuid = source.readString();
        testPercentage = source.readString();
        videoProgress = source.readString();
        workPercentage = source.readString();
        workScores = source.readString();
        myTestScore = source.readString();
        studentTestPaperUuid = source.readString();
        paperInspectorUuid = source.readString();
        isHaveExamine = source.readByte() != 0;
        score = source.readString();
        examStatus = source.readString();
    }
}
