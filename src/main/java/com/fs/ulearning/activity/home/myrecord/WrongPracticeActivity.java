/*
 * Lists the user's wrong-answer records and opens a practice session for the record that is
 * tapped. The records are fetched for the major stored in the saved user info. load replaces
 * recordArrayList with the server reply and calls loadFinish. getItemCount and onBindViewHolder
 * read that same list, which is the only state they share.
 */
package com.fs.ulearning.activity.home.myrecord;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.activity.pracitce.DoPracticeActivity;
import com.fs.ulearning.base.CommonRecyclerActivity;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.holder.WrongPracticeHolder;
import com.fs.ulearning.object.Record;

import java.util.ArrayList;

import me.tx.app.network.IGetArray;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseRefreshRecyclerActivity;
import me.tx.app.utils.OneClicklistener;

public class WrongPracticeActivity extends CommonRecyclerActivity<WrongPracticeHolder> {

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;

    /**
     * Replaced as a whole on each successful load and read by position when rows are bound.
     */
    ArrayList<Record> recordArrayList = new ArrayList<>();

    @Override
    public void setRefreshRecyclerActivity() {
        actionbar.init(this, "错题库");
    }

    @Override
    public int getItemCount() {
        return recordArrayList.size();
    }

    @Override
    public WrongPracticeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new WrongPracticeHolder(getLayoutInflater().inflate(R.layout.holder_wrong_practice, parent, false));
    }

    @Override
    public void onBindViewHolder(WrongPracticeHolder holder, final int position) {
        // Only the part of createTime before its first space is shown, in blue brackets ahead of
        // specialtyName.
        holder.title.setText(Html.fromHtml("<font color='#2E58FF'>[" + recordArrayList.get(position).createTime.split(" ")[0] + "]</font> " + recordArrayList.get(position).specialtyName));

        String infoString = "";
        // Builds one segment per question type, with each count in red and followed by a slash;
        // keys A and B with counts 3 and 5 give A3/B5 once the last slash is cut. Order follows
        // the map's key iteration, and an empty map leaves an empty line.
        for (String k : recordArrayList.get(position).topicTypeMap.keySet()) {
            infoString += k + "<font color='#DF2E2E'>" + recordArrayList.get(position).topicTypeMap.get(k).questionNumber + "</font>" + "/";
        }
        if (infoString.endsWith("/")) {
            infoString = infoString.substring(0, infoString.length() - 1);
        }
        holder.info.setText(Html.fromHtml(infoString));

        holder.itemView.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                // Passes the fixed mode string cuo_ti_ku together with the record's specialty name
                // and class uuid.
                DoPracticeActivity.start(WrongPracticeActivity.this, recordArrayList.get(position).specialtyName, "cuo_ti_ku", recordArrayList.get(position).specialtyClassUuid);
            }
        });
    }

    @Override
    public void load(int page, BaseRefreshRecyclerActivity.IResult iResult, boolean needClear) {
        // The URL ends with the stored major's uuid, so the saved user info must already hold a
        // major. page is ignored, and every load fetches the full list.
        center.req(API.WRONG_PRACTICE + new ModelUserInfo().read(this).major.uuid, new ParamList(), new IGetArray(this) {
            @Override
            public void sucArray(JSONArray tList) {
                recordArrayList.clear();
                recordArrayList.addAll(tList.toJavaList(Record.class));

                loadFinish();
            }

            @Override
            public void failed(String code, String msg) {
                // On failure the previous list stays as it was; loadFinish runs on both paths.
                center.toast(msg);
                loadFinish();
            }
        });
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_simple_list_white;
    }
}
