// Part of the local replacement of the app's server (stubs/server): home, school, records, messages.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubserver.StubServer.fail;

public class HomeApi {
    static final List<String> MESSAGE_TYPES = Arrays.asList("system", "station", "college", "question");

    static void register(StubServer s) {
        Store st = s.store;

        s.route("GET", "user/student/getStudentSchoolByStudentUuid", false, r -> {
            r.me();
            JSONObject out = new JSONObject(true);
            for (String k : new String[]{"uuid", "schoolName", "logo", "appBackground"}) {
                out.put(k, st.obj("school").getString(k));
            }
            return out;
        });

        // STUDENT_NOTICE and SCHOOL_ACCOUNT
        s.route("GET", "user/schoolConfig/getSchoolConfigByUuid", false, r -> st.obj("school").getJSONObject("config"));

        // LEARN_RECORD and STUDY_RECORD: the student's lesson records in a major, newest first, paged
        s.route("GET", "course/studyRecord/getStudyRecord", false, r -> {
            String major = r.need("majorUuid");
            AccountApi.studentMajor(r.me(), major);
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject rec : st.where("learnRecords", "studentUuid", r.me().getString("uuid"))) {
                JSONObject lesson = st.find("lessons", "uuid", rec.getString("lessonsUuid"));
                JSONObject course = lesson == null ? null : st.find("courses", "uuid", lesson.getString("specialtyUuid"));
                if (course == null || !major.equals(course.getString("majorUuid"))) continue;
                JSONObject out = new JSONObject(true);
                out.put("lessonsName", lesson.getString("lessonsName"));
                out.put("lessonsUuid", lesson.getString("uuid"));
                out.put("specialtyName", course.getString("specialtyName"));
                out.put("specialtyUuid", course.getString("uuid"));
                out.put("progress", rec.getString("progress"));
                out.put("watchTime", rec.getString("watchTime"));
                all.add(out);
            }
            all.sort((a, b) -> b.getString("watchTime").compareTo(a.getString("watchTime")));
            return r.page(all);
        });

        // Message list: type = system|station|college|question (all types when absent)
        s.route("GET", "msg/messages-unread", false, r -> {
            String type = r.param("type");
            if (!type.isEmpty() && !MESSAGE_TYPES.contains(type)) throw fail("消息类型错误");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : st.where("messages", "studentUuid", r.me().getString("uuid"))) {
                if (!type.isEmpty() && !type.equals(m.getString("type"))) continue;
                JSONObject item = new JSONObject(true);
                for (String k : new String[]{"id", "title", "created_at", "sender_name"}) item.put(k, m.getString(k));
                item.put("read", m.getBooleanValue("read"));
                out.add(item);
            }
            out.sort((a, b) -> b.getString("created_at").compareTo(a.getString("created_at")));
            return new JSONArray(new ArrayList<>(out));
        });

        s.route("GET", "msg/messages/", false, r -> {
            JSONObject m = myMessage(st, r);
            m.put("read", true);
            JSONObject out = new JSONObject(true);
            for (String k : new String[]{"title", "content", "created_at", "sender_name"}) out.put(k, m.getString(k));
            return out;
        });

        // DELETE msg/messages/{id} (or msg/messages with param id)
        s.route("DELETE", "msg/messages", false, r -> {
            st.list("messages").remove(myMessage(st, r));
            return new JSONObject();
        });
    }

    static JSONObject myMessage(Store st, StubServer.Req r) {
        JSONObject m = st.find("messages", "id", r.args.length > 0 ? r.arg(0) : r.need("id"));
        if (m == null || !m.getString("studentUuid").equals(r.me().getString("uuid"))) throw fail("消息不存在");
        return m;
    }

    static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
