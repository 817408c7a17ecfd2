/*
 * Plain data for one paper classification from a v2 exam or mock-exam query, holding identifiers,
 * flags kept as strings, and a course list. The outer class is not Parcelable. Only its
 * PracticeTypeLevel2 entries can be put in a Parcel, and each of them carries a specialty name, id
 * and type.
 */
package com.fs.ulearning.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 获取模考或者考试新版v2接口对应对象
 */

public class PracticeTypeV2 {

    public String collageUuid = "";
    public ArrayList<PracticeTypeLevel2> course = new ArrayList<>();
    public String id = "";
    public String isNationalExam = "";
    public String isShowCenter = "";
    public String majorUuid = "";
    public String paperClassifyName = "";
    public String paperMode = "";
    public String schoolName = "";
    public String specialtyClassUuid = "";
    public String uuid = "";

    /**
     * The parcel layout is specialtyName, specialtyUuid, type. The reading constructor and
     * writeToParcel must keep that same order, and a null string written out comes back as null.
     */
    public static class PracticeTypeLevel2 implements Parcelable {
        public PracticeTypeLevel2() {

        }

        public String specialtyName = "";
        public String specialtyUuid = "";
        public String type = "";

        protected PracticeTypeLevel2(Parcel in) {
            specialtyName = in.readString();
            specialtyUuid = in.readString();
            type = in.readString();
        }

        public static final Creator<PracticeTypeLevel2> CREATOR = new Creator<PracticeTypeLevel2>() {
            @Override
            public PracticeTypeLevel2 createFromParcel(Parcel in) {
                return new PracticeTypeLevel2(in);
            }

            @Override
            public PracticeTypeLevel2[] newArray(int size) {
                return new PracticeTypeLevel2[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(specialtyName);
            parcel.writeString(specialtyUuid);
            parcel.writeString(type);
        }
    }
}
