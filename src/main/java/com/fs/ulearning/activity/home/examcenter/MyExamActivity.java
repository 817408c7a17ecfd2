/*
 * Shows the student's exams in a list that a right-hand drawer of radio buttons filters by status.
 * Each load fetches the full list into myExamArrayList. It then copies the entries that match the
 * checked button's tag into showList, which alone backs the rows. Each row shows exam details, an
 * action button chosen by status, and a countdown to the start time computed from the device clock
 * when the row is bound. A Timer started during setup calls loadFinish once a second until destroy
 * cancels it.
 */
package com.fs.ulearning.activity.home.examcenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.activity.me.MyUnScoreActivity;
import com.fs.ulearning.base.CommonRecyclerActivity;
import com.fs.ulearning.dialog.ContactDialog;
import com.fs.ulearning.holder.MyExamHolder;
import com.fs.ulearning.object.MyExam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import me.tx.app.network.IGetArray;
import me.tx.app.network.IGetString;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseRefreshRecyclerActivity;
import me.tx.app.utils.OneClicklistener;

public class MyExamActivity extends CommonRecyclerActivity<MyExamHolder> {


    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    @BindView(R.id.open_right)
    ImageView open_right;
    @BindView(R.id.drawer)
    DrawerLayout drawer;
    @BindView(R.id.close_right)
    RelativeLayout close_right;
    @BindView(R.id.group)
    RadioGroup group;
    /**
     * Tag string of the checked filter button. It starts at "0", which copies every exam; a tag
     * outside "0" to "6" matches no case and leaves showList empty after a load.
     */
    String tag = "0";

    /**
     * Every exam from the latest successful fetch, replaced whole on each response.
     */
    public ArrayList<MyExam> myExamArrayList = new ArrayList<>();
    /**
     * The filtered subset that getItemCount and onBindViewHolder read, rebuilt from
     * myExamArrayList on each response.
     */
    public ArrayList<MyExam> showList = new ArrayList<>();


