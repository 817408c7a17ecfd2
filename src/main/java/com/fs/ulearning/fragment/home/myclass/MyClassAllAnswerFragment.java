/*
 * Shows a paged list of class questions and answers for one lesson and lets the user post a new
 * question. The lesson uuid comes from the hosting activity's intent extra "uuid", and both the
 * list request and the post use it. load fills classAnswerArrayList from the server and then calls
 * loadFinish. The recycler methods read that same list, so it is the only data the rows see. After
 * a successful post the input is cleared and load() runs again to refresh the list.
 */
package com.fs.ulearning.fragment.home.myclass;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.holder.ClassAnswerHolder;
import com.fs.ulearning.object.ClassAnswer;

import java.util.ArrayList;

import me.tx.app.network.IGetObject;
import me.tx.app.network.IPostObject;
import me.tx.app.network.ParamList;
import me.tx.app.ui.fragment.RefreshRecyclerFragment;
import me.tx.app.utils.OneClicklistener;

public class MyClassAllAnswerFragment extends CommonRecyclerFragment<ClassAnswerHolder> {
    @BindView(R.id.add_answer)
    TextView add_answer;
    @BindView(R.id.input_answer)
    EditText input_answer;

    /**
     * Backing data for getItemCount and onBindViewHolder. load either replaces or extends it,
     * depending on its clear flag.
     */
    ArrayList<ClassAnswer> classAnswerArrayList = new ArrayList<>();

    @Override
    public int getViewId() {
        return R.layout.fragment_my_class_answer_all;
    }

    @Override
    public void setSwipeRecyclerFragment(View view) {
        add_answer.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                // An empty input gets an error set on the field and nothing is sent.
                if (input_answer.getText().toString().isEmpty()) {
                    input_answer.setError("不能为空");
                    return;
                }
                // Posts the typed question together with the user's major uuid, read from stored
                // user info, and the lesson uuid from the intent.
                getBaseActivity().center.req(API.ADD_CLASS_ANSWER, new ParamList()
                        .add("question", input_answer.getText().toString())
                        .add("majorUuid", new ModelUserInfo().read(getContext()).major.uuid)
                        .add("lessonsUuid", getBaseActivity().getIntent().getStringExtra("uuid")), new IPostObject(getBaseActivity()) {
                    @Override
                    public void sucObj(JSONObject t) {
                        // Clearing the field and reloading both touch views, so they are posted to
                        // the UI thread.
                        getBaseActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                input_answer.setText("");
                                // Runs the fragment's load again, so the list is fetched afresh
                                // after the post.
                                MyClassAllAnswerFragment.this.load();
                            }
                        });
                    }

                    @Override
                    public void failed(String code, String msg) {
                        // On failure the typed question stays in the field, so the user can send
                        // it again.
                        getBaseActivity().center.toast(msg);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        return classAnswerArrayList.size();
    }

    @Override
    public ClassAnswerHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ClassAnswerHolder(getLayoutInflater().inflate(R.layout.holder_class_answer, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ClassAnswerHolder classAnswerHolder, int i) {
        classAnswerHolder.ask.setText("问：" + classAnswerArrayList.get(i).question);
        // A question without an answer hides answer_layout. The else branch makes it visible
        // again, because a recycled holder may still be hidden from an earlier unanswered item.
        if (classAnswerArrayList.get(i).answer.isEmpty()) {
            classAnswerHolder.answer_layout.setVisibility(View.GONE);
        } else {
            classAnswerHolder.answer_layout.setVisibility(View.VISIBLE);
            classAnswerHolder.answer.setText(classAnswerArrayList.get(i).answer);
        }
    }

    @Override
    public void load(int page, RefreshRecyclerFragment.IResult it, boolean clear) {
        // Asks for 20 records per page and passes page as start. The response's records string is
        // then parsed into ClassAnswer objects.
        getBaseActivity().center.req(API.CLASS_ANSWER, new ParamList()
                .add("lessonsUuid", getBaseActivity().getIntent().getStringExtra("uuid"))
                .add("perPage", "20")
                .add("start", page + ""), new IGetObject(getBaseActivity()) {
            @Override
            public void sucObj(JSONObject t) {
                // When clear is set, this page replaces the list. Otherwise it is appended after
                // the pages already loaded.
                if (clear) {
                    classAnswerArrayList.clear();
                }
                classAnswerArrayList.addAll(JSON.parseArray(t.getString("records"), ClassAnswer.class));
                loadFinish();
            }

            @Override
            public void failed(String code, String msg) {
                getBaseActivity().center.toast(msg);
                // loadFinish also runs after a failure, so the base fragment's loading state still
                // ends.
                loadFinish();
            }
        });
    }

}
