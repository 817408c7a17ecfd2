/*
 * Shows an answer card for a PracticeResult passed in the intent, with one list row per
 * questionType, each holding a grid of numbered cells. setRefreshRecyclerActivity reads the extra,
 * collects the distinct types in first-seen order and writes each topic's sort number.
 * onBindViewHolder then filters topics by the row's type and hands them to a GridAdapter. Tapping
 * a cell returns its sort number under "p" with result code 200 and closes the card, while the
 * continue button only closes it. load has nothing to fetch and just calls loadFinish.
 */
package com.fs.ulearning.activity.home.myrecord;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonRecyclerActivity;
import com.fs.ulearning.holder.AnswerCardHodler;
import com.fs.ulearning.object.PracticeResult;

import java.util.ArrayList;

import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.ui.activity.BaseRefreshRecyclerActivity;
import me.tx.app.ui.widget.banner.CircleImageView;
import me.tx.app.utils.OneClicklistener;

public class WrongPracticeAnswerCardActivity extends CommonRecyclerActivity<AnswerCardHodler> {

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    @BindView(R.id.continue_practice)
    TextView continue_practice;

    PracticeResult practice = null;
    /**
     * Starts the card with request code 1234, so the caller's onActivityResult receives the picked
     * question number.
     */
    public static void start(BaseActivity context, PracticeResult practice){
        Intent intent = new Intent(context,WrongPracticeAnswerCardActivity.class);
        intent.putExtra("data",practice);
        context.startActivityForResult(intent, 1234);
    }

    ArrayList<String> typeList = new ArrayList<>();

    @Override
    public int setContentViewId() {
        return R.layout.activity_answer_card_nosend;
    }

    @Override
    public void setRefreshRecyclerActivity() {
        actionbar.init(this,"答题卡");
        practice = getIntent().getParcelableExtra("data");
        // The loop starts at index 1, so the first topic is given no type entry or sort and does
        // not appear in the grid. Each later topic's sort equals its index; for example, the topic
        // at index 3 shows as 3.
        for(int i = 1 ;i < practice.topicList.size();i++){
            if(!typeList.contains(practice.topicList.get(i).questionType)){
                typeList.add(practice.topicList.get(i).questionType);
            }
            practice.topicList.get(i).sort = i;
        }
        continue_practice.setVisibility(View.VISIBLE);
        continue_practice.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
               finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return typeList.size();
    }

    @Override
    public AnswerCardHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AnswerCardHodler(getLayoutInflater().inflate(R.layout.holder_answer_card_item,parent,false));
    }

    @Override
    public void onBindViewHolder(AnswerCardHodler holder, int position) {
        holder.type.setText(typeList.get(position));
        ArrayList<PracticeResult.TopicList> l = new ArrayList<>();
        // Uses the same start at index 1 as the setup loop, so the cells match the sort numbers
        // assigned there. Each bound row makes one pass over all topics.
        for(int i = 1 ;i < practice.topicList.size();i++){
            if(typeList.get(position).equals(practice.topicList.get(i).questionType)){
                l.add(practice.topicList.get(i));
            }
        }
        holder.grid.setAdapter(new GridAdapter(this,l));
    }

    @Override
    public void load(int page, BaseRefreshRecyclerActivity.IResult iResult, boolean needClear) {
        loadFinish();
    }

    public static class GridAdapter extends BaseAdapter {
        private BaseActivity context;
        private ArrayList<PracticeResult.TopicList>list;
        public GridAdapter(BaseActivity context,ArrayList<PracticeResult.TopicList>list){
            this.context = context;
            this.list = list;
        }
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            if(view == null){
                view = LayoutInflater.from(context).inflate(R.layout.answer_card_item, viewGroup, false);
            }
            CircleImageView img = view.findViewById(R.id.circle);
            TextView number = view.findViewById(R.id.number);
            // Every cell gets the same base colour, whatever the answer.
            img.setImageResource(R.color.base);
            number.setText(""+list.get(i).sort);

            view.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View v) {
                    Intent intent = new Intent();
                    // Returns the topic's sort number, not its grid position i, so the caller
                    // receives the index into topicList.
                    intent.putExtra("p",list.get(i).sort);
                    context.setResult(200,intent);
                    context.finish();
                }
            });
            return view;
        }
    }
}
