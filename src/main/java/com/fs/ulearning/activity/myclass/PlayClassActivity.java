/*
 * Plays a course video above a pager of chapter and service pages, and reports how far and how
 * long it was watched. start checks storage permissions and prepares a cache folder and file
 * before opening the screen for a result. load builds the tabs, wires the player callbacks and
 * requests play info by uuid; the reply seeds duration, position and face-check count before
 * playback starts on the UI thread. Progress callbacks raise studyNow, which caps dragging, and
 * add to totalStudy. finish and destroy send both values to STUDY_VIDEO, and pause and resume flip
 * resumed, which gates those callbacks.
 */
package com.fs.ulearning.activity.myclass;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonPagerActivity;
import com.fs.ulearning.base.RatioLayout;
import com.fs.ulearning.base.TabEnty;
import com.fs.ulearning.fragment.home.myclass.MyClassChapterFragment;
import com.fs.ulearning.fragment.home.myclass.MyClassServerFragment;
import com.fs.ulearning.utils.Screen;
import com.jaeger.library.StatusBarUtil;
import com.tencent.liteav.demo.play.SuperPlayerModel;
import com.tencent.liteav.demo.play.SuperPlayerVideoId;
import com.tencent.liteav.demo.play.SuperPlayerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.tx.app.network.IGetObject;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.ui.fragment.BaseFragment;

public class PlayClassActivity extends CommonPagerActivity {


    @BindView(R.id.player_view)
    SuperPlayerView player;

    @BindView(R.id.player_layout)
    RatioLayout player_layout;


    @BindView(R.id.tab)
    CommonTabLayout tab;


    /**
     * totalStudy sums 0.5 times the big value of each progress callback, studyNow is the furthest
     * position reached, and duration comes from the play info; all three feed the study report.
     */
    float totalStudy = 0;
    long studyNow = 0;
    long duration = 0;
    public String vedioId = "";
    /**
     * faceFrequency times 60 is the interval compared with studyNow, and countFaceCheck is the
     * number of such intervals studyNow has passed.
     */
    int faceFrequency = 0;

    int countFaceCheck = 0;

    boolean resumed = false;

    boolean checkFaceFailed = false;

    int progressCount=0;


    public static void start(BaseActivity that,
                             String uuid, String title, String classid) {

        // If loadPermission reports the storage permissions as not granted, nothing is created or
        // launched.
        if (!that.center.loadPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            return;
        }

        // Creates the player cache folder and an empty tx_cache.xml inside the app's external
        // files directory before launching; a failed create is only logged.
        String path = that.getExternalFilesDir(null).getAbsolutePath() + "/txcache/txvodcache/";
        File cacheDir = new File(path);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File file = new File(path + "tx_cache.xml");
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        Log.e("xml", that.getExternalFilesDir(null).getAbsolutePath() + "/txcache/txvodcache/tx_cache.xml");

        Intent starter = new Intent(that, PlayClassActivity.class);
        starter.putExtra("uuid", uuid);
        starter.putExtra("title", title);
        starter.putExtra("classid", classid);
        that.startActivityForResult(starter, 1234);
    }

    /**
     * Shape of the video auth reply; fields missing from the JSON keep these defaults, such as
     * faceFrequency 999999 and an empty specialtyType.
     */
    public static class ClassPlayInfo {
        public int faceFrequency = 999999;
        public long duration = 0;
        public long historyTime = 0;
        public String videoid = "";
        public String playAuth = "";
        public boolean isFast = false;
        public boolean isFace = false;
        public String specialtyType = "";
    }

    ArrayList<BaseFragment> fragmentArrayList = new ArrayList<>();

    @Override
    public ArrayList<BaseFragment> setFragment() {
        // Clearing first keeps the list at two entries if the base class asks again, so index 1 is
        // the service fragment that load casts.
        fragmentArrayList.clear();
        fragmentArrayList.add(new MyClassChapterFragment());
        fragmentArrayList.add(new MyClassServerFragment());
        return fragmentArrayList;
    }

    @Override
    public void onScroll(int currentItem) {
        tab.setCurrentTab(currentItem);
    }

    @Override
    public int getViewPagerId() {
        return R.id.pager;
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_play_class;
    }

