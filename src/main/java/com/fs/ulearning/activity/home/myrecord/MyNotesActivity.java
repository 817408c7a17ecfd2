/*
 * Shows the user's note records for the current major as a list, and each row opens the note view
 * of its course. load fetches a JSON array from the notes endpoint, replaces recordArrayList with
 * it and calls loadFinish. getItemCount and onBindViewHolder then read that same list, so it is
 * the only data shared between fetching and drawing. The toolbar title is set in
 * setRefreshRecyclerActivity, and the layout and row holder are the same ones MyStarActivity uses.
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
import com.fs.ulearning.activity.pracitce.MyStarsAndNotesActivity;
import com.fs.ulearning.base.CommonRecyclerActivity;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.holder.WrongPracticeHolder;
import com.fs.ulearning.object.Record;

import java.util.ArrayList;

import me.tx.app.network.IGetArray;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseRefreshRecyclerActivity;
import me.tx.app.utils.OneClicklistener;

public class MyNotesActivity extends CommonRecyclerActivity<WrongPracticeHolder> {

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;

    /**
     * Only load writes to this list, and it clears the list before each refill so a refresh never
     * duplicates rows.
     */
    ArrayList<Record> recordArrayList = new ArrayList<>();

    @Override
    public void setRefreshRecyclerActivity() {
        actionbar.init(this, "我的笔记");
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
        holder.title.setText(recordArrayList.get(position).specialtyName);
        // Builds an HTML summary of question counts per topic type. For example, keys A→3 and B→5
        // give "A<font…>3</font>/B<font…>5</font>/" before the trailing slash is cut. An empty map
        // leaves an empty string, which the endsWith check passes over.
        String str = "";
        for (String key : recordArrayList.get(position).topicTypeMap.keySet()) {
            str = str + key + "<font color='#DF2E2E'>" + recordArrayList.get(position).topicTypeMap.get(key).questionNumber + "</font>/";
        }
        if (str.endsWith("/"))
            str = str.substring(0, str.length() - 1);
        holder.info.setText(Html.fromHtml(str));

        // position is captured as final so the click opens the course of the row bound here.
        holder.itemView.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                MyStarsAndNotesActivity.startMyNote(MyNotesActivity.this, recordArrayList.get(position).courseUuid);
            }
        });
    }

    @Override
    public void load(int page, BaseRefreshRecyclerActivity.IResult mIResult, final boolean needClear) {
        // No parameters are sent; the major's uuid is appended to the endpoint path instead.
        ParamList pl = new ParamList();
        center.req(API.MY_NOTES + new ModelUserInfo().read(this).major.uuid, pl, new IGetArray(this) {
            @Override
            public void sucArray(JSONArray t) {
                // page and needClear are ignored, so the full array replaces the list on every
                // load.
                recordArrayList.clear();
                recordArrayList.addAll(t.toJavaList(Record.class));
                loadFinish();
            }

            @Override
            public void failed(String code, String error) {
                // loadFinish is reached on failure as well as success, and the existing rows are
                // left as they were.
                center.toast(error);
                loadFinish();
            }
        });
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_simple_list_white;
    }
}
