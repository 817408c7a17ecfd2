/*
 * Shows one practice topic taken from the host's IDoPractice: a parent topic gets an HTML stem in
 * a web view, an optional audio player and one list row per sub-topic, while any other topic
 * becomes a single row with no header. getInstance stores the topic index, and setIDoPractice must
 * run before the view is set up, because setSwipeRecyclerFragment and the row count read the topic
 * and list it fills. Rows are built by StarAndNotesWithResultHodler from a view type derived from
 * each topic's question type. scrollTo brings a chosen row into view below the header, and the
 * audio players are released whenever the fragment pauses.
 */
package com.fs.ulearning.fragment.dopractice;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.fs.ulearning.R;
import com.fs.ulearning.activity.pracitce.DoPracticeActivity;
import com.fs.ulearning.activity.pracitce.MyStarsAndNotesActivity;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.holder.StarAndNotesWithResultHodler;
import com.fs.ulearning.weidget.AudioPlayer;

import java.util.ArrayList;

import me.tx.app.ui.fragment.RefreshRecyclerFragment;

/**
 * 我的笔记，收藏
 */
public class MyStarsAndNotesFragment extends CommonRecyclerFragment<StarAndNotesWithResultHodler> {

    @BindView(R.id.web_main_title)
    public WebView web_main_title;

    @BindView(R.id.main_player)
    AudioPlayer main_player;

    @BindView(R.id.scroll)
    NestedScrollView scroll;


