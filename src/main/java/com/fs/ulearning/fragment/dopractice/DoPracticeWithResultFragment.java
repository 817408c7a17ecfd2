/*
 * Shows one practice question page with its result, built from the topic that IDoPractice returns
 * for the page index p held in the arguments. A parent topic shows its stem in a WebView, an
 * optional audio player, and one list row per child topic; any other topic shows a single row for
 * itself. The back, next, answer-card and submit buttons gather each row holder's save object and
 * pass it, with p, to IDoPractice. The arguments must come from getInstance, and setIDoPractice
 * must run before the view is built, because the header, the buttons and the row types all read
 * topic.
 */
package com.fs.ulearning.fragment.dopractice;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.fs.ulearning.R;
import com.fs.ulearning.activity.pracitce.DoPracticeActivity;
import com.fs.ulearning.activity.pracitce.DoPracticeWithResultActivity;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.holder.QuestionWithResultHodler;
import com.fs.ulearning.weidget.AudioPlayer;

import java.util.ArrayList;

import me.tx.app.ui.fragment.RefreshRecyclerFragment;
import me.tx.app.utils.OneClicklistener;

public class DoPracticeWithResultFragment extends CommonRecyclerFragment<QuestionWithResultHodler> {
    /**
     * Topic for this page, set in setIDoPractice and null until then.
     */
    DoPracticeActivity.PracticeInfo.Topic topic;
    /**
     * Rows of the list: the children of a parent topic, or just the topic itself. getItemCount,
     * getItemViewType and onBindViewHolder all read it.
     */
    ArrayList<DoPracticeActivity.PracticeInfo.Topic> topicArrayList = new ArrayList<>();

    @BindView(R.id.web_main_title)
    public  WebView web_main_title;
    @BindView(R.id.goback)
    public ImageView goback;
    @BindView(R.id.practice_card)
    public LinearLayout practice_card;
    @BindView(R.id.next)
    public TextView next;
    @BindView(R.id.main_player)
    AudioPlayer main_player;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    /**
     * Host callback that supplies topic data and receives the save, commit, navigation and
     * answer-card calls.
     */
    public DoPracticeWithResultActivity.IDoPractice iDoPractice;


