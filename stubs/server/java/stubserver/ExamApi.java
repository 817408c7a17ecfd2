// Part of the local replacement of the app's server (stubs/server): exam sign-up, cart, orders, payment, my exams.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.StubServer.fail;

/**
 * Exam data (data-exam.json): "examBasics" are the school exams (sign-up window applyStart/EndDate,
 * exam time, fee, requirements majorPeriodHour = study hours in the major and jobAverageScore =
 * average homework score of the course); "countryExams" the national ones. ADD_GOODS fills the
 * student's cart ("carts": student → exam uuids); ORDER turns the cart into an order ("orders") and
 * one registration per exam ("examRegs", payState unpaid), or with an empty cart answers the
 * student's unpaid order again (a retry from the pay screen); PAY by bank card puts them under review.
 * The payment platform (or the school's review) reports back on POST payment/notify {order_id,
 * result: success|fail}, which makes them paid or failed. A registration's my-exam type follows:
 * 1 待缴费/审核中, 2 缴费失败, 3 待考试, 4 考试中, 6 阅卷中, 7 缺考, 8 考试完成.
 */
public class ExamApi {
    static final List<String> CHANNELS = Arrays.asList("支付宝支付", "微信支付", "银行卡支付");
    /** My-exam status keys and the types each shows. */
    static final List<String> STATUS_KEYS = Arrays.asList("quan_bu", "dai_kao_shi", "que_kao", "kao_shi_wan_cheng", "yue_juan_zhong", "jiao_fei_shi_bai");
    static final int[][] STATUS_TYPES = {{1, 2, 3, 4, 5, 6, 7, 8}, {3, 4, 5}, {7}, {8}, {6}, {2}};

