/*
 * Shows one question page of a practice pager: load fetches the topic whose id is in the fragment
 * arguments, using the course and type extras of the host activity's intent, and turns it into
 * rows. A parent topic contributes its child topics as rows, while any other topic is its own
 * single row. Once the topic has arrived, refreshView runs on the UI thread to set up the back,
 * next and card buttons and the title page with its audio. Those buttons, and a SAVE_TOPIC
 * broadcast carrying this page's id, call save, which reads the answers back from the row holders
 * and posts them. The receiver is registered in setSwipeRecyclerFragment and unregistered in
 * onDestroy, and audio players are released whenever the page pauses.
 */
package com.fs.ulearning.fragment.dopractice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.pracitce.DoIntelligentByOneActivity;
import com.fs.ulearning.activity.pracitce.DoPracticeActivity;
import com.fs.ulearning.activity.pracitce.IntelligentTypeAnswerCardActivity;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.holder.QuestionWithResultHodler;
import com.fs.ulearning.weidget.AudioPlayer;

import java.util.ArrayList;

import me.tx.app.network.IGetObject;
import me.tx.app.network.IPostArray;
import me.tx.app.network.ParamList;
import me.tx.app.ui.fragment.RefreshRecyclerFragment;
import me.tx.app.utils.OneClicklistener;

public class DoIntelligentByOneFragment extends CommonRecyclerFragment<QuestionWithResultHodler> {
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
    DoPracticeActivity.PracticeInfo.Topic thisTopic = null;
    // Set by the card button: the card opens once the save it sends has answered, so it shows
    // this page's answer.
    boolean toCard = false;

    /**
     * Stores the topic id and the first and last flags as arguments, so they are still there when
     * the fragment is recreated from its saved state.
     */
    public static DoIntelligentByOneFragment getInstance(String id, boolean isFirst, boolean isLast) {
        DoIntelligentByOneFragment f = new DoIntelligentByOneFragment();
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putBoolean("isFirst", isFirst);
        b.putBoolean("isLast", isLast);
        f.setArguments(b);
        return f;
    }

