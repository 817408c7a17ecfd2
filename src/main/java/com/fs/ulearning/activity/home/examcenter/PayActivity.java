/*
 * Checkout screen for exam fees. It lists the goods returned by MY_GOODS with their total, and
 * once they load it lets the pay button create an order and start payment over the checked
 * channel. toPay posts the order with OkHttp and records the channel in a field. Given a returned
 * order id, pay sends the request for that channel: Alipay and WeChat go through API.PAY and their
 * SDKs, and bank card opens PayDownActivity. A receiver registered in setView closes the screen
 * when a "WX_PAY_FINISH" broadcast arrives.
 */
package com.fs.ulearning.activity.home.examcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fs.ulearning.API;
import com.fs.ulearning.R;
import com.fs.ulearning.actionbar.BackTitleActionbar;
import com.fs.ulearning.base.CommonActivity;
import com.fs.ulearning.base.FsApplication;
import com.fs.ulearning.base.ModelBaseInfo;
import com.fs.ulearning.base.ModelSchoolInfo;
import com.fs.ulearning.base.ModelUserInfo;
import com.fs.ulearning.holder.PayItemHolder;
import com.fs.ulearning.object.MyGoods;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;
import java.util.ArrayList;

import me.tx.app.network.IGetObject;
import me.tx.app.network.IGetString;
import me.tx.app.network.ParamList;
import me.tx.app.utils.OneClicklistener;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PayActivity extends CommonActivity {

    public static void start(Context context) {
        Intent intent = new Intent(context, PayActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int setContentViewId() {
        return R.layout.activity_pay;
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy before setView ran. Otherwise the receiver registered
        // there is removed, so it can no longer finish this activity.
        super.onDestroy();
        if (receiver != null)
            unregisterReceiver(receiver);
    }

    @BindView(R.id.actionbar)
    BackTitleActionbar actionbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.group)
    RadioGroup group;
    @BindView(R.id.ok)
    TextView ok;

    WxPayFinishReceiver receiver;

    @Override
    public void setView() {


        // Registered before anything else in setup. Each broadcast with this action finishes the
        // activity.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("WX_PAY_FINISH");
        receiver = new WxPayFinishReceiver();
        registerReceiver(receiver, intentFilter);


        actionbar.init(this, "支付");
        recycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads myGoodsArrayList directly, so the list should change only just before
        // a notifyDataSetChanged call, as in the MY_GOODS callback.
        recycler.setAdapter(new RecyclerView.Adapter<PayItemHolder>() {
            @Override
            public PayItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new PayItemHolder(getLayoutInflater().inflate(R.layout.holder_pay_item, parent, false));
            }

            @Override
            public void onBindViewHolder(PayItemHolder holder, int position) {
                holder.title.setText(myGoodsArrayList.get(position).examName);
                holder.name.setText("课程名称：" + myGoodsArrayList.get(position).specialtyName);
                holder.type.setText("考试类型：" + myGoodsArrayList.get(position).offlineExam);
                holder.address.setText("考试地点：学习平台pc端");
                holder.time.setText("考试时间：" + myGoodsArrayList.get(position).examStartTime + "-" + myGoodsArrayList.get(position).examEndTime);
                // Html.fromHtml colours only the amount text; entryFree is inserted as received.
                holder.money.setText(Html.fromHtml("实付金额：<font color='#EE9922'>￥" + myGoodsArrayList.get(position).entryFree + "</font>"));
            }

            @Override
            public int getItemCount() {
                return myGoodsArrayList.size();
            }
        });


        // The pay button gets its listener only after this request succeeds. A tap before the
        // goods arrive, or after a failed request, does nothing.
        center.req(API.MY_GOODS, new ParamList(), new IGetObject(this) {
            @Override
            public void sucObj(JSONObject data) {

                myGoodsArrayList.clear();
                myGoodsArrayList.addAll(JSON.parseArray(data.getString("goods"), MyGoods.class));

                // The adapter notification and the view updates are posted to the UI thread; the
                // runnable reads the total from the captured data object.
                PayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        recycler.getAdapter().notifyDataSetChanged();
                        money.setText("￥" + data.getString("sum_price"));
                        ok.setOnClickListener(new OneClicklistener() {
                            @Override
                            public void click(View v) {
                                toPay();
                            }
                        });
                    }
                });


            }

            @Override
            public void failed(String code, String msg) {
                center.toast(msg);
            }
        });


    }

    ArrayList<MyGoods> myGoodsArrayList = new ArrayList<>();
    /** The channel checked when the order was sent; pay() uses it, not a later choice. */
    int channel;


    public void toPay() {

        // User, school and major details come from locally stored models; modelUserInfo.major must
        // be non-null here.
        ModelBaseInfo modelBaseInfo = new ModelBaseInfo().read(this);
        ModelUserInfo modelUserInfo = new ModelUserInfo().read(this);
        ModelSchoolInfo modelSchoolInfo = new ModelSchoolInfo().read(this);

        ParamList paramList = new ParamList()
                .add("user_name", modelBaseInfo.studentName)
                .add("school_id", modelSchoolInfo.uuid)
                .add("school_name", modelSchoolInfo.schoolName)
                .add("specialty_id", modelUserInfo.major.uuid)
                .add("specialty_name", modelUserInfo.major.majorName)
                .add("phone", modelUserInfo.phone);

        //支付渠道
        channel = group.getCheckedRadioButtonId();
        // If no button is checked, the id is -1 and matches no case. The order is then sent
        // without payment_channels, and pay later matches no channel and does nothing.
        switch (channel) {
            case R.id.zfb:
                paramList.add("payment_channels", "支付宝支付");
                break;
            case R.id.wx:
                paramList.add("payment_channels", "微信支付");
                break;
            case R.id.downpay:
                paramList.add("payment_channels", "银行卡支付");
                break;
        }

        // The order is posted with a new OkHttpClient rather than center.req. Each header from
        // getHeader is copied, and the parameters are sent as a JSON body to API.ORDER.
        OkHttpClient mOkHttpClient = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        for (String key : getHeader().keySet()) {
            requestBuilder.addHeader(key, getHeader().get(key));
        }

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), paramList.getJsonString());
        //不是返回数组  这点还得注意
        requestBuilder.url(API.ORDER);
        requestBuilder.post(body);
        Request request = requestBuilder.build();

        Call mcall = mOkHttpClient.newCall(request);
        // OkHttp runs these callbacks on a background thread, and a transport failure shows only a
        // generic error toast.
        mcall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                center.toast("error");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // A successful reply must be a JSON object whose "id" is the order id; an absent
                // or empty id shows a failure toast. An unsuccessful reply shows its body text as
                // the toast, and each branch reads the body once.
                if (response.isSuccessful()) {
                    String rep = response.body().string();
                    String tradeId = JSON.parseObject(rep).getString("id");
                    if (tradeId != null && !tradeId.isEmpty()) {
                        pay(tradeId);
                    } else {
                        center.toast("订单创建失败");
                    }
                } else {
                    center.toast(response.body().string());
                }
            }
        });


    }


    //按所选渠道支付订单
    public void pay(String tradeId) {

        // agent and order_id are shared by every channel; method is added per channel below.
        ParamList paramList = new ParamList();
        paramList.add("agent", "app");
        paramList.add("order_id", tradeId);

        // The channel is the one the order was sent with, whatever is checked when the order
        // response arrives.
        switch (channel) {
            case R.id.zfb:
                paramList.add("method", "alipay");
                center.req(API.PAY, paramList, new IGetString(this) {
                    @Override
                    public void sucObj(JSONObject rsp) {
                        // The "string" field of the Alipay reply is passed unchanged to
                        // API.PayAli.
                        API.PayAli(PayActivity.this, rsp.getString("string"));
                    }

                    @Override
                    public void failed(String code, String msg) {
                        center.toast(msg);
                    }
                });
                break;
            case R.id.wx:
                paramList.add("method", "wechat");

                center.req(API.PAY, paramList, new IGetObject(this) {
                    @Override
                    public void sucObj(JSONObject data) {
                        // Every PayReq field is copied one-to-one from the server's reply; none is
                        // computed on the device.
                        PayReq request = new PayReq();
                        request.appId = data.getString("appid");
                        request.partnerId = data.getString("partnerid");
                        request.prepayId = data.getString("prepay_id");
                        request.nonceStr = data.getString("noncestr");
                        request.timeStamp = data.getString("timestamp");
                        request.packageValue = data.getString("package");
                        request.sign = data.getString("sign");
                        FsApplication.api.sendReq(request);
                    }

                    @Override
                    public void failed(String code, String msg) {
                        center.toast(msg);
                    }
                });

                break;
            case R.id.downpay:
                // Bank card payment sends no pay request here; the order id is handed to
                // PayDownActivity.
                PayDownActivity.start(this, tradeId);
                break;
        }


    }


    /**
     * Finishes the activity on any matching broadcast without reading the intent's extras.
     */
    private class WxPayFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            PayActivity.this.finish();
        }
    }
}
