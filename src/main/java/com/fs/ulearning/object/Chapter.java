/*
 * Three-level tree of a specialty's course content: a Chapter holds SectionDtos, each SectionDtos
 * holds StudentLessonsDtos, and every list starts empty rather than null on a new instance.
 */
package com.fs.ulearning.object;

import java.util.ArrayList;
import java.util.List;

public class Chapter {

    public int credit = 0;
    public List<SectionDtos> sectionDtos = new ArrayList<>();
    public String specialtyName = "";
    public String specialtyUuid = "";
    public String surfacePlot = "";
    /**
     * Uuid strings naming one lesson and one section; nothing here checks that they match an entry
     * in sectionDtos.
     */
    public String lastLessonsUuid = "";
    public String lastSectionUuid = "";

    public static class SectionDtos{
        public String sectionUuid = "";
        public List<StudentLessonsDtos> studentLessonsDtos = new ArrayList<>();
        public String title = "";
    }

    public static class StudentLessonsDtos{
        public long duration = 0;
        public String lessonsUuid = "";
        public String title = "";
        public String videoid = "";
        public long historyTime = 0;
        public int studyProgress = 0;
        public boolean workFinish = false;
        public boolean isJobComplete = false;
        public int workTotal = 0;
        public String topicType = "";
        public String performance = "";
    }
}
