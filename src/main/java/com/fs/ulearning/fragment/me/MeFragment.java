/*
 * Renders the profile page: head image, name, masked phone, major, two study-progress rings and a
 * WeChat binding toggle, plus links to info, score, paper, feedback and major pages and a call
 * shortcut. load fills the page from the stored ModelBaseInfo and ModelUserInfo and requests study
 * progress for the user's major. Binding is split across calls: binWx sends a WeChat authorization
 * request and sets toWx, and the next onResume, seeing that flag, sends the openId and unionId
 * then found in the stored user to the server. unbinWx clears both ids on the server and in the
 * stored user.
 */
package com.fs.ulearning.fragment.me;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.activity.me.MajorActivity;
import com.fs.ulearning.activity.me.MyInfoActivity;
import com.fs.ulearning.activity.me.MyPaperActivity;
import com.fs.ulearning.activity.me.MyScoreActivity;
import com.fs.ulearning.activity.me.MyUnScoreActivity;
import com.fs.ulearning.activity.me.SendBackActivity;
import com.fs.ulearning.base.CommonSwipeFragment;
import com.fs.ulearning.base.FsApplication;
import com.fs.ulearning.base.ModelBaseInfo;
import com.fs.ulearning.base.ModelUserInfo;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import me.tx.app.network.IGetObject;
import me.tx.app.network.IPutString;
import me.tx.app.network.ParamList;
import me.tx.app.ui.widget.banner.CircleImageView;
import me.tx.app.utils.OneClicklistener;

public class MeFragment extends CommonSwipeFragment {

    @BindView(R.id.grxx)
    RelativeLayout grxx;

    @BindView(R.id.zyxx)
    RelativeLayout zyxx;

    @BindView(R.id.tsyj)
    RelativeLayout tsyj;

    @BindView(R.id.xkcj)
    LinearLayout xkcj;

    @BindView(R.id.gkcj)
    LinearLayout gkcj;

    @BindView(R.id.wdzs)
    LinearLayout wdzs;

    @BindView(R.id.learn_progress)
    DonutProgress learn_progress;

    @BindView(R.id.class_progress)
    DonutProgress class_progress;

