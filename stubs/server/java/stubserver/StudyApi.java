// Part of the local replacement of the app's server (stubs/server): courses, lessons, video, notes, Q&A.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static stubserver.StubServer.fail;

/**
 * Study data: courses (data.json) are split into sections (data-study.json "sections", each with
 * its ordered lesson uuids); a student's video progress is his learnRecords entry per lesson
 * (progress %, historyTime s, timeCost s, watchTime), written by STUDY_VIDEO. Notes and questions
 * are "lessonNotes" and "lessonQuestions"; courseware URLs are "lessonFiles" (lesson → URL).
 */
public class StudyApi {
    static final List<String> TYPES = Arrays.asList("disGeneralExamination", "generalExamination", "elective");

    static void register(StubServer s) {
        Store st = s.store;

        // MY_CLASS: progress "0" not started, "1" studying, "100" finished, "99" awaiting the exam, "" or null all
        s.route("POST", "course/studentMajor/getStudentMajor", false, r -> {
            JSONObject me = r.me();
            if (!r.need("studentUuid").equals(me.getString("uuid"))) throw fail("用户信息不匹配");
            String major = r.need("majorUuid");
            AccountApi.studentMajor(me, major);
            String type = r.need("specialtyType");
            if (!TYPES.contains(type)) throw fail("课程类型错误");
            String filter = r.param("progress").equals("null") ? "" : r.param("progress");
            if (!Arrays.asList("", "0", "1", "100", "99").contains(filter)) throw fail("进度参数错误");
            JSONArray out = new JSONArray();
            for (JSONObject c : st.where("courses", "majorUuid", major)) {
                if (!type.equals(c.getString("specialtyType"))) continue;
                float p = courseProgress(st, me, c);
                boolean waiting = type.equals("disGeneralExamination") && !examPassed(st, me, c);
                boolean keep = filter.isEmpty() || (filter.equals("0") && p == 0) || (filter.equals("1") && p > 0 && p < 100)
                        || (filter.equals("100") && p >= 100 && !waiting) || (filter.equals("99") && p >= 100 && waiting);
                if (!keep) continue;
                JSONObject o = new JSONObject(true);
                o.put("specialtyName", c.getString("specialtyName"));
                o.put("specialtyUuid", c.getString("uuid"));
                o.put("progress", p);
                out.add(o);
            }
            JSONObject res = new JSONObject(true);
            res.put("specialtyDtos", out);
            return res;
        });

        // MAJOR_PROGRESS
        s.route("GET", "user/major/", false, r -> {
            AccountApi.studentMajor(r.me(), r.arg(0));
            JSONObject m = st.find("majors", "uuid", r.arg(0));
            JSONObject o = new JSONObject(true);
            o.put("credit", str(m, "credit"));
            o.put("explain", str(m, "explain"));
            return o;
        });

        // CLASS_DETAIL: sections and lessons with the student's progress and homework state
        s.route("GET", "course/studentSpecialty/getStudentSpeciatly/", false, r -> {
            JSONObject me = r.me();
            JSONObject c = myCourse(st, me, r.arg(0));
            JSONObject last = lastRecord(st, me, c);
            JSONObject o = new JSONObject(true);
            o.put("lastLessonsUuid", last == null ? "" : last.getString("lessonsUuid"));
            o.put("lastSectionUuid", last == null ? "" : sectionOf(st, last.getString("lessonsUuid")));
            JSONArray sections = new JSONArray();
            for (JSONObject sec : st.where("sections", "specialtyUuid", c.getString("uuid"))) {
                JSONArray lessons = new JSONArray();
                for (JSONObject l : sectionLessons(st, sec)) {
                    JSONObject rec = record(st, me, l.getString("uuid"));
                    JSONObject w = work(st, me, l, c);
                    JSONObject d = new JSONObject(true);
                    d.put("lessonsUuid", l.getString("uuid"));
                    d.put("title", l.getString("lessonsName"));
                    d.put("duration", l.getLongValue("duration"));
                    d.put("videoid", str(l, "videoid"));
                    d.put("studyProgress", progress(rec));
                    d.put("workFinish", w.getBooleanValue("done"));
                    d.put("isJobComplete", w.getBooleanValue("isJobComplete"));
                    d.put("workTotal", w.getIntValue("workTotal"));
                    d.put("topicType", w.getString("topicType"));
                    d.put("performance", w.getString("performance"));
                    lessons.add(d);
                }
                JSONObject so = new JSONObject(true);
                so.put("sectionUuid", sec.getString("uuid"));
                so.put("title", sec.getString("title"));
                so.put("studentLessonsDtos", lessons);
                sections.add(so);
            }
            o.put("sectionDtos", sections);
            return o;
        });

        // LESSON_NOTICE (user/specialty/getMajorTextbook is MeApi's: the longer pattern wins)
        s.route("GET", "user/specialty/", false, r -> {
            JSONObject c = myCourse(st, r.me(), r.arg(0));
            JSONObject o = new JSONObject(true);
            o.put("studyDescription", str(c, "studyDescription"));
            return o;
        });

        // CLASS_PROGRESS
        s.route("GET", "course/studentSpecialty/getStudentSpeciatlyStatistical/", false, r -> {
            JSONObject me = r.me();
            JSONObject c = myCourse(st, me, r.arg(0));
            int works = 0, worksDone = 0;
            long timeTotal = 0, studied = 0;
            for (JSONObject l : st.where("lessons", "specialtyUuid", c.getString("uuid"))) {
                JSONObject w = work(st, me, l, c);
                if (w.getIntValue("workTotal") > 0) {
                    works++;
                    if (w.getBooleanValue("done")) worksDone++;
                }
                if (str(l, "videoid").isEmpty()) continue;
                JSONObject rec = record(st, me, l.getString("uuid"));
                timeTotal += l.getLongValue("duration");
                studied += rec == null ? 0 : rec.getLongValue("timeCost");
            }
            JSONObject o = new JSONObject(true);
            o.put("specialtyPercentage", Math.round(courseProgress(st, me, c)));
            o.put("workPercentage", works == 0 ? 0 : worksDone * 100 / works);
            o.put("timePercentage", timeTotal == 0 ? 0 : (int) Math.min(100, studied * 100 / timeTotal));
            return o;
        });

        // VIDEO_AUTH
        s.route("GET", "course/video/getVideoUrl/", false, r -> {
            JSONObject me = r.me();
            JSONObject l = myLesson(st, me, r.arg(0));
            if (str(l, "videoid").isEmpty()) throw fail("该课时没有视频");
            JSONObject c = st.find("courses", "uuid", l.getString("specialtyUuid"));
            JSONObject cfg = st.obj("videoConfig");
            JSONObject rec = record(st, me, l.getString("uuid"));
            // each viewing reports its own running total from 0
            if (rec != null) rec.remove("lastTotal");
            JSONObject o = new JSONObject(true);
            o.put("videoid", l.getString("videoid"));
            o.put("playAuth", "psign-" + l.getString("videoid"));
            o.put("duration", l.getLongValue("duration"));
            o.put("historyTime", rec == null ? 0 : rec.getLongValue("historyTime"));
            o.put("faceFrequency", cfg.getIntValue("faceFrequency"));
            o.put("isFace", cfg.getBooleanValue("isFace"));
            JSONArray fast = cfg.getJSONArray("fastTypes");
            o.put("isFast", fast != null && fast.contains(c.getString("specialtyType")));
            o.put("specialtyType", c.getString("specialtyType"));
            return o;
        });

        // STUDY_VIDEO /{lesson}/{furthest position s}/{time studied in this viewing}: keeps the study record
        s.route("GET", "course/video/studyRecordByMobile/", false, r -> {
            JSONObject me = r.me();
            JSONObject l = myLesson(st, me, r.arg(0));
            long duration = l.getLongValue("duration");
            if (str(l, "videoid").isEmpty() || duration <= 0) throw fail("该课时没有视频");
            long pos, total;
            try {
                pos = (long) Double.parseDouble(r.arg(1));
                total = (long) Double.parseDouble(r.arg(2));
            } catch (NumberFormatException e) {
                throw fail("参数错误");
            }
            if (pos < 0 || total < 0) throw fail("参数错误");
            JSONObject rec = record(st, me, l.getString("uuid"));
            if (rec == null) {
                rec = new JSONObject(true);
                rec.put("studentUuid", me.getString("uuid"));
                rec.put("lessonsUuid", l.getString("uuid"));
                rec.put("progress", "0");
                rec.put("timeCost", "0");
                rec.put("historyTime", 0);
                st.list("learnRecords").add(rec);
            }
            long history = Math.max(rec.getLongValue("historyTime"), Math.min(pos, duration));
            rec.put("historyTime", history);
            rec.put("progress", String.valueOf(history * 100 / duration));
            // The app reports the viewing's running total (on finish and again on leaving): count only what is new.
            long added = r.token.equals(rec.getString("lastToken")) && total >= rec.getLongValue("lastTotal")
                    ? total - rec.getLongValue("lastTotal") : total;
            rec.put("lastToken", r.token);
            rec.put("lastTotal", total);
            rec.put("timeCost", String.valueOf(rec.getLongValue("timeCost") + added));
            rec.put("watchTime", Store.now());
            return new JSONObject();
        });

        // PDF_FILE: the lesson's courseware URL ("" = none)
        s.route("GET", "course/lessons/lessons-id/", false, r -> {
            JSONObject l = myLesson(st, r.me(), r.arg(0));
            JSONObject o = new JSONObject(true);
            o.put("filePath", str(st.obj("lessonFiles"), l.getString("uuid")));
            return o;
        });

        // CLASS_NOTES: my notes on a lesson
        s.route("GET", "course/notes/selectNotesByMy/", false, r -> {
            JSONObject me = r.me();
            String lesson = myLesson(st, me, r.arg(0)).getString("uuid");
            JSONArray out = new JSONArray();
            for (JSONObject n : newestFirst(st.where("lessonNotes", "lessonsUuid", lesson))) {
                if (me.getString("uuid").equals(n.getString("studentUuid"))) out.add(note(st, n, false));
            }
            return out;
        });

        // ALL_CLASS_NOTES: everyone's public notes on a lesson
        s.route("GET", "course/notes/selectNotes/", false, r -> {
            String lesson = myLesson(st, r.me(), r.arg(0)).getString("uuid");
            JSONArray out = new JSONArray();
            for (JSONObject n : newestFirst(st.where("lessonNotes", "lessonsUuid", lesson))) {
                if (n.getBooleanValue("isPublic")) out.add(note(st, n, true));
            }
            return out;
        });

        s.route("POST", "course/notes/addNotes", false, r -> {
            JSONObject me = r.me();
            String lesson = myLesson(st, me, r.need("lessonsUuid")).getString("uuid");
            String content = r.param("content").trim();
            if (content.isEmpty()) throw fail("笔记内容不能为空");
            JSONObject n = new JSONObject(true);
            n.put("uuid", st.newId("note-"));
            n.put("lessonsUuid", lesson);
            n.put("studentUuid", me.getString("uuid"));
            n.put("content", content);
            n.put("isPublic", r.params.getBooleanValue("isPublic"));
            n.put("createTime", Store.now());
            st.list("lessonNotes").add(n);
            return new JSONObject();
        });

        s.route("DELETE", "course/notes/deleteNotes/", false, r -> {
            st.list("lessonNotes").remove(myNote(st, r));
            return new JSONObject();
        });

        // CHANGE_CLASS_NOTES: toggles public/private (the app sends no state)
        s.route("PUT", "course/notes/updateIsPublic/", false, r -> {
            JSONObject n = myNote(st, r);
            n.put("isPublic", !n.getBooleanValue("isPublic"));
            return new JSONObject();
        });

        // CLASS_ANSWER: the lesson's questions, newest first, paged
        s.route("GET", "course/questionAnswer/selectQuestionAnswers", false, r -> {
            String lesson = myLesson(st, r.me(), r.need("lessonsUuid")).getString("uuid");
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject q : newestFirst(st.where("lessonQuestions", "lessonsUuid", lesson))) {
                JSONObject o = new JSONObject(true);
                for (String k : new String[]{"question", "answer"}) o.put(k, str(q, k));
                all.add(o);
            }
            return r.page(all);
        });

