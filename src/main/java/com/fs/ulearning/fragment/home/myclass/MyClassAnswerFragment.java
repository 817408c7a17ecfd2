/*
 * Shows the first page of questions and answers for one lesson, lets the user post a new question,
 * and opens the full question list in another activity. load does all the wiring. It sets the
 * layout manager and requests up to 20 records starting at 1. On success it installs a new adapter
 * over classAnswerArrayList on the UI thread. It also attaches the send and view-all click
 * handlers. A successful post clears the input, shows a toast and calls load again, which fetches
 * the list again and replaces the adapter.
 */
package com.fs.ulearning.fragment.home.myclass;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.myclass.MyAllAnswerActivity;
import com.fs.ulearning.base.CommonFragment;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.holder.ClassAnswerHolder;
import com.fs.ulearning.object.ClassAnswer;

import java.util.ArrayList;

import me.tx.app.network.IGetObject;
import me.tx.app.network.IPostObject;
import me.tx.app.network.ParamList;
import me.tx.app.utils.OneClicklistener;

public class MyClassAnswerFragment extends CommonFragment {
    @BindView(R.id.answer_recycler)
    RecyclerView recycler;
    @BindView(R.id.add_answer)
    TextView add_answer;
    @BindView(R.id.input_answer)
    EditText input_answer;
    @BindView(R.id.all)
    TextView all;

    /**
     * Read by the anonymous adapter created in load. It is cleared and refilled on each successful
     * fetch, before that adapter is set.
     */
    ArrayList<ClassAnswer> classAnswerArrayList = new ArrayList<>();

    @Override
    public int getViewId() {
        return R.layout.fragment_my_class_answer;
    }

    @Override
    public void load() {
        // The recycler needs a layout manager before the adapter set below can lay out any rows.
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        getBaseActivity().center.req(API.CLASS_ANSWER, new ParamList()
                .add("lessonsUuid", getBaseActivity().getIntent().getStringExtra("uuid"))
                .add("perPage", "20")
                .add("start", "1"), new IGetObject(getBaseActivity()) {
            @Override
            public void sucObj(JSONObject t) {
                classAnswerArrayList.clear();
                // records is read as a JSON string and parsed into ClassAnswer objects. Only this
                // first page is shown here.
                classAnswerArrayList.addAll(JSON.parseArray(t.getString("records"), ClassAnswer.class));
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A new adapter on each fetch makes the recycler rebind every row from the
                        // refreshed list.
                        recycler.setAdapter(new RecyclerView.Adapter<ClassAnswerHolder>() {
                            @Override
                            public ClassAnswerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                                return new ClassAnswerHolder(getLayoutInflater().inflate(R.layout.holder_class_answer, viewGroup, false));
                            }

                            @Override
                            public void onBindViewHolder(ClassAnswerHolder classAnswerHolder, int i) {
                                classAnswerHolder.ask.setText("问：" + classAnswerArrayList.get(i).question);
                                // An empty answer hides answer_layout. The other branch shows it
                                // again for rows reused from unanswered items.
                                if (classAnswerArrayList.get(i).answer.isEmpty()) {
                                    classAnswerHolder.answer_layout.setVisibility(View.GONE);
                                } else {
                                    classAnswerHolder.answer_layout.setVisibility(View.VISIBLE);
                                    classAnswerHolder.answer.setText(classAnswerArrayList.get(i).answer);
                                }
                            }

                            @Override
                            public int getItemCount() {
                                return classAnswerArrayList.size();
                            }
                        });
                    }
                });
            }

            @Override
            public void failed(String code, String msg) {
                // A failed fetch only shows a toast, so the earlier adapter and list stay as they
                // were.
                getBaseActivity().center.toast(msg);
            }
        });
        // Because load sets these listeners, they are replaced each time it runs, including the
        // reload after a post.
        add_answer.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                if (input_answer.getText().toString().isEmpty()) {
                    input_answer.setError("不能为空");
                    return;
                }
                // Sends the question with the major uuid from stored user info and the lesson uuid
                // from the intent. Empty input was already rejected above.
                getBaseActivity().center.req(API.ADD_CLASS_ANSWER, new ParamList()
                        .add("question", input_answer.getText().toString())
                        .add("majorUuid", new ModelUserInfo().read(getContext()).major.uuid)
                        .add("lessonsUuid", getBaseActivity().getIntent().getStringExtra("uuid")), new IPostObject(getBaseActivity()) {
                    @Override
                    public void sucObj(JSONObject t) {
                        getBaseActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                input_answer.setText("");
                                getBaseActivity().center.toast("发送成功");
                                // Runs load again, so the new question is fetched and shown.
                                MyClassAnswerFragment.this.load();
                            }
                        });
                    }

                    @Override
                    public void failed(String code, String msg) {
                        getBaseActivity().center.toast(msg);
                    }
                });
            }
        });

        all.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                // Passes the intent's title and uuid extras on, so the full list opens for the
                // same lesson.
                MyAllAnswerActivity.start(getContext(), getBaseActivity().getIntent().getStringExtra("title"), getActivity().getIntent().getStringExtra("uuid"));
            }
        });
    }
}
