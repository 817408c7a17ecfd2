/*
 * Plain holder for a practice chapter listing: an overall Schedule with a float average score and
 * progress, a list of CourseInfo sections each holding PracticeCourse entries, and the flags and
 * uuids around them. Nested lists start empty, so a new instance can be iterated without null
 * checks.
 */
package com.fs.ulearning.object;

import java.util.ArrayList;

public class PracticeChapter {
    public Schedule schedule = new Schedule();
    public ArrayList<CourseInfo> list = new ArrayList<>();
    public boolean isStudyWork = false;
    public String credit = "";
    public ArrayList<String> notices = new ArrayList<>(); // 未学习 结束课
    public String lastLessonsUuid = "";
    public String lastSectionUuid = "";

    public static class PracticeCourse {
        public float courseSchedule = 0;
        public boolean isJobComplete = false;
        public String lastWorkTime = "";
        public String performance = "";
        public String buttonValue = "";
        public float score = 0;
        public float scoreTotal = 0;
        public String title = "";
        public String uuid = "";
        public String topicType = "";
    }

    public static class CourseInfo {
        public ArrayList<PracticeCourse> courseList = new ArrayList<>();
        /**
         * Unlike Schedule and PracticeCourse, where courseSchedule is a float, this schedule is
         * kept as a String.
         */
        public String schedule = "";
        public String title = "";
        public String uuid = "";
    }

    public static class Schedule {
        public float averageScore = 0;
        public float courseSchedule = 0;
    }
}