    static void register(StubServer s) {
        Store st = s.store;

        // SCHOOL_EXAM_LIST: the major's exams the student has not signed up for
        s.route("POST", "exam/examRegist/listStudentEnterForCourseLimit", false, r -> {
            JSONObject me = r.me();
            String major = r.need("majorUuid");
            AccountApi.studentMajor(me, major);
            JSONArray list = new JSONArray();
            for (JSONObject e : st.where("examBasics", "majorUuid", major)) {
                if (reg(st, me, e.getString("uuid")) == null) list.add(schoolExam(st, me, e));
            }
            JSONObject o = new JSONObject(true);
            o.put("examNotice", st.root.getString("examNotice"));
            o.put("list", list);
            return o;
        });

        // ADD_GOODS: the cart becomes the chosen exams
        s.route("POST", "shopping/carts", false, r -> {
            JSONObject me = r.me();
            JSONArray courses = r.params.getJSONArray("courses");
            if (courses == null || courses.isEmpty()) throw fail("请选择考试科目");
            LinkedHashSet<String> ids = new LinkedHashSet<>();
            for (Object o : courses) {
                JSONObject g = (JSONObject) o;
                JSONObject e = signable(st, me, g.getString("courses_id"));
                String name = st.find("courses", "uuid", e.getString("specialtyUuid")).getString("specialtyName");
                if (!name.equals(g.getString("courses_name"))) throw fail("考试科目信息不符");
                ids.add(e.getString("uuid"));
            }
            st.obj("carts").put(me.getString("uuid"), new JSONArray(new ArrayList<>(ids)));
            return "添加成功";
        });

        // MY_GOODS
        s.route("GET", "shopping/carts", false, r -> {
            JSONObject me = r.me();
            JSONArray goods = new JSONArray();
            float sum = 0;
            for (Object id : cart(st, me)) {
                JSONObject e = st.find("examBasics", "uuid", id);
                if (e == null) continue;
                goods.add(goods(st, e));
                sum += e.getFloatValue("entryFree");
            }
            JSONObject o = new JSONObject(true);
            o.put("goods", goods);
            o.put("sum_price", String.format("%.2f", sum));
            return o;
        });

        // ORDER (raw OkHttp in the app): the order id goes at the top level of the body
        s.route("POST", "shopping/orders", false, r -> {
            JSONObject me = r.me();
            String major = r.need("specialty_id");
            AccountApi.studentMajor(me, major);
            if (!r.need("school_id").equals(st.obj("school").getString("uuid"))) throw fail("学校信息不符");
            String channel = r.param("payment_channels");
            if (!CHANNELS.contains(channel)) throw fail("请选择支付方式");
            JSONArray items = cart(st, me);
            if (items.isEmpty()) {
                // paying again from the pay screen (the last payment was left unpaid): that order again
                JSONObject open = null;
                for (JSONObject o : st.where("orders", "studentUuid", me.getString("uuid"))) {
                    if (o.getString("status").equals("unpaid") && major.equals(o.getString("majorUuid"))) open = o;
                }
                if (open == null) throw fail("购物车为空，请先选择考试科目");
                open.put("channel", channel);
                r.top.put("id", open.getString("id"));
                return new JSONObject();
            }
            float sum = 0;
            for (Object id : items) {
                JSONObject e = signable(st, me, (String) id);
                if (!major.equals(e.getString("majorUuid"))) throw fail("考试不属于当前专业");
                sum += e.getFloatValue("entryFree");
            }
            JSONObject order = new JSONObject(true);
            order.put("id", st.newId("order-"));
            order.put("studentUuid", me.getString("uuid"));
            order.put("majorUuid", major);
            order.put("items", items);
            order.put("sumPrice", String.format("%.2f", sum));
            order.put("channel", channel);
            order.put("method", "");
            order.put("status", "unpaid");
            order.put("userName", r.param("user_name"));
            order.put("phone", r.param("phone"));
            order.put("createTime", Store.now());
            st.list("orders").add(order);
            for (Object id : items) {
                JSONObject g = new JSONObject(true);
                g.put("uuid", st.newId("reg-"));
                g.put("studentUuid", me.getString("uuid"));
                g.put("examBasicUuid", id);
                g.put("orderId", order.getString("id"));
                g.put("payState", "unpaid");
                g.put("submitted", false);
                g.put("score", "");
                g.put("createTime", Store.now());
                st.list("examRegs").add(g);
            }
            st.obj("carts").remove(me.getString("uuid"));
            r.top.put("id", order.getString("id"));
            return new JSONObject();
        });

        // PAY: alipay → order string, wechat → PayReq fields, bank_card → voucher, under review
        s.route("GET", "payment/pay", false, r -> {
            JSONObject me = r.me();
            JSONObject order = st.find("orders", "id", r.need("order_id"));
            if (order == null || !order.getString("studentUuid").equals(me.getString("uuid"))) throw fail("订单不存在");
            if (!order.getString("status").equals("unpaid")) throw fail(order.getString("status").equals("failed") ? "订单已失效，请重新报名" : "订单已支付或正在审核");
            String method = r.need("method");
            order.put("method", method);
            String amount = order.getString("sumPrice"), subject = "考试报名费";
            switch (method) {
                case "alipay": {
                    JSONObject biz = new JSONObject(true);
                    biz.put("out_trade_no", order.getString("id"));
                    biz.put("total_amount", amount);
                    biz.put("subject", subject);
                    biz.put("product_code", "QUICK_MSECURITY_PAY");
                    // The app_id is a fixed placeholder and the whole order string is built
                    // locally. A real Alipay app-pay order string carries the merchant's
                    // registered app_id and is produced on the merchant's side with its private
                    // key.
                    String text = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(biz.toJSONString(), StandardCharsets.UTF_8)
                            + "&charset=utf-8&method=alipay.trade.app.pay&notify_url=" + URLEncoder.encode(s.apiUrl() + "payment/notify", StandardCharsets.UTF_8)
                            + "&sign_type=RSA2&timestamp=" + URLEncoder.encode(Store.now(), StandardCharsets.UTF_8) + "&version=1.0";
                    // The sign appended here is a hex SHA-256 of the string from sign(). Alipay's
                    // sign_type=RSA2 means an RSA signature over SHA-256, made with the merchant's
                    // private key and Base64-encoded.
                    return text + "&sign=" + sign(text);
                }
                case "wechat": {
                    JSONObject o = new JSONObject(true);
                    // The appid and partnerid are fixed placeholders, not a registered WeChat app
                    // and merchant.
                    o.put("appid", "wx0000000000000000");
                    o.put("partnerid", "1900000109");
                    // This prepay_id is made up locally. With WeChat Pay it is issued by WeChat in
                    // answer to the merchant server's unified-order request.
                    o.put("prepay_id", "wx" + UUID.randomUUID().toString().replace("-", ""));
                    o.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
                    o.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                    o.put("package", "Sign=WXPay");
                    StringBuilder text = new StringBuilder();
                    for (Map.Entry<String, Object> e : o.entrySet()) text.append(e.getKey()).append('=').append(e.getValue()).append('&');
                    // This hashes the fields in insertion order, with a trailing '&' and no key.
                    // WeChat Pay instead signs the fields sorted by key name, with the merchant
                    // API key appended (MD5 or HMAC-SHA256), and upper-cases the result.
                    o.put("sign", sign(text.toString()).toUpperCase());
                    order.put("prepayId", o.getString("prepay_id"));
                    return o;
                }
                case "bank_card": {
                    String voucher = r.need("payment_voucher");
                    if (!voucher.startsWith(st.host + "/files/")) throw fail("请先上传转账凭证");
                    order.put("voucher", voucher);
                    setState(st, order, "reviewing");
                    return "提交成功，审核中";
                }
                default:
                    throw fail("支付方式错误");
            }
        });

        // The payment platform's (or the school's review) answer for an order; not called by the app
        s.route("POST", "payment/notify", true, r -> {
            JSONObject order = st.find("orders", "id", r.need("order_id"));
            if (order == null) throw fail("订单不存在");
            if (!order.getString("status").equals("unpaid") && !order.getString("status").equals("reviewing")) throw fail("订单状态不能变更");
            String result = r.need("result");
            if (!result.equals("success") && !result.equals("fail")) throw fail("结果错误");
            setState(st, order, result.equals("success") ? "paid" : "failed");
            return "success";
        });

        // COUNTRY_EXAM_LIST
        s.route("GET", "exam/examRegist/listStudentUnifiedExamination/", false, r -> {
            JSONObject me = r.me();
            String major = r.arg(0);
            AccountApi.studentMajor(me, major);
            JSONArray out = new JSONArray();
            for (JSONObject e : st.where("countryExams", "majorUuid", major)) {
                JSONObject c = st.find("courses", "uuid", e.getString("specialtyClassUuid"));
                JSONObject o = new JSONObject(true);
                o.put("examName", e.getString("examName"));
                o.put("majorName", st.find("majors", "uuid", major).getString("majorName"));
                o.put("specialtyClassName", c == null ? "" : c.getString("specialtyName"));
                o.put("website", e.getString("website"));
                out.add(o);
            }
            return out;
        });

        // MY_EXAM: {major}/quan_bu/{status}, or quan_bu/{status} for every major
        s.route("GET", "exam/examRegist/studentExamCenters/", false, r -> {
            JSONObject me = r.me();
            String major = r.args.length >= 3 ? r.arg(0) : "";
            String status = r.arg(r.args.length - 1);
            if (!major.isEmpty()) AccountApi.studentMajor(me, major);
            int k = STATUS_KEYS.indexOf(status);
            if (k < 0) throw fail("考试状态错误");
            JSONArray out = new JSONArray();
            List<JSONObject> regs = st.where("examRegs", "studentUuid", me.getString("uuid"));
            regs.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
            for (JSONObject g : regs) {
                JSONObject e = st.find("examBasics", "uuid", g.getString("examBasicUuid"));
                if (e == null || g.getString("payState").equals("cancelled") || !major.isEmpty() && !major.equals(e.getString("majorUuid"))) continue;
                JSONObject table = table(g, e);
                if (Arrays.stream(STATUS_TYPES[k]).noneMatch(x -> x == table.getIntValue("type"))) continue;
                JSONObject c = st.find("courses", "uuid", e.getString("specialtyUuid"));
                JSONObject o = new JSONObject(true);
                o.put("uuid", g.getString("uuid"));
                putExam(o, e, c);
                o.put("specialtyCode", c.getString("codeName") == null ? "" : c.getString("codeName"));
                o.put("examStatusOperationTableDTO", table);
                out.add(o);
            }
            return out;
        });

        // RE_JOIN_EXAM: a failed payment's registration is dropped, so the exam can be signed up for again
        s.route("GET", "exam/examRegist/exam-regist/anew-regist/", false, r -> {
            JSONObject g = st.find("examRegs", "uuid", r.arg(0));
            if (g == null || !g.getString("studentUuid").equals(r.me().getString("uuid"))) throw fail("报名记录不存在");
            if (!g.getString("payState").equals("failed")) throw fail("当前状态不能重新报名");
            g.put("payState", "cancelled");
            return "重新报名成功";
        });
    }

