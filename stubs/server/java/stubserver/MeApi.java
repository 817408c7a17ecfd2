// Part of the local replacement of the app's server (stubs/server): me tab, class group, scores, feedback, plans.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StudyApi.str;

/**
 * Me data (data-me.json): "teachers" (with the gradeUuids they head), "gradeMembers" (classmates
 * who are not app users), "classFees" per grade, "countryScores" per student and course, "rechecks"
 * (paperId = the exam registration's uuid, reply: "" until the teacher answers), "diplomas",
 * "textbooks" and the received "complaints". School exam results come from ExamApi's registrations.
 */
public class MeApi {

    static void register(StubServer s) {
        Store st = s.store;

        // STUDY_PROGRESS: time % and course % over the major, minutes studied, finished courses
        s.route("GET", "course/studentMajor/getStudentMajorProgress/", false, r -> {
            JSONObject me = r.me();
            AccountApi.studentMajor(me, r.arg(0));
            long total = 0, studied = 0;
            float progressSum = 0;
            int courses = 0, finished = 0;
            for (JSONObject c : st.where("courses", "majorUuid", r.arg(0))) {
                float p = StudyApi.courseProgress(st, me, c);
                courses++;
                progressSum += p;
                if (p >= 100) finished++;
                for (JSONObject l : st.where("lessons", "specialtyUuid", c.getString("uuid"))) {
                    JSONObject rec = StudyApi.record(st, me, l.getString("uuid"));
                    total += l.getLongValue("duration");
                    studied += rec == null ? 0 : rec.getLongValue("timeCost");
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("timeProgress", total == 0 ? 0f : Math.min(100f, Math.round(studied * 1000f / total) / 10f));
            o.put("specialtyProgress", courses == 0 ? 0f : Math.round(progressSum * 10 / courses) / 10f);
            o.put("historyTime", Math.round(studied / 6f) / 10f);
            o.put("finishSpecialty", finished);
            return o;
        });

        // UPDATE_INFO: the app sends all four fields every time
        s.route("PATCH", "user/student/token/students", false, r -> {
            JSONObject me = r.me();
            String phone = r.need("phone");
            if (!phone.matches("1\\d{10}")) throw fail("手机号格式不正确");
            JSONObject owner = st.find("students", "phone", phone);
            if (owner != null && owner != me) throw fail("该手机号已被使用");
            String urgent = r.param("urgentPhone");
            if (!urgent.isEmpty() && !urgent.matches("\\d{7,12}")) throw fail("紧急联系电话格式不正确");
            me.put("phone", phone);
            me.put("urgentPhone", urgent);
            me.put("detailed", r.param("detailed"));
            me.put("headImage", r.param("headImage"));
            return new JSONObject();
        });

        // MY_GROUP_LEADER: the head teacher of the student's grade in the major
        s.route("GET", "user/student/getTeacherByStudentUuid/", false, r -> {
            String grade = grade(r.me(), r.arg(0));
            for (int i = 0; i < st.list("teachers").size(); i++) {
                JSONObject t = st.list("teachers").getJSONObject(i);
                if (!t.getJSONArray("gradeUuids").contains(grade)) continue;
                JSONObject o = new JSONObject(true);
                for (String k : new String[]{"teacherName", "headImage", "email", "phone", "qqNumber", "wxNumber"}) o.put(k, str(t, k));
                return o;
            }
            throw fail("暂无班主任信息");
        });

        // MY_MEMBER_LIST: students of the same grade (app users first, then the other classmates)
        s.route("GET", "user/student/getMyGradeInfoByMajorUuid/", false, r -> {
            String grade = grade(r.me(), r.arg(0));
            JSONArray out = new JSONArray();
            for (int i = 0; i < st.list("students").size(); i++) {
                JSONObject stu = st.list("students").getJSONObject(i);
                for (Object m : stu.getJSONArray("majors")) {
                    if (grade.equals(((JSONObject) m).getString("gradeUuid"))) out.add(member(stu));
                }
            }
            for (JSONObject m : st.where("gradeMembers", "gradeUuid", grade)) out.add(member(m));
            return out;
        });

        // MY_GROUP_MONEY: the grade's fee entries, newest first, paged, with balance and totals
        s.route("POST", "user/classService/listClassServiceLimit", false, r -> {
            Object cond = r.params.get("conditionModel");
            JSONObject c = cond instanceof JSONObject ? (JSONObject) cond : JSON.parseObject(cond == null ? "{}" : cond.toString());
            String grade = myGrade(r.me(), str(c, "gradeUuid"));
            BigDecimal in = BigDecimal.ZERO, out = BigDecimal.ZERO;
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject f : st.where("classFees", "gradeUuid", grade)) {
                BigDecimal inc = money(str(f, "incomeAmount")), exp = money(str(f, "expendAmount"));
                in = in.add(inc);
                out = out.add(exp);
                JSONObject o = new JSONObject(true);
                for (String k : new String[]{"reasons", "remark", "imagePaths", "createTime"}) o.put(k, str(f, k));
                o.put("amount", exp.signum() > 0 ? "-" + fmt(exp) : "+" + fmt(inc));
                all.add(0, o);
            }
            JSONObject map = new JSONObject(true);
            map.put("balance", fmt(in.subtract(out)));
            map.put("incomeTotal", fmt(in));
            map.put("expendTotal", fmt(out));
            JSONObject page = r.page(all);
            page.put("map", map);
            return page;
        });

        // ADD_GROUP_IN_OUT: one income or expense entry; class officers only
        s.route("POST", "user/classService/saveClassService", false, r -> {
            JSONObject me = r.me();
            String grade = myGrade(me, r.need("gradeUuid"));
            if ("学生".equals(me.getString("leader"))) throw fail("只有班干部可以记账");
            String inc = r.param("incomeAmount"), exp = r.param("expendAmount");
            if (inc.isEmpty() == exp.isEmpty()) throw fail("请填写收入或支出金额");
            String amount = inc.isEmpty() ? exp : inc;
            if (!amount.matches("\\d+(\\.\\d{1,2})?") || money(amount).signum() <= 0) throw fail("金额格式不正确");
            String reasons = r.need("reasons");
            if (reasons.length() > 16) throw fail("事由不能超过16个字");
            if (r.param("remark").length() > 150) throw fail("备注不能超过150个字");
            if (!exp.isEmpty()) {
                BigDecimal balance = BigDecimal.ZERO;
                for (JSONObject f : st.where("classFees", "gradeUuid", grade)) {
                    balance = balance.add(money(str(f, "incomeAmount"))).subtract(money(str(f, "expendAmount")));
                }
                if (balance.compareTo(money(exp)) < 0) throw fail("班费余额不足");
            }
            JSONObject f = new JSONObject(true);
            f.put("uuid", st.newId("fee-"));
            f.put("gradeUuid", grade);
            f.put("incomeAmount", inc.isEmpty() ? "" : fmt(money(inc)));
            f.put("expendAmount", exp.isEmpty() ? "" : fmt(money(exp)));
            f.put("reasons", reasons);
            f.put("remark", r.param("remark"));
            f.put("imagePaths", r.param("imagePaths"));
            f.put("createUuid", me.getString("uuid"));
            f.put("createTime", Store.now());
            st.list("classFees").add(f);
            return "保存成功";
        });

        // SCHOOL_EXAM_SCORE: every school (认定) course of the major; the exam part from its last finished exam
        // registration (ExamApi), the usual score from the homework, the study part from the videos
        s.route("GET", "exam/disGeneralExamination/getDisGeneralExaminationScores/", false, r -> {
            JSONObject me = r.me();
            AccountApi.studentMajor(me, r.arg(0));
            JSONArray out = new JSONArray();
            for (JSONObject c : st.where("courses", "majorUuid", r.arg(0))) {
                if (!"disGeneralExamination".equals(c.getString("specialtyType"))) continue;
                JSONObject g = examReg(st, me, c);
                int type = g == null ? 0 : examType(st, g);
                String status = type == 8 ? "normal" : type == 7 ? "missed" : type == 6 ? "checking" : "none";
                float video = StudyApi.courseProgress(st, me, c), work = ExamApi.homework(st, me, c.getString("uuid"));
                JSONObject o = new JSONObject(true);
                for (String k : new String[]{"codeName", "specialtyName", "scoreTotal", "testPercentage", "workPercentage", "lessonsPercentage"}) o.put(k, str(c, k));
                o.put("isHaveExamine", HomeApi.parseInt(str(c, "testPercentage"), 0) > 0);
                o.put("examStatus", status);
                o.put("myWorkScore", PracticeApi.fmt(work));
                o.put("myTestScore", type == 8 ? str(g, "score") : "");
                o.put("videoProgress", PracticeApi.fmt(video));
                o.put("studentTestPaperUuid", type == 8 ? g.getString("uuid") : "");
                o.put("paperInspectorUuid", inspector(st, me, r.arg(0)));
                String fin = "";
                if (type == 8 || type == 7) {
                    float test = type == 8 ? parse(str(g, "score")) : 0;
                    fin = PracticeApi.fmt((test * parse(str(c, "testPercentage")) + work * parse(str(c, "workPercentage"))
                            + video * parse(str(c, "lessonsPercentage"))) / 100f);
                }
                o.put("finalScore", fin);
                out.add(o);
            }
            return out;
        });

        // COUNTRY_EXAM_SCORE: the student's national exam results in the major
        s.route("GET", "exam/unifiedExamController/selectUnifiedExamScore/", false, r -> {
            JSONObject me = r.me();
            AccountApi.studentMajor(me, r.arg(0));
            JSONArray out = new JSONArray();
            for (JSONObject c : st.where("courses", "majorUuid", r.arg(0))) {
                JSONObject sc = score(st, "countryScores", me, c);
                if (sc == null) continue;
                JSONObject o = new JSONObject(true);
                o.put("codeName", str(c, "codeName"));
                o.put("specialtyName", c.getString("specialtyName"));
                o.put("score", str(sc, "score"));
                out.add(o);
            }
            return out;
        });

        // CHECK_RECHECK_MESSAGE: "false" = may apply, null = applied and unanswered, else the reply
        s.route("GET", "msg/message/reply", false, r -> {
            myPaper(st, r.me(), r.need("paper_id"));
            JSONObject rc = st.find("rechecks", "paperId", r.param("paper_id"));
            if (rc == null) return "false";
            return str(rc, "reply").isEmpty() ? null : rc.getString("reply");
        });

        // RECHECK: applies once per paper, to the paper's inspector
        s.route("POST", "msg/message-sys", false, r -> {
            JSONObject me = r.me();
            String paper = r.need("paper_id");
            JSONObject e = st.find("examBasics", "uuid", myPaper(st, me, paper).getString("examBasicUuid"));
            if (!r.need("sender").equals(me.getString("uuid"))) throw fail("用户信息不匹配");
            JSONArray receivers = r.params.getJSONArray("receivers");
            if (receivers == null || !receivers.contains(inspector(st, me, e.getString("majorUuid")))) throw fail("接收人错误");
            if (st.find("rechecks", "paperId", paper) != null) throw fail("已申请过复查，请等待老师回复");
            JSONObject rc = new JSONObject(true);
            rc.put("paperId", paper);
            rc.put("studentUuid", me.getString("uuid"));
            rc.put("title", r.param("title"));
            rc.put("content", r.need("content"));
            rc.put("senderName", r.param("sender_name"));
            rc.put("receivers", receivers);
            rc.put("reply", "");
            rc.put("createTime", Store.now());
            st.list("rechecks").add(rc);
            return "申请成功";
        });

        // The inspecting teacher's answer to a recheck {paper_id, content}; not called by the app
        s.route("POST", "msg/message/reply", true, r -> {
            JSONObject rc = st.find("rechecks", "paperId", r.need("paper_id"));
            if (rc == null) throw fail("没有该试卷的复查申请");
            if (!str(rc, "reply").isEmpty()) throw fail("已回复");
            rc.put("reply", r.need("content"));
            return "回复成功";
        });

        // MY_PAPER: {diplomas:[image URLs]}, no key when the student has none in the major
        s.route("GET", "course/diploma/getDiplomaByAdmin/", false, r -> {
            JSONObject me = r.me();
            AccountApi.studentMajor(me, r.arg(0));
            JSONArray images = new JSONArray();
            for (JSONObject d : st.where("diplomas", "studentUuid", me.getString("uuid"))) {
                if (r.arg(0).equals(d.getString("majorUuid"))) images.add(d.getString("image"));
            }
            JSONObject o = new JSONObject(true);
            if (!images.isEmpty()) o.put("diplomas", images);
            return o;
        });

        // SEND_BACK: receiver "admin" or the school's uuid
        s.route("POST", "msg/complaints", false, r -> {
            JSONObject me = r.me();
            String receiver = r.param("receiver");
            if (!receiver.equals("admin") && !receiver.equals(st.obj("school").getString("uuid"))) throw fail("请选择反馈对象");
            String content = r.param("content").trim();
            if (content.isEmpty()) throw fail("请填写反馈内容");
            JSONObject c = new JSONObject(true);
            c.put("uuid", st.newId("complaint-"));
            c.put("studentUuid", me.getString("uuid"));
            c.put("receiver", receiver);
            c.put("content", content);
            c.put("file", r.param("file"));
            c.put("contact", r.param("contact"));
            c.put("createTime", Store.now());
            st.list("complaints").add(c);
            return "提交成功";
        });

        // STUDY_PLAN: the major's courses with credits and score weights
        s.route("GET", "course/studentMajor/getMajorPlan/", false, r -> {
            AccountApi.studentMajor(r.me(), r.arg(0));
            JSONArray out = new JSONArray();
            for (JSONObject c : st.where("courses", "majorUuid", r.arg(0))) {
                JSONObject o = new JSONObject(true);
                for (String k : new String[]{"codeName", "specialtyName", "specialtyType", "scoreTotal", "testPercentage",
                        "lessonsPercentage", "workPercentage", "credit"}) o.put(k, str(c, k));
                out.add(o);
            }
            return out;
        });

        // BOOK_VERSION: the textbooks of the major's courses
        s.route("GET", "user/specialty/getMajorTextbook/", false, r -> {
            AccountApi.studentMajor(r.me(), r.arg(0));
            JSONArray out = new JSONArray();
            for (JSONObject c : st.where("courses", "majorUuid", r.arg(0))) {
                for (JSONObject b : st.where("textbooks", "specialtyUuid", c.getString("uuid"))) {
                    JSONObject o = new JSONObject(true);
                    o.put("specialtyCode", str(c, "codeName"));
                    o.put("specialtyName", c.getString("specialtyName"));
                    o.put("specialtyType", c.getString("specialtyType"));
                    for (String k : new String[]{"bookName", "publish", "enableTime"}) o.put(k, str(b, k));
                    out.add(o);
                }
            }
            return out;
        });
    }

    /** The student's grade in a major. */
    static String grade(JSONObject me, String majorUuid) {
        return AccountApi.studentMajor(me, majorUuid).getString("gradeUuid");
    }

    /** A grade the student belongs to. */
    static String myGrade(JSONObject me, String gradeUuid) {
        for (Object m : me.getJSONArray("majors")) {
            if (!gradeUuid.isEmpty() && gradeUuid.equals(((JSONObject) m).getString("gradeUuid"))) return gradeUuid;
        }
        throw fail("班级不存在");
    }

    static JSONObject member(JSONObject p) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"studentName", "leader", "phone"}) o.put(k, str(p, k));
        return o;
    }

    static JSONObject score(Store st, String key, JSONObject me, JSONObject course) {
        for (JSONObject sc : st.where(key, "specialtyUuid", course.getString("uuid"))) {
            if (me.getString("uuid").equals(sc.getString("studentUuid"))) return sc;
        }
        return null;
    }

    /** The student's finished exam (ExamApi registration of type 8) whose paper this is. */
    static JSONObject myPaper(Store st, JSONObject me, String paper) {
        JSONObject g = st.find("examRegs", "uuid", paper);
        if (g == null || !me.getString("uuid").equals(g.getString("studentUuid")) || examType(st, g) != 8) throw fail("试卷不存在");
        return g;
    }

    /** The student's registration for the course's exam that was held last (marking, missed or done), or null. */
    static JSONObject examReg(Store st, JSONObject me, JSONObject course) {
        JSONObject best = null, bestExam = null;
        for (JSONObject g : st.where("examRegs", "studentUuid", me.getString("uuid"))) {
            JSONObject e = st.find("examBasics", "uuid", g.getString("examBasicUuid"));
            if (e == null || !course.getString("uuid").equals(e.getString("specialtyUuid")) || examType(st, g) < 6) continue;
            if (best == null || e.getString("examStartTime").compareTo(bestExam.getString("examStartTime")) > 0) {
                best = g;
                bestExam = e;
            }
        }
        return best;
    }

    /** The registration's my-exam type (ExamApi): 6 marking, 7 missed, 8 done, lower not held yet. */
    static int examType(Store st, JSONObject g) {
        if ("cancelled".equals(g.getString("payState"))) return 0;
        return ExamApi.table(g, st.find("examBasics", "uuid", g.getString("examBasicUuid"))).getIntValue("type");
    }

    /** Rechecks go to the head teacher of the student's grade in the major. */
    static String inspector(Store st, JSONObject me, String major) {
        String grade = grade(me, major);
        for (int i = 0; i < st.list("teachers").size(); i++) {
            JSONObject t = st.list("teachers").getJSONObject(i);
            if (t.getJSONArray("gradeUuids").contains(grade)) return t.getString("uuid");
        }
        return "";
    }

    static BigDecimal money(String s) {
        return s.isEmpty() ? BigDecimal.ZERO : new BigDecimal(s);
    }

    static String fmt(BigDecimal d) {
        return d.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static float parse(String s) {
        try {
            return Float.parseFloat(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
