/*
 * Shows one message loaded by its id. start opens the screen from a fragment, and setView asks the
 * server for the message detail. On success it fills the date, title, HTML body and sender views
 * from the parsed reply. On failure it shows the error and closes the screen, so no empty page is
 * left open.
 */
package com.fs.ulearning.activity.home.message;

import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonActivity;
import com.fs.ulearning.fragment.message.MessageListFragment;

import me.tx.app.network.IGetObject;
import me.tx.app.network.ParamList;
import me.tx.app.ui.fragment.BaseFragment;

public class MessageDetailActivity extends CommonActivity {

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.second_info)
    TextView second_info;

    /**
     * The screen is started through the fragment's startActivityForResult with request code 1234,
     * so any result goes to that fragment's onActivityResult and not to the host activity.
     */
    public static void start(BaseFragment context,int type, String id) {
        Intent intent = new Intent(context.getContext(), MessageDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivityForResult(intent,1234);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_message_detail;
    }

    @Override
    public void setView() {
        actionbar.init(this, "消息中心");
        // The id is appended straight onto the detail path, so it must already be in the form that
        // endpoint expects.
        center.req(API.MESSAGE_DETAIL + getIntent().getStringExtra("id"), new ParamList(), new IGetObject(this) {
            @Override
            public void sucObj(JSONObject json) {
                MessageListFragment.MessageInfo.MessageDetail msg = json.toJavaObject(MessageListFragment.MessageInfo.MessageDetail.class);
                // The views are changed only inside runOnUiThread, so the update works whichever
                // thread runs the success callback.
                MessageDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the text before the first "T" is kept, so a timestamp like
                        // "YYYY-MM-DDThh:mm:ss" shows just its date part, and a value with no "T"
                        // is shown whole.
                        time.setText(msg.created_at.split("T")[0]);
                        title.setText(msg.title);
                        // The content is parsed as HTML, so tags in the message body show as
                        // formatting and not as raw markup.
                        info.setText(Html.fromHtml(msg.content));
                        second_info.setText(msg.sender_name);
                    }
                });


            }

            @Override
            public void failed(String code, String msg) {
                center.toast(msg);
                finish();
            }
        });
    }
}
