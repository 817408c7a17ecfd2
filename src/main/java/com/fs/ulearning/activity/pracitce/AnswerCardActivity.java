/*
 * Shows an answer card for one practice as a list of question groups, each row holding a grid of
 * numbered circles coloured by answer status. `load` fetches the groups once, using the `isDone`,
 * `relationId` and `topicType` extras, into `groupArrayList`. The recycler rows and `toResult`
 * both read that list. The `isDone` extra decides which button pair is shown and what tapping a
 * circle does. In done mode a tap returns the page index `p` and an in-group offset `n` to the
 * caller with result code 200. Otherwise a tap opens a result viewer at that page.
 */
package com.fs.ulearning.activity.pracitce;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonRecyclerActivity;
import com.fs.ulearning.holder.AnswerCardHodler;

import java.util.ArrayList;

import me.tx.app.network.IGetArray;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.ui.activity.BaseRefreshRecyclerActivity;
import me.tx.app.ui.widget.banner.CircleImageView;
import me.tx.app.utils.OneClicklistener;

public class AnswerCardActivity extends CommonRecyclerActivity<AnswerCardHodler> {
    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    @BindView(R.id.check_result)
    TextView check_result;
    @BindView(R.id.continue_practice)
    TextView continue_practice;
    @BindView(R.id.done_layout)
    LinearLayout done_layout;
    @BindView(R.id.done_layout2)
    LinearLayout done_layout2;
    @BindView(R.id.result_layout)
    LinearLayout result_layout;
    @BindView(R.id.result_layout2)
    LinearLayout result_layout2;
    @BindView(R.id.send_practice)
    TextView send_practice;
    /**
     * Holds the groups from the latest successful load, in server order. Row count, row binding
     * and the name and id lists in `toResult` all come from it.
     */
    ArrayList<AnswerCardGroup> groupArrayList = new ArrayList<>();

    /**
     * Every extra put here is read back from `getIntent()` throughout the activity. The screen is
     * started for a result with request code 2345.
     */
    public static void start(BaseActivity context, String title, String relationId, String topicType, boolean isDone) {
        Intent intent = new Intent(context, AnswerCardActivity.class);
        intent.putExtra("isDone", isDone);
        intent.putExtra("relationId", relationId);
        intent.putExtra("topicType", topicType);
        intent.putExtra("title", title);
        context.startActivityForResult(intent, 2345);
    }

    /**
     * `p` is a zero-based page index. It is 0 from the check-result button, or a circle's `pageNum
     * - 1` from a grid tap.
     */
    public void toResult(int p) {

        // `start` must have supplied `topicType`. `getStringExtra` returns null for a missing
        // extra, and calling `equals` on that null would throw.
        if (!getIntent().getStringExtra("topicType").equals("zhi_neng_lian_xi")) {
            WatchPracticeWithResultActivity.start(AnswerCardActivity.this, getIntent().getStringExtra("title"), getIntent().getStringExtra("topicType"), getIntent().getStringExtra("relationId"), p);
        } else {
            // Builds one name per group and one id per child, flattened in card order. For groups
            // [A: 3 children, B: 2 children], that gives names [A, B] and five ids in grid order.
            ArrayList<String> nameList = new ArrayList<>();
            ArrayList<String> idList = new ArrayList<>();
            for (AnswerCardGroup answerCardGroup : groupArrayList) {
                nameList.add(answerCardGroup.topicTypeName);
                for (AnswerCardGroup.Children c : answerCardGroup.children) {
                    idList.add(c.id);
                }
            }
            WatchIntelligentPracticeWithResultActivity.start(AnswerCardActivity.this, getIntent().getStringExtra("title"), getIntent().getStringExtra("relationId"), nameList, idList, p);
        }
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_answer_card;
    }

