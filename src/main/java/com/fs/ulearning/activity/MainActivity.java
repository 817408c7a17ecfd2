/*
 * Runs the main tabbed screen, where a RadioGroup picks a page in a ViewPager of four fragments by
 * the numeric tag on each button. Callers enter through start(), which first stores the user's
 * current major in ModelUserInfo. onCreate registers a push-message receiver and checks for an app
 * update. load() wires the tabs and offers WeChat binding when the stored ids are missing; binWx()
 * sends the WeChat auth request and sets toWx, and the next resume() consumes that flag to send
 * the bind request. onActivityResult handles a face-check result and the results that switch major
 * or log out.
 */
package com.fs.ulearning.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cretin.www.cretinautoupdatelibrary.interfaces.AppDownloadListener;
import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo;
import com.cretin.www.cretinautoupdatelibrary.model.UpdateConfig;
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.base.CommonPagerActivity;
import com.fs.ulearning.base.FsApplication;
import com.fs.ulearning.base.ModelBaseInfo;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.dialog.BindWxSuccessDialog;
import com.fs.ulearning.dialog.NoticeBindWxDialog;
import com.fs.ulearning.fragment.dopractice.PracticeV2Fragment;
import com.fs.ulearning.fragment.home.HomeV2Framgent;
import com.fs.ulearning.fragment.me.MeFragment;
import com.fs.ulearning.fragment.message.MessageFragment;
import com.fs.ulearning.fragment.study.StudyV2Fragment;
import com.fs.ulearning.object.Major;
import com.fs.ulearning.object.ModelUpdata;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.ArrayList;

import me.tx.app.network.IData;
import me.tx.app.network.IGetArray;
import me.tx.app.network.IGetObject;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseActivity;
import me.tx.app.ui.fragment.BaseFragment;
import me.tx.app.utils.UploadHelper;

/**
 * 主页
 */
public class MainActivity extends CommonPagerActivity {


    /**
     * Each RadioButton in this group carries its pager index as a tag; load() parses that tag, and
     * practiceToPage/studyToPage check buttons from code.
     */
    @BindView(R.id.group)
    RadioGroup group;
    /**
     * Stays null until onCreate creates and registers it; destroy() unregisters the same instance.
     */
    BroadcastReceiver messageReceiver = null;

    /**
     * Fetches the major list before opening this screen. With at least one major, the first
     * becomes the current one and manyMajor is true only for two or more (for 3 majors: major =
     * element 0, manyMajor = true). The user is saved, MainActivity starts and the caller is
     * finished. With an empty list the caller stays open and only a toast is shown; on failure the
     * server message is shown.
     */
    public static void start(BaseActivity context) {
        context.center.req(API.ALL_MAJOR, new ParamList(), new IGetArray(context) {
            @Override
            public void sucArray(JSONArray array) {
                ArrayList<Major> majorArrayList = (ArrayList<Major>) array.toJavaList(Major.class);
                if (majorArrayList.size() > 0) {
                    ModelUserInfo user = new ModelUserInfo().read(context);
                    user.major = majorArrayList.get(0);
                    if (majorArrayList.size() > 1) {
                        user.manyMajor = true;
                    } else {
                        user.manyMajor = false;
                    }
                    // Saved before the activity starts, so the fragments and later USER_INFO
                    // requests read the new major.
                    user.save(context);
                    Intent intent = new Intent(context, MainActivity.class);
                    context.startActivity(intent);
                    // Finishing the caller takes it off the back stack, so Back from the tabs does
                    // not return to it.
                    context.finish();
                } else {
                    context.center.toast("您没有专业");
                }
            }

            @Override
            public void failed(String code, String msg) {
                context.center.toast(msg);
            }
        });

    }

    @Override
    public int setPageLimit() {
        return 5;
    }

    /**
     * Order is relied on: the practiceToPage cast needs PracticeV2Fragment at index 2, resume()
     * reloads index 3, and the buttons' tags must match these positions. setFragment fills this
     * list.
     */
    ArrayList<BaseFragment> fragments = new ArrayList<>();

    @Override
    public ArrayList<BaseFragment> setFragment() {
        fragments.add(new HomeV2Framgent());
        fragments.add(new StudyV2Fragment());
        fragments.add(new PracticeV2Fragment());
        fragments.add(new MeFragment());
        return fragments;
    }

    /**
     * Checking the button also fires the group listener, which sets the page from the tag.
     * setCurrentItem(2) then makes sure page 2 is showing before both ids go unchanged to the
     * practice fragment.
     */
    public void practiceToPage(String tuuid, String suuid) {
        group.check(R.id.practice);
        setCurrentItem(2);
        ((PracticeV2Fragment) fragments.get(2)).toPage(tuuid, suuid);
    }

    public void studyToPage() {
        group.check(R.id.study);
        setCurrentItem(1);
    }

    @Override
    public void onScroll(int position) {

    }

