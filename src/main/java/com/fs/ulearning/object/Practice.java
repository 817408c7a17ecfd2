/*
 * Practice paper with its questions that Android can pass between components as a Parcel. Practice
 * writes its five Strings, then topicList as a typed list of TopicList, then topicTypeMap as a
 * generic map. Each TopicList in turn writes its Answer lists and one Answer through their own
 * writeToParcel. Every constructor that takes a Parcel must read in the same order its
 * writeToParcel writes, and each nested CREATOR is what the reading side uses to rebuild elements.
 */
package com.fs.ulearning.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

public class Practice implements Parcelable {

    public String grade = "";
    public String lessonsTitle = "";
    public String passScore = "";
    public String sectionTitle = "";
    public String specialtyName = "";
    public ArrayList<TopicList> topicList = new ArrayList<>();
    /**
     * Keyed by String, with each value a NumberScore holding a question count and a float score.
     */
    public HashMap<String, NumberScore> topicTypeMap = new HashMap<>();

    public Practice() {
    }

    protected Practice(Parcel in) {
        grade = in.readString();
        lessonsTitle = in.readString();
        passScore = in.readString();
        sectionTitle = in.readString();
        specialtyName = in.readString();
        // createTypedArrayList needs TopicList.CREATOR to build each element, and it returns null,
        // not an empty list, if a null list was written.
        topicList = in.createTypedArrayList(TopicList.CREATOR);
        // readHashMap is given NumberScore's class loader so that the Parcelable values written by
        // writeMap can be resolved; the result is an unchecked raw map.
        topicTypeMap = in.readHashMap(NumberScore.class.getClassLoader());
    }

    public static final Creator<Practice> CREATOR = new Creator<Practice>() {
        @Override
        public Practice createFromParcel(Parcel in) {
            return new Practice(in);
        }

        @Override
        public Practice[] newArray(int size) {
            return new Practice[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(grade);
        dest.writeString(lessonsTitle);
        dest.writeString(passScore);
        dest.writeString(sectionTitle);
        dest.writeString(specialtyName);
        dest.writeTypedList(topicList);
        dest.writeMap(topicTypeMap);
    }

    public static class TopicList implements Parcelable{
        public ArrayList<Answer> answerList = new ArrayList<>();
        public String id = "";
        public boolean isDone = false;
        public Answer questionDetail = new Answer();
        public String questionScore = "";
        public String questionType = "";
        public ArrayList<Answer> studentAnswerList = new ArrayList<>();
        public String topicStatus = "";
        /**
         * sort is neither written by writeToParcel nor read by the Parcel constructor, so a
         * TopicList rebuilt from a parcel has sort 0.
         */
        public int sort = 0;

        public TopicList() {
        }

        protected TopicList(Parcel in) {
            answerList = in.createTypedArrayList(Answer.CREATOR);
            id = in.readString();
            isDone = in.readByte() != 0;
            // readParcelable takes Answer's class loader because writeParcelable stores the
            // concrete class name ahead of the Answer's own fields.
            questionDetail = in.readParcelable(Answer.class.getClassLoader());
            questionScore = in.readString();
            questionType = in.readString();
            studentAnswerList = in.createTypedArrayList(Answer.CREATOR);
            topicStatus = in.readString();
        }

        public static final Creator<TopicList> CREATOR = new Creator<TopicList>() {
            @Override
            public TopicList createFromParcel(Parcel in) {
                return new TopicList(in);
            }

            @Override
            public TopicList[] newArray(int size) {
                return new TopicList[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here must match the TopicList Parcel constructor: answerList, id, the
            // isDone byte, questionDetail, questionScore, questionType, studentAnswerList, then
            // topicStatus.
            dest.writeTypedList(answerList);
            dest.writeString(id);
            dest.writeByte((byte) (isDone ? 1 : 0));
            dest.writeParcelable(questionDetail, flags);
            dest.writeString(questionScore);
            dest.writeString(questionType);
            dest.writeTypedList(studentAnswerList);
            dest.writeString(topicStatus);
        }
    }

    /**
     * NumberScore parcels as an int followed by a float, and its constructor reads them back in
     * that order.
     */
    public static class NumberScore implements Parcelable{
        public int questionNumber = 0;
        public float questionScore = 0;

        public NumberScore() {
        }

        protected NumberScore(Parcel in) {
            questionNumber = in.readInt();
            questionScore = in.readFloat();
        }

        public static final Creator<NumberScore> CREATOR = new Creator<NumberScore>() {
            @Override
            public NumberScore createFromParcel(Parcel in) {
                return new NumberScore(in);
            }

            @Override
            public NumberScore[] newArray(int size) {
                return new NumberScore[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(questionNumber);
            dest.writeFloat(questionScore);
        }
    }

    /**
     * Answer is shared by answerList, questionDetail and studentAnswerList alike: a name plus a
     * list of path strings.
     */
    public static class Answer implements Parcelable{
        public String name = "";
        public ArrayList<String> path = new ArrayList<>();

        public Answer() {
        }

        protected Answer(Parcel in) {
            name = in.readString();
            // createStringArrayList pairs with writeStringList and returns null if a null list was
            // written.
            path = in.createStringArrayList();
        }

        public static final Creator<Answer> CREATOR = new Creator<Answer>() {
            @Override
            public Answer createFromParcel(Parcel in) {
                return new Answer(in);
            }

            @Override
            public Answer[] newArray(int size) {
                return new Answer[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeStringList(path);
        }

    }

}
