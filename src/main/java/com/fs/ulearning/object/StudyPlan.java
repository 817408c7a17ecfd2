/*
 * Plain data for one specialty course's progress: code, credit, total score, and lesson, test and
 * work percentages, all kept as strings.
 */
package com.fs.ulearning.object;

/**
 * 专业课程进度
 */
public class StudyPlan {
    public String codeName = "";
    public String credit = "";
    public String lessonsPercentage = "";
    public String scoreTotal = "";
    public String specialtyName = "";
    public String specialtyType = "";
    public String testPercentage = "";
    public String workPercentage = "";
}
