// Part of the local replacement of the app's server (stubs/server): it stands in for WeChat's
// sign-in service (api.weixin.qq.com), which the app reaches at wx.host.
package stubserver;

import com.alibaba.fastjson.JSONObject;

public class WeChatApi {
    static void register(StubServer s) {
        Store st = s.store;

        // OAuth access_token: the sign-in code WeChat issued (wechatCodes code → account) gives
        // that WeChat account's openid and unionid, answered bare as WeChat does.
        s.route("GET", "sns/oauth2/access_token", true, r -> {
            r.bare = true;
            JSONObject account = st.obj("wechatCodes").getJSONObject(r.param("code"));
            JSONObject out = new JSONObject(true);
            if (account == null) {
                out.put("errcode", 40029);
                out.put("errmsg", "invalid code");
            } else {
                // Only openid and unionid are answered; WeChat also returns access_token,
                // expires_in, refresh_token and scope.
                out.put("openid", account.getString("openid"));
                out.put("unionid", account.getString("unionid"));
            }
            return out;
        });
    }
}
