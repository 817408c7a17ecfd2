/*
 * Lists score entries from the COUNTRY_EXAM_SCORE endpoint for the user's major in a refreshable
 * recycler. load fetches the whole list with the major's uuid, replaces myClassScoreArrayList with
 * the reply, and calls loadFinish. getItemCount and onBindViewHolder then read from that list.
 * Each row shows codeName, specialtyName and score, and rows have no click action.
 */
package com.fs.ulearning.activity.me;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonRecyclerActivity;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.holder.HolderMyClassScore;
import com.fs.ulearning.object.MyClassScore;

import java.util.ArrayList;

import me.tx.app.network.IGetArray;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseRefreshRecyclerActivity;

public class MyScoreActivity extends CommonRecyclerActivity<HolderMyClassScore> {
    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;

    /**
     * Backing data for the rows. Each successful load replaces it wholesale, so it holds only the
     * latest response.
     */
    ArrayList<MyClassScore> myClassScoreArrayList = new ArrayList<>();


    public static void start(Context context) {
        context.startActivity(new Intent(context, MyScoreActivity.class));
    }

    @Override
    public void setRefreshRecyclerActivity() {
        actionbar.init(this, "国考成绩");
    }

    @Override
    public int getItemCount() {
        return myClassScoreArrayList.size();
    }

    @Override
    public HolderMyClassScore onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new HolderMyClassScore(getLayoutInflater().inflate(R.layout.holder_my_class_score2, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(HolderMyClassScore holder, int position) {
        holder.number.setText(myClassScoreArrayList.get(position).codeName);
        holder.name.setText(myClassScoreArrayList.get(position).specialtyName);
        holder.score.setText(myClassScoreArrayList.get(position).score);
    }

    @Override
    public void load(int page, BaseRefreshRecyclerActivity.IResult iResult, boolean needClear) {
        // The stored user info must hold a major, because its uuid is appended to the endpoint.
        ModelUserInfo userInfo = new ModelUserInfo().read(this);

        center.req(API.COUNTRY_EXAM_SCORE + userInfo.major.uuid, new ParamList(), new IGetArray(this) {
            @Override
            public void sucArray(JSONArray t) {
                // Clearing before adding makes a refresh replace the rows instead of appending
                // duplicates.
                myClassScoreArrayList.clear();
                myClassScoreArrayList.addAll(t.toJavaList(MyClassScore.class));
                loadFinish();
            }

            @Override
            public void failed(String code, String errMsg) {
                center.toast(errMsg);
                // loadFinish is called on failure too, so loading ends either way. The earlier
                // rows were not cleared on this path and stay in the list.
                loadFinish();
            }
        });

    }


    @Override
    public int setContentViewId() {
        return R.layout.activity_my_class_score_list;
    }

}
