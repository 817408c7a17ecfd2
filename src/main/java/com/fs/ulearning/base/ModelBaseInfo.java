/*
 * Profile fields persisted through BaseModel. Each reference field starts non-null, so fillNulls
 * can put back "" or an empty list when the reply carries nulls. id is a primitive, so fillNulls
 * leaves it alone.
 */
package com.fs.ulearning.base;

import com.fs.ulearning.object.MajorGrade;

import java.util.ArrayList;
import java.util.List;

/**
 * The student profile, from the user-info reply. Stored across restarts.
 */
public class ModelBaseInfo extends BaseModel<ModelBaseInfo> {
    public String studentName = "";
    public String card = "";
    public String exam = "";
    public String frontCardImg = "";
    public String headImage = "";
    public String phone = "";
    public String detailed = "";
    public String urgentPhone = "";
    public String schoolName = "";
    public int id;
    public String type = "";
    public String level = "";
    public String leader = "";
    public List<MajorGrade> majorAndGrade = new ArrayList<>();
}
