/*
 * Lists question types for the course given by the uuid argument, each row showing done/total,
 * accuracy and the share of students beaten. Tapping a row opens a single-type practice screen
 * with the title, that row's type name and the uuid. load() fetches from the V2 type endpoint and
 * replaces the list on success. A result for request code 1234 reloads it.
 */
package com.fs.ulearning.fragment.dopractice;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.pracitce.DoIntelligentByOneActivity;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.holder.ByTypeHolder;

import java.util.ArrayList;

import me.tx.app.network.IGetArray;
import me.tx.app.network.ParamList;
import me.tx.app.ui.fragment.RefreshRecyclerFragment;
import me.tx.app.utils.OneClicklistener;

public class ByTypeIntelligentFragment extends CommonRecyclerFragment<ByTypeHolder> {
    @Override
    public void setSwipeRecyclerFragment(View view) {

    }

    /**
     * Same field layout as the random-mode row; fastjson maps each array element onto these fields
     * by name, and absent fields keep these defaults.
     */
    public static class ByType {
        public int correctNumber = 0;
        public float correctRate = 0;
        public String courseUuid = "";
        public String createTime = "";
        public int doneNumber = 0;//做了
        public int fatherAllNumber = 0;//总数
        public String id = "";
        public String questionTypeName = "";
        public String studentUuid = "";
        public float winRateInAll = 0;
    }

    /**
     * Adapter rows, replaced whole by each successful load.
     */
    ArrayList<ByType> byTypeArrayList = new ArrayList<>();

    @Override
    public int getItemCount() {
        return byTypeArrayList.size();
    }

    @Override
    public ByTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ByTypeHolder(getLayoutInflater().inflate(R.layout.holder_by_type, parent, false));
    }

    @Override
    public void onBindViewHolder(ByTypeHolder holder, int position) {
        holder.type_name.setText(byTypeArrayList.get(position).questionTypeName);
        // For example, 5 of 12 done displays as "5/12".
        holder.do_percent.setText(byTypeArrayList.get(position).doneNumber + "/" + byTypeArrayList.get(position).fatherAllNumber);
        // Floats print with a decimal part, so 80 becomes "正确率80.0%".
        holder.right_percent.setText("正确率" + byTypeArrayList.get(position).correctRate + "%");
        holder.beat_percent.setText("已打败" + byTypeArrayList.get(position).winRateInAll + "%学生");
        holder.itemView.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                // The position is the one this row was bound with, and its type name is read from
                // the list at tap time.
                DoIntelligentByOneActivity.start(ByTypeIntelligentFragment.this, getArguments().getString("title")
                        , byTypeArrayList.get(position).questionTypeName, getArguments().getString("uuid"));
            }
        });
    }

    @Override
    public void load(int pageIndex, RefreshRecyclerFragment.IResult callback, boolean isLoadMore) {
        // The URL is INTELLIGENT_TYPE_V2 followed by the uuid argument, with no extra parameters.
        getBaseActivity().center.req(API.INTELLIGENT_TYPE_V2 + getArguments().getString("uuid"), new ParamList(), new IGetArray(getBaseActivity()) {
            @Override
            public void sucArray(JSONArray tList) {
                // Clearing before adding makes each load a full replacement, so earlier rows are
                // never duplicated.
                byTypeArrayList.clear();
                byTypeArrayList.addAll(tList.toJavaList(ByType.class));
                loadFinish();
            }

            @Override
            public void failed(String code, String msg) {
                // Failure shows its message, and the previous rows stay on screen.
                getBaseActivity().center.toast(msg);
                loadFinish();
            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_simple_list_white;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 1234 reloads the list, whatever its resultCode.
        if (requestCode == 1234) {
            load();
        }
    }
}