    @Override
    public void setRefreshRecyclerActivity() {
        actionbar.init(this, "答题卡");
        // A missing extra counts as false. Exactly one of the two layout pairs is visible in
        // either case.
        if (getIntent().getBooleanExtra("isDone", false)) {
            result_layout.setVisibility(View.GONE);
            result_layout2.setVisibility(View.GONE);
            done_layout.setVisibility(View.VISIBLE);
            done_layout2.setVisibility(View.VISIBLE);
        } else {
            result_layout.setVisibility(View.VISIBLE);
            result_layout2.setVisibility(View.VISIBLE);
            done_layout.setVisibility(View.GONE);
            done_layout2.setVisibility(View.GONE);
        }
        continue_practice.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                finish();
            }
        });
        // Sends `p = -1` with result code 200. The negative index tells the receiver that this is
        // not a page to jump to.
        send_practice.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                Intent intent = new Intent();
                intent.putExtra("p", -1);
                setResult(200, intent);
                finish();
            }
        });
        // Opens the results at the first page, index 0.
        check_result.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                toResult(0);
            }
        });

    }

    /**
     * One recycler row per group, not per question.
     */
    @Override
    public int getItemCount() {
        return groupArrayList.size();
    }

    @Override
    public AnswerCardHodler onCreateViewHolder(ViewGroup parent, int viewType) {

        return new AnswerCardHodler(getLayoutInflater().inflate(R.layout.holder_answer_card_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AnswerCardHodler holder, int position) {
        holder.type.setText(groupArrayList.get(position).topicTypeName);
        // Each bind builds a fresh adapter over the group's own `children` list, which the
        // constructor stores by reference.
        holder.grid.setAdapter(new GridAdapter(this, groupArrayList.get(position).children));
    }


    /**
     * Fetches the whole card in one request. On failure it only toasts, so any earlier groups stay
     * on screen. Both paths call `loadFinish()`.
     */
    @Override
    public void load(int page, BaseRefreshRecyclerActivity.IResult result, boolean isFirst) {
        center.req(API.ANSWER_CARD_INFO,
                new ParamList()
                        .add("isDone", "" + getIntent().getBooleanExtra("isDone", false))
                        .add("relationId", getIntent().getStringExtra("relationId"))
                        .add("topicType", getIntent().getStringExtra("topicType")), new IGetArray(this) {
                    @Override
                    public void sucArray(JSONArray array) {
                        // Clearing before `addAll` keeps a reload from appending a second copy of
                        // every group.
                        groupArrayList.clear();
                        groupArrayList.addAll(array.toJavaList(AnswerCardGroup.class));
                        loadFinish();
                    }

                    @Override
                    public void failed(String code, String msg) {
                        center.toast(msg);
                        loadFinish();
                    }
                });
    }


    /**
     * Backs one group's grid. Each position is an index into that group's `children`, and it is
     * also used to work out the offsets returned in done mode.
     */
    public static class GridAdapter extends BaseAdapter {
        private AnswerCardActivity context;

        private ArrayList<AnswerCardGroup.Children> list;

        public GridAdapter(AnswerCardActivity context, ArrayList<AnswerCardGroup.Children> list) {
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
            // The position doubles as the id, so ids are only unique within one grid.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflates only when no recycled view is passed in. A reused view keeps its old state
            // until it is overwritten below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.answer_card_item, parent, false);
            }
            CircleImageView img = convertView.findViewById(R.id.circle);
            TextView number = convertView.findViewById(R.id.number);
            // A status outside these six sets no colour, so a reused cell keeps the one it had.
            switch (list.get(position).topicStatus) {
                case "unread": {
                    img.setImageResource(R.color.grey);
                    break;
                }
                case "partiallyCorrect": {
                    img.setImageResource(R.color.orange);

                    break;
                }
                case "notDone": {
                    img.setImageResource(R.color.hint);

                    break;
                }
                case "error": {
                    img.setImageResource(R.color.red);
                    break;
                }
                case "correct": {
                    img.setImageResource(R.color.green);
                    break;
                }
                case "haveDone": {
                    img.setImageResource(R.color.base);

                    break;
                }
            }


            // Concatenating with "" turns the int into a String. Without it, `setText(int)` would
            // treat the number as a resource id.
            number.setText(list.get(position).topicNum + "");
            // The listener is replaced on every call, so a recycled cell acts for its current
            // position, not its previous one.
            convertView.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View v) {
                    boolean isDone = context.getIntent().getBooleanExtra("isDone", false);
                    if (isDone) {
                        Intent intent = new Intent();
                        intent.putExtra("p", list.get(position).pageNum - 1);
                        int k = 0;
                        // Computes `k`, the offset of the tapped item within its run of
                        // consecutive items that share a `topicFatherId`. For fathers [A, A, B, B,
                        // B] and position 3: n=1 gives 1, n=2 resets to 0 (B≠A), n=3 gives 1 and
                        // breaks, so k = 1. Position 0 is always 0.
                        if (position == 0) {
                            k = 0;
                        } else {
                            for (int n = 1; n < list.size(); n++) {
                                if (list.get(n).topicFatherId.equals(list.get(n - 1).topicFatherId)) {
                                    k++;
                                    if (n == position)
                                        break;
                                } else {
                                    k = 0;
                                    if (n == position)
                                        break;
                                }
                            }
                        }
                        intent.putExtra("n", k);
                        // The caller receives `p` (zero-based page) and `n` (offset within that
                        // page's father group) with result code 200.
                        context.setResult(200, intent);
                        context.finish();
                    } else {
                        // In not-done mode the same zero-based page goes to `toResult` instead of
                        // back to the caller.
                        context.toResult(list.get(position).pageNum - 1);
                    }
                }
            });

            return convertView;
        }

    }

    /**
     * Shape of one array element parsed by fastjson. The field defaults stand in for any keys the
     * response leaves out, so a group without `children` shows an empty grid.
     */
    public static class AnswerCardGroup {
        public String topicTypeName = "";
        public String topicNumber = "";
        public ArrayList<Children> children = new ArrayList<>();

        /**
         * One question cell. `topicStatus` picks the colour, `topicNum` is the label, `pageNum` is
         * shifted down by one to give the page index, and `topicFatherId` and `id` feed the offset
         * and id list.
         */
        public static class Children {
            public String topicType = "";
            public int topicNum = 0;
            public String id = "";
            public String relationId = "";
            public String stmUuid = "";
            public String topicFatherId = "";
            public int pageNum = 0;
            public String topicStatus = "";
            public String questionTypeName = "";
        }
    }
}