        s.route("POST", "course/studentAsk/addStudentAsk", false, r -> {
            JSONObject me = r.me();
            String major = r.need("majorUuid");
            AccountApi.studentMajor(me, major);
            JSONObject l = myLesson(st, me, r.need("lessonsUuid"));
            if (!major.equals(st.find("courses", "uuid", l.getString("specialtyUuid")).getString("majorUuid"))) throw fail("课时不属于该专业");
            String question = r.param("question").trim();
            if (question.isEmpty()) throw fail("问题内容不能为空");
            JSONObject q = new JSONObject(true);
            q.put("uuid", st.newId("ask-"));
            q.put("lessonsUuid", l.getString("uuid"));
            q.put("majorUuid", major);
            q.put("studentUuid", me.getString("uuid"));
            q.put("question", question);
            q.put("answer", "");
            q.put("createTime", Store.now());
            st.list("lessonQuestions").add(q);
            return new JSONObject();
        });

        // PRACTICE_CHAPTER: sections → lessons with the student's homework (school) or chapter practice state
        s.route("GET", "exam/exercise/getSpecialtyClassSchedule/", false, r -> {
            JSONObject me = r.me();
            JSONObject c = myCourse(st, me, r.arg(0));
            JSONObject last = null;
            JSONArray list = new JSONArray();
            for (JSONObject sec : st.where("sections", "specialtyUuid", c.getString("uuid"))) {
                JSONArray courses = new JSONArray();
                for (JSONObject l : sectionLessons(st, sec)) {
                    JSONObject w = work(st, me, l, c);
                    JSONObject o = new JSONObject(true);
                    o.put("uuid", l.getString("uuid"));
                    o.put("title", l.getString("lessonsName"));
                    o.put("topicType", w.getString("topicType"));
                    o.put("lastWorkTime", w.getString("lastWorkTime"));
                    o.put("performance", w.getString("performance"));
                    o.put("buttonValue", w.getString("buttonValue"));
                    o.put("score", w.getFloatValue("score"));
                    o.put("scoreTotal", w.getFloatValue("scoreTotal"));
                    courses.add(o);
                    if (w.getIntValue("workTotal") > 0 && !w.getString("lastWorkTime").isEmpty()
                            && (last == null || w.getString("lastWorkTime").compareTo(last.getString("time")) > 0)) {
                        last = new JSONObject();
                        last.put("time", w.getString("lastWorkTime"));
                        last.put("lesson", l.getString("uuid"));
                        last.put("section", sec.getString("uuid"));
                    }
                }
                JSONObject so = new JSONObject(true);
                so.put("uuid", sec.getString("uuid"));
                so.put("title", sec.getString("title"));
                so.put("courseList", courses);
                list.add(so);
            }
            JSONObject o = new JSONObject(true);
            o.put("list", list);
            o.put("lastSectionUuid", last == null ? "" : last.getString("section"));
            o.put("lastLessonsUuid", last == null ? "" : last.getString("lesson"));
            return o;
        });
    }

    /**
     * The student's work on a lesson: PracticeApi's "topics" of the lesson with topicType "zuo_ye"
     * (homework, school courses) or "lian_xi" (chapter practice, the others) and his attempts at them.
     */
    static JSONObject work(Store st, JSONObject me, JSONObject lesson, JSONObject course) {
        String type = "disGeneralExamination".equals(course.getString("specialtyType")) ? "zuo_ye" : "lian_xi";
        int count = 0;
        float total = 0;
        for (JSONObject t : st.where("topics", "relationId", lesson.getString("uuid"))) {
            if (!type.equals(t.getString("topicType"))) continue;
            count++;
            total += t.getFloatValue("questionScore");
        }
        JSONObject a = PracticeApi.latest(st, me, lesson.getString("uuid"), type);
        JSONObject done = PracticeApi.latestDone(st, me, lesson.getString("uuid"), type);
        float score = done == null ? 0 : done.getFloatValue("score");
        String word = type.equals("zuo_ye") ? "作业" : "练习";
        JSONObject w = new JSONObject(true);
        w.put("topicType", type);
        w.put("workTotal", count);
        w.put("scoreTotal", total);
        w.put("score", score);
        w.put("done", done != null);
        w.put("isJobComplete", count > 0 && type.equals("zuo_ye"));
        w.put("lastWorkTime", a == null ? "" : str(a, "lastTime"));
        // a hand-in being redone counts as in progress
        boolean open = a != null && !a.getBooleanValue("submitted");
        w.put("performance", a == null ? "未开始" : open ? "练习中" : score >= total ? "已满分" : score >= total * 0.6f ? "已完成" : "未完成");
        w.put("buttonValue", a == null ? "开始" + word : open ? "继续" + word : "查看解析");
        return w;
    }

    /** A course of one of the student's majors. */
    static JSONObject myCourse(Store st, JSONObject me, String uuid) {
        JSONObject c = st.find("courses", "uuid", uuid);
        if (c != null) {
            for (Object m : me.getJSONArray("majors")) {
                if (c.getString("majorUuid").equals(((JSONObject) m).getString("majorUuid"))) return c;
            }
        }
        throw fail("课程不存在");
    }

    /** A lesson of one of the student's courses. */
    static JSONObject myLesson(Store st, JSONObject me, String uuid) {
        JSONObject l = st.find("lessons", "uuid", uuid);
        if (l == null) throw fail("课时不存在");
        myCourse(st, me, l.getString("specialtyUuid"));
        return l;
    }

    static JSONObject record(Store st, JSONObject me, String lesson) {
        for (JSONObject rec : st.where("learnRecords", "lessonsUuid", lesson)) {
            if (me.getString("uuid").equals(rec.getString("studentUuid"))) return rec;
        }
        return null;
    }

    static int progress(JSONObject rec) {
        return rec == null ? 0 : Math.min(100, HomeApi.parseInt(str(rec, "progress"), 0));
    }

    /** Mean progress of the course's lessons that have a video, one decimal. */
    static float courseProgress(Store st, JSONObject me, JSONObject course) {
        int n = 0, sum = 0;
        for (JSONObject l : st.where("lessons", "specialtyUuid", course.getString("uuid"))) {
            if (str(l, "videoid").isEmpty()) continue;
            n++;
            sum += progress(record(st, me, l.getString("uuid")));
        }
        return n == 0 ? 0 : Math.round(sum * 10f / n) / 10f;
    }

    /** The student's most recently watched lesson record in the course, or null. */
    static JSONObject lastRecord(Store st, JSONObject me, JSONObject course) {
        JSONObject last = null;
        for (JSONObject l : st.where("lessons", "specialtyUuid", course.getString("uuid"))) {
            JSONObject rec = record(st, me, l.getString("uuid"));
            if (rec != null && (last == null || str(rec, "watchTime").compareTo(str(last, "watchTime")) > 0)) last = rec;
        }
        return last;
    }

    /** School courses count as examined once an exam of the course is finished (ExamApi registration type 8). */
    static boolean examPassed(Store st, JSONObject me, JSONObject course) {
        JSONObject g = MeApi.examReg(st, me, course);
        return g != null && MeApi.examType(st, g) == 8;
    }

    static String sectionOf(Store st, String lesson) {
        for (int i = 0; i < st.list("sections").size(); i++) {
            JSONObject sec = st.list("sections").getJSONObject(i);
            if (sec.getJSONArray("lessons").contains(lesson)) return sec.getString("uuid");
        }
        return "";
    }

    static List<JSONObject> sectionLessons(Store st, JSONObject section) {
        List<JSONObject> out = new ArrayList<>();
        for (Object uuid : section.getJSONArray("lessons")) {
            JSONObject l = st.find("lessons", "uuid", uuid);
            if (l != null) out.add(l);
        }
        return out;
    }

    /** A note row: mine {uuid, isPublic} or anyone's {studentName, avatarPath}, with content and createTime. */
    static JSONObject note(Store st, JSONObject n, boolean anyone) {
        JSONObject o = new JSONObject(true);
        for (String k : new String[]{"content", "createTime"}) o.put(k, str(n, k));
        if (!anyone) {
            o.put("uuid", str(n, "uuid"));
            o.put("isPublic", n.getBooleanValue("isPublic"));
            return o;
        }
        JSONObject student = st.find("students", "uuid", n.getString("studentUuid"));
        o.put("studentName", student == null ? "" : str(student, "studentName"));
        o.put("avatarPath", student == null ? "" : str(student, "headImage"));
        return o;
    }

    static JSONObject myNote(Store st, StubServer.Req r) {
        JSONObject n = st.find("lessonNotes", "uuid", r.arg(0));
        if (n == null || !r.me().getString("uuid").equals(n.getString("studentUuid"))) throw fail("笔记不存在");
        return n;
    }

    static List<JSONObject> newestFirst(List<JSONObject> list) {
        list.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return list;
    }

    /** A field as text, "" when absent or null. */
    static String str(JSONObject o, String k) {
        String v = o.getString(k);
        return v == null ? "" : v;
    }
}
