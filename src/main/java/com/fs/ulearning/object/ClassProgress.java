package com.fs.ulearning.object;

/**
 * Progress counters for one course; percentages are whole-number ints and study times are text.
 */
public class ClassProgress {
    public int finishLessons = 0; // 完成讲数
    public int finishWork = 0;//作业及考试 完成数
    public int myLessonsTotal = 0;// 总课数
    public int specialtyPercentage = 0;// 课整体进度百分比
    public String studyTime = "";// 总学习时间
    public int timePercentage = 0;// 学习时间百分比
    public String timeTotal = "";//总时间
    public int workPercentage = 0;//作业及考试百分比
    public int workTotal = 0;//作业及考试总数
}
