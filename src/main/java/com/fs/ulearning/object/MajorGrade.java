/*
 * Plain holder pairing a major and a grade, each by name and uuid.
 */
package com.fs.ulearning.object;

public class MajorGrade {
    public String majorName = "";
    public String gradeName = "";
    public String majorUuid = "";
    public String gradeUuid = "";
}
