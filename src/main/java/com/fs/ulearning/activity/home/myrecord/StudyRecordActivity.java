/*
 * Shows the user's lesson-watching history for the current major, twenty records per page, with a
 * date header above the first record of each day. load sends majorUuid, perPage and start, then
 * parses the records array from the response object into studyRecordArrayList. It clears the list
 * first only when needClear is set, then calls loadFinish. Tapping a row starts PlayClassActivity
 * for that lesson, and a result with request code 1234 triggers a fresh load.
 */
package com.fs.ulearning.activity.home.myrecord;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.activity.myclass.PlayClassActivity;
import com.fs.ulearning.base.CommonRecyclerActivity;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.holder.StudyRecordHolder;
import com.fs.ulearning.object.StudyRecord;

import java.util.ArrayList;

import me.tx.app.network.IGetObject;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseRefreshRecyclerActivity;
import me.tx.app.utils.OneClicklistener;

public class StudyRecordActivity extends CommonRecyclerActivity<StudyRecordHolder> {

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;

    /**
     * Headers compare each record with the one before it. Records of one day therefore fall under
     * a single header only if they sit next to each other in this list.
     */
    ArrayList<StudyRecord> studyRecordArrayList = new ArrayList<>();

    @Override
    public void setRefreshRecyclerActivity() {
        actionbar.init(this, "听课记录");
    }

    @Override
    public int getItemCount() {
        return studyRecordArrayList.size();
    }

    @Override
    public StudyRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudyRecordHolder(getLayoutInflater().inflate(R.layout.holder_study_record, parent, false));
    }

    @Override
    public void onBindViewHolder(StudyRecordHolder holder, final int position) {
        // Show the date header only for the first record of each day
        if (position > 0 && studyRecordArrayList.get(position - 1).watchTime.split(" ")[0].equals(studyRecordArrayList.get(position).watchTime.split(" ")[0])) {
            // Both branches set visibility because holders are recycled. A holder that hid its
            // header for one row must show it again for another.
            holder.time_layout.setVisibility(View.GONE);
        } else {
            holder.time_layout.setVisibility(View.VISIBLE);
            // The date is the part of watchTime before the first space, so "D1 10:00" shows "D1".
            // A value with no space is shown whole.
            holder.time.setText(studyRecordArrayList.get(position).watchTime.split(" ")[0]);
        }
        holder.major.setText(studyRecordArrayList.get(position).specialtyName);
        holder.name.setText("课程：" + studyRecordArrayList.get(position).lessonsName);
        holder.progress.setText("已学习：" + studyRecordArrayList.get(position).progress + "%");
        holder.itemView.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                PlayClassActivity.start(StudyRecordActivity.this, studyRecordArrayList.get(position).lessonsUuid, studyRecordArrayList.get(position).lessonsName, studyRecordArrayList.get(position).specialtyUuid);
            }
        });
    }

    @Override
    public void load(final int page, BaseRefreshRecyclerActivity.IResult mIResult, final boolean needClear) {
        ParamList pl = new ParamList();
        // page is sent as start with a fixed perPage of 20; how start maps to an offset is decided
        // by the server.
        pl.add("majorUuid", new ModelUserInfo().read(this).major.uuid)
                .add("perPage", "" + 20)
                .add("start", "" + page);
        center.req(API.STUDY_RECORD, pl, new IGetObject(this) {
            @Override
            public void sucObj(JSONObject t) {
                // A refresh passes needClear to drop the old rows, and later pages are appended to
                // them.
                if (needClear)
                    studyRecordArrayList.clear();
                // records is read out as a string and reparsed as a list of StudyRecord.
                studyRecordArrayList.addAll(JSON.parseArray(t.getString("records"), StudyRecord.class));
                loadFinish();
            }

            @Override
            public void failed(String code, String error) {
                // Failure toasts the error and still calls loadFinish, leaving the list unchanged.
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
        // Only results for request code 1234 reload the history.
        if (requestCode == 1234) {
            load();
        }
    }
}