    /** The student's live registration for an exam (not dropped), or null. */
    static JSONObject reg(Store st, JSONObject me, String exam) {
        for (JSONObject g : st.where("examRegs", "studentUuid", me.getString("uuid"))) {
            if (exam.equals(g.getString("examBasicUuid")) && !g.getString("payState").equals("cancelled")) return g;
        }
        return null;
    }

    static JSONArray cart(Store st, JSONObject me) {
        JSONArray a = st.obj("carts").getJSONArray(me.getString("uuid"));
        return a == null ? new JSONArray() : a;
    }

    /** An exam the student may sign up for now, or a failure saying why not. */
    static JSONObject signable(Store st, JSONObject me, String uuid) {
        JSONObject e = uuid == null ? null : st.find("examBasics", "uuid", uuid);
        if (e == null) throw fail("考试不存在");
        AccountApi.studentMajor(me, e.getString("majorUuid"));
        JSONObject x = schoolExam(st, me, e);
        if (reg(st, me, uuid) != null) throw fail("已报名该考试");
        if (!x.getString("status").equals("报名中")) throw fail("该考试" + x.getString("status"));
        if (!x.getBooleanValue("isApply")) throw fail("不符合报考要求");
        return e;
    }

    /** The course and time fields every exam row carries. */
    static void putExam(JSONObject o, JSONObject e, JSONObject c) {
        o.put("specialtyName", c.getString("specialtyName"));
        o.put("examType", e.getString("examType"));
        o.put("examStartTime", e.getString("examStartTime"));
        o.put("examEndTime", e.getString("examEndTime"));
    }