    @Override
    public void setRefreshRecyclerActivity() {
        actionbar.init(this, "我的考试");
        open_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.openDrawer(Gravity.RIGHT);
            }
        });
        close_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawer(Gravity.RIGHT);
            }
        });
        // Changing the filter closes the drawer, stores the tag of the newly checked button and
        // reloads. The request is repeated instead of refiltering myExamArrayList. Each filter
        // button needs a layout tag, or getTag().toString() throws.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                drawer.closeDrawer(Gravity.RIGHT);
                RadioButton radioButton = group.findViewById(group.getCheckedRadioButtonId());
                tag = radioButton.getTag().toString();
                MyExamActivity.this.load();
            }
        });


        // The first call comes after one second, then one every second.
        timer.schedule(timerTask, 1000, 1000);
    }

    Timer timer = new Timer();
    /**
     * Runs on the Timer's own background thread, not on the UI thread.
     */
    TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            loadFinish();
        }
    };

    @Override
    public void destroy() {
        super.destroy();
        // Both are cancelled so that loadFinish stops being called; the Timer thread would
        // otherwise keep running after the screen is destroyed.
        timerTask.cancel();
        timer.cancel();
    }

    @Override
    public int getItemCount() {
        return showList.size();
    }

    @Override
    public MyExamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyExamHolder(getLayoutInflater().inflate(R.layout.holder_my_exam, parent, false));
    }

    @Override
    public void onBindViewHolder(MyExamHolder holder, int position) {

        holder.title.setText(showList.get(position).specialtyName + "  " + showList.get(position).specialtyCode);
        holder.type.setText("考试类型：" + showList.get(position).examType);
        holder.address.setText("考试地点：学习平台PC端");
        holder.time.setText("考试时间：" + showList.get(position).examStartTime + "-" + showList.get(position).examEndTime);
        holder.state.setText(showList.get(position).examStatusOperationTableDTO.value);

        // The status type picks the action button: 7 opens a ContactDialog, 8 opens
        // MyUnScoreActivity, 2 sends a rejoin request, and every other type hides the button. Each
        // case sets the background, text and listener again because holders are reused across
        // rows.
        switch (showList.get(position).examStatusOperationTableDTO.type) {
            case 7:
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setBackgroundResource(R.drawable.red_5_selector);
                holder.button.setText("联系客服");
                holder.button.setOnClickListener(new OneClicklistener() {
                    @Override
                    public void click(View v) {
                        new ContactDialog(MyExamActivity.this, new ContactDialog.ISuccess() {
                            @Override
                            public void suc() {

                            }
                        });
                    }
                });
                break;
            case 8:
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setBackgroundResource(R.drawable.base_5_selector);
                holder.button.setText("查看成绩");
                holder.button.setOnClickListener(new OneClicklistener() {
                    @Override
                    public void click(View v) {
                        startActivity(new Intent(MyExamActivity.this, MyUnScoreActivity.class));
                    }
                });
                break;
            case 2:
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setBackgroundResource(R.drawable.red_5_selector);
                holder.button.setText("重新报名");
                holder.button.setOnClickListener(new OneClicklistener() {
                    @Override
                    public void click(View v) {
                        // Appends the exam's uuid to the rejoin path. On success it opens
                        // ExamCenterV2Activity; on failure it shows the server message.
                        center.req(API.RE_JOIN_EXAM + showList.get(position).uuid, new ParamList(), new IGetString(MyExamActivity.this) {
                            @Override
                            public void sucObj(JSONObject rsp) {
                                startActivity(new Intent(MyExamActivity.this, ExamCenterV2Activity.class));
                            }

                            @Override
                            public void failed(String code, String msg) {
                                center.toast(msg);
                            }
                        });
                    }
                });
                break;
            default:
                holder.button.setVisibility(View.GONE);
                break;

        }


        // The start time is parsed to the minute and compared with now. Example: a start 3,723,000
        // ms away is under a day (86,400,000 ms) and shows 01:02:03. A start 216,000,000 ms away
        // shows 2天, since the day count is truncated. A start already past hides both countdown
        // layouts.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date start = sdf.parse(showList.get(position).examStartTime);
            Date now = Calendar.getInstance().getTime();

            long untilStart = start.getTime() - now.getTime();
            if (untilStart < 0) {
                holder.time_layout.setVisibility(View.GONE);
                holder.clock_layout.setVisibility(View.GONE);
            } else if (untilStart < 24 * 60 * 60 * 1000) {
                holder.time_layout.setVisibility(View.VISIBLE);
                holder.clock_layout.setVisibility(View.VISIBLE);
                holder.time_run.setText(timeTopClock(untilStart));
            } else {
                holder.time_layout.setVisibility(View.VISIBLE);
                holder.clock_layout.setVisibility(View.VISIBLE);
                holder.time_run.setText((int) (untilStart / (24 * 60 * 60 * 1000)) + "天");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


    }

    /**
     * Formats a span of milliseconds as zero-padded HH:mm:ss. The first cast applies to timeClock
     * before the division, which is exact only while the value fits in an int; the caller passes
     * less than 86,400,000. Example: 3,723,000 gives hour 1, minute 123,000 / 60,000 = 2 and
     * second 3,000 / 1,000 = 3, so 01:02:03.
     */
    public String timeTopClock(long timeClock) {
        //小时 这边不会出现超过24的情况  超过24没有什么意义 直接消去吧
        int hour = (int) timeClock / (1000 * 60 * 60);
        //分钟
        int minute = (int) ((timeClock % (1000 * 60 * 60)) / (1000 * 60));
        //秒
        int second = (int) ((timeClock % (1000 * 60)) / (1000));
        return (hour < 10 ? "0" + hour : hour + "") + ":" +
                (minute < 10 ? "0" + minute : minute + "") + ":" +
                (second < 10 ? "0" + second : second + "");
    }


    /**
     * The page, result and flush arguments are unused. Every call fetches the whole list from one
     * fixed MY_EXAM path and filters it locally by tag, and both success and failure end with
     * loadFinish.
     */
    @Override
    public void load(int page, BaseRefreshRecyclerActivity.IResult result, boolean flush) {
        center.req(API.MY_EXAM + "quan_bu/quan_bu", new ParamList(), new IGetArray(this) {
            @Override
            public void sucArray(JSONArray data) {

                myExamArrayList.clear();
                myExamArrayList.addAll(data.toJavaList(MyExam.class));
                showList.clear();
                // Filter tags map to status types: "1" keeps types 3, 4 and 5; "2" keeps 7; "3"
                // keeps 8; "4" keeps 6; "5" keeps 2; "6" keeps 1.
                switch (tag) {
                    case "0":
                        showList.addAll(myExamArrayList);
                        break;
                    case "1":
                        for (MyExam myExam : myExamArrayList) {
                            if (myExam.examStatusOperationTableDTO.type == 3 || myExam.examStatusOperationTableDTO.type == 4 || myExam.examStatusOperationTableDTO.type == 5) {
                                showList.add(myExam);
                            }
                        }
                        break;
                    case "2":

                        for (MyExam myExam : myExamArrayList) {
                            if (myExam.examStatusOperationTableDTO.type == 7) {
                                showList.add(myExam);
                            }
                        }
                        break;
                    case "3":
                        for (MyExam myExam : myExamArrayList) {
                            if (myExam.examStatusOperationTableDTO.type == 8) {
                                showList.add(myExam);
                            }
                        }
                        break;
                    case "4":
                        for (MyExam myExam : myExamArrayList) {
                            if (myExam.examStatusOperationTableDTO.type == 6) {
                                showList.add(myExam);
                            }
                        }
                        break;
                    case "5":
                        for (MyExam myExam : myExamArrayList) {
                            if (myExam.examStatusOperationTableDTO.type == 2) {
                                showList.add(myExam);
                            }
                        }
                        break;
                    case "6":
                        for (MyExam myExam : myExamArrayList) {
                            if (myExam.examStatusOperationTableDTO.type == 1) {
                                showList.add(myExam);
                            }
                        }
                        break;
                }
                loadFinish();
            }

            @Override
            public void failed(String code, String msg) {
                center.toast(msg);
                loadFinish();
            }
        });

    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_my_exam;
    }
}
