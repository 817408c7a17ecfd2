/*
 * Loads the study plan for the user's stored major, keeps only the courses of one specialty type,
 * and lists them. The "p" argument from getInstance picks the type in load. It also picks how
 * onBindViewHolder describes the grading, so the two switches must agree. loadFinish runs after
 * each request so the base class can refresh the list from studyPlanArrayList.
 */
package com.fs.ulearning.fragment.studyplan;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.holder.StudyPlanHolder;
import com.fs.ulearning.object.StudyPlan;

import java.util.ArrayList;
import java.util.List;

import me.tx.app.network.IGetArray;
import me.tx.app.network.ParamList;
import me.tx.app.ui.fragment.RefreshRecyclerFragment;

public class StudyPlanListFragment extends CommonRecyclerFragment<StudyPlanHolder> {
    ArrayList<StudyPlan> studyPlanArrayList = new ArrayList<>();

    /**
     * A value of 0 keeps disGeneralExamination, 1 keeps generalExamination and 2 keeps elective.
     */
    public static StudyPlanListFragment getInstance(int i) {
        Bundle bundle = new Bundle();
        bundle.putInt("p", i);
        StudyPlanListFragment fragment = new StudyPlanListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setSwipeRecyclerFragment(View view) {

    }

    @Override
    public int getItemCount() {
        return studyPlanArrayList.size();
    }

    @Override
    public StudyPlanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StudyPlanHolder(getLayoutInflater().inflate(R.layout.holder_study_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(StudyPlanHolder holder, int position) {
        holder.title.setText(studyPlanArrayList.get(position).codeName + "  " + studyPlanArrayList.get(position).specialtyName);
        // Page 0 shows the numeric total and how it is made up. Page 1 shows fixed text saying the
        // total follows the national exam rules and comes from its written score.
        switch (getArguments().getInt("p")){
            case 0:
                holder.total.setText("课程总成绩：" + studyPlanArrayList.get(position).scoreTotal + "分");
                // For example, testPercentage 60, lessonsPercentage 30 and workPercentage 10 show
                // as exam 60%, class hours 30% and regular work 10%, joined by plus signs.
                holder.need.setText("成绩构成：考试" + studyPlanArrayList.get(position).testPercentage + "%+课时" + studyPlanArrayList.get(position).lessonsPercentage+"%+平时"+studyPlanArrayList.get(position).workPercentage + "%");
                break;
            case 1:
                holder.total.setText("课程总成绩：以国家考试规定为准");
                holder.need.setText("成绩构成：国家考试笔试成绩");
                break;
        }
        // The credit row is filled on every page, whatever the value of "p".
        holder.score.setText("学分：" + studyPlanArrayList.get(position).credit + "分");
    }

    @Override
    public void load(int page, final RefreshRecyclerFragment.IResult iResult, boolean needClear) {
        // Requests the STUDY_PLAN path with the stored major uuid appended, and sends no
        // parameters.
        getBaseActivity().center.req(API.STUDY_PLAN + new ModelUserInfo().read(getContext()).major.uuid, new ParamList(), new IGetArray(getBaseActivity()) {
            @Override
            public void sucArray(JSONArray tList) {
                // Clearing before filtering makes a refresh replace the list, and only rows whose
                // specialtyType matches "p" are added back.
                studyPlanArrayList.clear();
                List<StudyPlan> studyPlans = tList.toJavaList(StudyPlan.class);
                for (StudyPlan sp : studyPlans)
                    switch (getArguments().getInt("p")) {
                        case 0:
                            if (sp.specialtyType.equals("disGeneralExamination"))
                                studyPlanArrayList.add(sp);
                            break;
                        case 1:
                            if (sp.specialtyType.equals("generalExamination"))
                                studyPlanArrayList.add(sp);
                            break;
                        case 2:
                            if (sp.specialtyType.equals("elective"))
                                studyPlanArrayList.add(sp);
                            break;
                    }
                loadFinish();
            }

            @Override
            public void failed(String code, String msg) {
                // The toast shows the server message, and loadFinish still runs so loading ends
                // with the old rows kept.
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
