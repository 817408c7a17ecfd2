/*
 * Shows the details of one practice paper before it is started. It fetches the paper by `uuid` and
 * fills the title, duration, total score, pass score, question count and introduction. The begin
 * button starts the practice screen with the same title and `uuid`. When a result for request code
 * 1234 comes back, this screen reports 200 to its own caller and closes.
 */
package com.fs.ulearning.activity.pracitce;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonActivity;

import me.tx.app.network.IGetObject;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.ui.fragment.BaseFragment;
import me.tx.app.utils.OneClicklistener;

public class BeforeDoPracticeCenterActivity extends CommonActivity {
    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    @BindView(R.id.begin)
    TextView begin;
    @BindView(R.id.intro)
    TextView intro;
    @BindView(R.id.number)
    TextView number;
    @BindView(R.id.okscore)
    TextView okscore;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.title)
    TextView title;

    /**
     * Both `start` overloads put the same extras and use request code 2345. The fragment overload
     * routes the result back to that fragment rather than to its activity.
     */
    public static void start(BaseActivity context, String title,String uuid) {
        Intent intent = new Intent(context, BeforeDoPracticeCenterActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("uuid", uuid);
        context.startActivityForResult(intent,2345);
    }

    public static void start(BaseFragment context, String title,String uuid) {
        Intent intent = new Intent(context.getContext(), BeforeDoPracticeCenterActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("uuid", uuid);
        context.startActivityForResult(intent,2345);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_before_do_practice_center;
    }

    @Override
    public void setView() {
        actionbar.init(this, getIntent().getStringExtra("title"));
        // The `uuid` is appended to the endpoint path rather than sent as a parameter, so the
        // parameter list is empty.
        center.req(API.PRACTICE_CENTER_NOTICE + getIntent().getStringExtra("uuid"), new ParamList()
                , new IGetObject(this) {
                    @Override
                    public void sucObj(JSONObject obj) {
                        // The views are set inside `runOnUiThread`, so they are touched on the
                        // main thread whichever thread the callback arrives on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                title.setText(obj.getString("paperName"));
                                // `Html.fromHtml` renders the font tag, so the duration and unit
                                // appear coloured. A key missing from the response gives null from
                                // `getString`, and string concatenation prints it as "null".
                                time.setText(Html.fromHtml("考试总时长：<font color='#2E58FF'>" + obj.getString("examDuration") + "分钟</font> "));
                                score.setText("总分：" + obj.getString("examTotalScore") + "分");
                                okscore.setText("合格分：" + obj.getString("examPassScore") + "分");
                                number.setText("共计：" + obj.getString("topicNum") + "道题");
                                intro.setText(obj.getString("questionTypeIntroduction"));
                            }
                        });

                    }

                    // On failure the views keep their layout text and the screen stays open.
                    @Override
                    public void failed(String code, String msg) {
                        center.toast(msg);

                    }
                });
        begin.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                // The practice type is fixed to this literal for every paper opened from here.
                DoPracticeWithResultActivity.start(BeforeDoPracticeCenterActivity.this, getIntent().getStringExtra("title"),"shi_juan_lian_xi", getIntent().getStringExtra("uuid"));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code is checked. Any result for 1234, whatever its code or data, closes
        // this screen with 200.
        if (requestCode == 1234) {
            setResult(200);
            finish();
        }
    }
}
