/*
 * Lists the school exams for the saved user's major, lets the user tick rows, and submits the
 * ticked exams as goods before opening the exam notice screen. load fills schoolExamArrayList and
 * examNotice and empties selectIdList. onBindViewHolder draws each row and keeps selectIdList in
 * step with that row's checkbox. The join listener set up in setSwipeRecyclerFragment reads both
 * lists and matches them by examBasicUuid, not by position.
 */
package com.fs.ulearning.fragment.examcenter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.home.examcenter.ExamNoticeActivity;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.dialog.exam.CanNotJoinDialog;
import com.fs.ulearning.dialog.exam.JoinNeedDialog;
import com.fs.ulearning.holder.SchoolExamHolder;
import com.fs.ulearning.object.SchoolExam;

import java.util.ArrayList;

import me.tx.app.network.IPostObject;
import me.tx.app.network.IPostString;
import me.tx.app.network.ParamList;
import me.tx.app.ui.fragment.RefreshRecyclerFragment;
import me.tx.app.utils.OneClicklistener;

public class SchoolExamFragment extends CommonRecyclerFragment<SchoolExamHolder> {

    /**
     * The join button, assigned from the fragment layout by SchoolExamFragment_ViewBinding.
     */
    @BindView(R.id.join)
    LinearLayout join;

    /**
     * Rows of the list, replaced as a whole on each successful load; getItemCount and every bind
     * read from it.
     */
    ArrayList<SchoolExam> schoolExamArrayList = new ArrayList<>();
    /**
     * examBasicUuid values of ticked rows, changed only by the checkbox listener and emptied on
     * each successful load.
     */
    ArrayList<String> selectIdList = new ArrayList<>();
    /**
     * Notice text from the last successful list response, handed to ExamNoticeActivity once goods
     * are added.
     */
    String examNotice = "";


