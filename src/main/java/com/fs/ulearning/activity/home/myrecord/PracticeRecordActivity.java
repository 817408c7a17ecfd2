/*
 * Lists the user's practice records for the current major and lets each row resume its practice.
 * load fetches a JSON array into practiceRecordArrayList. onBindViewHolder fills the time, a
 * tagged title, a progress bar and done/total text. It then picks one of three click targets:
 * first the "智能练习" record type, then isExercise, then everything else. A result with request code
 * 2345 triggers a fresh load.
 */
package com.fs.ulearning.activity.home.myrecord;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.activity.pracitce.BeforeDoPracticeCenterActivity;
import com.fs.ulearning.activity.pracitce.DoIntelligentByOneActivity;
import com.fs.ulearning.activity.pracitce.MyPracticeChapterActivity;
import com.fs.ulearning.base.CommonRecyclerActivity;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.holder.PracticeRecordHolder;
import com.fs.ulearning.object.PracticeRecord;

import java.util.ArrayList;

import me.tx.app.network.IGetArray;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseRefreshRecyclerActivity;
import me.tx.app.utils.OneClicklistener;

public class PracticeRecordActivity extends CommonRecyclerActivity<PracticeRecordHolder> {

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;

    /**
     * Only load writes this list, and it clears the list first; rows read it by position.
     */
    ArrayList<PracticeRecord> practiceRecordArrayList = new ArrayList<>();

    @Override
    public void setRefreshRecyclerActivity() {
        actionbar.init(this, "做题记录");
    }

    @Override
    public int getItemCount() {
        return practiceRecordArrayList.size();
    }

    @Override
    public PracticeRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PracticeRecordHolder(getLayoutInflater().inflate(R.layout.holder_practice_record, parent, false));
    }

    @Override
    public void onBindViewHolder(PracticeRecordHolder holder, final int position) {
        holder.time.setText(practiceRecordArrayList.get(position).lastTime);
        // The record type is shown in brackets in a colored font, ahead of the content text.
        holder.title.setText(Html.fromHtml("<font color='#2E58FF'>[" + practiceRecordArrayList.get(position).recordType + "]</font>" + practiceRecordArrayList.get(position).content));
        // The cast drops any fractional part of schedule before the value reaches the bar.
        holder.progress_bar.setProgress((int) practiceRecordArrayList.get(position).schedule);
        // The done count and the slash share the color, and the total follows plainly. For
        // example, doneNum 4 and topicAllNum 10 give a colored "4/" followed by "10".
        holder.progress.setText(Html.fromHtml("<font color='#2E58FF'>" + practiceRecordArrayList.get(position).doneNum + "/</font>" + practiceRecordArrayList.get(position).topicAllNum));
        holder.next.setText("继续做题");
        // This check comes first, so a record of this type takes this branch even when isExercise
        // is set.
        if (practiceRecordArrayList.get(position).recordType.equals("智能练习")) {
            holder.itemView.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View v) {
                    // content must split on single spaces into exactly three tokens. The first and
                    // third go to DoIntelligentByOneActivity and the middle one is dropped, so "A
                    // x B" passes A and B. Any other count shows an error toast instead. For
                    // example, a double space in "A  x B" yields four tokens.
                    String[] parts = practiceRecordArrayList.get(position).content.split(" ");
                    if (parts.length == 3)
                        DoIntelligentByOneActivity.start(PracticeRecordActivity.this,
                                parts[0], parts[2], practiceRecordArrayList.get(position).specialtyClassUuid);
                    else center.toast("做题记录异常");
                }
            });
        } else if (practiceRecordArrayList.get(position).isExercise) {
            // Exercise records reopen the chapter screen with the class uuid, the content and the
            // lesson uuid.
            holder.itemView.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View v) {
                    MyPracticeChapterActivity.start(PracticeRecordActivity.this,
                            practiceRecordArrayList.get(position).specialtyClassUuid, practiceRecordArrayList.get(position).content, practiceRecordArrayList.get(position).lessonsUuid);
                }
            });
        } else {
            // All remaining records start BeforeDoPracticeCenterActivity with the content and the
            // record's own uuid.
            holder.itemView.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View v) {
                    BeforeDoPracticeCenterActivity.start(PracticeRecordActivity.this,
                            practiceRecordArrayList.get(position).content, practiceRecordArrayList.get(position).uuid);
                }
            });
        }
    }

    @Override
    public void load(int page, BaseRefreshRecyclerActivity.IResult mIResult, final boolean needClear) {
        ParamList pl = new ParamList();
        // The major uuid is appended to the path. page and needClear play no part, and the whole
        // list is replaced.
        center.req(API.PRACTICE_RECORD_LIST + new ModelUserInfo().read(this).major.uuid, pl, new IGetArray(this) {
            @Override
            public void sucArray(JSONArray t) {
                practiceRecordArrayList.clear();
                practiceRecordArrayList.addAll(t.toJavaList(PracticeRecord.class));
                loadFinish();
            }

            @Override
            public void failed(String code, String error) {
                // On failure the message is toasted and loadFinish still runs, so the old rows
                // stay.
                center.toast(error);
                loadFinish();
            }
        });
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_simple_list_white;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code reloads; other results get just the super call.
        if (requestCode == 2345) {
            load();
        }
    }
}
