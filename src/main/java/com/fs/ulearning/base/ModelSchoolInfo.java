/*
 * Four text fields persisted by BaseModel, all defaulting to "", so none of them reads back as
 * null.
 */
package com.fs.ulearning.base;

/**
 * School branding, from the school-info reply. Stored across restarts.
 */
public class ModelSchoolInfo extends BaseModel<ModelSchoolInfo> {
    public String uuid = "";
    public String schoolName = "";
    public String logo = "";
    public String appBackground = "";
}
