package com.fs.ulearning;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean("true");
    public static final String APPLICATION_ID = "com.fs.ulearning";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 138;
    public static final String VERSION_NAME = "1.0.2";
}
