/*
 * Shows the user's major with its level, the credits it requires and its explanation text. setView
 * reads the user and base info models, requests the major's progress by the major uuid, converts
 * the reply to MajorProgress and fills the three text views on the UI thread. A failed request
 * only shows a toast with the returned message.
 */
package com.fs.ulearning.activity.myclass;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonActivity;
import com.fs.ulearning.base.ModelBaseInfo;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.object.MajorProgress;

import me.tx.app.network.IGetObject;
import me.tx.app.network.ParamList;

public class MyMajorNoticeActivity extends CommonActivity {

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    @BindView(R.id.major_name)
    TextView major_name;
    @BindView(R.id.major_score)
    TextView major_score;
    @BindView(R.id.info)
    TextView info;


    public static void start(Context context) {
        Intent starter = new Intent(context, MyMajorNoticeActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_my_major_notice;
    }

    @Override
    public void setView() {
        actionbar.init(this, "专业说明");
        final ModelUserInfo user = new ModelUserInfo().read(this);
        final ModelBaseInfo base = new ModelBaseInfo().read(this);


        // The major uuid is appended to the path with no parameters, so user.major must be set
        // before this screen opens.
        center.req(API.MAJOR_PROGRESS + user.major.uuid, new ParamList(), new IGetObject(this) {
            @Override
            public void sucObj(JSONObject json) {
                final MajorProgress progress = json.toJavaObject(MajorProgress.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For a major name A and level B the view shows "A(B)"; a credit of 30
                        // shows as "所需学分：30分".
                        major_name.setText(user.major.majorName + "(" + base.level + ")");
                        major_score.setText("所需学分：" + progress.credit + "分");
                        info.setText(progress.explain);
                    }
                });
            }
            @Override
            public void failed(String code, String msg) {
                 center.toast(msg);
             }
        });

    }
}
