/*
 * Shows one course score. The MyClassScore passed in the start intent fills the score, exam,
 * progress and formula texts. When a test paper id exists, the redo and recheck actions are also
 * set up. The recheck button depends on a request whose reply decides whether the student may
 * apply for a recheck or read a reply already sent. A recheck application is a second request that
 * names the paper inspector as receiver. Changes to views from network callbacks go through
 * runOnUiThread.
 */
package com.fs.ulearning.activity.me;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.activity.home.examcenter.ExamCenterV2Activity;
import com.fs.ulearning.base.CommonActivity;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.dialog.YesOrNoDialog;
import com.fs.ulearning.object.MyClassScore;

import java.util.ArrayList;

import me.tx.app.network.IGetString;
import me.tx.app.network.IPostString;
import me.tx.app.network.ParamList;
import me.tx.app.utils.OneClicklistener;

public class MyClassScoreDetailActivity extends CommonActivity {


    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    @BindView(R.id.total_score)
    TextView total_score;
    @BindView(R.id.normal_score)
    TextView normal_score;
    @BindView(R.id.exam_score)
    TextView exam_score;
    @BindView(R.id.study_percent)
    TextView study_percent;
    @BindView(R.id.final_score)
    TextView final_score;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.recheck)
    TextView recheck;
    @BindView(R.id.redo)
    TextView redo;

    /**
     * The score is sent as a Parcelable extra and read back in setView. The boolean goes under
     * "school".
     */
    public static void start(Context context,MyClassScore score,boolean isSchoolStudy) {
        Intent intent=new Intent(context,MyClassScoreDetailActivity.class);
        intent.putExtra("score",score);
        intent.putExtra("school",isSchoolStudy);
        context.startActivity(intent);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_my_class_score_detail;
    }

    @Override
    public void setView() {
        MyClassScore score=getIntent().getParcelableExtra("score");
        actionbar.init(this,score.specialtyName);
        // An empty value shows a bare "0" with no unit; otherwise the unit 分 is appended, so "85"
        // becomes "85分". These score fields must be non-null.
        total_score.setText(score.scoreTotal.isEmpty()?"0":score.scoreTotal+"分");
        normal_score.setText(score.myWorkScore.isEmpty()?"0":score.myWorkScore+"分");
        if(!score.isHaveExamine)
        {
            exam_score.setText("无考核");
        }
        else {
            // Any examStatus other than the four listed leaves the exam text as the layout set it.
            switch (score.examStatus) {
                case "normal":
                    exam_score.setText(score.myTestScore.isEmpty() ? "0" : score.myTestScore + "分");
                    break;
                case "missed":
                    exam_score.setText("缺考");
                    break;
                case "none":
                    exam_score.setText("未报名");
                    break;
                case "checking":
                    exam_score.setText("阅卷中");
                    break;
            }

        }
        study_percent.setText(score.videoProgress.isEmpty()?"0":score.videoProgress+"%");
        final_score.setText(score.finalScore.isEmpty()?"0":score.finalScore+"分");
        if(score.isHaveExamine) {
            info.setVisibility(View.VISIBLE);
            // The three percentages are inserted as given, so 60, 30 and 10 give a formula line
            // ending in 学时成绩10%.
            info.setText("（最终成绩=考试成绩" + score.testPercentage + "%+平时成绩" + score.workPercentage + "%+学时成绩" + score.lessonsPercentage + "%）");
        }
        else
        {
            info.setVisibility(View.GONE);
        }
        // Without a test paper id, both buttons are hidden and no check request is made.
        if(score.studentTestPaperUuid.isEmpty())
        {
            recheck.setVisibility(View.GONE);
            redo.setVisibility(View.GONE);
        }else
        {
            redo.setVisibility(View.VISIBLE);
            redo.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View v) {
                    // Redo just opens the exam centre; nothing about this paper is passed along.
                    startActivity(new Intent(MyClassScoreDetailActivity.this, ExamCenterV2Activity.class));
                }
            });
            // Read here so the recheck click handler below can use the login name and common id as
            // the sender.
            ModelUserInfo userInfo=new ModelUserInfo().read(this);
            center.req(API.CHECK_RECHECK_MESSAGE,new ParamList().add("paper_id",score.studentTestPaperUuid), new IGetString(this) {
                @Override
                public void sucObj(JSONObject t) {
                    // The reply is taken from the "string" key of the response object.
                    String reply=t.getString("string");
                    // No reply value hides the recheck button.
                    if(reply==null)
                    {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recheck.setVisibility(View.GONE);
                            }
                        });
                        return;
                    }
                    // The text "false" makes the button offer a recheck application. Any other
                    // text is treated as the reply and shown on request.
                    if(reply.equals("false"))
                    {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recheck.setVisibility(View.VISIBLE);
                                recheck.setText("复查");
                                recheck.setOnClickListener(new OneClicklistener() {
                                    @Override
                                    public void click(View v) {

                                        // The only receiver is the paper's inspector.
                                        ArrayList<String>receivers=new ArrayList<>();
                                        receivers.add(score.paperInspectorUuid);

                                        // The message content embeds the paper id. Success and
                                        // failure are reported only by toast, and the button is
                                        // left as it is.
                                        center.req(API.RECHECK,new ParamList()
                                                .add("paper_id",score.studentTestPaperUuid)
                                                .add("title","试卷复查")
                                                .add("content","老师您好, 我对分数有疑问，申请复查试卷"+score.studentTestPaperUuid+"，谢谢！")
                                                .add("sender_name",userInfo.loginName)
                                                .add("sender",userInfo.commonUuid)
                                                .addObject("receivers",receivers), new IPostString(MyClassScoreDetailActivity.this) {
                                            @Override
                                            public void sucObj(JSONObject t) {
                                                center.toast("申请成功");
                                            }

                                            @Override
                                            public void failed(String code, String msg) {
                                                center.toast(msg);
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                    else
                    {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recheck.setVisibility(View.VISIBLE);
                                recheck.setText("查看回复");
                                recheck.setOnClickListener(new OneClicklistener() {
                                    @Override
                                    public void click(View v) {
                                        // Both dialog callbacks are empty, so the dialog only
                                        // displays the reply.
                                        new YesOrNoDialog(MyClassScoreDetailActivity.this,"回复内容",reply,new YesOrNoDialog.ISuccess(){

                                            @Override
                                            public void no() {

                                            }

                                            @Override
                                            public void ok() {

                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }

                }

                @Override
                public void failed(String code, String msg) {
                    // When the check request fails, the recheck button keeps the visibility set by
                    // the layout.
                    center.toast(msg);
                }
            });

        }
    }
}