    @Override
    public int getViewPagerId() {
        return R.id.pager;
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_main;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listens only for the two custom broadcast actions added here.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("GT_MESSAGE");
        intentFilter.addAction("CLICK_MESSAGE");
        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // MessageFragment.open is a static field. When it is null no message screen is
                // open and the broadcast is ignored; otherwise every child fragment reloads.
                MessageFragment messageFragment = MessageFragment.open;
                if (messageFragment == null) {
                    return;
                }
                for (BaseFragment f : messageFragment.getBaseFragments()) {
                    f.load();
                }
            }
        };
        registerReceiver(messageReceiver, intentFilter);
        // Runs on every creation of this activity, so each launch checks for an update again.
        checkUpdate();
    }

    /**
     * Does nothing unless loadPermission returns true for the storage permissions. It then fetches
     * the update model and compares versionCode with the installed one. Only a newer remote
     * version configures the update library and hands it the download info; a server failure shows
     * its message.
     */
    public void checkUpdate() {
        if (center.loadPermission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE})) {
            center.req(API.UPDATA, new ParamList(), new IGetObject(MainActivity.this) {
                @Override
                public void sucObj(JSONObject json) {
                    ModelUpdata updata = json.toJavaObject(ModelUpdata.class);

                    final MainActivity activity = MainActivity.this;
                    int localVision = activity.getVersionCode(activity);
                    // Example: installed 12 and remote 12 returns; installed 12 and remote 13
                    // continues to the update dialog.
                    if (localVision >= updata.versionCode) {
                        return;
                    }
                    // 初始化UpdateConfig
                    UpdateConfig updateConfig = new UpdateConfig()
                            // 是否开启调试模式
                            .setDebug(false)
                            // 必填(数据源): 数据来源类型
                            .setDataSourceType(10)
                            // 通知栏是否显示下载进度
                            .setShowNotification(true)
                            // 通知栏进度条小图标
                            .setNotificationIconRes(R.drawable.push_small)
                            // 更新界面主题
                            .setUiThemeType(301)
                            // 关闭自动下载
                            .setAutoDownloadBackground(false)
                            // 关闭md5检测
                            .setNeedFileMD5Check(false);


                    // The library must be initialised with this config before getInstance() is
                    // used in the runnable below.
                    AppUpdateUtils.init(MainActivity.this.getApplication(), updateConfig);

                    DownloadInfo downloadInfo = new DownloadInfo();
                    // 模拟数据
                    downloadInfo.setFileSize(500000L);
                    downloadInfo.setApkUrl(updata.file);
                    // isUpdate true maps to force flag 2; otherwise 0 is passed.
                    downloadInfo.setForceUpdateFlag(updata.isUpdate ? 2 : 0);
                    downloadInfo.setUpdateLog(updata.content);
                    // The version name comes from the installed app, while the version code comes
                    // from the server model.
                    downloadInfo.setProdVersionName(activity.getVersionName(activity));
                    downloadInfo.setProdVersionCode(updata.versionCode);
                    // Clearing the library's data first keeps listeners from earlier checks from
                    // piling up before the new listener is added and the check runs.
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 清空所有的下载监听
                            AppUpdateUtils.getInstance().clearAllData();
                            // 设置监听
                            AppUpdateUtils.getInstance().addAppDownloadListener(new AppDownloadListener() {
                                // Every callback is empty, so download progress only shows through
                                // the notification enabled in the config.
                                @Override
                                public void downloadStart() {
                                }

                                @Override
                                public void downloading(int progress) {
                                }

                                @Override
                                public void downloadFail(String msg) {
                                }

                                @Override
                                public void downloadComplete(String path) {
                                }

                                @Override
                                public void reDownload() {
                                }

                                @Override
                                public void pause() {
                                }

                            });
                            AppUpdateUtils.getInstance().checkUpdate(downloadInfo);
                        }
                    });

                }

                @Override
                public void failed(String code, String msg) {
                    MainActivity.this.center.toast(msg);
                }
            });
        }
    }

    // 获取版本号
    public int getVersionCode(Context mContext) {
        // Returns 0 when the package lookup fails, so any positive remote versionCode then counts
        // as newer.
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    // 获取版本名
    public String getVersionName(Context mContext) {
        // Returns an empty string when the package lookup fails.
        String vn = "";
        try {
            //获取软件版本名，对应AndroidManifest.xml下android:versionName
            vn = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return vn;
    }

    @Override
    public void destroy() {
        super.destroy();
        unregisterReceiver(messageReceiver);
    }

    @Override
    public void load() {
        API.BindGT(this);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Every button needs a numeric tag: a missing tag throws a NullPointerException
                // and a non-numeric one throws a NumberFormatException. A button tagged "2" shows
                // page 2.
                View checkedRadioButton = radioGroup.findViewById(radioGroup.getCheckedRadioButtonId());
                int index = Integer.parseInt(checkedRadioButton.getTag().toString());
                setCurrentItem(index);
            }
        });
        ModelUserInfo user = new ModelUserInfo().read(this);
        // The prompt appears when either id is empty, and its success callback starts binWx().
        if (user.openId.isEmpty() || user.unionId.isEmpty()) {
            new NoticeBindWxDialog(this, new NoticeBindWxDialog.ISuccess() {
                @Override
                public void suc() {
                    binWx();
                }
            });
        }
    }

    /**
     * Becomes true only after an auth request is actually sent; resume() resets it, so the bind is
     * tried once per request.
     */
    boolean toWx = false;

    /**
     * Without the WeChat client only a toast is shown and toWx stays false. Otherwise it sends an
     * auth request for the userinfo scope and marks toWx so that returning to this screen tries
     * the bind.
     */
    public void binWx() {
        if (!FsApplication.api.isWXAppInstalled()) {
            center.toast("您的设备未安装微信客户端");
        } else {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "wechat_sdk_demo_test";
            FsApplication.api.sendReq(req);
            toWx = true;
        }

    }

    @Override
    public void resume() {
        super.resume();
        if (!toWx) {
            return;
        }
        // Cleared before the id check, so a return without ids does not retry on later resumes.
        toWx = false;

        ModelUserInfo user = new ModelUserInfo().read(this);
        String openId = user.openId;
        String unionId = user.unionId;
        // The ids are read again from ModelUserInfo after coming back; if either is still empty,
        // no request is made.
        if (openId.isEmpty() || unionId.isEmpty()) {
            return;
        }


        center.req(API.WXBIND, new ParamList().add("union_id", unionId).add("open_id", openId).add("action", "bind"), new IGetObject(MainActivity.this) {
            @Override
            public void sucObj(JSONObject json) {
                // Saves the user object read above again once the server accepts the bind.
                user.save(MainActivity.this);
                MainActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Index 3 is the MeFragment, reloaded so it shows the new binding state.
                        fragments.get(3).load();
                        new BindWxSuccessDialog(MainActivity.this, new BindWxSuccessDialog.ISuccess() {
                            @Override
                            public void suc() {

                            }
                        });
                    }
                });
            }

            @Override
            public void failed(String code, String msg) {
                MainActivity.this.center.toast(msg);
            }
        });
    }

    /**
     * Time of the last Back press that showed the hint. It starts at 0, so the first press always
     * shows the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // Example: a first press at t=10000 shows the hint and stores 10000. A second press at
            // 11500 (1500 ms later) finishes, while one at 12500 shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                center.toast("再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // The Back event is always consumed, so the default handler never finishes the screen
            // on its own.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 6666 with result 200, the Base64 "data" extra becomes bytes and is
        // uploaded as a face. A reply whose code is not "0", or a failed upload, closes the
        // activity. Any other result for 6666 shows a toast and closes it too.
        if (requestCode == 6666 && resultCode == 200) {
            byte[] faceByte = Base64.decode(data.getStringExtra("data"), Base64.DEFAULT);
            center.getUploadHelper().uploadFace(API.CHECK_FACE_PLAY, this, faceByte, new UploadHelper.IProgress() {
                @Override
                public void suc(IData iData) {
                    if (!iData.code.equals("0")) {
                        center.toast(iData.getMessage());
                        finish();
                    }
                }

                @Override
                public void fail(String message) {
                    center.toast(message);
                    finish();
                }
            });
        } else if (requestCode == 6666) {
            center.toast("人脸识别未完成，无法进入应用");
            finish();
        }
        // 切换专业
        if (requestCode == 1234 && resultCode == 200) {
            ModelUserInfo user = new ModelUserInfo().read(this);
            center.req(API.USER_INFO, new ParamList().add("majorUuid",user.major.uuid), new IGetObject(this) {
                @Override
                public void sucObj(JSONObject json) {
                    ModelBaseInfo base = json.toJavaObject(ModelBaseInfo.class);
                    base.save(MainActivity.this);
                    MainActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (BaseFragment f : fragments) {
                                if (f instanceof StudyV2Fragment) {
                                    ((StudyV2Fragment) f).refresh();
                                } else {
                                    f.load();
                                }
                            }
                        }
                    });
                }

                @Override
                public void failed(String code, String msg) {
                    MainActivity.this.center.toast(msg);
                }
            });
        }
        // Request 1234 with result 400 logs out. Both callbacks clear user and base info and go to
        // login, so the local session ends whatever the server answers.
        if (requestCode == 1234 && resultCode == 400) {
            center.req(API.LOGOUT, new ParamList(), new IGetObject(MainActivity.this) {
                @Override
                public void sucObj(JSONObject json) {
                    new ModelUserInfo().clear(MainActivity.this);
                    new ModelBaseInfo().clear(MainActivity.this);
                    LoginActivity.start(MainActivity.this);
                    MainActivity.this.finish();
                }

                @Override
                public void failed(String code, String msg) {
                    new ModelUserInfo().clear(MainActivity.this);
                    new ModelBaseInfo().clear(MainActivity.this);
                    LoginActivity.start(MainActivity.this);
                    MainActivity.this.finish();
                }
            });
        }
    }
}
