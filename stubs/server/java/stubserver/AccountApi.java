// Part of the local replacement of the app's server (stubs/server): login, account, onboarding, uploads.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;

import static stubserver.StubServer.fail;

public class AccountApi {
    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer s) {
        Store st = s.store;

        s.route("POST", "user/login/login", true, r -> {
            String name = r.need("loginName");
            String type = r.param("type");
            JSONObject student;
            if (type.equals("1") || type.equals("0")) {
                student = type.equals("1") ? st.find("students", "phone", name) : st.find("students", "card", name.toUpperCase());
                if (student == null || !student.getString("password").equals(r.param("pwd"))) throw fail("账号或密码错误");
            } else if (type.equals("2")) {
                student = st.find("students", "phone", name);
                if (student == null) throw fail("该手机号未注册");
                useCode(st, name, r.param("code"));
            } else {
                throw fail("登录类型错误");
            }
            student.put("appFacility", r.param("appFacility"));
            return userInfo(st, student);
        });

        s.route("GET", "user/login/sendNote/", true, r -> {
            String phone = r.arg(0);
            if (st.find("students", "phone", phone) == null) throw fail("该手机号未注册");
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.obj("smsCodes").put(phone, code);
            // No SMS is actually sent here: the code is only printed to the console and written to
            // target/stub-sms.txt. Files.write replaces that file on each request, so it holds
            // just the latest phone and code.
            System.out.println("[stub-sms] " + phone + " 验证码 " + code);
            File f = new File("target/stub-sms.txt");
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), (phone + " " + code + "\n").getBytes(StandardCharsets.UTF_8));
            return new JSONObject();
        });

        s.route("GET", "user/login/checkCode/", true, r -> {
            if (!r.arg(1).equals(st.obj("smsCodes").getString(r.arg(0)))) throw fail("验证码错误");
            return new JSONObject();
        });

        s.route("PATCH", "user/login/findPassword", true, r -> {
            String name = r.need("loginName");
            JSONObject student = st.find("students", "phone", name);
            if (student == null) throw fail("该手机号未注册");
            String pwd = r.need("newPwd");
            if (pwd.length() < 8) throw fail("密码长度不能少于8位");
            useCode(st, name, r.param("code"));
            student.put("password", pwd);
            return new JSONObject();
        });

        s.route("PATCH", "user/login/updatePassword", false, r -> {
            String pwd = r.need("pwd");
            if (pwd.length() < 8) throw fail("密码长度不能少于8位");
            r.me().put("password", pwd);
            r.me().put("isFirst", false);
            return new JSONObject();
        });

        // UPDATE_FIRST_LOGIN {uuid, isPersonVerify} and WXUNBIND {uuid, unionId, openId}
        s.route("PUT", "user/login/updateLogin", false, r -> {
            JSONObject me = r.me();
            if (!r.need("uuid").equals(me.getString("uuid"))) throw fail("用户信息不匹配");
            if (r.params.containsKey("unionId") || r.params.containsKey("openId")) {
                me.put("unionId", r.param("unionId"));
                me.put("openId", r.param("openId"));
            }
            if (r.params.containsKey("isPersonVerify")) {
                me.put("isPersonVerify", r.params.getBooleanValue("isPersonVerify"));
                me.put("isFirst", false);
                me.put("isFrontCardImg", true);
            }
            return "修改成功";
        });

        s.route("GET", "user/login/logout", false, r -> {
            st.obj("tokens").remove(r.token);
            return new JSONObject();
        });

        s.route("GET", "wechat/wechat-bind", true, r -> {
            String union = r.need("union_id");
            JSONObject owner = st.find("students", "unionId", union);
            if (r.param("action").equals("login")) {
                if (owner == null) throw fail("该微信未绑定账号，请先使用账号登录后绑定");
                owner.put("appFacility", r.param("appFacility"));
                return userInfo(st, owner);
            }
            if (!r.param("action").equals("bind")) throw fail("参数action错误");
            JSONObject me = r.me();
            if (owner != null && owner != me) throw fail("该微信已绑定其他账号");
            me.put("unionId", union);
            me.put("openId", r.need("open_id"));
            return new JSONObject();
        });

        s.route("GET", "user/student/getStudent", false, r -> {
            JSONObject me = r.me();
            JSONObject mine = studentMajor(me, r.need("majorUuid"));
            JSONObject out = new JSONObject(true);
            for (String k : new String[]{"studentName", "phone", "card", "exam", "id", "headImage", "detailed",
                    "urgentPhone", "frontCardImg", "leader"}) {
                out.put(k, me.get(k) == null ? "" : me.get(k));
            }
            out.put("schoolName", st.obj("school").getString("schoolName"));
            out.put("level", mine.getString("level"));
            out.put("type", mine.getString("type"));
            JSONArray grades = new JSONArray();
            for (Object o : me.getJSONArray("majors")) {
                JSONObject m = (JSONObject) o;
                JSONObject g = new JSONObject(true);
                g.put("majorUuid", m.getString("majorUuid"));
                g.put("gradeUuid", m.getString("gradeUuid"));
                grades.add(g);
            }
            out.put("majorAndGrade", grades);
            return out;
        });

        s.route("GET", "user/student/getAllMajorByStudentUuid", false, r -> majors(st, r.me()));

        s.route("GET", "user/androidVersion/androidVersions", true, r -> st.obj("appVersion"));

        s.route("POST", "shopping/gt-push", false, r -> {
            r.me().put("clientId", r.need("client_id"));
            r.me().put("phoneType", r.param("phone_type"));
            return "绑定成功";
        });

        s.route("POST", "exam/upload/uploadFiles", false, r -> {
            if (r.files.isEmpty()) throw fail("请选择要上传的文件");
            JSONArray urls = new JSONArray();
            for (StubServer.Upload u : r.files) urls.add(st.saveUpload(u));
            return urls;
        });

        s.route("POST", "user/verify/recognize-card", false, r -> {
            JSONArray files = r.params.getJSONArray("files");
            if (files == null || files.size() < 2) throw fail("请上传身份证正反面照片");
            r.me().put("frontCardImg", files.getString(0));
            r.me().put("backCardImg", files.getString(1));
            r.me().put("isFrontCardImg", true);
            return "认证成功";
        });

        s.route("POST", "user/verify/first-login-register", false, r -> {
            JSONObject me = r.me();
            if (r.files.isEmpty() || r.files.get(0).bytes.length == 0) throw fail("未收到人脸照片");
            if (!r.need("card").equalsIgnoreCase(me.getString("card"))) throw fail("身份证号不匹配");
            if (!r.param("exam").equals(me.getString("exam"))) throw fail("考籍号不匹配");
            me.put("faceImage", st.saveUpload(r.files.get(0)));
            return new JSONObject();
        });

        s.route("POST", "user/verify/userSearch", false, r -> {
            if (r.files.isEmpty() || r.files.get(0).bytes.length == 0) throw fail("未收到人脸照片");
            if (r.me().getString("faceImage") == null || r.me().getString("faceImage").isEmpty()) throw fail("未录入人脸信息，人脸认证失败");
            return new JSONObject();
        });

        s.route("PUT", "user/studentLoginRecord/update-records", false, r -> {
            if (!r.need("studentUuid").equals(r.me().getString("uuid"))) throw fail("用户信息不匹配");
            JSONObject rec = new JSONObject(true);
            rec.put("studentUuid", r.me().getString("uuid"));
            rec.put("appFacility", r.param("appFacility"));
            rec.put("isPerson", r.params.getBooleanValue("isPerson"));
            rec.put("time", Store.now());
            st.list("loginRecords").add(rec);
            return "成功";
        });
    }

    /** Checks the phone's SMS code and uses it up. */
    static void useCode(Store st, String phone, String code) {
        if (code.isEmpty() || !code.equals(st.obj("smsCodes").getString(phone))) throw fail("验证码错误");
        st.obj("smsCodes").remove(phone);
    }

    /** The login reply (ModelUserInfo) with a new token. */
    static JSONObject userInfo(Store st, JSONObject student) {
        if (student.getJSONArray("majors").isEmpty()) throw fail("您没有专业");
        JSONObject out = new JSONObject(true);
        out.put("token", st.newToken(student));
        out.put("isFirst", student.getBooleanValue("isFirst"));
        out.put("isFrontCardImg", student.getBooleanValue("isFrontCardImg"));
        out.put("major", majors(st, student).getJSONObject(0));
        out.put("commonUuid", student.getString("uuid"));
        out.put("phone", student.getString("phone"));
        out.put("loginName", student.getString("loginName"));
        out.put("openId", student.getString("openId"));
        out.put("unionId", student.getString("unionId"));
        return out;
    }

    /** The student's majors as [{majorName, uuid}]. */
    static JSONArray majors(Store st, JSONObject student) {
        JSONArray out = new JSONArray();
        for (Object o : student.getJSONArray("majors")) {
            JSONObject m = st.find("majors", "uuid", ((JSONObject) o).getString("majorUuid"));
            JSONObject major = new JSONObject(true);
            major.put("majorName", m.getString("majorName"));
            major.put("uuid", m.getString("uuid"));
            out.add(major);
        }
        return out;
    }

    /** The student's entry for a major (level, type, grade), or a failure if it is not theirs. */
    static JSONObject studentMajor(JSONObject student, String majorUuid) {
        for (Object o : student.getJSONArray("majors")) {
            if (majorUuid.equals(((JSONObject) o).getString("majorUuid"))) return (JSONObject) o;
        }
        throw fail("专业不存在");
    }
}