    /**
     * After a 500 ms delay for layout to settle, scrolls so the bottom of row topicItem meets the
     * bottom of the scroll view, treating the list as starting at the header's bottom. The target
     * is the header bottom plus the row bottom minus the viewport height: a header ending at 400,
     * a row bottom at 900 and a viewport of 1000 give a scroll to 300. A row that is not laid out
     * leaves the scroll unchanged.
     */
    public void scrollTo(final int topicItem){
        if (web_main_title.getVisibility() == View.VISIBLE){
            // The stem's height can change once its page loads, so the same scroll is repeated 500
            // ms after each page finish. This replaces any WebViewClient set before.
            web_main_title.setWebViewClient(new WebViewClient(){
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    scroll.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int topHeight;
                            // The player sits below the stem, so when it is visible its bottom
                            // marks the end of the header.
                            if (main_player.getVisibility() == View.VISIBLE){
                                topHeight = main_player.getBottom();
                            }else{
                                topHeight = web_main_title.getBottom();
                            }
                            if (recycler.findViewHolderForAdapterPosition(topicItem) == null) return;
                            int holderBottm = recycler.findViewHolderForAdapterPosition(topicItem).itemView.getBottom();
                            scroll.smoothScrollTo(0,topHeight + holderBottm - scroll.getHeight());
                        }
                    },500);
                }
            });
        }
        // This scroll runs in every case, which covers a stem that has already loaded.
        scroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (web_main_title.getVisibility() == View.VISIBLE){
                    int topHeight;
                    if (main_player.getVisibility() == View.VISIBLE){
                        topHeight = main_player.getBottom();
                    }else{
                        topHeight = web_main_title.getBottom();
                    }
                    if (recycler.findViewHolderForAdapterPosition(topicItem) == null) return;
                    int holderBottm = recycler.findViewHolderForAdapterPosition(topicItem).itemView.getBottom();
                    scroll.smoothScrollTo(0,topHeight + holderBottm - scroll.getHeight());
                }else{
                    // Without a stem, the header is the player if it is visible, and zero
                    // otherwise.
                    int topHeight = 0;
                    if (main_player.getVisibility() == View.VISIBLE){
                        topHeight = main_player.getBottom();
                    }
                    if (recycler.findViewHolderForAdapterPosition(topicItem) == null) return;
                    int holderBottm = recycler.findViewHolderForAdapterPosition(topicItem).itemView.getBottom();
                    scroll.smoothScrollTo(0,topHeight + holderBottm - scroll.getHeight());
                }
            }
        },500);
    }
    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // One column in the vertical direction, so the grid acts as a plain list.
        return new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
    }

    /**
     * p is this page's index and total is the value p is compared with to spot the last page; both
     * are read back from the arguments.
     */
    public static DoPracticeWithResultFragment getInstance(int p, int total){
        Bundle bundle = new Bundle();
        bundle.putInt("p", p);
        bundle.putInt("total", total);
        DoPracticeWithResultFragment doPracticeFragment = new DoPracticeWithResultFragment();
        doPracticeFragment.setArguments(bundle);
        return doPracticeFragment;
    }

    public void setIDoPractice(DoPracticeWithResultActivity.IDoPractice iDoPractice) {
        this.iDoPractice = iDoPractice;
        // Needs the arguments from getInstance; the host returns the topic for index p.
        topic = iDoPractice.getTopicData(getArguments().getInt("p"));
        // Cleared first so a second call does not stack rows.
        topicArrayList.clear();
        if(topic.isTopicFather){
            topicArrayList.addAll(topic.doTopicDTOS);
        }else{
            topicArrayList.add(topic);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops audio whenever the page leaves the foreground.
        release();
    }

    public void release(){
        if (main_player != null)
            main_player.release();
        if (recycler != null){
            // Only holders that are laid out are reached, and each may own a player of its own.
            for (int i = 0; i < recycler.getAdapter().getItemCount(); i ++){
                // A row that is not laid out has no holder, and no player to release.
                if (recycler.findViewHolderForAdapterPosition(i) == null) {
                    continue;
                }
                AudioPlayer audioPlayer = ((QuestionWithResultHodler)recycler.findViewHolderForAdapterPosition(i)).audioPlayer;
                if (audioPlayer != null){
                    audioPlayer.release();
                }
            }
        }
    }

    /**
     * For a parent topic, builds one save object from the topic's id, relation id and type, and
     * adds each row holder's save object as a child in row order; otherwise the lone row's save
     * object is sent. save and commit build the answer the same way and differ only in the host
     * call.
     */
    public void toAnswerCard(){
        if (topic.isTopicFather){
            DoPracticeActivity.SaveObject saveObject = new DoPracticeActivity.SaveObject();
            saveObject.topicId = topic.id;
            saveObject.relationId = topic.relationId;
            saveObject.topicType = topic.topicType;
            // The parent's own answer list is emptied; the answers are carried by the children.
            saveObject.answer.clear();
            for (int i = 0; i < recycler.getAdapter().getItemCount(); i ++){
                saveObject.children.add(((QuestionWithResultHodler)recycler.findViewHolderForAdapterPosition(i)).getSaveObject());
            }
            iDoPractice.toAnswerCard(getArguments().getInt("p"), saveObject);
            return;
        }
        iDoPractice.toAnswerCard(getArguments().getInt("p"), ((QuestionWithResultHodler)recycler.findViewHolderForAdapterPosition(0)).getSaveObject());
    }

    /**
     * Stores the current answers under index p without submitting; the third argument is passed as
     * null.
     */
    public void save(){
        if (topic.isTopicFather){
            DoPracticeActivity.SaveObject saveObject = new DoPracticeActivity.SaveObject();
            saveObject.topicId = topic.id;
            saveObject.relationId = topic.relationId;
            saveObject.topicType = topic.topicType;
            saveObject.answer.clear();
            for (int i = 0; i < recycler.getAdapter().getItemCount(); i ++){
                saveObject.children.add(((QuestionWithResultHodler)recycler.findViewHolderForAdapterPosition(i)).getSaveObject());
            }
            iDoPractice.save(getArguments().getInt("p"), saveObject, null);
            return;
        }
        iDoPractice.save(getArguments().getInt("p"), ((QuestionWithResultHodler)recycler.findViewHolderForAdapterPosition(0)).getSaveObject(), null);
    }

    /**
     * Submits the answers; only the last page's button calls it.
     */
    public void commit(){
        if (topic.isTopicFather){
            DoPracticeActivity.SaveObject saveObject = new DoPracticeActivity.SaveObject();
            saveObject.topicId = topic.id;
            saveObject.relationId = topic.relationId;
            saveObject.topicType = topic.topicType;
            saveObject.answer.clear();
            for (int i = 0; i < recycler.getAdapter().getItemCount(); i ++){
                saveObject.children.add(((QuestionWithResultHodler)recycler.findViewHolderForAdapterPosition(i)).getSaveObject());
            }
            iDoPractice.commit(getArguments().getInt("p"), saveObject);
            return;
        }
        iDoPractice.commit(getArguments().getInt("p"), ((QuestionWithResultHodler)recycler.findViewHolderForAdapterPosition(0)).getSaveObject());
    }

    /**
     * Sets up navigation and the question header once the view exists. Load-more is turned off
     * because every row already comes from topicArrayList.
     */
    @Override
    public void setSwipeRecyclerFragment(View view) {
        setUnLoadMore();
        recycler.setHasFixedSize(true);
        int p = getArguments().getInt("p");
        int total = getArguments().getInt("total");
        //首题
        if (p == 0){
            // The first page has no previous page, so back shows a disabled image and has no
            // listener.
            goback.setImageResource(R.drawable.goback_false);
            goback.setOnClickListener(null);
        }else{
            goback.setImageResource(R.drawable.goback);
            goback.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View view) {
                    // Answers are saved before leaving, so moving between pages keeps them.
                    save();
                    iDoPractice.goback();
                }
            });
        }
        //尾题
        if (p == total){
            // When p equals total, the button submits through commit instead of saving and moving
            // on.
            next.setText("交卷");
            next.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View view) {
                    commit();
                }
            });
        }else{
            next.setText("下一题");
            next.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View view) {
                    save();
                    iDoPractice.next();
                }
            });
        }
        practice_card.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                toAnswerCard();
            }
        });

        // A topic that is not a parent has no stem or shared audio, so both header views are
        // hidden and the row carries the whole question.
        if (!topic.isTopicFather){
            web_main_title.setVisibility(View.GONE);
            main_player.setVisibility(View.GONE);
        }else{
            web_main_title.setVisibility(View.VISIBLE);
            web_main_title.setNetworkAvailable(true);
            web_main_title.getSettings().setUseWideViewPort(true);
            web_main_title.getSettings().setLoadWithOverviewMode(true);

            // The viewport meta and CSS keep the page at device width, scale images down to fit
            // and break long words, so the stem does not scroll sideways.
            String head="<head><meta name=\"viewport\" content=\"width=device-width, " +
                    "initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; " +
                    "width:auto; height:auto;} body{word-break:break-all;}</style></head>";

            String content = "<html>" + head + topic.questionDetail.name + "</html>";
            // Loaded with a null base URL; the HTML is the question name wrapped in the head
            // above.
            web_main_title.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            // Only the first audio path is played.
            if (topic.questionDetail.audioPath.size() != 0){
                main_player.setVisibility(View.VISIBLE);
                main_player.setUp(getBaseActivity(), topic.questionDetail.audioPath.get(0));
            }else{
                main_player.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return topicArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each question style maps to a view type that QuestionWithResultHodler.getInstance builds
        // from. Three of the styles get a different type when the row belongs to a parent topic,
        // and an unknown style gives 0.
        switch (topicArrayList.get(position).questionType){
            case "单选题样式":{
                if (topic.isTopicFather){
                    return 11;
                }
                return 1;
            }
            case "多选题样式":{
                return 2;
            }
            case "判断题样式":{
                if (topic.isTopicFather){
                    return 13;
                }
                return 3;
            }
            case "填空题样式":{
                return 4;
            }
            case "简答题样式":{
                return 5;
            }
            case "阅读判断题样式":{
                if (topic.isTopicFather){
                    return 16;
                }
                return 6;
            }
            case "一题多问样式":{
                return 7;
            }
        }
        return 0;
    }

    @Override
    public QuestionWithResultHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        return QuestionWithResultHodler.getInstance(parent, viewType);
    }

    @Override
    public void onBindViewHolder(QuestionWithResultHodler holder, int position) {
        // Each row builds itself from its own topic entry.
        holder.build(getBaseActivity(), topicArrayList.get(position));
    }

    @Override
    public void load(int page, RefreshRecyclerFragment.IResult iResult, boolean isRefresh) {
        // There is nothing to fetch because the rows already sit in topicArrayList, so loading
        // ends at once.
        loadFinish();
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_do_practice_v2;
    }
}