    /** SchoolExam: status from the sign-up window, isApply from the study hours and homework scores. */
    static JSONObject schoolExam(Store st, JSONObject me, JSONObject e) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        JSONObject c = st.find("courses", "uuid", e.getString("specialtyUuid"));
        float hours = hours(st, me, e.getString("majorUuid")), work = homework(st, me, c.getString("uuid"));
        JSONObject o = new JSONObject(true);
        o.put("examBasicUuid", e.getString("uuid"));
        o.put("examName", e.getString("examName"));
        putExam(o, e, c);
        o.put("entryFree", e.getString("entryFree"));
        o.put("status", today.compareTo(e.getString("applyStartDate")) < 0 ? "未开始报名" : today.compareTo(e.getString("applyEndDate")) > 0 ? "报名截止" : "报名中");
        o.put("isApply", hours >= e.getFloatValue("majorPeriodHour") && work >= e.getFloatValue("jobAverageScore"));
        o.put("majorPeriodHour", e.getString("majorPeriodHour"));
        o.put("jobAverageScore", e.getString("jobAverageScore"));
        return o;
    }

    /** Hours of video studied in the major's courses (learnRecords timeCost, seconds). */
    static float hours(Store st, JSONObject me, String major) {
        long sec = 0;
        for (JSONObject rec : st.where("learnRecords", "studentUuid", me.getString("uuid"))) {
            JSONObject l = st.find("lessons", "uuid", rec.getString("lessonsUuid"));
            JSONObject c = l == null ? null : st.find("courses", "uuid", l.getString("specialtyUuid"));
            if (c != null && major.equals(c.getString("majorUuid"))) sec += rec.getLongValue("timeCost");
        }
        return sec / 3600f;
    }

    /** Average homework score (out of 100) over the course's handed-in homework; 0 when none. */
    static float homework(Store st, JSONObject me, String course) {
        float sum = 0;
        int n = 0;
        for (JSONObject l : st.where("lessons", "specialtyUuid", course)) {
            JSONObject a = PracticeApi.latestDone(st, me, l.getString("uuid"), "zuo_ye");
            if (a == null) continue;
            float total = 0;
            for (JSONObject t : PracticeApi.topicsOf(st, a)) total += t.getFloatValue("questionScore");
            if (total == 0) continue;
            sum += a.getFloatValue("score") * 100 / total;
            n++;
        }
        return n == 0 ? 0 : Math.round(sum * 10 / n) / 10f;
    }

    static JSONObject goods(Store st, JSONObject e) {
        JSONObject c = st.find("courses", "uuid", e.getString("specialtyUuid"));
        JSONObject o = new JSONObject(true);
        o.put("examName", e.getString("examName"));
        o.put("specialtyName", c.getString("specialtyName"));
        o.put("offlineExam", e.getString("examType"));
        for (String k : new String[]{"examStartTime", "examEndTime", "entryFree"}) o.put(k, e.getString(k));
        return o;
    }

    static void setState(Store st, JSONObject order, String state) {
        order.put("status", state);
        for (JSONObject g : st.where("examRegs", "orderId", order.getString("id"))) g.put("payState", state);
    }

    /** The registration's my-exam state {type, value} from its payment and the exam time. */
    static JSONObject table(JSONObject g, JSONObject e) {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        int type;
        String value;
        switch (g.getString("payState")) {
            case "unpaid": type = 1; value = "待缴费"; break;
            case "reviewing": type = 1; value = "审核中"; break;
            case "failed": type = 2; value = "缴费失败"; break;
            default:
                if (now.compareTo(e.getString("examStartTime")) < 0) { type = 3; value = "待考试"; }
                else if (now.compareTo(e.getString("examEndTime")) <= 0) { type = 4; value = "考试中"; }
                else if (!g.getString("score").isEmpty()) { type = 8; value = "考试完成"; }
                else if (g.getBooleanValue("submitted")) { type = 6; value = "阅卷中"; }
                else { type = 7; value = "缺考"; }
        }
        JSONObject t = new JSONObject(true);
        t.put("type", type);
        t.put("value", value);
        return t;
    }

    /** Stand-in signature (no merchant key here): SHA-256 of the text, hex. */
    static String sign(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
