/*
 * Lists the exam papers for one practice type and course, and opens the one tapped. load builds
 * the request path from the stored user's major, a fixed segment, and the type and specialty
 * arguments. It then refills examArrayList from the reply and, on the UI thread, sets the count
 * line and a fresh adapter over that list. Tapping a row starts the pre-practice screen for that
 * paper. When that screen comes back with the expected result, load runs again so the scores
 * refresh.
 */
package com.fs.ulearning.fragment.dopractice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.pracitce.BeforeDoPracticeCenterActivity;
import com.fs.ulearning.base.CommonFragment;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.holder.PracticePaperHolder;

import java.util.ArrayList;

import me.tx.app.network.IGetArray;
import me.tx.app.network.ParamList;
import me.tx.app.utils.OneClicklistener;

public class PracticePaperFragment extends CommonFragment {

    @BindView(R.id.info)
    TextView info;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Shared by the network callback and the adapter; it is cleared and refilled on each load,
     * never replaced.
     */
    ArrayList<Exam> examArrayList = new ArrayList<>();

    public static PracticePaperFragment getInstance(String typeUuid, String specialtyUuid){
        PracticePaperFragment fragment = new PracticePaperFragment();
        Bundle bundle= new Bundle();
        bundle.putString("type", typeUuid);
        bundle.putString("specialty", specialtyUuid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_practice_paper;
    }

    @Override
    public void load() {
        // Example: with major "m1", type "t2" and specialty "s3", the request goes to
        // PRACTICE_CENTER_EXAM_LIST + "m1/-1/t2/s3" with isApp=true as a parameter.
        getBaseActivity().center.req(API.PRACTICE_CENTER_EXAM_LIST + new ModelUserInfo().read(getBaseActivity()).major.uuid + "/-1/" + getArguments().getString("type") + "/" + getArguments().getString("specialty"), new ParamList().add("isApp", "true"), new IGetArray(getBaseActivity()) {
            @Override
            public void sucArray(JSONArray tList) {
                examArrayList.clear();
                examArrayList.addAll(tList.toJavaList(Exam.class));
                // View changes are posted to the UI thread, and the adapter is rebuilt on every
                // load rather than notified of changes.
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        info.setText("当前课程共" + examArrayList.size() + "套试卷");
                        recycler.setLayoutManager(new LinearLayoutManager(getBaseActivity()));
                        recycler.setAdapter(new RecyclerView.Adapter<PracticePaperHolder>() {
                            @NonNull
                            @Override
                            public PracticePaperHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                                return new PracticePaperHolder(getLayoutInflater().inflate(R.layout.holder_practice_paper, parent, false));
                            }

                            @Override
                            public void onBindViewHolder(@NonNull PracticePaperHolder holder, int position) {
                                holder.title.setText(examArrayList.get(position).paperName);
                                // Only the exact status literal in the case shows the status text
                                // itself; every other status shows the test score instead.
                                switch (examArrayList.get(position).paperStatus) {
                                    case "未做过":
                                        holder.state.setText(examArrayList.get(position).paperStatus);
                                        break;
                                    default:
                                        holder.state.setText("得分：" + examArrayList.get(position).testScore + "分");
                                        break;
                                }

                                // The listener captures the position bound here; a rebind of the
                                // holder installs a new listener for its new row.
                                holder.itemView.setOnClickListener(new OneClicklistener() {
                                    @Override
                                    public void click(View view) {
                                        BeforeDoPracticeCenterActivity.start(PracticePaperFragment.this, examArrayList.get(position).paperName, examArrayList.get(position).uuid);
                                    }
                                });
                            }

                            @Override
                            public int getItemCount() {
                                return examArrayList.size();
                            }
                        });
                    }
                });
            }

            @Override
            public void failed(String code, String msg) {
                // On failure only the server message is shown; the list and views keep what they
                // last displayed.
                getBaseActivity().center.toast(msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2345 with result code 200 reloads; any other result is ignored.
        if (requestCode == 2345 && resultCode == 200) {
            load();

        }
    }

    /**
     * Row model filled by fastjson from each reply item; every field starts as an empty string, so
     * a key absent from the reply reads as "".
     */
    public static class Exam {
        public String examDuration = "";
        public String examPassScore = "";
        public String examTotalScore = "";
        public String paperName = "";
        public String paperStatus = "";
        public String testScore = "";
        public String topicNum = "";
        public String uuid = "";
    }
}
