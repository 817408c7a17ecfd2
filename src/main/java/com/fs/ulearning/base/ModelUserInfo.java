/*
 * Login state persisted by BaseModel; its token goes into the header of every Common* screen. The
 * booleans are primitives that default to false, and fillNulls leaves them alone.
 */
package com.fs.ulearning.base;

import com.fs.ulearning.object.Major;

/**
 * The logged-in user, from the login reply. Stored across restarts; an empty token means
 * nobody is logged in.
 */
public class ModelUserInfo extends BaseModel<ModelUserInfo> {
    public String token = "";
    public boolean isFirst;
    public boolean isFrontCardImg;
    /**
     * When the stored major is null, fillNulls copies in this fresh Major.
     */
    public Major major = new Major();
    public boolean manyMajor;
    public String commonUuid = "";
    public String loginName = "";
    public String phone = "";
    public String openId = "";
    public String unionId = "";
}
