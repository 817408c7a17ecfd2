/*
 * Shows one page of a practice session: either a single question, or a parent topic whose HTML
 * stem and optional audio sit above a list of its child questions. The host activity must call
 * setIDoPractice before the view is built, because setSwipeRecyclerFragment and the adapter
 * callbacks read topic and topicArrayList. The back, next/submit and answer-card buttons read
 * answers from the bound QuestionHodler rows into a SaveObject and pass it, with the page index
 * "p", to the IDoPractice callback. Every audio player is released when the fragment pauses.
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
import com.fs.ulearning.activity.pracitce.DoIntelligentPracticeActivity;
import com.fs.ulearning.activity.pracitce.DoPracticeActivity;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.holder.QuestionHodler;
import com.fs.ulearning.weidget.AudioPlayer;

import java.util.ArrayList;

import me.tx.app.ui.fragment.RefreshRecyclerFragment;
import me.tx.app.utils.OneClicklistener;

public class DoIntelligentPracticeFragment extends CommonRecyclerFragment<QuestionHodler> {

    @BindView(R.id.web_main_title)
    public WebView web_main_title;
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
     * Callback into the hosting activity; it stays null until setIDoPractice runs and is used by
     * every navigation and save path.
     */
    public DoIntelligentPracticeActivity.IDoPractice iDoPractice;
    /**
     * The topic for this page, fetched by the "p" argument; isTopicFather decides between parent
     * and single-question layout.
     */
    DoPracticeActivity.PracticeInfo.Topic topic;

    /**
     * Adapter rows: a parent topic's children, or just the topic itself, so getItemCount is at
     * least one for a single question.
     */
    ArrayList<DoPracticeActivity.PracticeInfo.Topic> topicArrayList = new ArrayList<>();

    public DoIntelligentPracticeFragment() {
        super();
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A one-span vertical staggered grid stacks rows like a plain list.
        return new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

    }

    /**
     * p is compared with 0 and with total: p 0 disables back, and p equal to total turns next into
     * submit (total 9, p 9 gives the submit button), so total acts as the last page index.
     */
    public static DoIntelligentPracticeFragment getInstance(int p, int total) {
        Bundle bundle = new Bundle();
        bundle.putInt("p", p);
        bundle.putInt("total", total);
        DoIntelligentPracticeFragment doPracticeFragment = new DoIntelligentPracticeFragment();
        doPracticeFragment.setArguments(bundle);
        return doPracticeFragment;
    }

    /**
     * Needs the arguments set by getInstance, or getArguments() is null. Clearing first means a
     * repeated call replaces the rows instead of appending to them.
     */
    public void setIDoPractice(DoIntelligentPracticeActivity.IDoPractice iDoPractice) {
        this.iDoPractice = iDoPractice;
        this.topic = iDoPractice.getTopicData(getArguments().getInt("p"));
        this.topicArrayList.clear();
        if (topic.isTopicFather) {
            topicArrayList.addAll(topic.doTopicDTOS);
        } else {
            this.topicArrayList.add(topic);
        }
    }


    /**
     * Scrolls so the bottom of row topicItem meets the bottom of the viewport: the recycler sits
     * below the header, so the row's bottom in scroll content is topHeight plus the holder's
     * bottom. With topHeight 400, holder bottom 900 and a scroll height of 1000, it scrolls to
     * 300. If the row has no bound holder, nothing scrolls.
     */
    public void scrollTo(int topicItem) {
        if (web_main_title.getVisibility() == View.VISIBLE) {
            // The WebView's height settles only after its page loads, so the scroll is recomputed
            // 500 ms after onPageFinished. This replaces any client set by an earlier call.
            web_main_title.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    scroll.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            int topHeight;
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
        // This attempt covers a page that has already loaded, and the case where no stem is shown.
        scroll.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (web_main_title.getVisibility() == View.VISIBLE) {
                    int topHeight;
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
                    int topHeight;
                    if (main_player.getVisibility() == View.VISIBLE) {
                        topHeight = main_player.getBottom();
                    } else {
                        // With no stem and no player, nothing sits above the recycler, so the
                        // offset is 0.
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
    public void onPause() {
        super.onPause();
        // Stops audio when the user leaves this page.
        release();

    }

    /**
     * Only rows with a bound holder are visited, so a player in an unbound row is not reached
     * here.
     */
    public void release() {
        if (main_player != null) {
            main_player.release();
        }
        for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
            // A row that is not laid out has no holder, and no player to release.
            if (recycler.findViewHolderForAdapterPosition(i) == null) {
                continue;
            }
            ((QuestionHodler) recycler.findViewHolderForAdapterPosition(i)).audioPlayer.release();
        }
    }

    /**
     * A parent topic is saved as one SaveObject carrying its own id, relationId and type, with one
     * child per row in adapter order. A single question saves row 0's SaveObject directly. The
     * third argument to save is always null here.
     */
    public void save() {
        if (topic.isTopicFather) {
            DoPracticeActivity.SaveObject saveObject = new DoPracticeActivity.SaveObject();
            saveObject.topicId = topic.id;
            saveObject.relationId = topic.relationId;
            saveObject.topicType = topic.topicType;
            // The parent's own answer list is emptied; the answers travel only in children.
            saveObject.answer.clear();
            for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
                saveObject.children.add(((QuestionHodler) recycler.findViewHolderForAdapterPosition(i)).getSaveObject());
            }
            iDoPractice.save(getArguments().getInt("p"), saveObject, null);
        } else {
            iDoPractice.save(getArguments().getInt("p"), ((QuestionHodler) recycler.findViewHolderForAdapterPosition(0)).getSaveObject(), null);
        }
    }

    /**
     * Same assembly as save, but the result goes to iDoPractice.commit; it is reached from the
     * submit button on the last page.
     */
    public void commit() {
        if (topic.isTopicFather) {
            DoPracticeActivity.SaveObject saveObject = new DoPracticeActivity.SaveObject();
            saveObject.topicId = topic.id;
            saveObject.relationId = topic.relationId;
            saveObject.topicType = topic.topicType;
            saveObject.answer.clear();
            for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
                saveObject.children.add(((QuestionHodler) recycler.findViewHolderForAdapterPosition(i)).getSaveObject());
            }
            iDoPractice.commit(getArguments().getInt("p"), saveObject);
        } else {
            iDoPractice.commit(getArguments().getInt("p"), ((QuestionHodler) recycler.findViewHolderForAdapterPosition(0)).getSaveObject());
        }
    }

    /**
     * Same assembly as save, handed to toAnswerCard so the current answers go along when the
     * answer card opens.
     */
    public void toAnswerCard() {
        if (topic.isTopicFather) {
            DoPracticeActivity.SaveObject saveObject = new DoPracticeActivity.SaveObject();
            saveObject.topicId = topic.id;
            saveObject.relationId = topic.relationId;
            saveObject.topicType = topic.topicType;
            saveObject.answer.clear();
            for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
                saveObject.children.add(((QuestionHodler) recycler.findViewHolderForAdapterPosition(i)).getSaveObject());
            }
            iDoPractice.toAnswerCard(getArguments().getInt("p"), saveObject);
        } else {
            iDoPractice.toAnswerCard(getArguments().getInt("p"), ((QuestionHodler) recycler.findViewHolderForAdapterPosition(0)).getSaveObject());
        }
    }


    /**
     * Sets up the header and buttons for this page from p, total and topic, so setIDoPractice must
     * already have run.
     */
    @Override
    public void setSwipeRecyclerFragment(View view) {
        // Nothing is paged; load only finishes.
        setUnLoadMore();
        final int p = getArguments().getInt("p");
        int total = getArguments().getInt("total");
        // On the first page the back arrow is drawn disabled and its listener is removed.
        if (p == 0) {
            goback.setImageResource(R.drawable.goback_false);
            goback.setOnClickListener(null);
        } else {
            goback.setImageResource(R.drawable.goback);
            goback.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View view) {
                    // Saving before moving keeps this page's answers when the user comes back.
                    save();
                    iDoPractice.goback();
                }
            });
        }
        // Every page except the last shows "next question"; the last shows "submit paper" and
        // commits instead of saving.
        if (p != total) {
            next.setText("下一题");
            next.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View view) {
                    save();
                    iDoPractice.next();
                }
            });

        } else {
            next.setText("交卷");
            next.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View view) {
                    commit();
                }
            });
        }
        // A single question shows no stem or audio of its own; its row renders it.
        if (topic.isTopicFather == false) {
            web_main_title.setVisibility(View.GONE);
            main_player.setVisibility(View.GONE);
        } else {
            web_main_title.setVisibility(View.VISIBLE);
            web_main_title.setNetworkAvailable(true);
            web_main_title.getSettings().setUseWideViewPort(true);
            web_main_title.getSettings().setLoadWithOverviewMode(true);
            // The viewport meta and CSS keep the stem at device width: images shrink to fit and
            // long unbroken text wraps.
            String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;} body{word-break:break-all;}</style></head>";
            String content = "<html>" + head + topic.questionDetail.name + "</html>";
            web_main_title.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            // Only the first audio path is played; with none, the player is hidden.
            if (topic.questionDetail.audioPath.size() != 0) {
                main_player.setVisibility(View.VISIBLE);
                main_player.setUp(getBaseActivity(), topic.questionDetail.audioPath.get(0));
            } else {
                main_player.setVisibility(View.GONE);
            }
        }
        // The answer card is reachable on every page, whatever the topic kind.
        practice_card.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                toAnswerCard();
            }
        });
    }

    @Override
    public int getItemCount() {
        return topicArrayList.size();
    }

    /**
     * Maps the question style string to a view type. Single choice, true/false and
     * reading-judgement get 10 added inside a parent topic (1 to 11, 3 to 13, 6 to 16), so child
     * rows get a different view type. An unmatched style gives 0.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        switch (topicArrayList.get(position).questionType) {
            case "单选题样式": {
                type = 1;
                if (topic.isTopicFather) {
                    type = 11;
                }
                break;
            }
            case "多选题样式": {
                type = 2;
                break;
            }

            case "判断题样式": {
                type = 3;
                if (topic.isTopicFather) {
                    type = 13;
                }
                break;
            }

            case "填空题样式": {
                type = 4;
                break;
            }

            case "简答题样式": {
                type = 5;
                break;
            }
            case "阅读判断题样式": {
                type = 6;
                if (topic.isTopicFather) {
                    type = 16;
                }
                break;
            }
            case "一题多问样式": {
                type = 7;
                break;
            }
        }
        return type;
    }

    @Override

    public QuestionHodler onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view type is passed through unchanged, so QuestionHodler picks the row form from it.
        return QuestionHodler.getInstance(parent, viewType);

    }


    @Override
    public void onBindViewHolder(QuestionHodler holder, int position) {
        // Each row is built from its own entry in topicArrayList.
        holder.build(getBaseActivity(), topicArrayList.get(position));
    }

    @Override
    public void load(int p, RefreshRecyclerFragment.IResult iResult, boolean refresh) {
        // No data is fetched; the rows come from topicArrayList, which setIDoPractice fills.
        loadFinish();
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_do_practice_v2;
    }
}