    /**
     * Scrolls so the bottom of row topicItem sits at the bottom of the visible area. Row bottoms
     * are relative to the list, so the header's bottom is added: the player's if shown, else the
     * stem's, else 0. For example, header bottom 300, row bottom 900 and scroll height 1000 give a
     * scroll target of 200. Nothing happens if the row has no laid-out holder yet.
     */
    public void scrollTo(final int topicItem){

        if (web_main_title.getVisibility() == View.VISIBLE) {
            // When the stem is shown, the scroll is repeated 500 ms after the page finishes
            // loading, because the stem's height can change once the HTML renders. Setting the
            // client replaces any WebViewClient set earlier.
            web_main_title.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    scroll.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            int topHeight = 0;
                            if (main_player.getVisibility() == View.VISIBLE) {
                                topHeight = main_player.getBottom();
                            } else {
                                topHeight = web_main_title.getBottom();
                            }

                            if (recycler.findViewHolderForAdapterPosition(topicItem) == null) {
                                return;
                            }
                            int holderBottm = recycler.findViewHolderForAdapterPosition(topicItem).itemView.getBottom();

                            scroll.smoothScrollTo(0, topHeight + holderBottm - scroll.getHeight());
                        }
                    }, 500);
                }
            });
        }
        // This first attempt runs 500 ms after the call whether or not the page has loaded, giving
        // the list time to lay out the target row.
        scroll.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (web_main_title.getVisibility() == View.VISIBLE) {

                    int topHeight = 0;
                    if (main_player.getVisibility() == View.VISIBLE) {
                        topHeight = main_player.getBottom();
                    } else {
                        topHeight = web_main_title.getBottom();
                    }

                    if (recycler.findViewHolderForAdapterPosition(topicItem) == null) {
                        return;
                    }
                    int holderBottm = recycler.findViewHolderForAdapterPosition(topicItem).itemView.getBottom();

                    scroll.smoothScrollTo(0, topHeight + holderBottm - scroll.getHeight());
                } else {

                    // With the stem hidden, only the audio player can sit above the list, so the
                    // offset falls back to 0.
                    int topHeight = 0;
                    if (main_player.getVisibility() == View.VISIBLE) {
                        topHeight = main_player.getBottom();
                    } else {
                        topHeight = 0;
                    }
                    if (recycler.findViewHolderForAdapterPosition(topicItem) == null) {
                        return;
                    }
                    int holderBottm = recycler.findViewHolderForAdapterPosition(topicItem).itemView.getBottom();

                    scroll.smoothScrollTo(0, topHeight + holderBottm - scroll.getHeight());


                }
            }
        }, 500);
    }


    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // One span, vertical: rows stack in a single column.
        return new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
    }

    /**
     * p is the topic index that setIDoPractice passes to IDoPractice.getTopicData; total is stored
     * alongside it.
     */
    public static MyStarsAndNotesFragment getInstance(int p, int total) {
        Bundle bundle = new Bundle();
        bundle.putInt("p", p);
        bundle.putInt("total", total);
        MyStarsAndNotesFragment doPracticeFragment = new MyStarsAndNotesFragment();
        doPracticeFragment.setArguments(bundle);
        return doPracticeFragment;
    }

    DoPracticeActivity.PracticeInfo.Topic topic;

    public MyStarsAndNotesActivity.IDoPractice iDoPractice;

    ArrayList<DoPracticeActivity.PracticeInfo.Topic> topicArrayList = new ArrayList<>();

    /**
     * Rebuilds the row list from scratch, so a second call replaces the earlier rows. It needs the
     * arguments set by getInstance, and the returned topic is dereferenced directly.
     */
    public void setIDoPractice(MyStarsAndNotesActivity.IDoPractice iDoPractice) {
        this.iDoPractice = iDoPractice;
        this.topic = iDoPractice.getTopicData(getArguments().getInt("p"));

        topicArrayList.clear();
        if (topic.isTopicFather) {
            topicArrayList.addAll(topic.doTopicDTOS);
        } else {
            topicArrayList.add(topic);
        }
    }


    /**
     * Releasing on pause stops header and row audio when the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        release();
    }

    /**
     * Releases the header player and the player of each row that has a laid-out holder. The null
     * checks let it run before the views are bound.
     */
    public void release() {
        if (main_player != null) {
            main_player.release();
        }

        if (recycler != null) {
            for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
                // A row that is not laid out has no holder, and no player to release.
                if (recycler.findViewHolderForAdapterPosition(i) == null) {
                    continue;
                }
                AudioPlayer audioPlayer = ((StarAndNotesWithResultHodler) recycler.findViewHolderForAdapterPosition(i)).audioPlayer;
                if (audioPlayer != null) {
                    audioPlayer.release();
                }
            }
        }
    }

    @Override
    public void setSwipeRecyclerFragment(View view) {
        // All rows come from the topic, so load-more is switched off.
        setUnLoadMore();

        if (!topic.isTopicFather) {
            web_main_title.setVisibility(View.GONE);
            main_player.setVisibility(View.GONE);
        } else {
            web_main_title.setVisibility(View.VISIBLE);
            web_main_title.setNetworkAvailable(true);
            web_main_title.getSettings().setUseWideViewPort(true);
            web_main_title.getSettings().setLoadWithOverviewMode(true);

            // The viewport and style make the stem fit the screen width: images are capped at full
            // width and long words may break anywhere.
            String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;} body{word-break:break-all;}</style></head>";

            String html = "<html>" + head + topic.questionDetail.name + "</html>";

            web_main_title.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

            // Only the first audio path is played; an empty list hides the player.
            if (topic.questionDetail.audioPath.size() != 0) {
                main_player.setVisibility(View.VISIBLE);
                main_player.setUp(getBaseActivity(), topic.questionDetail.audioPath.get(0));
            } else {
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
        // Maps each question type string to 1–7 for the holder factory; any other type yields 0.
        int viewType = 0;
        switch (topicArrayList.get(position).questionType) {
            case "单选题样式":
                viewType = 1;
                break;
            case "多选题样式":
                viewType = 2;
                break;
            case "判断题样式":
                viewType = 3;
                break;
            case "填空题样式":
                viewType = 4;
                break;
            case "简答题样式":
                viewType = 5;
                break;
            case "阅读判断题样式":
                viewType = 6;
                break;
            case "一题多问样式":
                viewType = 7;
                break;
        }

        return viewType;
    }


    @Override
    public StarAndNotesWithResultHodler onCreateViewHolder(ViewGroup viewGroup, int i) {
        return StarAndNotesWithResultHodler.getInstance(viewGroup, i);
    }

    @Override
    public void onBindViewHolder(StarAndNotesWithResultHodler holder, final int p) {
        // The last argument is 0 when the host activity's title extra equals "我的收藏" and 1
        // otherwise; that extra must be present because equals is called on it.
        holder.build(getBaseActivity(), topicArrayList.get(p), getBaseActivity().getIntent().getStringExtra("title").equals("我的收藏") ? 0 : 1);
    }


    @Override
    public void load(int pageNumber, RefreshRecyclerFragment.IResult resultClass, boolean needClear) {
        // Nothing is fetched here: rows come from the topic handed over in setIDoPractice, so
        // loading finishes at once.
        loadFinish();
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_stars_and_notes;
    }

}
