/*
 * Shows the result of a payment in one of two states, chosen by the boolean "ok" extra: success,
 * or submitted and under review. The two branches differ only in image, text and text color. In
 * both, the ok button and the back key send a "PAY_FINISH" broadcast and then finish, so any
 * registered receiver learns that the flow has ended, whichever way the user leaves.
 */
package com.fs.ulearning.activity.home.examcenter;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonActivity;

import me.tx.app.utils.OneClicklistener;

public class PayFinishActivity extends CommonActivity {
    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    @BindView(R.id.state)
    TextView state;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.ok)
    TextView ok;

    /**
     * PayDownActivity passes false here, which leads to the review state.
     */
    public static void start(Context context, boolean ok){
        Intent intent=new Intent(context,PayFinishActivity.class);
        intent.putExtra("ok",ok);
        context.startActivity(intent);
    }
    @Override
    public int setContentViewId() {
        return R.layout.activity_pay_finish;
    }

    @Override
    public void setView() {
        actionbar.init(this,"支付");
        // A missing "ok" extra defaults to false, which shows the review state.
        if(getIntent().getBooleanExtra("ok",false)){
            img.setImageResource(R.drawable.payok);
            state.setText("支付已成功");
            state.setTextColor(getResources().getColor(R.color.base2));
            info.setText("请在“全部考试”中查看\n请在考试前一天务必参加一次考前模拟\n否则不得参与正式考试");
            ok.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View view) {
                    Intent intent=new Intent();
                    intent.setAction("PAY_FINISH");
                    // The broadcast goes out before finish, so receivers are told even though this
                    // screen closes right after.
                    sendBroadcast(intent);
                    finish();
                }
            });
        }else {
            img.setImageResource(R.drawable.paycheck);
            state.setText("提交成功，审核中");
            state.setTextColor(getResources().getColor(R.color.black));
            info.setText("提交付款截图后，\n将会有一个工作日的时间系统进行审核，\n审核结果我们将以短信的心事告知，请注意查收");
            ok.setOnClickListener(new OneClicklistener() {
                @Override
                public void click(View view) {
                    Intent intent=new Intent();
                    intent.setAction("PAY_FINISH");
                    sendBroadcast(intent);
                    finish();
                }
            });
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is handled here. Returning true consumes it, so the
        // default back handling does not also finish the activity, and the broadcast is sent
        // exactly once per press.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Intent intent = new Intent();
            intent.setAction("PAY_FINISH");
            sendBroadcast(intent);
            finish();
            return true;
        }
        // All other keys and actions fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
