/*
 * Lesson note with its author that Android can pass between components as a Parcel: writeToParcel
 * flattens the ten fields in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order.
 */
package com.fs.ulearning.object;

import android.os.Parcel;
import android.os.Parcelable;

public class ClassNotes implements Parcelable{
    public String avatarPath = "";
    public String content = "";
    public String createTime = "";
    public String id = "";
    public boolean isPublic = false;
    public String lessonsUuid = "";
    public String studentName = "";
    public String studentUuid = "";
    public String topicUuid = "";
    public String uuid = "";

    public ClassNotes() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one list without the
     * other shifts every later value into the wrong field.
     */
    protected ClassNotes(Parcel in) {
        avatarPath = in.readString();
        content = in.readString();
        createTime = in.readString();
        id = in.readString();
        // isPublic travels as one byte, 1 for true and 0 for false, so any non-zero byte reads
        // back as true.
        isPublic = in.readByte() != 0;
        lessonsUuid = in.readString();
        studentName = in.readString();
        studentUuid = in.readString();
        topicUuid = in.readString();
        uuid = in.readString();
    }

    public static final Creator<ClassNotes> CREATOR = new Creator<ClassNotes>() {
        @Override
        public ClassNotes createFromParcel(Parcel in) {
            return new ClassNotes(in);
        }

        @Override
        public ClassNotes[] newArray(int size) {
            return new ClassNotes[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(avatarPath);
        dest.writeString(content);
        dest.writeString(createTime);
        dest.writeString(id);
        dest.writeByte((byte) (isPublic ? 1 : 0));
        dest.writeString(lessonsUuid);
        dest.writeString(studentName);
        dest.writeString(studentUuid);
        dest.writeString(topicUuid);
        dest.writeString(uuid);
    }
}
