/*
 * Lists the members of the user's group, two to a row. load fetches the whole member list for the
 * user's major in one request and replaces memberArrayList each time. The adapter maps each row to
 * a pair of consecutive members.
 */
package com.fs.ulearning.fragment.mygroup;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.holder.MemberHolder;
import com.fs.ulearning.object.Member;

import java.util.ArrayList;

import me.tx.app.network.IGetArray;
import me.tx.app.network.ParamList;
import me.tx.app.ui.fragment.RefreshRecyclerFragment;

public class MyGroupMemberFragment extends CommonRecyclerFragment<MemberHolder> {
    /**
     * Holds members in server order; row r shows entries 2r and 2r+1.
     */
    ArrayList<Member> memberArrayList = new ArrayList<>();

    @Override
    public void setSwipeRecyclerFragment(View view) {

    }

    // Two members are shown per row.
    @Override
    public int getItemCount() {
        // With 5 members this gives 5/2 + 5%2 = 2 + 1 = 3 rows; with 4 members it gives 2.
        return memberArrayList.size() / 2 + memberArrayList.size() % 2;
    }

    @Override
    public MemberHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new MemberHolder(getLayoutInflater().inflate(R.layout.holder_group_member, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MemberHolder holder, int position) {
        // From here on, position is a member index, not a row index: row 2 starts at member 4.
        position = position * 2;
        holder.name1.setText(memberArrayList.get(position).studentName);
        holder.job1.setText(memberArrayList.get(position).leader);
        holder.phone1.setText(memberArrayList.get(position).phone);
        // Only an odd-sized list ends with a lone member; its second slot is INVISIBLE, so the
        // slot keeps its space in the row.
        if (position + 1 == memberArrayList.size()) {
            holder.user2.setVisibility(View.INVISIBLE);
        } else {
            holder.user2.setVisibility(View.VISIBLE);
            holder.name2.setText(memberArrayList.get(position + 1).studentName);
            holder.job2.setText(memberArrayList.get(position + 1).leader);
            holder.phone2.setText(memberArrayList.get(position + 1).phone);
        }
    }

    @Override
    public void load(int page, RefreshRecyclerFragment.IResult result, final boolean needClear) {

        ModelUserInfo modelUserInfo = new ModelUserInfo().read(getContext());
        // The page argument is ignored: the major uuid is appended to the path and the list is
        // cleared before adding, so every load returns the full set.
        getBaseActivity().center.req(API.MY_MEMBER_LIST + modelUserInfo.major.uuid, new ParamList(), new IGetArray(getBaseActivity()) {
            @Override
            public void sucArray(JSONArray tList) {
                memberArrayList.clear();
                memberArrayList.addAll(
                        tList.toJavaList(Member.class)
                );
                loadFinish();
            }

            @Override
            public void failed(String code, String msg) {
                // On failure the previous list is kept, and loadFinish is still called.
                getBaseActivity().center.toast(msg);
                loadFinish();
            }
        });
    }


    @Override
    public int getViewId() {
        return R.layout.fragment_member;
    }
}
