/*
 * Shows one practice topic with its answer and result. A topic marked isTopicFather gets its
 * question HTML in a WebView, an optional header audio player, and one recycler row per sub-topic;
 * any other topic is shown as a single row. setIDoPractice fills topic and topicArrayList from the
 * host's IDoPractice, using the "p" argument that getInstance stores; setSwipeRecyclerFragment and
 * the adapter methods then read those fields. scrollTo moves a row's bottom edge to the bottom of
 * the NestedScrollView after a delay. release frees the header player and the player of each
 * laid-out row whenever the fragment pauses.
 */
package com.fs.ulearning.fragment.dopractice;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.fs.ulearning.R;
import com.fs.ulearning.activity.pracitce.DoPracticeActivity;
import com.fs.ulearning.activity.pracitce.WatchPracticeWithResultActivity;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.holder.AnswerWithResultHodler;
import com.fs.ulearning.weidget.AudioPlayer;

import java.util.ArrayList;

import me.tx.app.ui.fragment.RefreshRecyclerFragment;

public class WatchPracticeWithResultFragment extends CommonRecyclerFragment<AnswerWithResultHodler> {
    @BindView(R.id.web_main_title)
    public WebView web_main_title;

    @BindView(R.id.main_player)
    AudioPlayer main_player;

    @BindView(R.id.scroll)
    NestedScrollView scroll;

    /**
     * Host callback that supplies topic data by position; it is set through setIDoPractice.
     */
    public WatchPracticeWithResultActivity.IDoPractice iDoPractice;
    /**
     * The topic at argument position "p"; it stays null until setIDoPractice runs.
     */
    DoPracticeActivity.PracticeInfo.Topic topic;
    /**
     * Rows backing the recycler: either the sub-topics of a parent topic or the topic alone.
     */
    ArrayList<DoPracticeActivity.PracticeInfo.Topic> topicArrayList = new ArrayList<>();

    /**
     * Target y is the header height plus the row's bottom minus the viewport height. The header
     * height is the player's bottom if the player is visible, else the title's bottom, else 0. For
     * example, a header ending at 400 and a row bottom of 900 in a 1000-pixel viewport give
     * smoothScrollTo(0, 300).
     */
    public void scrollTo(int topicItem) {
        if (web_main_title.getVisibility() == View.VISIBLE) {
            // When the title is showing, the same scroll is computed again 500 ms after the title
            // page finishes loading. This replaces any WebViewClient set before.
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
                            // A row that is not laid out has no holder, so the scroll is skipped
                            // rather than dereferencing null.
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
        // This scroll runs 500 ms after the call whether or not the page has loaded.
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
                    int topHeight = 0;
                    if (main_player.getVisibility() == View.VISIBLE) {
                        topHeight = main_player.getBottom();
                    } else {
                        // With neither the title nor the player visible, the recycler is taken to
                        // start at the top of the scroll content.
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
        // One span, vertical: the grid behaves as a plain vertical list.
        return new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
    }

    /**
     * Stores the position under "p", which setIDoPractice reads back, and the total under "total".
     */
    public static WatchPracticeWithResultFragment getInstance(int position, int total) {
        Bundle bundle = new Bundle();
        bundle.putInt("p", position);
        bundle.putInt("total", total);
        WatchPracticeWithResultFragment doPracticeFragment = new WatchPracticeWithResultFragment();
        doPracticeFragment.setArguments(bundle);
        return doPracticeFragment;
    }

    /**
     * Must run after the arguments are set and before setSwipeRecyclerFragment, which dereferences
     * topic.
     */
    public void setIDoPractice(WatchPracticeWithResultActivity.IDoPractice iDoPractice) {
        this.iDoPractice = iDoPractice;

        topic = iDoPractice.getTopicData(getArguments().getInt("p"));
        // Clearing first keeps a repeated call from duplicating rows.
        topicArrayList.clear();
        if (topic.isTopicFather) {
            topicArrayList.addAll(topic.doTopicDTOS);
        } else {
            topicArrayList.add(topic);
        }
    }

    /**
     * Pausing releases the header player and the row players.
     */
    @Override
    public void onPause() {
        super.onPause();
        release();
    }


    @Override
    public int getViewId() {
        return R.layout.fragment_watch_practice_result_v2;
    }

    /**
     * Both views are null-checked because the unbinder sets the bound fields back to null.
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
                // The cast matches the holder type made by onCreateViewHolder; the row's
                // audioPlayer may be null, so it is checked.
                AudioPlayer audioPlayer = ((AnswerWithResultHodler) recycler.findViewHolderForAdapterPosition(i)).audioPlayer;
                if (audioPlayer != null) {
                    audioPlayer.release();
                }
            }
        }
    }

    @Override
    public void setSwipeRecyclerFragment(View view) {
        // Turns off load-more, since every row is already known from the topic.
        setUnLoadMore();
        if (!topic.isTopicFather) {
            web_main_title.setVisibility(View.GONE);
            main_player.setVisibility(View.GONE);

        } else {
            web_main_title.setVisibility(View.VISIBLE);
            web_main_title.setNetworkAvailable(true);
            WebSettings webSettings = web_main_title.getSettings();
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // The head sets a device-width viewport with user zoom off, caps images at the page
            // width and lets text break anywhere, which keeps the question from overflowing
            // sideways.
            String head = "<head>" + "<meta name=\"viewport\" content=\"width=device-width, " + "initial-scale=1.0, user-scalable=no\"> " + "<style>img{max-width: 100%; width:auto; height:auto;} body{word-break:break-all;}</style>" + "</head>";
            String html = "<html>" + head + topic.questionDetail.name + "</html>";
            // The question body from questionDetail.name is raw HTML placed after the head, with
            // no base URL.
            web_main_title.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            // Only the first audio path plays in the header; an empty list hides the player.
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

    /**
     * Maps the row's questionType string to 1 through 7 in case order, and any unmatched string
     * gives 0. The number is handed to AnswerWithResultHodler.getInstance as the view type.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        switch (topicArrayList.get(position).questionType) {
            case "单选题样式":
                type = 1;
                break;
            case "多选题样式":
                type = 2;
                break;
            case "判断题样式":
                type = 3;
                break;
            case "填空题样式":
                type = 4;
                break;
            case "简答题样式":
                type = 5;
                break;
            case "阅读判断题样式":
                type = 6;
                break;
            case "一题多问样式":
                type = 7;
                break;
        }
        return type;
    }

    @Override
    public AnswerWithResultHodler onCreateViewHolder(ViewGroup viewGroup, int type) {
        return AnswerWithResultHodler.getInstance(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(AnswerWithResultHodler holder, int position) {
        holder.build(getBaseActivity(), topicArrayList.get(position));
    }


    /**
     * There is no paging, because the rows come from setIDoPractice, so loading reports finished
     * at once.
     */
    @Override
    public void load(int page, RefreshRecyclerFragment.IResult iResult, boolean needClear) {
        loadFinish();
    }
}
