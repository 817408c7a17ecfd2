/*
 * Shows the answer card for intelligent practice of one question type in one course and returns
 * the student's choice to the caller. setView wires the quit and back buttons, then fetches the
 * card and splits its groups into paper items (topicType "shi_juan") and all others. Up to two
 * list rows show these groups, each row a grid of numbered circles colored by status. Tapping a
 * circle or quit finishes with result code 200 and extra "p", which is the tapped topicNum - 1 or
 * -1 for quit; back finishes without setting a result.
 */
package com.fs.ulearning.activity.pracitce;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonActivity;
import com.fs.ulearning.holder.AnswerCardHodler;

import java.util.ArrayList;

import me.tx.app.network.IGetObject;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.ui.widget.banner.CircleImageView;
import me.tx.app.utils.OneClicklistener;

public class IntelligentTypeAnswerCardActivity extends CommonActivity {
    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.quit)
    TextView quit;
    @BindView(R.id.back)
    TextView back;

    /**
     * Started with request code 6666, so the caller's onActivityResult receives the chosen "p".
     */
    public static void start(BaseActivity baseActivity, String type, String courseUuid) {
        Intent intent = new Intent(baseActivity, IntelligentTypeAnswerCardActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("courseUuid", courseUuid);
        baseActivity.startActivityForResult(intent, 6666);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_intelligent_type_answer_card;
    }

    /**
     * Null until the request succeeds; it is assigned in the response callback.
     */
    DoIntelligentByOneActivity.IntelligentAnswerCardV2 answerCardV2;

    @Override
    public void setView() {
        actionbar.init(this, "答题卡");

        quit.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                Intent intent = new Intent();
                // -1 signals quit. Grid taps send the same result code 200, so the caller tells
                // them apart only by "p".
                intent.putExtra("p", -1);
                setResult(200, intent);
                finish();
            }
        });
        back.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                // No setResult here, so the caller gets Android's default canceled result.
                finish();
            }
        });

        // courseUuid and questionTypeName come from the extras that start put in.
        center.req(API.DO_INTELLIGENT_BY_TYPE_ANSWER_CARD_V2, new ParamList()
                        .add("courseUuid", getIntent().getStringExtra("courseUuid"))
                        .add("questionTypeName", getIntent().getStringExtra("type")),
                new IGetObject(this) {
                    @Override
                    public void sucObj(JSONObject t) {
                        answerCardV2 = t.toJavaObject(DoIntelligentByOneActivity.IntelligentAnswerCardV2.class);

                        // Declared final so the adapter created below can read them.
                        final ArrayList<DoIntelligentByOneActivity.IntelligentAnswerCardV2.AnswerCardChild> fromClass = new ArrayList<>();
                        final ArrayList<DoIntelligentByOneActivity.IntelligentAnswerCardV2.AnswerCardChild> fromPaper = new ArrayList<>();

                        for (DoIntelligentByOneActivity.IntelligentAnswerCardV2.AnswerCardChild child : answerCardV2.answerSheetGroupDTOS) {
                            // Any topicType other than "shi_juan" counts as a chapter item.
                            if (child.topicType.equals("shi_juan")) {
                                fromPaper.add(child);
                            } else {
                                fromClass.add(child);
                            }
                        }

                        // The RecyclerView is set up inside runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                recycler.setLayoutManager(new LinearLayoutManager(IntelligentTypeAnswerCardActivity.this));
                                recycler.setAdapter(new RecyclerView.Adapter<AnswerCardHodler>() {
                                    @Override
                                    public AnswerCardHodler onCreateViewHolder(ViewGroup parent, int viewType) {
                                        return new AnswerCardHodler(getLayoutInflater().inflate(R.layout.holder_answer_card_item, parent, false));
                                    }

                                    @Override
                                    public void onBindViewHolder(AnswerCardHodler holder, int position) {
                                        // groupCount counts the non-empty groups. With both, row 0
                                        // is chapters and row 1 is the paper; with one, the single
                                        // row shows whichever group has items.
                                        int groupCount = 0;
                                        if (fromClass.size() > 0) {
                                            groupCount++;
                                        }
                                        if (fromPaper.size() > 0) {
                                            groupCount++;
                                        }
                                        if (groupCount == 2) {
                                            holder.type.setText(position == 0 ? "来自章节" : "来自试卷");
                                            holder.grid.setAdapter(new GridAdapter(IntelligentTypeAnswerCardActivity.this, position == 0 ? fromClass : fromPaper));
                                        } else if (groupCount == 1) {
                                            holder.type.setText(fromClass.size() == 0 ? "来自试卷" : "来自章节");
                                            holder.grid.setAdapter(new GridAdapter(IntelligentTypeAnswerCardActivity.this, fromClass.size() == 0 ? fromPaper : fromClass));
                                        }
                                    }

                                    @Override
                                    public int getItemCount() {
                                        // Counts the non-empty groups, so there are 0, 1 or 2
                                        // rows. Example: 3 chapter items and no paper items give
                                        // one row.
                                        int i = 0;
                                        if (fromClass.size() > 0) {
                                            i++;
                                        }
                                        if (fromPaper.size() > 0) {
                                            i++;
                                        }
                                        return i;
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void failed(String code, String msg) {
                        center.toast(msg);
                        // On failure the card closes right after the toast, with no result set.
                        finish();
                    }
                });
    }

    /**
     * Keeps the activity itself so a tap can set that activity's result and close it.
     */
    public static class GridAdapter extends BaseAdapter {
        private IntelligentTypeAnswerCardActivity context;
        private ArrayList<DoIntelligentByOneActivity.IntelligentAnswerCardV2.AnswerCardChild> list;

        public GridAdapter(IntelligentTypeAnswerCardActivity context, ArrayList<DoIntelligentByOneActivity.IntelligentAnswerCardV2.AnswerCardChild> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a cell only when there is no recycled view to reuse.
            if (convertView == null) {
                LayoutInflater layoutInflater = LayoutInflater.from(context);
                convertView = layoutInflater.inflate(R.layout.answer_card_item, parent, false);
            }
            CircleImageView img = convertView.findViewById(R.id.circle);
            TextView number = convertView.findViewById(R.id.number);
            // A status matching none of these cases leaves the image as it was: the layout default
            // on a new cell, or the previous color on a reused one.
            switch (list.get(position).topicStatus) {
                case "correct":
                    img.setImageResource(R.color.green);
                    break;
                case "partiallyCorrect":
                    img.setImageResource(R.color.orange);
                    break;
                case "error":
                    img.setImageResource(R.color.red);
                    break;
                case "haveDone":
                    img.setImageResource(R.color.base);
                    break;
                case "notDone":
                    img.setImageResource(R.color.hint);
                    break;
                case "unread":
                    img.setImageResource(R.color.grey);
                    break;
            }
            // The shown number comes from questionTypeSort, while a tap returns topicNum - 1; for
            // example, topicNum 5 sends p=4 whatever number is shown.
            number.setText(list.get(position).questionTypeSort + "");
            // The listener is set again on every bind so a reused cell reports its current
            // position.
            convertView.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("p", list.get(position).topicNum - 1);
                    context.setResult(200, intent);
                    context.finish();
                }
            });
            return convertView;
        }
    }
}