    @Override
    public void setSwipeRecyclerFragment(View rootView) {

        //报名
        join.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {

                // With nothing ticked, only a toast is shown and no request is sent.
                if (selectIdList.size() == 0) {
                    getBaseActivity().center.toast("请选择考试科目");
                    return;
                }

                // Any ticked exam whose isApply is false blocks the whole request; e.g. ticking
                // one eligible and one ineligible exam shows the can-not-join dialog and sends
                // nothing.
                boolean canJoin = true;

                for (String sId : selectIdList) {
                    for (SchoolExam e : schoolExamArrayList) {
                        if (e.examBasicUuid.equals(sId)) {
                            if (!e.isApply) {
                                canJoin = false;
                            }
                        }
                    }
                }


                if (!canJoin) {
                    new CanNotJoinDialog(getContext(), new CanNotJoinDialog.ISuccess() {
                        @Override
                        public void suc() {

                        }
                    });
                    return;
                }


                //添加商品
                ArrayList<Goods> goodsArrayList = new ArrayList<>();

                ArrayList<SchoolExam> buyExamList = new ArrayList<>();

                // Each ticked id yields one Goods per exam with that id, carrying the id and the
                // specialty name, in the order the ids were ticked.
                for (String sId : selectIdList) {
                    for (SchoolExam e : schoolExamArrayList) {
                        if (e.examBasicUuid.equals(sId)) {
                            Goods g = new Goods();
                            g.courses_id = e.examBasicUuid;
                            g.courses_name = e.specialtyName;
                            goodsArrayList.add(g);
                            buyExamList.add(e);
                        }
                    }
                }


                // The goods go under the courses key; on success the notice screen opens with the
                // examNotice from the latest load, and on failure the server message is shown.
                getBaseActivity().center.req(API.ADD_GOODS, new ParamList().addObject("courses",
                        goodsArrayList), new IPostString(getBaseActivity()) {
                    @Override
                    public void sucObj(JSONObject o) {
                        ExamNoticeActivity.start(getContext(), examNotice);

                    }

                    @Override
                    public void failed(String code, String msg) {
                        getBaseActivity().center.toast(msg);
                    }
                });

            }
        });

    }


    @Override
    public int getItemCount() {
        return schoolExamArrayList.size();
    }

    @Override
    public SchoolExamHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SchoolExamHolder(getLayoutInflater().inflate(R.layout.holder_school_exam, parent, false));
    }

    @Override
    public void onBindViewHolder(SchoolExamHolder holder, final int position) {


        // position is captured by the listeners below, so they act on the row this holder showed
        // when it was last bound.
        holder.title.setText(schoolExamArrayList.get(position).examName);
        holder.name.setText(schoolExamArrayList.get(position).specialtyName);
        holder.type.setText("考试类型：" + schoolExamArrayList.get(position).examType);
        holder.address.setText("考试地点：学习平台");
        holder.time.setText("考试时间：" + schoolExamArrayList.get(position).examStartTime + "-" + schoolExamArrayList.get(position).examEndTime);
        holder.price.setText("￥" + schoolExamArrayList.get(position).entryFree);
        holder.state.setText(schoolExamArrayList.get(position).status);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the row toggles the checkbox, whose listener then updates selectIdList.
                holder.checkbox.setChecked(!holder.checkbox.isChecked());


            }
        });


        //报名要求
        holder.need.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                // Opens the requirements dialog for this row's exam; its callback does nothing.
                new JoinNeedDialog(getContext(), schoolExamArrayList.get(position), new JoinNeedDialog.ISuccess() {
                    @Override
                    public void suc() {
                    }
                });
            }
        });


        // Every bind shows whether this row's exam is selected and starts clickable. The recycled
        // holder's old listener is removed first, or the reset fires it with the old position. A
        // recycled holder may come from an ineligible row, so clickability is restored before the
        // switch below can turn it off again.
        holder.checkbox.setOnCheckedChangeListener(null);
        holder.checkbox.setChecked(selectIdList.contains(schoolExamArrayList.get(position).examBasicUuid));
        holder.checkbox.setClickable(true);
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking adds the id and unchecking removes it, so selectIdList mirrors the
                // ticked rows.
                if (b) {
                    selectIdList.add(schoolExamArrayList.get(position).examBasicUuid);
                } else {
                    selectIdList.remove(schoolExamArrayList.get(position).examBasicUuid);
                }
            }
        });


        // The status text picks the colour; only an open ("报名中") exam with isApply false is also
        // locked, by replacing its status text, dropping the row tap and making the checkbox
        // unclickable.
        switch (schoolExamArrayList.get(position).status) {
            case "报名中":
                //是否符合条件
                if (schoolExamArrayList.get(position).isApply) {
                    holder.state.setTextColor(getResources().getColor(R.color.base));
                } else {
                    holder.state.setTextColor(getResources().getColor(R.color.hint));
                    holder.state.setText("不符合报考要求");
                    holder.itemView.setOnClickListener(null);
                    holder.checkbox.setClickable(false);
                }
                break;
            case "未开始报名":
                holder.state.setTextColor(getResources().getColor(R.color.hint));
                break;
            case "报名截止":
                holder.state.setTextColor(getResources().getColor(R.color.red));
                break;

            default:
                holder.state.setTextColor(getResources().getColor(R.color.hint));
                break;
        }


    }

    @Override
    public void load(int page, final RefreshRecyclerFragment.IResult result, boolean isRefresh) {


        // The major uuid comes from the saved user info; page and isRefresh are not sent, so every
        // call fetches the whole list.
        getBaseActivity().center.req(API.SCHOOL_EXAM_LIST, new ParamList().add("majorUuid", new ModelUserInfo().read(getContext()).major.uuid),
                new IPostObject(getBaseActivity()) {
                    @Override
                    public void sucObj(JSONObject o) {
                        examNotice = o.getString("examNotice");
                        // Selection is cleared together with the list, so ids from the previous
                        // response cannot reach the join request.
                        selectIdList.clear();
                        schoolExamArrayList.clear();

                        schoolExamArrayList.addAll(JSON.parseArray(o.getString("list"), SchoolExam.class));

                        // loadFinish runs on both success and failure, so the refresh ends either
                        // way.
                        loadFinish();

                    }

                    @Override
                    public void failed(String code, String msg) {
                        getBaseActivity().center.toast(msg);
                        loadFinish();
                    }
                });


    }


    /**
     * Item sent in the courses list of the add-goods request, filled from an exam's examBasicUuid
     * and specialtyName.
     */
    public static class Goods {
        public String courses_id = "";
        public String courses_name = "";
    }

    @Override
    public int getViewId() {
        // Layout inflated for the fragment; it must contain the join view that the binding looks
        // up.
        return R.layout.fragment_join_exam;
    }


}
