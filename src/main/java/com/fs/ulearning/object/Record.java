/*
 * Plain record of one exam, practice or mock exam attempt, keyed to major, specialty and topic
 * ids, with per-question-type tallies in topicTypeMap. Unlike PracticeResult.NumberScore, every
 * count here is a string.
 */
package com.fs.ulearning.object;

import java.util.HashMap;

/**
 * 考试，练习，模拟考试的记录
 */

public class Record {

    public String createTime = ""; // 创建时间
    public String majorName = ""; // 主修科目名
    public String majorUuid = ""; // 主修科目ID
    public String specialtyClassUuid = "";

    public String specialtyName = "";
    public String topicId = "";
    public HashMap<String, TopicType> topicTypeMap = new HashMap<>();

    public String topicIndexSort = "";
    public String courseUuid = "";


    public static class TopicType {

        public String errorQuestionNumber = ""; // 该类错误题数
        public String questionNumber = ""; // 该类题总数
        public String questionScore = ""; // 该类题卷面分

    }
}
