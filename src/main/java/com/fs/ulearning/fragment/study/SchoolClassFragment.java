/*
 * Shows the user's disGeneralExamination specialties, filtered by a four-button radio group that
 * sets a progress code. Each selection stores the code in type and reloads. load sends the stored
 * user ids and type to API.MY_CLASS and fills myClassArrayList for the adapter methods. Each row
 * offers three actions: study opens the chapter screen, work opens the practice chapter screen,
 * and practice switches MainActivity to the intelligent exercise page.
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
import com.fs.ulearning.activity.pracitce.MyPracticeChapterActivity;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.holder.ClassV2Holder;

import java.util.ArrayList;

import me.tx.app.network.IPostObject;
import me.tx.app.network.ParamList;
import me.tx.app.ui.fragment.RefreshRecyclerFragment;
import me.tx.app.utils.OneClicklistener;

public class SchoolClassFragment extends CommonRecyclerFragment<ClassV2Holder> {
    /**
     * Backing data for the adapter. It is changed only in the success callback of load.
     */
    ArrayList<StudyV2Fragment.MyClass>myClassArrayList=new ArrayList<>();
    @BindView(R.id.type_group)
     RadioGroup group;
    @BindView(R.id.notice_layout)
    RelativeLayout notice_layout;
    /**
     * Current progress code. The initial "0" matches the tobe button, so the first request uses
     * that filter.
     */
    String type="0";
    @Override
    public void setSwipeRecyclerFragment(View view) {
        notice_layout.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                MyMajorNoticeActivity.start(getBaseActivity());
            }
        });
      // Maps the checked button to a code and reloads. For example, choosing R.id.toexam sends
      // progress=99 on the next request. An unmatched id keeps the old type but still reloads.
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
                  // This filter is offered only on this screen; the generalExamination list has
                  // three buttons.
                  case R.id.toexam:
                      type="99";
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
        return new ClassV2Holder( getLayoutInflater().inflate(R.layout.holder_my_class_v2,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(ClassV2Holder holder, final int position) {
      holder.title.setText(myClassArrayList.get(position).specialtyName);
      // Appends a percent sign to the float progress, so a value of 40 is displayed as "40.0%".
      holder.percent.setText(myClassArrayList.get(position).progress+"%");
      holder.to_study.setOnClickListener(new OneClicklistener() {
          @Override
          public void click(View view) {
             MyClassChapterActivity.start(getBaseActivity(),myClassArrayList.get(position).specialtyUuid,myClassArrayList.get(position).specialtyName);
          }
      });
      // The work button is wired only in this list; the generalExamination list hides it.
      holder.to_work.setOnClickListener(new OneClicklistener() {
          @Override
          public void click(View view) {
          MyPracticeChapterActivity.start(getBaseActivity(),myClassArrayList.get(position).specialtyUuid,myClassArrayList.get(position).specialtyName);
          }
      });
      // The cast requires the host activity to be MainActivity.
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
        // specialtyType disGeneralExamination selects this list's data, and progress carries the
        // radio selection. user.major must be non-null.
        getBaseActivity().center.req(API.MY_CLASS, new ParamList().add("studentUuid",user.commonUuid).add("majorUuid",user.major.uuid).add("specialtyType","disGeneralExamination").add("progress",type+""), new IPostObject(getBaseActivity()) {
            @Override
            public void sucObj(JSONObject t) {
                // needClear drops the old rows; without it, the results are appended.
                if(needClear){
                    myClassArrayList.clear();
                }
                // Without specialtyDtos nothing is added, but loadFinish below still runs.
                if(t.getString("specialtyDtos")!=null) {
                    myClassArrayList.addAll(JSON.parseArray(t.getString("specialtyDtos"), StudyV2Fragment.MyClass.class));
                }
                loadFinish();
            }

            @Override
            public void failed(String code, String msg) {
                // On failure the message is shown and the current rows are kept.
                getBaseActivity().center.toast(msg);
                loadFinish();
            }
        });
    }
    @Override
    public int getViewId() {
        return R.layout.fragment_school_class;
    }

}