    // Scrolls so that the bottom of the given question item sits at the bottom of the scroll view,
    // accounting for the title web view and the audio player above the list.
    public void scrollTo(final int topicItem) {
        // While the title is visible, a second scroll is queued for 500 ms after its page finishes
        // loading, so that the offset uses the title's height once its content is in place.
        if (web_main_title.getVisibility() == View.VISIBLE) {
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
                            // A row that is not laid out has no holder, so the scroll is skipped
                            // rather than aimed at an unknown position.
                            if (recycler.findViewHolderForAdapterPosition(topicItem) == null) {
                                return;
                            }
                            int holderBottm = recycler.findViewHolderForAdapterPosition(topicItem).itemView.getBottom();
                            // For example, with the title ending at 300, the row ending at 900 and
                            // a scroll view 800 high, the target is 300 + 900 - 800 = 400.
                            scroll.smoothScrollTo(0, topHeight + holderBottm - scroll.getHeight());

                        }
                    }, 500);
                }
            });
        }
        // This pass runs 500 ms after the call whether or not a title page is loading, and it
        // covers the case with no title.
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
                        // With neither the title nor the player shown, nothing sits above the
                        // list, so the row bottom alone is used.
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

    ArrayList<DoPracticeActivity.PracticeInfo.Topic> topicArrayList = new ArrayList<>();

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A single vertical column, so the rows stack one under another like a plain list.
        return new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here stops this page's audio whenever the page pauses.
        release();
    }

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
                try {
                    AudioPlayer audioPlayer = ((QuestionWithResultHodler) recycler.findViewHolderForAdapterPosition(i)).audioPlayer;
                    if (audioPlayer != null) {
                        audioPlayer.release();
                    }
                } catch (ClassCastException e) {

                }

            }
        }
    }

    public void toAnswerCard() {
        // Hands on the type and courseUuid extras that this page was opened with, so the card
        // covers the same set of questions.
        IntelligentTypeAnswerCardActivity.start(getBaseActivity(), getBaseActivity().getIntent().getStringExtra("type"), getBaseActivity().getIntent().getStringExtra("courseUuid"));
    }

    /**
     * Sends the current answers. A parent topic gathers one save object per child row. A plain
     * topic takes the save object of row 0. A successful response opens the answer card when the
     * card button asked for it, and a failure is only shown as a toast.
     */
    public void save() {
        DoPracticeActivity.SaveObject saveObject;
        if (thisTopic.isTopicFather) {
            saveObject = new DoPracticeActivity.SaveObject();
            saveObject.topicId = thisTopic.id;
            saveObject.relationId = thisTopic.courseUuid;
            saveObject.topicType = thisTopic.topicType;
            // The parent's own answer list is emptied, so its answers travel only inside the
            // children.
            saveObject.answer.clear();
            for (int i = 0; i < recycler.getAdapter().getItemCount(); i++) {
                // Children are added in row order, one for each adapter position.
                saveObject.children.add(((QuestionWithResultHodler) recycler.findViewHolderForAdapterPosition(i)).getSaveObject());
                saveObject.relationId = thisTopic.courseUuid;
            }
        } else {
            // A plain topic has exactly one row, so its holder's save object already holds the
            // topic id and answer.
            saveObject = ((QuestionWithResultHodler) recycler.findViewHolderForAdapterPosition(0)).getSaveObject();
            saveObject.relationId = thisTopic.courseUuid;
        }
        ParamList paramList = new ParamList();
        // The children key is sent only when there are children, so a plain topic's request leaves
        // it out.
        if (saveObject.children.size() > 0) {
            paramList.addObject("children", saveObject.children);
        }
        // The topicType parameter is always this fixed string, not the topic's own topicType.
        getBaseActivity().center.req(API.DO_INTELLIGENT_BY_TYPE_SAVE_V2, paramList.addObject("answer", saveObject.answer).add("relationId", saveObject.relationId).add("topicId", saveObject.topicId).add("topicType", "zhi_neng_lian_xi"), new IPostArray(getBaseActivity()) {
            @Override
            public void sucArray(JSONArray tList) {
                if (toCard) {
                    // The flag is cleared before the card opens, so a later save from back or next
                    // does not open it again.
                    toCard = false;
                    toAnswerCard();
                }
            }

            @Override
            public void failed(String code, String msg) {
                // The flag is also cleared on failure, so a later save made by another button does
                // not open the card.
                toCard = false;
                getBaseActivity().center.toast(msg);
            }
        });
    }

    // Saves the current answer when a SAVE_TOPIC broadcast targets this fragment's topic.
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String id = intent.getStringExtra("id");
            // Every page registers for the same action, so the id check makes only the page owning
            // this topic save. A page left before its topic has come, or before its rows are laid
            // out, has nothing to save.
            if (id.equals(getArguments().getString("id")) && thisTopic != null && recycler.findViewHolderForAdapterPosition(0) != null) {
                save();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in setSwipeRecyclerFragment, so the receiver lives as long
        // as the fragment.
        getContext().unregisterReceiver(receiver);
    }

    @Override
    public void setSwipeRecyclerFragment(View view) {


        setUnLoadMore();
        // Every page of the pager registers this same action, and the id check in the receiver
        // decides which page answers.
        getContext().registerReceiver(receiver, new IntentFilter("SAVE_TOPIC"));
        recycler.setHasFixedSize(true);


    }

    private void refreshView() {

        // The first page greys out the back arrow and removes its listener, so it cannot move
        // before position 0.
        if (getArguments().getBoolean("isFirst")) {
            goback.setImageResource(R.drawable.goback_false);
            goback.setOnClickListener(null);
        } else {
            goback.setImageResource(R.drawable.goback);
            goback.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View view) {

                    // Saves this page before the pager moves one position back.
                    save();
                    ((DoIntelligentByOneActivity) getBaseActivity()).pager.setCurrentItem(((DoIntelligentByOneActivity) getBaseActivity()).pager.getCurrentItem() - 1);
                }
            });

        }


        // Pages other than the last get the next label and move the pager forward, while the last
        // page gets the submit label instead.
        if (!getArguments().getBoolean("isLast")) {
            next.setText("下一题");
            next.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View view) {

                    save();
                    ((DoIntelligentByOneActivity) getBaseActivity()).pager.setCurrentItem(((DoIntelligentByOneActivity) getBaseActivity()).pager.getCurrentItem() + 1);

                }
            });
        } else {
            next.setText("提交");

            next.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View view) {
                    // Opens the card straight after sending the save, without waiting for the
                    // response.
                    save();
                    toAnswerCard();
                }
            });
        }


        practice_card.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                // Only this button sets the flag, so only it waits for a successful save before
                // opening the card.
                toCard = true;
                save();
            }
        });
        // A plain topic shows its question inside its single row, so the title and the player stay
        // hidden.
        if (!thisTopic.isTopicFather) {
            web_main_title.setVisibility(View.GONE);
            main_player.setVisibility(View.GONE);
        } else {
            web_main_title.setVisibility(View.VISIBLE);
            web_main_title.setNetworkAvailable(true);
            web_main_title.getSettings().setUseWideViewPort(true);
            web_main_title.getSettings().setLoadWithOverviewMode(true);
            // The viewport and style fit the content to the screen width, scale images down to it
            // and break long words.
            String head = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> " +
                    "<style>img{max-width: 100%; width:auto; height:auto;} body{word-break:break-all;}</style></head>";
            String content = "<html>" + head + thisTopic.questionDetail.name + "</html>";

            web_main_title.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            // Only the first audio path is played, and the player is hidden when the list is
            // empty.
            if (thisTopic.questionDetail.audioPath.size() != 0) {
                main_player.setVisibility(View.VISIBLE);
                main_player.setUp(getBaseActivity(), thisTopic.questionDetail.audioPath.get(0));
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

        int type = 0;
        // Maps the question style name to a view type. Three styles take a different number on a
        // parent topic: for example the judgement style gives 13 under a parent and 3 otherwise.
        // Any unknown style gives 0.
        switch (topicArrayList.get(position).questionType) {
            case "单选题样式":
                if (thisTopic.isTopicFather) {
                    type = 11;
                } else {
                    type = 1;
                }
                break;
            case "判断题样式":
                if (thisTopic.isTopicFather) {
                    type = 13;
                } else {
                    type = 3;
                }
                break;
            case "多选题样式":
                type = 2;
                break;
            case "填空题样式":
                type = 4;
                break;
            case "简答题样式":
                type = 5;
                break;
            case "阅读判断题样式":
                if (thisTopic.isTopicFather) {
                    type = 16;
                } else {
                    type = 6;
                }
                break;
            case "一题多问样式":
                type = 7;
                break;
            default:
                break;
        }
        return type;
    }

    @Override
    public QuestionWithResultHodler onCreateViewHolder(ViewGroup viewGroup, int type) {
        return QuestionWithResultHodler.getInstance(viewGroup, type);
    }

    @Override
    public void onBindViewHolder(QuestionWithResultHodler holder, int position) {
        holder.build(getBaseActivity(), topicArrayList.get(position));
    }

    @Override
    public void load(int page, RefreshRecyclerFragment.IResult iResult, boolean needClear) {

        getBaseActivity().center.req(API.DO_INTELLIGENT_BY_TYPE_V2, new ParamList().add("courseUuid", getBaseActivity().getIntent().getStringExtra("courseUuid")).addObject("questionTypeName", getBaseActivity().getIntent().getStringExtra("type")).add("topicUuid", getArguments().getString("id")), new IGetObject(getBaseActivity(), false) {
            @Override
            public void sucObj(JSONObject object) {
                // The whole response object becomes the topic, and the row list is rebuilt from it
                // each time.
                thisTopic = object.toJavaObject(DoPracticeActivity.PracticeInfo.Topic.class);
                topicArrayList.clear();
                if (thisTopic.isTopicFather) {
                    topicArrayList.addAll(thisTopic.doTopicDTOS);
                    for (DoPracticeActivity.PracticeInfo.Topic t : topicArrayList) {
                        // Child rows are numbered by their questionTypeSort value, not by their
                        // position in the list.
                        t.topicNum = t.questionTypeSort;
                    }
                } else {
                    topicArrayList.add(thisTopic);
                }
                // refreshView touches views, so it is posted to the UI thread.
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshView();
                    }
                });

                // loadFinish is called on success and on failure alike.
                loadFinish();
            }

            @Override
            public void failed(String code, String msg) {
                getBaseActivity().center.toast(msg);
                loadFinish();

            }
        });

    }

    @Override
    public int getViewId() {
        return R.layout.fragment_do_practice_no_refresh;
    }
}