    @BindView(R.id.head)
    CircleImageView head;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.major)
    TextView major;

    @BindView(R.id.learn_info)
    TextView learn_info;

    @BindView(R.id.class_info)
    TextView class_info;

    @BindView(R.id.phone)
    TextView phone;

    @BindView(R.id.wx_text)
    TextView wx_text;

    @BindView(R.id.wx_bind)
    LinearLayout wx_bind;

    @BindView(R.id.call)
    LinearLayout call;

    @BindView(R.id.bind_img)
    ImageView bind_img;

    /**
     * Registers the navigation listeners; head and grxx both open MyInfoActivity.
     */
    @Override
    public void setSwipFragment(View view) {
        head.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                MyInfoActivity.start(getBaseActivity());
            }
        });

        grxx.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                MyInfoActivity.start(getBaseActivity());
            }
        });

        xkcj.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                MyUnScoreActivity.start(getContext());
            }
        });

        gkcj.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                MyScoreActivity.start(getContext());
            }
        });

        wdzs.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                MyPaperActivity.start(getContext());
            }
        });

        tsyj.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                Intent intent = new Intent(getContext(), SendBackActivity.class);
                startActivity(intent);
            }
        });

        zyxx.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                Intent intent = new Intent(getContext(), MajorActivity.class);
                startActivity(intent);
            }
        });

        call.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                // The call starts only when loadPermission reports CALL_PHONE as granted, and
                // ACTION_CALL places the call directly rather than opening the dialer.
                if (getBaseActivity().center.loadPermission(new String[]{Manifest.permission.CALL_PHONE})) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    Uri data = Uri.parse("tel:4000000000");
                    intent.setData(data);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getViewId() {
        return R.layout.fragment_me;
    }

    /**
     * Set once an authorization request has been sent, so that the following onResume knows to
     * attempt the bind.
     */
    boolean toWx = false;
    public void binWx() {
        // Without the WeChat app installed, only a toast is shown and toWx stays false.
        if (!FsApplication.api.isWXAppInstalled()){
            getBaseActivity().center.toast("您的设备未安装微信客户端");
        }else {
            final SendAuth.Req req = new SendAuth.Req();
            // snsapi_userinfo requests the user-info authorization scope.
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            FsApplication.api.sendReq(req);
            toWx = true;
        }
    }

    public void unbinWx() {
        // Sends empty unionId and openId for the user's commonUuid. On success the same ids are
        // blanked and saved, and the toggle is redrawn, which then always shows the unbound text
        // and icon.
        getBaseActivity().center.req(API.WXUNBIND, new ParamList()
                .add("uuid", new ModelUserInfo().read(getContext()).commonUuid)
                .add("unionId","")
                .add("openId",""), new IPutString(getBaseActivity()) {
            @Override
            public void sucObj(JSONObject json) {
                ModelUserInfo user = new ModelUserInfo().read(getContext());
                user.unionId = "";
                user.openId = "";

                user.save(getBaseActivity());
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        boolean bind = (!user.openId.isEmpty() && !user.unionId.isEmpty());
                        wx_text.setText(bind?"取消绑定":"绑定微信");
                        bind_img.setImageResource(bind?R.drawable.bindedwx:R.drawable.bindwx);
                    }
                });
            }

            @Override
            public void failed(String errorCode, String msg) {
                getBaseActivity().center.toast(msg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the first resume after binWx goes on; clearing the flag up front stops later
        // resumes from sending the bind again.
        if (!toWx) return;
        toWx = false;

        final ModelUserInfo user = new ModelUserInfo().read(getContext());
        String openId = user.openId;
        String unionId = user.unionId;
        // Both ids must be non-empty in the stored user; otherwise no bind request is made and the
        // flag is simply used up.
        if (!openId.isEmpty() && !unionId.isEmpty()) {
            getBaseActivity().center.req(API.WXBIND, new ParamList()
                    .add("union_id", unionId)
                    .add("open_id",openId)
                    .add("action","bind"), new IGetObject(getBaseActivity()) {
                @Override
                public void sucObj(JSONObject json) {
                    // On success the user is saved as read and the toggle is redrawn, which shows
                    // bound because both ids were checked as non-empty.
                    user.save(getContext());
                    getBaseActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            boolean bind = (!user.openId.isEmpty() && !user.unionId.isEmpty());
                            wx_text.setText(bind?"取消绑定":"绑定微信");
                            bind_img.setImageResource(bind?R.drawable.bindedwx:R.drawable.bindwx);
                        }
                    });
                }

                @Override
                public void failed(String errorCode, String msg) {
                    // On failure both ids are blanked and saved, so the next toggle click treats
                    // the account as unbound and calls binWx.
                    user.openId = "";
                    user.unionId = "";
                    user.save(getContext());

                    getBaseActivity().center.toast(msg);
                }
            });
        }
    }

    @Override
    public void load() {
        // Both models come from their read methods; only study progress is requested from the
        // server in load.
        final ModelBaseInfo base = new ModelBaseInfo().read(getContext());

        final ModelUserInfo user = new ModelUserInfo().read(getContext());
        major.setText(user.major.majorName);

        // Bound means both openId and unionId are non-empty, and every place that redraws the
        // toggle repeats this test.
        boolean bind = (!user.openId.isEmpty() && !user.unionId.isEmpty());
        wx_text.setText(bind?"取消绑定":"绑定微信");
        bind_img.setImageResource(bind?R.drawable.bindedwx:R.drawable.bindwx);

        wx_bind.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View view) {
                // Re-reads the user at click time instead of using the one from load, because a
                // bind or unbind since then may have changed the stored ids.
                ModelUserInfo user = new ModelUserInfo().read(getContext());
                boolean isbind = (!user.openId.isEmpty() && !user.unionId.isEmpty());
                wx_text.setText(isbind?"取消绑定":"绑定微信");
                if (isbind) {
                    unbinWx();
                } else {
                    binWx();
                }
            }
        });

        if (!base.headImage.isEmpty()) {
            getBaseActivity().center.loadImg(base.headImage, head);
        }

        name.setText(base.studentName);
        // Masks the middle by keeping characters 0 to 2 and everything from index 7, so
        // 12345678901 becomes 123****8901.
        phone.setText(base.phone.substring(0,3) + "****" + base.phone.substring(7));

        // Progress is requested with the major's uuid appended to the endpoint. On success the
        // rings, the minutes text and the course count are set on the UI thread, and a failure
        // leaves them untouched.
        getBaseActivity().center.req(API.STUDY_PROGRESS + user.major.uuid, new ParamList(), new IGetObject(getBaseActivity()) {
            @Override
            public void sucObj(final JSONObject json) {
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        learn_progress.setProgress(json.getFloat("timeProgress"));
                        class_progress.setProgress(json.getFloat("specialtyProgress"));

                        learn_info.setText("已学习时长" + json.getFloat("historyTime") + "分钟");
                        // finishSpecialty arrives as a float and is truncated with intValue, so
                        // 3.0 shows as 3.
                        class_info.setText("已学习课程" + json.getFloat("finishSpecialty").intValue() + "门");
                    }
                });
            }

            @Override
            public void failed(String errorCode, String msg) {

            }
        });

        // Called right after the progress request is sent, without waiting for its response.
        loadFinish();
    }
}