    @Override
    public void load() {
        statusBarTextWhite();

        StatusBarUtil.setColor(this, getResources().getColor(R.color.base));

        ArrayList<CustomTabEntity> tabEnties = new ArrayList<>();
        tabEnties.add(new TabEnty() {
            @Override
            public String getTabTitle() {
                return "课程目录";
            }
        });
        tabEnties.add(new TabEnty() {
            @Override
            public String getTabTitle() {
                return "课程服务";
            }
        });
        tab.setTabData(tabEnties);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        player.setFullScreenClickWriteNote(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In full screen, write-note switches the pager to the service page and then that
                // fragment's own page 1.
                setCurrentItem(1);
                ((MyClassServerFragment) fragmentArrayList.get(1)).setCurrentItem(1);
            }
        });

        player.setiProgress(new SuperPlayerView.IProgress() {
            @Override
            public void progress(long now, long total, float big) {
                // While the activity is in the background, keep the player paused
                if (!resumed){
                    // While paused (resumed false), a callback in play state 1 pauses the player
                    // again. Play states 2 and 4 reset the idle counter.
                    if(player.getPlayState()== 1){
                        player.onPause();
                    }else if(player.getPlayState()== 2 || player.getPlayState()== 4){
                        progressCount = 0;
                    }
                    return;
                }
                // Counts callbacks while resumed: after 1800 of them the next one makes
                // progressCount 1801, which pauses the player and resets the count to 0.
                progressCount++;
                if(progressCount > 1800){
                    progressCount=0;
                    player.onPause();
                }


                // studyNow only grows, and the drag limit is set to that share of duration in
                // percent: 300 of 1200 gives (int) 25.0 = 25.
                if (now > studyNow) {
                    studyNow = now;
                    player.changeMaxDrag((int) ((float) studyNow / duration * 100));
                }
                // Each callback adds half of big, so big 1.0 adds 0.5; the sum is truncated to an
                // int when reported.
                totalStudy += 0.5f * big;
                // Advances countFaceCheck past every full interval reached: with faceFrequency 10
                // and studyNow 1250, both 600 and 1200 are below 1250, so the count goes from 0 to
                // 2 and stops at 1800.
                if (faceFrequency * 60 * (countFaceCheck + 1) < studyNow) {
                    while (faceFrequency * 60 * (countFaceCheck + 1) < studyNow) {
                        countFaceCheck++;
                    }
                }
            }

            @Override
            public void finish() {
                // Reaching the end marks the whole video as watched; the report goes to
                // STUDY_VIDEO/uuid/studyNow/totalStudy, and both reply handlers do nothing.
                studyNow = duration;
                IGetObject iGetObject = new IGetObject(PlayClassActivity.this, false) {
                    @Override
                    public void sucObj(JSONObject json) {
                    }

                    @Override
                    public void failed(String code, String msg) {

                    }
                };
                center.req(API.STUDY_VIDEO + getIntent().getStringExtra("uuid") + "/"
                        + studyNow + "/" + (int) totalStudy, new ParamList(), iGetObject);
            }
        });

        player.setPlayerViewCallback(new SuperPlayerView.OnSuperPlayerViewCallback() {
            @Override
            public void onStartFullScreenPlay() {
                // Full screen takes the screen's own ratio; leaving full screen returns the player
                // area to 1.66.
                player_layout.setPicRatio(new Screen().getScreenRatio(PlayClassActivity.this));

            }

            @Override
            public void onStopFullScreenPlay() {
                player_layout.setPicRatio(1.66f);
            }

            @Override
            public void onClickFloatCloseBtn() {

            }

            @Override
            public void onClickSmallReturnBtn() {
                PlayClassActivity.this.finish();
            }

            @Override
            public void onStartFloatWindowPlay() {

            }
        });

        center.req(API.VIDEO_AUTH + getIntent().getStringExtra("uuid"), new ParamList(), new IGetObject(this) {
            @Override
            public void sucObj(JSONObject json) {
                final ClassPlayInfo classPlayInfo = json.toJavaObject(ClassPlayInfo.class);

                faceFrequency = classPlayInfo.faceFrequency;


                // Without face checks the interval becomes 99999, so countFaceCheck only moves
                // once studyNow passes 99999 times 60.
                if (!classPlayInfo.isFace) {
                    faceFrequency = 99999;
                }

                duration = classPlayInfo.duration;
                studyNow = classPlayInfo.historyTime;
                vedioId = classPlayInfo.videoid;
                // Starts the count at the saved position, so intervals already passed in history
                // are not counted again; historyTime 1300 with faceFrequency 10 yields 2.
                while (faceFrequency * 60 * (countFaceCheck + 1) < studyNow) {
                    countFaceCheck++;
                }

                PlayClassActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SuperPlayerModel model = new SuperPlayerModel();
                        // Tencent Cloud VOD app id
                        model.appId = 0;
                        model.title = getIntent().getStringExtra("title");
                        model.videoId = new SuperPlayerVideoId();
                        model.videoId.fileId = vedioId;
                        model.videoId.pSign = classPlayInfo.playAuth;


                        // Speed control is hidden for this specialty type; the empty default keeps
                        // the equals call working when the field is absent.
                        if (classPlayInfo.specialtyType.equals("disGeneralExamination")) {
                            player.hideSpeed();
                        }
                        // Each branch passes a start position and a drag limit in percent. A fully
                        // watched video (studyNow equal to duration) starts at 0 with a limit of
                        // 100. Otherwise playback starts at studyNow, with the limit set to the
                        // watched share, or to 100 when isFast is set.
                        if (!classPlayInfo.isFast) {
                            if (studyNow == duration) {
                                player.playWithModel(model, false, 0, 100);
                            } else {
                                player.playWithModel(model, true,
                                        studyNow, (int) ((float) studyNow / duration * 100));
                            }

                        } else {
                            if (studyNow == duration) {
                                player.playWithModel(model, false, 0, 100);
                            } else {
                                player.playWithModel(model, true
                                        , studyNow, 100);
                            }

                        }
                    }
                });
            }

            @Override
            public void failed(String code, String msg) {
                center.toast(msg);
            }
        });
    }

    @Override
    public void pause() {
        super.pause();
        // Pausing the player and clearing resumed makes the progress callback keep it paused while
        // in the background.
        player.onPause();
        resumed = false;
    }

    @Override
    public void resume() {
        super.resume();
        player.onResume();
        resumed = true;
    }

    @Override
    public void destroy() {
        player.resetPlayer();
        player.release();
        // Sends the same report as finish unless nothing was watched or checkFaceFailed is true;
        // for uuid u, studyNow 300 and totalStudy 42.7, the path ends in u/300/42.
        if (studyNow != 0 && !checkFaceFailed) {
            IGetObject iGetObject = new IGetObject(PlayClassActivity.this, false) {
                @Override
                public void sucObj(JSONObject json) {
                }

                @Override
                public void failed(String code, String msg) {

                }
            };
            center.req(API.STUDY_VIDEO + getIntent().getStringExtra("uuid") + "/"
                    + studyNow + "/" + (int) totalStudy, new ParamList(), iGetObject);
        }
        super.destroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
