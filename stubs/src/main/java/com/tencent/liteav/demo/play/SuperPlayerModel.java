// Stand-in for the Tencent SuperPlayer demo's SuperPlayerModel: what to play.
package com.tencent.liteav.demo.play;

public class SuperPlayerModel {
    /** Tencent Cloud VOD app id */
    public int appId;
    public String title;
    public SuperPlayerVideoId videoId;
}
