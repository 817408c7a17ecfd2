/*
 * Shows the country exam list for the signed-in user's major and opens each exam's website when a
 * row is tapped. load fetches the array for the major stored in ModelUserInfo and replaces
 * countryExamArrayList. getItemCount and onBindViewHolder then read that list when the base
 * recycler fragment asks for rows.
 */
package com.fs.ulearning.fragment.examcenter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.holder.CountryExamHolder;
import com.fs.ulearning.object.CountryExam;

import java.util.ArrayList;

import me.tx.app.network.IGetArray;
import me.tx.app.network.ParamList;
import me.tx.app.ui.fragment.RefreshRecyclerFragment;
import me.tx.app.utils.OneClicklistener;

public class CountryExamFragment extends CommonRecyclerFragment<CountryExamHolder> {
    /**
     * Backing list for the adapter. Only load's success callback changes it, and it is cleared
     * before the refill, so repeated loads never duplicate rows.
     */
    ArrayList<CountryExam> countryExamArrayList = new ArrayList<>();

    @Override
    public void setSwipeRecyclerFragment(View view) {

    }

    @Override
    public int getItemCount() {
        return countryExamArrayList.size();
    }

    @Override
    public CountryExamHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new CountryExamHolder(getLayoutInflater().inflate(R.layout.holder_country_exam, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(CountryExamHolder holder, final int position) {
        holder.title.setText(countryExamArrayList.get(position).examName);
        holder.major.setText("专业：" + countryExamArrayList.get(position).majorName);
        holder.name.setText("课程名称：" + countryExamArrayList.get(position).specialtyClassName);
        // The listener reads the list when it is clicked, using the position captured at bind
        // time. The website string is parsed as a URI and sent as ACTION_VIEW through a chooser,
        // so the user picks which app opens it.
        holder.itemView.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(countryExamArrayList.get(position).website);
                intent.setData(content_url);
                startActivity(Intent.createChooser(intent, "请选择浏览器"));
            }
        });
    }

    @Override
    public void load(int page, RefreshRecyclerFragment.IResult iResult, boolean needClear) {
        ModelUserInfo modelUserInfo = new ModelUserInfo().read(getContext());
        // The page, iResult and needClear arguments are not used. Every call fetches the whole
        // list for the major uuid appended to the endpoint path.
        getBaseActivity().center.req(API.COUNTRY_EXAM_LIST + modelUserInfo.major.uuid, new ParamList(), new IGetArray(getBaseActivity()) {
            @Override
            public void sucArray(JSONArray tList) {
                countryExamArrayList.clear();
                countryExamArrayList.addAll(tList.toJavaList(CountryExam.class));
                loadFinish();
            }

            @Override
            public void failed(String code, String msg) {
                // On failure the message is shown and the old list is kept. loadFinish is still
                // called, as on success, so either outcome ends the load the same way.
                getBaseActivity().center.toast(msg);
                loadFinish();
            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_simple_list_white;
    }
}
