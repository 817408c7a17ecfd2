/*
 * Holds one practice or exam result and lets the whole tree of data cross an Android Parcel. The
 * result carries the score, the pass mark, the titles, the question list and the per-question-type
 * tallies. PracticeResult writes its scalars, then its TopicList entries, then a map of
 * NumberScore values, and each TopicList in turn writes its Answer objects. Every constructor that
 * takes a Parcel reads fields in exactly the order its writeToParcel writes them, so both sides
 * must change together.
 */
package com.fs.ulearning.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 针对考试成绩结构体进行数据封装
 */
public class PracticeResult implements Parcelable {

    public float grade = 0f; // 本次分数
    public String lessonsTitle = ""; // 讲课标题
    public float passScore = 0f; // 合格分数
    public String sectionTitle = ""; // 小节标题
    public ArrayList<TopicList> topicList = new ArrayList<>(); // 题目列表
    public String specialtyName = ""; // 专业名称
    /**
     * Maps a string key to the counts and score for one question type; it is parceled last with
     * writeMap, which stores each value along with its class name.
     */
    public HashMap<String, NumberScore> topicTypeMap = new HashMap<>();

    /**
     * Leaves every field at its non-null default, so callers can fill fields directly.
     */
    public PracticeResult() {

    }

    /**
     * Follows the write order of writeToParcel, which differs from declaration order because
     * specialtyName comes before topicList. A string written as null comes back null rather than
     * "", and a null list comes back null.
     */
    protected PracticeResult(Parcel in) {
        grade = in.readFloat();
        lessonsTitle = in.readString();
        passScore = in.readFloat();
        sectionTitle = in.readString();
        specialtyName = in.readString();
        topicList = in.createTypedArrayList(TopicList.CREATOR);
        // The NumberScore class loader is what lets readHashMap resolve and rebuild the map's
        // Parcelable values.
        topicTypeMap = in.readHashMap(NumberScore.class.getClassLoader());
    }

    /**
     * Android calls this to rebuild instances and arrays on the receiving side of a Parcel.
     */
    public static final Creator<PracticeResult> CREATOR = new Creator<PracticeResult>() {
        @Override
        public PracticeResult createFromParcel(Parcel in) {
            return new PracticeResult(in);
        }

        @Override
        public PracticeResult[] newArray(int size) {
            return new PracticeResult[size];
        }
    };

    /**
     * Zero means the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here defines the parcel layout that the Parcel constructor reads back, step for
     * step.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeFloat(grade);
        parcel.writeString(lessonsTitle);
        parcel.writeFloat(passScore);
        parcel.writeString(sectionTitle);
        parcel.writeString(specialtyName);
        parcel.writeTypedList(topicList);
        parcel.writeMap(topicTypeMap);
    }

    /**
     * One question with its stem, answer parse, reference answers, the student's answers, notes
     * and status flags.
     */
    public static class TopicList implements Parcelable {

        public ArrayList<Answer> answerList = new ArrayList<>(); //答案列表
        public String id = ""; // 题目ID

        public TopicList() {

        }

        /**
         * Must mirror writeToParcel step by step. Each boolean comes back from a single byte,
         * where any non-zero value means true.
         */
        protected TopicList(Parcel in) {
            answerList = in.createTypedArrayList(Answer.CREATOR);
            id = in.readString();
            isDone = in.readByte() != 0;
            questionDetail = in.readParcelable(Answer.class.getClassLoader());
            answerParse = in.readParcelable(Answer.class.getClassLoader());
            questionScore = in.readString();
            questionType = in.readString();
            studentAnswerList = in.createTypedArrayList(Answer.CREATOR);
            answerReferenceList = in.createTypedArrayList(Answer.CREATOR);
            // readList appends into an existing list, so noteList is created first, and the
            // ClassNotes loader resolves each element.
            noteList = new ArrayList<>();
            in.readList(noteList, ClassNotes.class.getClassLoader());
            topicStatus = in.readString();
            isCollect = in.readByte() != 0;
            isSure = in.readByte() != 0;
        }

        public boolean isDone = false; // 是否完成(做题结果)
        public Answer questionDetail = new Answer(); // 题干内容
        public Answer answerParse = new Answer(); // 答案解析
        public String questionScore = ""; // 题目分值
        public String questionType = ""; // 题目类型
        public ArrayList<Answer> studentAnswerList = new ArrayList<>(); // 学员答案
        public ArrayList<Answer> answerReferenceList = new ArrayList<>(); // 答案参考
        public ArrayList<ClassNotes> noteList = new ArrayList<>(); // 题目笔记
        public String topicStatus = ""; // 题目做题状态
        public boolean isCollect = false; // 是否收藏该题
        public boolean isSure = false; // 是否确定该题
        public int sort = 0; // 题目排序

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

        /**
         * questionDetail and answerParse go through writeParcelable, which records the class name
         * before the contents and passes the flags along. The three booleans go out as one byte
         * each, 1 or 0.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeTypedList(answerList);
            parcel.writeString(id);
            parcel.writeByte((byte) (isDone ? 1 : 0));
            parcel.writeParcelable(questionDetail, i);
            parcel.writeParcelable(answerParse, i);
            parcel.writeString(questionScore);
            parcel.writeString(questionType);
            parcel.writeTypedList(studentAnswerList);
            parcel.writeTypedList(answerReferenceList);
            parcel.writeList(noteList);
            parcel.writeString(topicStatus);
            parcel.writeByte((byte) (isCollect ? 1 : 0));
            parcel.writeByte((byte) (isSure ? 1 : 0));
        }
    }

    /**
     * Tallies for one question type, parceled as int, float, float in the order questionNumber,
     * questionScore, errorQuestionNumber.
     */
    public static class NumberScore implements Parcelable {

        public int questionNumber = 0; // 该类别题数
        public float questionScore = 0f; // 该类别题分数
        public float errorQuestionNumber = 0f; // 该类别题错题数

        public NumberScore() {

        }

        protected NumberScore(Parcel in) {
            questionNumber = in.readInt();
            questionScore = in.readFloat();
            errorQuestionNumber = in.readFloat();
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
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(questionNumber);
            parcel.writeFloat(questionScore);
            parcel.writeFloat(errorQuestionNumber);
        }
    }

    /**
     * An answer item made of a name plus a list of path strings. The list is written with
     * writeStringList and rebuilt with createStringArrayList.
     */
    public static class Answer implements Parcelable {

        public String name = ""; // 答案名
        public ArrayList<String> path = new ArrayList<>(); // 答案路径

        public Answer() {

        }

        protected Answer(Parcel in) {
            name = in.readString();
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
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(name);
            parcel.writeStringList(path);
        }
    }
}
