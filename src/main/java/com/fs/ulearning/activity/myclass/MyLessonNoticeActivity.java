/*
 * Shows a lesson notice screen: a titled action bar, the lesson name and a description. With no id
 * extra, the screen shows fixed notes and hides the progress area. With an id, two independent
 * requests fill the description and three progress bars. Their callbacks touch views only inside
 * runOnUiThread.
 */
package com.fs.ulearning.activity.myclass;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonActivity;
import com.fs.ulearning.object.ClassProgress;

import me.tx.app.network.IGetObject;
import me.tx.app.network.ParamList;

public class MyLessonNoticeActivity extends CommonActivity {
    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    @BindView(R.id.lesson_name)
    TextView lesson_name;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.progress_layout)
    LinearLayout progress_layout;
    @BindView(R.id.pb_class)
    ProgressBar pb_class;
    @BindView(R.id.pb_work)
    ProgressBar pb_work;
    @BindView(R.id.pb_time)
    ProgressBar pb_time;
    @BindView(R.id.percent_class)
    TextView percent_class;
    @BindView(R.id.percent_work)
    TextView percent_work;
    @BindView(R.id.percent_time)
    TextView percent_time;

    /**
     * id may be null; setView uses that to pick the static mode without progress.
     */
    public static void start(Context c, String title, String lessonsName, String id)
    {
        Intent in = new Intent(c,MyLessonNoticeActivity.class);
        in.putExtra("title",title);
        in.putExtra("lessonName",lessonsName);
        in.putExtra("id",id);
        c.startActivity(in);
    }
    @Override
    public int setContentViewId() {
        return R.layout.activity_my_lesson_notice;
    }

    @Override
    public void setView() {
        actionbar.init(this,getIntent().getStringExtra("title"));
        lesson_name.setText(getIntent().getStringExtra("lessonName"));
        // A missing id means there is nothing to request, so the progress area is hidden.
        if(getIntent().getStringExtra("id")==null)
        {
            progress_layout.setVisibility(View.GONE);
            // Fixed notes, in three points: chapter exercises apply only to national exam courses,
            // are not counted toward completion, and serve only as practice.
            info.setText("1，章节练习只针对于国考课程\n" +
                    "2，章节练习不纳入最后完成学习内\n" +
                    "3，章节练习只对学生提供练习作用，巩固学生知识点");
        }
        else
        {
            // The area is made visible before the requests return, so the bars show their layout
            // defaults until data arrives.
            progress_layout.setVisibility(View.VISIBLE);
            // The two requests are not ordered and each updates only its own views. A failure
            // toasts its message and leaves those views unchanged.
            center.req(API.LESSON_NOTICE + getIntent().getStringExtra("id"), new ParamList(), new IGetObject(this) {
                @Override
                public void sucObj(JSONObject t) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Posted to the UI thread because the callback is not relied on to run
                            // there.
                            info.setText(t.getString("studyDescription"));
                        }
                    });

                }

                @Override
                public void failed(String code, String msg) {
                    center.toast(msg);
                }
            });
            center.req(API.CLASS_PROGRESS + getIntent().getStringExtra("id"), new ParamList(), new IGetObject(this) {
                @Override
                public void sucObj(JSONObject t) {
                    // The three percentages go straight to setProgress and to text with "%" added,
                    // e.g. workPercentage 75 shows a bar at 75 and "75%".
                    ClassProgress progress = t.toJavaObject(ClassProgress.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pb_class.setProgress(progress.specialtyPercentage);
                            pb_work.setProgress(progress.workPercentage);
                            pb_time.setProgress(progress.timePercentage);
                            percent_class.setText(progress.specialtyPercentage+"%");
                            percent_work.setText(progress.workPercentage+"%");
                            percent_time.setText(progress.timePercentage+"%");
                        }
                    });
                }

                @Override
                public void failed(String code, String msg) {
                    center.toast(msg);
                }
            });
        }
    }
}
