/*
 * Lists the user's exams for one status key, given by the "type" argument, with a status action
 * button and a countdown to the exam start on each row. load fetches the array for the saved major
 * and that key into myExamArrayList, which onBindViewHolder reads. While the fragment is started,
 * a timer calls loadFinish every second. The countdown is computed from the clock at bind time, so
 * it only changes when rows are bound again. timeTopClock formats countdowns shorter than one day.
 */
package com.fs.ulearning.fragment.examcenter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.home.examcenter.ExamCenterV2Activity;
import com.fs.ulearning.activity.me.MyUnScoreActivity;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.base.ModelUserInfo;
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
import me.tx.app.ui.fragment.RefreshRecyclerFragment;
import me.tx.app.utils.OneClicklistener;

public class MyExamListFragment extends CommonRecyclerFragment<MyExamHolder> {
    /**
     * Filled only by load's success callback. That callback clears the list first, so a reload
     * replaces rows rather than appending them.
     */
    public ArrayList<MyExam> myExamArrayList = new ArrayList<>();
    Timer timer;
    TimerTask timerTask;

    @Override
    public void onStart() {
        super.onStart();
        // A cancelled Timer cannot schedule new tasks, so each onStart builds a fresh timer and
        // task, and onStop cancels both.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                //加载刷新
                loadFinish();
            }
        };
        // The first run comes after 1000 ms and then every 1000 ms. The task runs on the timer's
        // own background thread, not the main thread.
        timer.schedule(timerTask, 1000, 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        timer.cancel();
        timerTask.cancel();
    }

    @Override
    public void setSwipeRecyclerFragment(View view) {

    }

    @Override
    public int getItemCount() {
        return myExamArrayList.size();
    }

    @Override
    public MyExamHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new MyExamHolder(getLayoutInflater().inflate(R.layout.holder_my_exam, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MyExamHolder holder, final int position) {
        holder.title.setText(myExamArrayList.get(position).specialtyName + "  " + myExamArrayList.get(position).specialtyCode);
        holder.type.setText("考试类型：" + myExamArrayList.get(position).examType);
        holder.address.setText("考试地点：学习平台PC端");
        holder.time.setText("考试时间：" + myExamArrayList.get(position).examStartTime + "-" + myExamArrayList.get(position).examEndTime);
        holder.state.setText(myExamArrayList.get(position).examStatusOperationTableDTO.value);
        // Each branch that shows the button also sets its own text, background and click listener,
        // and the default branch hides the button. A recycled holder therefore does not keep
        // another row's action.
        switch (myExamArrayList.get(position).examStatusOperationTableDTO.type) {
            case 2:
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setBackgroundResource(R.drawable.red_5_selector);
                holder.button.setText("重新报名");
                holder.button.setOnClickListener(new OneClicklistener() {
                    @Override
                    public void click(View view) {
                        // Sends the RE_JOIN_EXAM request for this row's uuid. On success it opens
                        // ExamCenterV2Activity; on failure it only shows the message and stays on
                        // this screen.
                        getBaseActivity().center.req(API.RE_JOIN_EXAM + myExamArrayList.get(position).uuid, new ParamList(), new IGetString(getBaseActivity()) {
                            @Override
                            public void sucObj(JSONObject t) {
                                startActivity(new Intent(getBaseActivity(), ExamCenterV2Activity.class));
                            }

                            @Override
                            public void failed(String code, String msg) {
                                getBaseActivity().center.toast(msg);
                            }
                        });
                    }
                });
                break;
            case 7:
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setBackgroundResource(R.drawable.red_5_selector);
                holder.button.setText("联系客服");
                holder.button.setOnClickListener(new OneClicklistener() {
                    @Override
                    public void click(View view) {
                        // The dialog's success callback is empty, so nothing in this list reacts
                        // to it.
                        new ContactDialog(getBaseActivity(), new ContactDialog.ISuccess() {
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
                    public void click(View view) {
                        startActivity(new Intent(getBaseActivity(), MyUnScoreActivity.class));
                    }
                });
                break;
            default:
                holder.button.setVisibility(View.GONE);
                break;
        }

        // examStartTime must match yyyy-MM-dd HH:mm and is read in the device's default time zone.
        // On a ParseException only the stack trace is printed, and the countdown views are left as
        // they were.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date start = null;
        try {
            start = sdf.parse(myExamArrayList.get(position).examStartTime);
            Date now = Calendar.getInstance().getTime();
            if (start == null) {
                throw new AssertionError();
            }
            // untilStart is the number of milliseconds until the start. A negative value hides the
            // countdown. Under one day (86,400,000 ms) it shows HH:mm:ss. Otherwise it shows whole
            // days, truncated, so 1.9 days shows "1天".
            long untilStart = start.getTime() - now.getTime();
            if (untilStart < 0) {
                holder.time_layout.setVisibility(View.GONE);
                holder.clock_layout.setVisibility(View.GONE);
            } else if (untilStart < (24 * 60 * 60 * 1000)) {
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
     * Formats a millisecond span as zero-padded HH:mm:ss. For example, 3,725,000 ms gives hour 1,
     * minute (3,725,000 % 3,600,000) / 60,000 = 2 and second 5,000 / 1,000 = 5, so the result is
     * "01:02:05". Here it receives only spans under one day, so the hours stay below 24.
     */
    public String timeTopClock(long time) {
        // The cast applies to time before the division, so time must fit in an int, about 24.8
        // days at most. Spans under one day fit.
        int hour = (int) time / (60 * 60 * 1000);
        int minute = (int) (time % (3600 * 1000)) / (60 * 1000);
        int second = (int) (time % (60 * 1000)) / (1000);
        return (hour < 10 ? "0" + hour : hour + "") + ":"
                + (minute < 10 ? "0" + minute : minute + "") + ":"
                + (second < 10 ? "0" + second : second + "");
    }

    @Override
    public void load(int page, RefreshRecyclerFragment.IResult iResult, boolean needClear) {
        ModelUserInfo modelUserInfo = new ModelUserInfo().read(getContext());
        // Needs the "type" argument from the fragment's bundle. That key is appended after the
        // major uuid and a fixed quan_bu segment. The page and needClear arguments are ignored, so
        // each call reloads the full list.
        getBaseActivity().center.req(API.MY_EXAM + modelUserInfo.major.uuid + "/quan_bu/"+getArguments().getString("type"), new ParamList(), new IGetArray(getBaseActivity()) {
            @Override
            public void sucArray(JSONArray tList) {
                myExamArrayList.clear();
                myExamArrayList.addAll(tList.toJavaList(MyExam.class));
                loadFinish();
            }

            @Override
            public void failed(String code, String msg) {
                // On failure the previous list stays and the message is shown as a toast.
                // loadFinish is still called, as on success.
                getBaseActivity().center.toast(msg);
                loadFinish();
            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_simple_list;
    }
}
