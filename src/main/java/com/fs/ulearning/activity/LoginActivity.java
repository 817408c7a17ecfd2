/*
 * Login screen with two tabbed pages, password login and code login, kept in step with each other:
 * picking a tab moves the pager, and scrolling the pager moves the tab. On load it shows a notice
 * dialog until it is accepted once. Its ok stores a firstStart flag, and its no exits the process.
 * When toWx is true, the next resume clears it and tries a Wx login with the saved unionId. It
 * then saves the returned user and base info and opens the ID upload screen, the student info
 * screen or the main screen.
 */
package com.fs.ulearning.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonPagerActivity;
import com.fs.ulearning.base.ModelBaseInfo;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.base.TabEnty;
import com.fs.ulearning.dialog.BindWxDialog;
import com.fs.ulearning.dialog.StartNoticeDialog;
import com.fs.ulearning.fragment.CodeLoginFragment;
import com.fs.ulearning.fragment.PasswordLoginFragment;

import java.util.ArrayList;
import java.util.List;

import me.tx.app.network.IGetObject;
import me.tx.app.network.IPutString;
import me.tx.app.network.ParamList;
import me.tx.app.ui.fragment.BaseFragment;
import me.tx.app.utils.DeviceId;
import me.tx.app.utils.OneClicklistener;

public class LoginActivity extends CommonPagerActivity {
    public static void start(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    @BindView(R.id.tab)
    CommonTabLayout tab;
    @BindView(R.id.agreement)
    TextView agreement;
    @BindView(R.id.privatenotice)
    TextView privatenotice;
    @BindView(R.id.agree)
    CheckBox agree;

    public boolean isAgree() {
        return agree.isChecked();
    }

    /**
     * One-shot flag that resume reads and then clears. While it is false, resume does nothing
     * beyond the base class.
     */
    public boolean toWx = false;

    @Override
    public int getViewPagerId() {
        return R.id.pager;
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void load() {
        statusBarTextBlack();

        //登录方式切换栏
        ArrayList<CustomTabEntity> tabEnties = new ArrayList<>();
        // The tab titles run password login, then code login, in the same order as the fragments
        // in setFragment. Tab position therefore doubles as the page index.
        tabEnties.add(new TabEnty() {
            @Override
            public String getTabTitle() {
                return "密码登录";
            }
        });
        tabEnties.add(new TabEnty() {
            @Override
            public String getTabTitle() {
                return "验证码登录";
            }
        });
        tab.setTabData(tabEnties);
        tab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        agreement.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                // Shows the same notice dialog as the first-start check: ok writes the firstStart
                // flag again, and no exits the process.
                new StartNoticeDialog(LoginActivity.this, new StartNoticeDialog.IClick() {
                    @Override
                    public void ok() {
                        center.getShareGetter().Write("firstStart", "ok");
                    }

                    @Override
                    public void no() {
                        System.exit(0);
                    }
                });
            }
        });
        privatenotice.setOnClickListener(new OneClicklistener() {
            @Override
            public void click(View v) {
                new StartNoticeDialog(LoginActivity.this, new StartNoticeDialog.IClick() {
                    @Override
                    public void ok() {
                        center.getShareGetter().Write("firstStart", "ok");
                    }

                    @Override
                    public void no() {
                        System.exit(0);
                    }
                });
            }
        });

