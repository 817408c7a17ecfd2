/*
 * Shows one practice page: a single question, or a parent question whose child questions are
 * listed as rows below its HTML text and an optional audio player. The host activity supplies the
 * topic through setIDoPractice, which must run after getInstance has set the arguments and before
 * the view is set up, because setSwipeRecyclerFragment, getItemViewType and the answer methods all
 * read topic. Rows are built by QuestionHodler for each question type. save, commit and
 * toAnswerCard read the answers back from the bound holders and pass them, with the page index p,
 * to the activity's callback.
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
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.fs.ulearning.R;
import com.fs.ulearning.activity.pracitce.DoPracticeActivity;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.holder.QuestionHodler;
import com.fs.ulearning.weidget.AudioPlayer;

import java.util.ArrayList;

import me.tx.app.ui.fragment.RefreshRecyclerFragment;
import me.tx.app.utils.OneClicklistener;

public class DoPracticeFragment extends CommonRecyclerFragment<QuestionHodler> {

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
     * The topic of this page, set in setIDoPractice and null until then.
     */
    DoPracticeActivity.PracticeInfo.Topic topic;

    /**
     * Rows of the list: the parent's children, or just the topic itself, one row per entry.
     */
    ArrayList<DoPracticeActivity.PracticeInfo.Topic> topicArrayList = new ArrayList<>();

    /**
     * Scrolls the outer scroll view so the bottom of row topicItem sits at the bottom of the
     * visible area. For example, a list starting at 400 px, a row bottom at 900 and a viewport
     * 1000 high give a scroll of 300. It runs after 500 ms so layout has settled, and does nothing
     * if the row has no holder yet.
     */
    public void scrollTo(int topicItem) {
        if (web_main_title.getVisibility() == View.VISIBLE) {
            // While the title web view is shown, its height can change once the HTML finishes
            // loading, so the same scroll is repeated 500 ms after the page finishes. Setting the
            // client replaces any client set by an earlier call.
            web_main_title.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    scroll.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            // The row's bottom is measured inside the list, so the bottom of the
                            // view above it (the player if shown, else the title) is added as the
                            // list's offset.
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
                    // With no title, only a visible player adds an offset; otherwise the list is
                    // taken to start at 0.
                    int topHeight;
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
        // A one-column vertical staggered grid, so rows of different heights stack as a single
        // list.
        return new StaggeredGridLayoutManager(1, OrientationHelper.VERTICAL);
    }

    /**
     * p is this page's index and total is the index at which the button turns to submit; both are
     * read back from the arguments later.
     */
    public static DoPracticeFragment getInstance(int p, int total) {
        Bundle bundle = new Bundle();
        bundle.putInt("p", p);
        bundle.putInt("total", total);
        DoPracticeFragment doPracticeFragment = new DoPracticeFragment();
        doPracticeFragment.setArguments(bundle);
        return doPracticeFragment;
    }

    public DoPracticeActivity.IDoPractice iDoPractice;

    @Override
    public int getViewId() {
        return R.layout.fragment_do_practice_v2;
    }

    public void setIDoPractice(DoPracticeActivity.IDoPractice iDoPractice) {
        this.iDoPractice = iDoPractice;
        // getArguments is read here, so the fragment must have been made by getInstance.
        topic = iDoPractice.getTopicData(getArguments().getInt("p"));
        topicArrayList.clear();
        // A parent topic shows its child questions as rows; any other topic is a single row.
        if (topic.isTopicFather) {
            topicArrayList.addAll(topic.doTopicDTOS);
        } else {
            topicArrayList.add(topic);
        }
    }

    @Override
    public void setSwipeRecyclerFragment(View view) {
        // All rows already sit in topicArrayList, so paging is turned off.
        setUnLoadMore();
        int p = getArguments().getInt("p");
        int total = getArguments().getInt("total");
        // The first page has no earlier page, so the back button shows its disabled image and
        // ignores clicks.
        if (p == 0) {
            goback.setImageResource(R.drawable.goback_false);
            goback.setOnClickListener(null);
        } else {
            goback.setImageResource(R.drawable.goback);
            goback.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View view) {
                    // The answers on this page are saved before the activity moves back.
                    save();
                    iDoPractice.goback();
                }
            });
        }

        // Only when p equals total does the button submit. For example, with total 9, pages 0 to 8
        // move on and page 9 submits. Submitting calls commit, which sends the answers itself, so
        // no save comes before it.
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
        practice_card.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                toAnswerCard();
            }
        });

        // The title web view and the player serve parent topics only; a single question hides
        // both.
        if (!topic.isTopicFather) {
            web_main_title.setVisibility(View.GONE);
            main_player.setVisibility(View.GONE);
        } else {
            web_main_title.setVisibility(View.VISIBLE);
            web_main_title.setNetworkAvailable(true);
            //这2个属性一同设置即可
            web_main_title.getSettings().setUseWideViewPort(true);  //将图片调整到适合webview的大小

            web_main_title.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小


            // The viewport meta and CSS keep images within the screen width and let long words
            // break, so the text fits without zooming.
            String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;} body{word-break:break-all;}</style></head>";
            String content = "<html>" + head + topic.questionDetail.name + "</html>";

            web_main_title.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            //录音加载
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
        // The view type comes from the question type label. Single-choice, true/false and reading
        // true/false rows get a separate code when the page's topic is a parent, and an unknown
        // label gives 0. QuestionHodler.getInstance turns the code into a holder.
        switch (topicArrayList.get(position).questionType) {
            case "单选题样式":
                if (topic.isTopicFather) {
                    return 11;
                } else {
                    return 1;
                }
            case "多选题样式":
                return 2;
            case "判断题样式":
                if (topic.isTopicFather) {
                    return 13;
                } else {
                    return 3;
                }
            case "填空题样式":
                return 4;
            case "简答题样式":
                return 5;
            case "阅读判断题样式":
                if (topic.isTopicFather) {
                    return 16;
                } else {
                    return 6;
                }
            case "一题多问样式":
                return 7;
            default:
                return 0;
        }
    }

    @Override
    public QuestionHodler onCreateViewHolder(ViewGroup viewGroup, int type) {
        return QuestionHodler.getInstance(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(QuestionHodler holder, int position) {
        // Each holder is built from its row's topic, and its getSaveObject is later read by save,
        // commit and toAnswerCard.
        holder.build(getBaseActivity(), topicArrayList.get(position));
    }

    @Override
    public void load(int page, RefreshRecyclerFragment.IResult iResult, boolean needClear) {
        // Nothing is fetched: the rows are already in topicArrayList, so loading finishes at once.
        loadFinish();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Audio stops whenever the fragment pauses.
        release();
    }

    /**
     * Releases the title player and the player of each row whose holder exists; the null checks
     * let it run before the views are bound.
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
                AudioPlayer audioPlayer = ((QuestionHodler) recycler.findViewHolderForAdapterPosition(i)).audioPlayer;
                if (audioPlayer != null) {
                    audioPlayer.release();
                }
            }
        }
    }

    public void toAnswerCard() {
        // A parent topic is sent as one SaveObject whose children hold each row's answer in row
        // order, with its own answer list emptied. A single question sends its one holder's object
        // as is.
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
     * The same collection as toAnswerCard, passed to the activity's save with null as the third
     * argument.
     */
    public void save() {
        if (topic.isTopicFather) {
            //作为父问题获取子问题答案
            DoPracticeActivity.SaveObject saveObject = new DoPracticeActivity.SaveObject();
            saveObject.topicId = topic.id;
            saveObject.relationId = topic.relationId;
            saveObject.topicType = topic.topicType;
            saveObject.answer.clear();
            for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
                saveObject.children.add(((QuestionHodler) recycler.findViewHolderForAdapterPosition(i)).getSaveObject());
            }
            iDoPractice.save(getArguments().getInt("p"), saveObject, null);
        } else {
            //将holder数据返回，并保存
            iDoPractice.save(getArguments().getInt("p"), ((QuestionHodler) recycler.findViewHolderForAdapterPosition(0)).getSaveObject(), null);
        }
    }

    /**
     * The same collection again, passed to the activity's commit; the submit button on the last
     * page calls this.
     */
    public void commit() {
        if (topic.isTopicFather) {
            //作为父问题获取子问题答案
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
            //将holder数据返回，并提交
            iDoPractice.commit(getArguments().getInt("p"), ((QuestionHodler) recycler.findViewHolderForAdapterPosition(0)).getSaveObject());
        }
    }
}
