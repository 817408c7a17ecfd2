/*
 * Plain data for one course study record, with lesson, specialty and video ids, teacher, progress,
 * average score and timing values, all kept as strings.
 */
package com.fs.ulearning.object;

/**
 * 课程学习记录对象
 */
public class StudyRecord {
    public String avgScore = "";
    public String lessonsName = "";
    public String lessonsUuid = "";
    public String progress = "";
    public String specialtyName = "";
    public String specialtyUuid = "";
    public String teacherName = "";
    public String timeCost = "";
    public String type = "";
    public String videoid = "";
    public String watchTime = "";
}
