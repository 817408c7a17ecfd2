/*
 * Lists question types for the course whose uuid comes from the fragment arguments, one row per
 * type with its done/total count, accuracy and the share of students beaten, plus a checkbox.
 * Checking or unchecking a row adds or removes its type name in checkTypeList and then calls
 * setStart(). setStart() enables the start button only while at least one name is selected. The
 * button opens the intelligent practice screen with the title, the uuid and the selected names.
 * load() replaces the rows and clears the selection on success, and onActivityResult reloads for
 * request code 1234.
 */
package com.fs.ulearning.fragment.dopractice;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.pracitce.DoIntelligentPracticeActivity;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.holder.ByRandomHolder;

import java.util.ArrayList;

import me.tx.app.network.IGetArray;
import me.tx.app.network.ParamList;
import me.tx.app.ui.fragment.RefreshRecyclerFragment;
import me.tx.app.utils.OneClicklistener;

public class ByRandomIntelligentFragment extends CommonRecyclerFragment<ByRandomHolder> {

    @Override
    public void setSwipeRecyclerFragment(View swipeRecycler) {

    }

    @Override
    public int getItemCount() {
        // The row count follows the fetched list, so the list is empty until the first successful
        // load.
        return byTypeArrayList.size();
    }

    /**
     * fastjson's toJavaList fills these public fields by name from each element of the response
     * array, and fields missing from an element keep these defaults.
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
     * Rows backing the adapter; load() replaces the whole list rather than appending pages.
     */
    ArrayList<ByType> byTypeArrayList = new ArrayList<>();

    @Override
    public ByRandomHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ByRandomHolder(getLayoutInflater().inflate(R.layout.holder_by_random, parent, false));
    }

    @Override
    public void onBindViewHolder(ByRandomHolder holder, int position) {
        // Each bind shows the row unchecked, so the check state is not held per row across
        // rebinds.
        holder.check.setChecked(false);
        holder.type_name.setText(byTypeArrayList.get(position).questionTypeName);
        // For example, doneNumber 3 and fatherAllNumber 20 display as "3/20".
        holder.do_percent.setText(byTypeArrayList.get(position).doneNumber + "/" + byTypeArrayList.get(position).fatherAllNumber);
        // The floats are concatenated as Java prints them, so a correctRate of 75 shows as
        // "正确率75.0%".
        holder.right_percent.setText("正确率" + byTypeArrayList.get(position).correctRate + "%");
        holder.beat_percent.setText("已打败" + byTypeArrayList.get(position).winRateInAll + "%学生");
        // Tapping anywhere on the row toggles the checkbox, which fires the checked-change
        // listener below.
        holder.itemView.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                holder.check.setChecked(!holder.check.isChecked());
            }
        });

        // The type name is captured at bind time. The handler acts on the row this holder was
        // bound to, even once a reload has replaced or shortened the list.
        String questionTypeName = byTypeArrayList.get(position).questionTypeName;
        holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkTypeList.add(questionTypeName);
                } else {
                    checkTypeList.remove(questionTypeName);
                }
                // The start button is re-evaluated after every change, so its state always matches
                // whether the list is empty.
                setStart();
            }
        });

    }

    /**
     * Selected type names in the order they were checked. The launcher receives this list as it
     * stands at click time, and every successful load empties it.
     */
    ArrayList<String> checkTypeList = new ArrayList<>();

    /**
     * Assigned by the generated binding class from the view with id start.
     */
    @BindView(R.id.start)
    TextView start;

    /**
     * With one or more names selected, the button gets the active background and a launcher. With
     * none, it gets the dimmed background and its listener is removed, so taps do nothing.
     */
    public void setStart() {
        if (checkTypeList.size() > 0) {
            start.setBackgroundResource(R.drawable.base_20_selector);
            start.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View v) {
                    // The title and uuid are read from the arguments when the button is clicked,
                    // not when the listener is set.
                    DoIntelligentPracticeActivity.start(ByRandomIntelligentFragment.this,getArguments().getString("title")
                            ,getArguments().getString("uuid"),checkTypeList);
                }
            });
        } else {
            start.setBackgroundResource(R.drawable.hint20_trans);
            start.setOnClickListener(null);
        }
    }


    @Override
    public void load(int pageIndex, RefreshRecyclerFragment.IResult callback, boolean isLoadMore) {
        // The request URL is the type endpoint constant followed directly by the uuid argument,
        // with an empty parameter list.
        getBaseActivity().center.req(API.INTELLIGENT_TYPE + getArguments().getString("uuid"), new ParamList(), new IGetArray(getBaseActivity()) {
            @Override
            public void sucArray(JSONArray tList) {
                byTypeArrayList.clear();
                // The selection is emptied together with the rows, so no name from the previous
                // result stays selected.
                checkTypeList.clear();
                byTypeArrayList.addAll(tList.toJavaList(ByType.class));
                loadFinish();
            }

            @Override
            public void failed(String code, String msg) {
                // On failure the message is toasted, the existing rows stay, and loadFinish still
                // runs, as it does on success.
                getBaseActivity().center.toast(msg);
                loadFinish();
            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_by_random_intelligent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for request code 1234 triggers a full reload, whatever its resultCode.
        if (requestCode == 1234) {
            load();
        }
    }
}