        // An empty stored value means ok was never pressed, so the notice shows on every launch
        // until it is. Pressing no ends the process before any flag is written.
        if (center.getShareGetter().Read("firstStart").isEmpty()) {
            new StartNoticeDialog(this, new StartNoticeDialog.IClick() {
                @Override
                public void ok() {
                    center.getShareGetter().Write("firstStart", "ok");
                }

                @Override
                public void no() {
                    System.exit(0);
                }
            });
        }
    }

    @Override
    public void resume() {
        super.resume();

        // Returns early unless the flag is set, and clears it before any request, so a later
        // resume does not repeat the Wx login.
        if (!toWx) {
            return;
        }
        toWx = false;

        final ModelUserInfo user = new ModelUserInfo().read(this);

        // An empty unionId skips the request entirely, and nothing else happens on this resume.
        if (!user.unionId.isEmpty()) {
            // Sends the stored unionId, this device's id and the action login to WXBIND.
            center.req(
                    API.WXBIND,
                    new ParamList()
                            .add("union_id", user.unionId)
                            .add("appFacility", DeviceId.getID(this))
                            .add("action", "login"),
                    new IGetObject(this) {
                        @Override
                        public void sucObj(JSONObject t) {
                            // The response is saved as the current user before the second request,
                            // which uses its major uuid.
                            final ModelUserInfo login = t.toJavaObject(ModelUserInfo.class);
                            login.save(LoginActivity.this);

                            center.req(
                                    API.USER_INFO,
                                    new ParamList().add("majorUuid", login.major.uuid),
                                    new IGetObject(LoginActivity.this) {
                                        @Override
                                        public void sucObj(JSONObject t) {
                                            ModelBaseInfo base = t.toJavaObject(ModelBaseInfo.class);
                                            base.save(LoginActivity.this);

                                            // Routing works as follows. isFirst true with
                                            // isFrontCardImg false opens UploadIDCardV2Activity.
                                            // isFirst true with isFrontCardImg true opens
                                            // StudentInfoActivity. isFirst false opens
                                            // MainActivity. None of these branches finishes this
                                            // screen.
                                            if (login.isFirst) {
                                                if (!login.isFrontCardImg) {
                                                    startActivity(new Intent(LoginActivity.this, UploadIDCardV2Activity.class));
                                                } else {
                                                    StudentInfoActivity.start(LoginActivity.this);
                                                }
                                            } else {
                                                MainActivity.start(LoginActivity.this);
                                            }
                                        }

                                        // Blanks openId and unionId on the user read at the start
                                        // of resume and saves it. This replaces the user record
                                        // that login.save stored above.
                                        @Override
                                        public void failed(String code, String msg) {
                                            center.toast(msg);
                                            user.openId = "";
                                            user.unionId = "";
                                            user.save(LoginActivity.this);
                                        }
                                    }
                            );
                        }

                        @Override
                        public void failed(String code, String msg) {
                            center.toast(msg);
                            // Shows BindWxDialog through runOnUiThread, and its suc callback does
                            // nothing.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new BindWxDialog(LoginActivity.this, new BindWxDialog.ISuccess() {
                                        @Override
                                        public void suc() {
                                        }
                                    });
                                }
                            });
                            // Blanks both ids and saves them, so a later resume with toWx set
                            // skips the request until a new unionId is saved.
                            user.openId = "";
                            user.unionId = "";
                            user.save(LoginActivity.this);
                        }
                    });
        }
    }

    @Override
    public ArrayList<BaseFragment> setFragment() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new PasswordLoginFragment());
        fragments.add(new CodeLoginFragment());
        return fragments;
    }

    @Override
    public void onScroll(int position) {
        // Moves the tab to match the page when the pager is swiped.
        tab.setCurrentTab(position);
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    int checkFace5001 = 1;

    /**
     * Sends the isPass result to NOT_PASS_FACE. A true result sends this device's id as
     * appFacility, and a false one sends an empty appFacility. isPerson carries the boolean
     * itself, and studentUuid comes from the saved user. Both callbacks are empty, so the outcome
     * is neither shown nor acted on.
     */
    public void sendPassInfo(boolean isPass) {
        ParamList paramList = new ParamList();
        if (isPass) {
            paramList.add("appFacility", DeviceId.getID(this));
        } else {
            paramList.add("appFacility", "");
        }
        paramList.addObject("isPerson", isPass);
        ModelUserInfo userInfo = new ModelUserInfo().read(this);
        paramList.add("studentUuid", userInfo.commonUuid);
        center.req(
                API.NOT_PASS_FACE,
                paramList,
                new IPutString(this) {
                    @Override
                    public void sucObj(JSONObject t) {
                    }

                    @Override
                    public void failed(String code, String msg) {
                    }
                }
        );
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
