/*
 * Lists the user's elective specialties with no progress filter, and each row opens its chapter
 * screen when tapped. load posts the stored user ids with specialtyType elective to API.MY_CLASS
 * and fills myClassArrayList, which the adapter methods read. Tapping notice_layout opens the
 * major notice screen.
 */
package com.fs.ulearning.fragment.study;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.myclass.MyClassChapterActivity;
import com.fs.ulearning.activity.myclass.MyMajorNoticeActivity;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.holder.ClassV2Holder;

import java.util.ArrayList;

import me.tx.app.network.IPostObject;
import me.tx.app.network.ParamList;
import me.tx.app.ui.fragment.RefreshRecyclerFragment;
import me.tx.app.utils.OneClicklistener;

public class NoNeedClassFragment extends CommonRecyclerFragment<ClassV2Holder> {
    /**
     * Backing data for the adapter. It is cleared or extended only in load's success callback.
     */
    ArrayList<StudyV2Fragment.MyClass>myClassArrayList=new ArrayList<>();
    @BindView(R.id.notice_layout)
    RelativeLayout notice_layout;
    @Override
    public void setSwipeRecyclerFragment(View view) {
      notice_layout.setOnClickListener(new OneClicklistener() {
          @Override
          public void click(View view) {
              MyMajorNoticeActivity.start(getBaseActivity());
          }
      });
    }

    @Override
    public int getItemCount() {
        return myClassArrayList.size();
    }

    @Override
    public ClassV2Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Uses its own row layout. onBindViewHolder sets only the title and a click on the row, so
        // the holder's percent and button views are not touched here.
        return new ClassV2Holder(getLayoutInflater().inflate(R.layout.holder_my_class_no_need_v2,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(ClassV2Holder holder, final int position) {
        holder.title.setText(myClassArrayList.get(position).specialtyName);
        // The whole row is the click target, and the tap passes the row's specialtyUuid and
        // specialtyName to the chapter screen.
        holder.itemView.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                MyClassChapterActivity.start(getBaseActivity(),myClassArrayList.get(position).specialtyUuid,myClassArrayList.get(position).specialtyName);
            }
        });
    }

    @Override
    public void load(int page, RefreshRecyclerFragment.IResult iResult, final boolean needClear) {
        ModelUserInfo user=new ModelUserInfo().read(getContext());
        // progress is passed as null instead of a code, because this screen has no filter
        // selection. The user ids come fresh from ModelUserInfo, and user.major must be non-null.
        getBaseActivity().center.req(API.MY_CLASS, new ParamList().add("studentUuid",user.commonUuid).add("majorUuid",user.major.uuid).add("specialtyType","elective").add("progress",null), new IPostObject(getBaseActivity()) {
            @Override
            public void sucObj(JSONObject t) {
                // With needClear the old rows are dropped; otherwise the new rows are appended.
                if(needClear){
                    myClassArrayList.clear();
                }
                // A missing specialtyDtos key adds nothing, so after a clear the list is shown
                // empty.
                if(t.getString("specialtyDtos")!=null) {
                    myClassArrayList.addAll(JSON.parseArray(t.getString("specialtyDtos"), StudyV2Fragment.MyClass.class));
                }
                loadFinish();
            }

            @Override
            public void failed(String code, String msg) {
                // On failure the message is shown, the previous rows stay, and loadFinish still
                // ends the refresh.
                getBaseActivity().center.toast(msg);
                loadFinish();
            }
        });
    }
    @Override
    public int getViewId() {
        return R.layout.fragment_no_need_class;
    }
}
