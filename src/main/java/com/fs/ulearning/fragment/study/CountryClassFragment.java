/*
 * Shows the user's generalExamination specialties as a refreshable list that a radio group filters
 * by progress. Picking a radio button stores a progress code in type and reloads. load reads the
 * saved user info, posts it with type to API.MY_CLASS and fills myClassArrayList, which
 * getItemCount and onBindViewHolder read. Each row opens the chapter screen for study, or switches
 * MainActivity to the exercise page for that specialty.
 */
package com.fs.ulearning.fragment.study;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.MainActivity;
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

public class CountryClassFragment extends CommonRecyclerFragment<ClassV2Holder> {
    /**
     * Backing data for the adapter methods. It is changed only in the success callback of load, by
     * clearing it or by appending parsed rows.
     */
    ArrayList<StudyV2Fragment.MyClass>myClassArrayList=new ArrayList<>();
    @BindView(R.id.type_group)
    RadioGroup group;
    /**
     * Progress code sent with each request. It starts at "0", the same value the tobe button sets,
     * so a load before any selection uses that filter.
     */
    String type="0";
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
        // Any change of selection rewrites type and then reloads. For example, checking R.id.over
        // sets type to "100", so the next request carries progress=100. An id that is not in the
        // switch leaves type as it was but still reloads.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (radioGroup.getCheckedRadioButtonId()){
                    case R.id.ing:
                        type="1";
                        break;
                    case R.id.over:
                        type="100";
                        break;
                    case R.id.tobe:
                        type="0";
                        break;
                }
                load();
            }
        });
    }

    @Override
    public int getItemCount() {
        return myClassArrayList.size();
    }

    @Override
    public ClassV2Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ClassV2Holder(getLayoutInflater().inflate(R.layout.holder_my_class_v2,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(ClassV2Holder holder, int position) {
        holder.title.setText(myClassArrayList.get(position).specialtyName);
        holder.percent.setText(myClassArrayList.get(position).progress+"%");
        // Rows in this list have no work button; only the study and practice buttons are wired.
        holder.to_work.setVisibility(View.GONE);
        holder.to_study.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                MyClassChapterActivity.start(getBaseActivity(),myClassArrayList.get(position).specialtyUuid,myClassArrayList.get(position).specialtyName);
            }
        });
        // The cast requires the hosting activity to be MainActivity. It opens the
        // intelligent_exercise page for this row's specialtyUuid.
        holder.to_practice.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                ((MainActivity)getBaseActivity()).practiceToPage("intelligent_exercise",myClassArrayList.get(position).specialtyUuid);
            }
        });
    }

    @Override
    public void load(int page, RefreshRecyclerFragment.IResult iResult, final boolean needClear) {
        ModelUserInfo user=new ModelUserInfo().read(getContext());
        // The user ids come from ModelUserInfo, read again on every load, and user.major must be
        // non-null. specialtyType fixes this list to generalExamination, and progress carries the
        // current radio selection.
        getBaseActivity().center.req(API.MY_CLASS, new ParamList().add("studentUuid",user.commonUuid).add("majorUuid",user.major.uuid).add("specialtyType","generalExamination").add("progress",type+""), new IPostObject(getBaseActivity()) {
            @Override
            public void sucObj(JSONObject t) {
                // With needClear the old rows are dropped first; otherwise the parsed rows are
                // appended after the current ones.
                if(needClear){
                    myClassArrayList.clear();
                }
                // If specialtyDtos is missing, nothing is added, so a list cleared above stays
                // empty.
                if(t.getString("specialtyDtos")!=null) {
                    myClassArrayList.addAll(JSON.parseArray(t.getString("specialtyDtos"), StudyV2Fragment.MyClass.class));
                }
                // loadFinish runs on success and on failure, so the refresh state ends either way.
                loadFinish();
            }

            @Override
            public void failed(String code, String msg) {
                // On failure the server message is shown and the rows already in the list are
                // kept.
                getBaseActivity().center.toast(msg);
                loadFinish();
            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_country_class;
    }
}
