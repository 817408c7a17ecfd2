/*
 * List of messages for one push type, chosen by the int argument set in getInstance. load asks
 * API.GET_MESSAGE with the matching name from TYPES, then replaces messageList and calls
 * loadFinish on the UI thread, and rows bind from that list. A row tap starts
 * MessageDetailActivity for this fragment, and onActivityResult reloads on request code 1234. The
 * delete button calls DELETE_MESSAGE and reloads on success.
 */
package com.fs.ulearning.fragment.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.home.message.MessageDetailActivity;
import com.fs.ulearning.base.CommonRecyclerFragment;
import com.fs.ulearning.holder.MessageHolder;

import java.util.ArrayList;
import java.util.List;

import me.tx.app.network.IDeleteString;
import me.tx.app.network.IGetArray;
import me.tx.app.network.ParamList;
import me.tx.app.ui.fragment.RefreshRecyclerFragment;
import me.tx.app.utils.OneClicklistener;

/**
 * Messages of one push type. The server sends the whole list at once, so there is no paging.
 * A row opens the detail, which may mark it read, so the list reloads when the detail closes.
 */
public class MessageListFragment extends CommonRecyclerFragment<MessageHolder> {
    // Push types by page index; the index is also the "type" number GetuiIntentService uses.
    public static final String[] TYPES = {"system", "station", "college", "question"};

    ArrayList<MessageInfo> messageList = new ArrayList<>();

    /**
     * The type is passed as an argument rather than a constructor parameter, so it survives the
     * system recreating the fragment.
     */
    public static MessageListFragment getInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    int getType() {
        // Read on every call. Only instances made through getInstance carry this argument.
        return getArguments().getInt("type");
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_simple_list_white;
    }

    @Override
    public void setSwipeRecyclerFragment(View view) {
        setUnLoadMore();
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        return new MessageHolder(getLayoutInflater().inflate(R.layout.holder_message, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        MessageInfo msg = messageList.get(position);
        // Set for every row, since holders are reused.
        holder.read.setVisibility(msg.read ? View.INVISIBLE : View.VISIBLE);
        holder.title.setText(msg.title);
        // Keeps the part before the first 'T', which is the date part of an ISO-style timestamp. A
        // value with no 'T' shows whole, and the empty default shows nothing.
        holder.time.setText(msg.created_at.split("T")[0]);
        holder.user.setText(msg.sender_name);
        // The listeners are replaced on every bind and capture this row's msg, so a reused holder
        // always acts on its current message.
        holder.v.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                // Passes the type index, not its name, together with the message id.
                MessageDetailActivity.start(MessageListFragment.this, getType(), msg.id);
            }
        });
        holder.delete.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                delete(msg.id);
            }
        });
    }

    @Override
    public void load(int page, RefreshRecyclerFragment.IResult iResult, boolean clear) {
        // page and clear are not used: every load fetches the whole list for this type.
        getBaseActivity().center.req(API.GET_MESSAGE, new ParamList().add("type", TYPES[getType()]), new IGetArray(getBaseActivity()) {
            @Override
            public void sucArray(JSONArray array) {
                // Parsed on the network thread. Only the list swap and loadFinish go to the UI
                // thread, so the adapter never sees a half-changed list.
                List<MessageInfo> list = array.toJavaList(MessageInfo.class);
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and then adding replaces the list, so a reload after a delete
                        // or after the detail closes drops rows the server no longer returns.
                        messageList.clear();
                        messageList.addAll(list);
                        loadFinish();
                    }
                });
            }

            @Override
            public void failed(String code, String msg) {
                // On failure the old list is kept and only the loading state ends.
                getBaseActivity().center.toast(msg);
                loadFinish();
            }
        });
    }

    public void delete(String id) {
        // The id is appended to the path, and the empty ParamList sends no other fields.
        getBaseActivity().center.req(API.DELETE_MESSAGE + "/" + id, new ParamList(), new IDeleteString(getBaseActivity()) {
            @Override
            public void sucObj(JSONObject t) {
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reloads the whole list from the server instead of removing the row
                        // locally, so order and read marks come from the server.
                        load();
                    }
                });
            }

            @Override
            public void failed(String code, String msg) {
                getBaseActivity().center.toast(msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result with request code 1234 triggers a reload, whatever the result code, so
        // leaving the detail by back still refreshes the read marks.
        if (requestCode == 1234) {
            load();
        }
    }

    /**
     * A row of the list. Public fields with defaults, for fastjson.
     */
    public static class MessageInfo {
        /**
         * These defaults remain when the JSON lacks a key, so a row without created_at shows an
         * empty time and one without read shows the unread mark.
         */
        public String id = "";
        public String title = "";
        public String created_at = "";
        public String sender_name = "";
        public boolean read = false;

        /**
         * The detail of one message (MESSAGE_DETAIL reply).
         */
        public static class MessageDetail {
            public String title = "";
            public String content = "";
            public String created_at = "";
            public String sender_name = "";
        }
    }
}
