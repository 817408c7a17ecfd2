// Part of the local replacement of the app's server (stubs/server): practice centre, question sets, grading, stars, notes.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import static stubserver.StubServer.fail;

/**
 * Practice data (data-practice.json). "topics" is the question bank: each top-level question names
 * its set by relationId + topicType (a lesson with "zuo_ye" or "lian_xi", a paper of "papers" with
 * "shi_juan_lian_xi"); the children of 阅读判断题样式 / 一题多问样式 questions sit in doTopicDTOS.
 * An attempt ("attempts": studentUuid, relationId, topicType, topicIds, answers topicId→[Answer],
 * submitted, score, lastTime, lastPage) is made on the first fetch and graded on hand-in; the newest
 * attempt of a key is the last in the list. Intelligent practice keeps one graded answer per student
 * and question in "intelligentAnswers" and the by-type resume page in "intelligentPages".
 * "wrongTopics" (wrong bank), "stars", "topicNotes" and "topicErrors" hold the rest.
 */
public class PracticeApi {
    static final List<String> STYLES = Arrays.asList("单选题样式", "多选题样式", "判断题样式", "填空题样式", "简答题样式", "阅读判断题样式", "一题多问样式");
    static final List<String> CHOICE = Arrays.asList("单选题样式", "多选题样式", "判断题样式", "阅读判断题样式");
    static final List<String> ERROR_TYPES = Arrays.asList("错别字", "答案错误", "解析错误", "题目不完整", "图片错误", "其他");
    static final String AI = "zhi_neng_lian_xi", WRONG = "cuo_ti_ku", PAPER = "shi_juan_lian_xi";

    static void register(StubServer s) {
        Store st = s.store;

        // PRACTICE_V2: a tab per practice type: intelligent practice with all the major's courses, chapter practice with its
        // national and elective ones (a school course's chapter rows are its homework), paper tabs with the courses that have papers
        s.route("GET", "exam/practiceCenter/student-paper-type/", false, r -> {
            String major = r.arg(0);
            AccountApi.studentMajor(r.me(), major);
            List<JSONObject> types = new ArrayList<>(Arrays.asList(type("intelligent_exercise", "智能练习"), type("chapter_exercise", "章节练习")));
            for (Object o : st.list("paperTypes")) types.add((JSONObject) o);
            JSONArray out = new JSONArray();
            for (JSONObject t : types) {
                String uuid = t.getString("uuid");
                JSONArray courses = new JSONArray();
                for (JSONObject c : st.where("courses", "majorUuid", major)) {
                    String cu = c.getString("uuid");
                    // the app cannot show a tab without courses, so the exercise tabs do not depend on the questions
                    boolean has = uuid.equals("intelligent_exercise") || !papers(st, major, uuid, cu).isEmpty()
                            || uuid.equals("chapter_exercise") && !"disGeneralExamination".equals(c.getString("specialtyType"));
                    if (!has) continue;
                    JSONObject level2 = new JSONObject(true);
                    level2.put("specialtyName", c.getString("specialtyName"));
                    level2.put("specialtyUuid", cu);
                    courses.add(level2);
                }
                if (courses.isEmpty() && !uuid.endsWith("_exercise")) continue;
                JSONObject o = new JSONObject(true);
                o.put("uuid", uuid);
                o.put("paperClassifyName", t.getString("paperClassifyName"));
                o.put("course", courses);
                out.add(o);
            }
            return out;
        });

        // PRACTICE_CENTER_EXAM_LIST: {major}/-1/{paperType}/{course}
        s.route("GET", "exam/practiceCenter/paperTestsBySpecialtyUuid/", false, r -> {
            JSONObject me = r.me();
            AccountApi.studentMajor(me, r.arg(0));
            JSONArray out = new JSONArray();
            for (JSONObject p : papers(st, r.arg(0), r.arg(2), r.arg(3))) {
                JSONObject o = new JSONObject(true);
                JSONObject done = latestDone(st, me, p.getString("uuid"), PAPER);
                o.put("paperName", p.getString("paperName"));
                o.put("uuid", p.getString("uuid"));
                o.put("paperStatus", done == null ? "未做过" : "已做过");
                o.put("testScore", done == null ? "" : fmt(done.getFloatValue("score")));
                out.add(o);
            }
            return out;
        });

        // PRACTICE_CENTER_NOTICE
        s.route("GET", "exam/BeginExamController/getPaperBasicInfo/", false, r -> {
            JSONObject p = st.find("papers", "uuid", r.arg(0));
            if (p == null) throw fail("试卷不存在");
            course(st, r.me(), p.getString("courseUuid"));
            JSONObject o = paperInfo(st, p);
            o.put("questionTypeIntroduction", p.getString("questionTypeIntroduction"));
            return o;
        });

        // PRACTICE_V2_GET_TOPIC: isDone "true" = the open attempt (made on first fetch), "false" = the last handed-in one
        s.route("GET", "exam/new-topic/topic", false, r -> {
            JSONObject me = r.me();
            String rel = r.need("relationId"), type = r.need("topicType");
            JSONObject a;
            if (!"false".equals(r.param("isDone"))) {
                a = current(st, me, rel, type);
            } else {
                courseOf(st, me, rel, type);
                a = latestDone(st, me, rel, type);
                if (a == null) throw fail("尚未交卷，暂无解析");
            }
            return info(st, me, a, "true".equals(r.param("isShowDetail")));
        });

        // PRACTICE_SAVE_V2 and PRACTICE_INTELLIGENT_SAVE: one page's answers into the open attempt
        StubServer.Handler save = r -> {
            JSONObject me = r.me();
            String rel = r.need("relationId"), type = r.need("topicType"), id = r.need("topicId");
            JSONObject a = latest(st, me, rel, type);
            if (a == null || a.getBooleanValue("submitted")) throw fail("练习不存在或已交卷");
            int page = a.getJSONArray("topicIds").indexOf(id) + 1;
            if (page == 0) throw fail("该题不在本次练习中");
            keepAll(topic(st, id), a.getJSONObject("answers"), r);
            a.put("lastPage", page);
            a.put("lastTime", Store.now());
            return "保存成功";
        };
        s.route("POST", "exam/new-topic/topic", false, save);
        s.route("POST", "exam/intelligent/intelligent-exercises-save", false, save);

        // PRACTICE_COMMIT_V2
        s.route("PUT", "exam/new-topic/submit", false, r -> {
            JSONObject me = r.me();
            String rel = r.need("relationId"), type = r.need("topicType");
            JSONObject a = latest(st, me, rel, type);
            if (a == null || a.getBooleanValue("submitted")) throw fail("没有需要交卷的练习");
            hand(st, me, a);
            String pass = passScore(st, a);
            JSONObject o = new JSONObject(true);
            o.put("isPass", pass.isEmpty() || a.getFloatValue("score") >= Float.parseFloat(pass));
            o.put("studentScore", fmt(a.getFloatValue("score")));
            o.put("relationId", rel);
            o.put("topicType", type);
            return o;
        });

        // ANSWER_CARD_INFO: groups by question type; isDone "true" = open attempt (haveDone/notDone), else graded
        s.route("GET", "exam/new-topic/app-answer", false, r -> {
            JSONObject me = r.me();
            String rel = r.need("relationId"), type = r.need("topicType");
            boolean doing = !"false".equals(r.param("isDone"));
            courseOf(st, me, rel, type);
            JSONObject a = doing ? latest(st, me, rel, type) : latestDone(st, me, rel, type);
            if (a == null || doing && a.getBooleanValue("submitted")) throw fail(doing ? "练习不存在或已交卷" : "尚未交卷");
            JSONObject answers = a.getJSONObject("answers");
            Map<String, JSONObject> groups = new LinkedHashMap<>();
            int page = 0, num = 0;
            for (JSONObject t : topicsOf(st, a)) {
                page++;
                String name = t.getString("questionTypeName");
                JSONObject g = groups.computeIfAbsent(name, k -> {
                    JSONObject x = new JSONObject(true);
                    x.put("topicTypeName", k);
                    x.put("children", new JSONArray());
                    return x;
                });
                for (JSONObject leaf : leaves(t)) {
                    String[] status = new String[1];
                    grade(leaf, answers, status);
                    JSONObject c = new JSONObject(true);
                    c.put("id", leaf.getString("id"));
                    c.put("topicNum", ++num);
                    c.put("pageNum", page);
                    c.put("topicFatherId", t.getString("id"));
                    c.put("topicStatus", !doing ? status[0] : status[0].equals("notDone") ? "notDone" : "haveDone");
                    g.getJSONArray("children").add(c);
                }
            }
            return new JSONArray(new ArrayList<>(groups.values()));
        });

        // INTELLIGENT_TYPE (random mix) and INTELLIGENT_TYPE_V2 (by type): per question type of the course
        s.route("GET", "exam/intelligent/intelligent-exercise-list/", false, r -> stats(st, r.me(), course(st, r.me(), r.arg(0))));
        s.route("GET", "exam/intelligent/intelligent-exercise-classify-list/", false, r -> stats(st, r.me(), course(st, r.me(), r.arg(0))));

        // PRACTICE_INTELLIGENT: a new session of up to 10 questions of the chosen types, unseen ones first
        s.route("POST", "exam/intelligent/intelligent-exercises-topic", false, r -> {
            JSONObject me = r.me();
            String course = course(st, me, r.need("courseUuid")).getString("uuid");
            List<String> names = strings(r, "questionTypeNames");
            if (names.isEmpty()) throw fail("请选择题型");
            List<JSONObject> fresh = new ArrayList<>(), seen = new ArrayList<>();
            Set<String> known = new HashSet<>();
            for (JSONObject t : courseTopics(st, course)) {
                known.add(t.getString("questionTypeName"));
                if (names.contains(t.getString("questionTypeName"))) (intelligent(st, me, t.getString("id")) == null ? fresh : seen).add(t);
            }
            for (String n : names) if (!known.contains(n)) throw fail("题型不存在：" + n);
            fresh.addAll(seen);
            List<JSONObject> pick = new ArrayList<>(fresh.subList(0, Math.min(10, fresh.size())));
            pick.sort((x, y) -> STYLES.indexOf(x.getString("questionType")) - STYLES.indexOf(y.getString("questionType")));
            List<String> ids = new ArrayList<>();
            for (JSONObject t : pick) ids.add(t.getString("id"));
            return info(st, me, newAttempt(st, me, course, AI, course, ids), false);
        });

        // PRACTICE_INTELLIGENT_COMMIT: grades the session, replies the score percentage as a string
        s.route("POST", "exam/intelligent/intelligent-exercises-submit", false, r -> {
            JSONObject me = r.me();
            String course = course(st, me, r.need("courseUuid")).getString("uuid");
            JSONObject a = latest(st, me, course, AI);
            if (a == null || a.getBooleanValue("submitted")) throw fail("没有需要提交的智能练习");
            List<String> ids = strings(r, "topicIds");
            if (!ids.isEmpty() && !ids.equals(a.getJSONArray("topicIds").toJavaList(String.class))) throw fail("提交的题目与本次练习不符");
            hand(st, me, a);
            float total = 0;
            for (JSONObject t : topicsOf(st, a)) total += t.getFloatValue("questionScore");
            return (total == 0 ? 0 : Math.round(a.getFloatValue("score") * 100 / total)) + "%";
        });

        // PRACTICE_INTELLIGENT_RESULT: the last handed-in session with answers and explanations
        s.route("POST", "exam/intelligent/intelligent-exercises-topic-analysis", false, r -> {
            JSONObject me = r.me();
            String course = course(st, me, r.need("courseUuid")).getString("uuid");
            JSONObject a = latestDone(st, me, course, AI);
            if (a == null) throw fail("暂无智能练习结果");
            JSONObject o = info(st, me, a, true);
            List<String> ids = strings(r, "topicIds");
            if (!ids.isEmpty()) {
                o.getJSONArray("doTopicDTOS").removeIf(x -> {
                    for (JSONObject leaf : leaves((JSONObject) x)) if (ids.contains(leaf.getString("id"))) return false;
                    return !ids.contains(((JSONObject) x).getString("id"));
                });
            }
            return o;
        });

        // DO_INTELLIGENT_BY_TYPE_ANSWER_CARD_V2: every question of the type in the course, one page each
        s.route("GET", "exam/intelligent/get-answer-sheet", false, r -> {
            JSONObject me = r.me();
            String course = course(st, me, r.need("courseUuid")).getString("uuid");
            String name = r.need("questionTypeName");
            List<JSONObject> list = typeTopics(st, course, name);
            if (list.isEmpty()) throw fail("该题型暂无题目");
            JSONArray g = new JSONArray();
            for (int i = 0; i < list.size(); i++) {
                JSONObject t = list.get(i), x = intelligent(st, me, t.getString("id"));
                JSONObject c = new JSONObject(true);
                c.put("id", t.getString("id"));
                c.put("topicNum", i + 1);
                c.put("questionTypeSort", i + 1);
                c.put("topicStatus", x == null ? "notDone" : x.getString("status"));
                c.put("topicType", PAPER.equals(t.getString("topicType")) ? "shi_juan" : t.getString("topicType"));
                g.add(c);
            }
            JSONObject p = intelligentPage(st, me, course, name);
            JSONObject o = new JSONObject(true);
            o.put("finallyPage", p == null ? 1 : Math.max(1, Math.min(list.size(), p.getIntValue("finallyPage"))));
            o.put("answerSheetGroupDTOS", g);
            return o;
        });

        // DO_INTELLIGENT_BY_TYPE_V2: one question with its right answer and my last intelligent answer
        s.route("GET", "exam/intelligent/get-classify-intelligent-exercises", false, r -> {
            JSONObject me = r.me();
            String course = course(st, me, r.need("courseUuid")).getString("uuid");
            JSONObject t = topic(st, r.need("topicUuid"));
            if (t == null || !course.equals(t.getString("courseUuid"))) throw fail("题目不存在");
            String name = r.param("questionTypeName");
            if (!name.isEmpty() && !name.equals(t.getString("questionTypeName"))) throw fail("题型不符");
            JSONObject x = intelligent(st, me, t.getString("id"));
            int sort = typeTopics(st, course, t.getString("questionTypeName")).indexOf(t) + 1;
            return view(st, me, t, x == null ? new JSONObject() : x.getJSONObject("answers"), true, course, AI, new int[]{sort - 1}, sort);
        });

        // DO_INTELLIGENT_BY_TYPE_SAVE_V2: graded at once; the course comes from the question, and relationId, when sent, must be it
        s.route("POST", "exam/intelligent/intelligent-exercises-classify-save", false, r -> {
            JSONObject me = r.me();
            JSONObject t = topic(st, r.need("topicId"));
            if (t == null) throw fail("题目不存在");
            String course = course(st, me, t.getString("courseUuid")).getString("uuid");
            if (!r.param("relationId").isEmpty() && !r.param("relationId").equals(course)) throw fail("题目不属于该课程");
            JSONObject answers = new JSONObject(true);
            keepAll(t, answers, r);
            String[] status = new String[1];
            grade(t, answers, status);
            String name = t.getString("questionTypeName");
            JSONObject p = intelligentPage(st, me, course, name);
            if (p == null) {
                p = new JSONObject(true);
                p.put("studentUuid", me.getString("uuid"));
                p.put("courseUuid", course);
                p.put("questionTypeName", name);
                st.list("intelligentPages").add(p);
            }
            p.put("finallyPage", typeTopics(st, course, name).indexOf(t) + 1);
            if (!status[0].equals("notDone")) {
                keepIntelligent(st, me, t, answers, status[0]);
                if (!status[0].equals("correct")) addWrong(st, me, t);
            }
            return new JSONArray();
        });

        // STAR_PRACTICE: {major}/{topicId}, a toggle
        s.route("PUT", "exam/collect/collect/", false, r -> {
            JSONObject me = r.me();
            JSONObject t = myTopic(st, me, r.arg(0), r.arg(1));
            JSONObject old = null;
            for (JSONObject x : st.where("stars", "studentUuid", me.getString("uuid"))) if (x.getString("topicId").equals(r.arg(1))) old = x;
            if (old != null) {
                st.list("stars").remove(old);
                return "取消收藏成功";
            }
            JSONObject star = mark(me, t);
            st.list("stars").add(star);
            return "收藏成功";
        });

        // WRITE_NOTE
        s.route("POST", "exam/exercise/saveExerciseNotes", false, r -> {
            JSONObject me = r.me();
            String content = r.need("content");
            JSONObject note = mark(me, myTopic(st, me, r.need("majorUuid"), r.need("topicId")));
            note.put("uuid", st.newId("tn-"));
            note.put("content", content);
            st.list("topicNotes").add(note);
            return "保存成功";
        });

        // PRACTICE_WRONG: an error report on a question
        s.route("POST", "exam/exercise/saveTopicErrorCorrection", false, r -> {
            JSONObject me = r.me();
            String type = r.need("errorType"), content = r.param("content");
            if (!ERROR_TYPES.contains(type)) throw fail("纠错类型错误");
            if (content.length() > 150) throw fail("纠错内容不能超过150字");
            JSONObject t = findTopic(st, r.need("topicId"));
            if (t == null) throw fail("题目不存在");
            AccountApi.studentMajor(me, t.getString("majorUuid"));
            JSONObject e = mark(me, t);
            e.put("uuid", st.newId("te-"));
            e.put("errorType", type);
            e.put("content", content);
            st.list("topicErrors").add(e);
            return "提交成功";
        });

        // MY_NOTES list {major} and delete {topicId}; MY_STAR; WRONG_PRACTICE
        s.route("GET", "exam/studyRecord/notes/", false, r -> records(st, r.me(), r.arg(0), "topicNotes"));
        s.route("DELETE", "exam/studyRecord/notes/", false, r -> {
            JSONObject me = r.me();
            boolean any = st.list("topicNotes").removeIf(o -> me.getString("uuid").equals(((JSONObject) o).getString("studentUuid"))
                    && r.arg(0).equals(((JSONObject) o).getString("topicId")));
            if (!any) throw fail("该题没有笔记");
            return "删除成功";
        });
        s.route("GET", "exam/studyRecord/collect-topics/", false, r -> records(st, r.me(), r.arg(0), "stars"));
        s.route("GET", "exam/studyRecord/student-error-topics/", false, r -> records(st, r.me(), r.arg(0), "wrongTopics"));

        // MY_STAR_AND_NOTE: wo_de_shou_cang|wo_de_bi_ji / {course}: the questions with answers and explanations
        s.route("GET", "exam/studyRecord/info/", false, r -> {
            JSONObject me = r.me();
            String key = r.arg(0).equals("wo_de_shou_cang") ? "stars" : r.arg(0).equals("wo_de_bi_ji") ? "topicNotes" : null;
            if (key == null) throw fail("类型错误");
            String course = course(st, me, r.arg(1)).getString("uuid");
            JSONObject answers = myAnswers(st, me);
            List<String> ids = new ArrayList<>();
            JSONArray out = new JSONArray();
            for (JSONObject x : st.where(key, "studentUuid", me.getString("uuid"))) {
                if (!course.equals(x.getString("courseUuid")) || ids.contains(x.getString("topicId"))) continue;
                ids.add(x.getString("topicId"));
                JSONObject t = findTopic(st, x.getString("topicId"));
                if (t != null) out.add(view(st, me, t, answers, true, t.getString("relationId"), t.getString("topicType"), new int[]{out.size()}, out.size() + 1));
            }
            return out;
        });

        // PRACTICE_RECORD_LIST: from the attempts on lessons and papers and from intelligent practice, newest first
        s.route("GET", "exam/studyRecord/topics/", false, r -> {
            JSONObject me = r.me();
            String major = r.arg(0);
            AccountApi.studentMajor(me, major);
            Map<String, JSONObject> latest = new LinkedHashMap<>();
            for (JSONObject a : st.where("attempts", "studentUuid", me.getString("uuid"))) {
                if (Arrays.asList("lian_xi", "zuo_ye", PAPER).contains(a.getString("topicType"))) latest.put(a.getString("relationId") + "/" + a.getString("topicType"), a);
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : latest.values()) {
                JSONObject c = st.find("courses", "uuid", a.getString("courseUuid"));
                if (c == null || !major.equals(c.getString("majorUuid"))) continue;
                boolean paper = a.getString("topicType").equals(PAPER);
                JSONObject named = paper ? st.find("papers", "uuid", a.getString("relationId")) : st.find("lessons", "uuid", a.getString("relationId"));
                int done = 0, all = a.getJSONArray("topicIds").size();
                for (JSONObject t : topicsOf(st, a)) {
                    String[] status = new String[1];
                    grade(t, a.getJSONObject("answers"), status);
                    if (!status[0].equals("notDone")) done++;
                }
                out.add(record(paper ? "试卷练习" : a.getString("topicType").equals("zuo_ye") ? "课程作业" : "章节练习",
                        named.getString(paper ? "paperName" : "lessonsName"), a.getString("lastTime"), done, all,
                        paper ? a.getString("relationId") : "", !paper, paper ? "" : a.getString("relationId"), c.getString("uuid")));
            }
            Map<String, JSONObject> types = new LinkedHashMap<>();
            for (JSONObject x : st.where("intelligentAnswers", "studentUuid", me.getString("uuid"))) {
                JSONObject c = st.find("courses", "uuid", x.getString("courseUuid"));
                if (c == null || !major.equals(c.getString("majorUuid"))) continue;
                String name = x.getString("questionTypeName");
                JSONObject rec = types.get(c.getString("uuid") + "/" + name);
                if (rec == null) {
                    rec = record("智能练习", c.getString("specialtyName") + " - " + name, "", 0,
                            typeTopics(st, c.getString("uuid"), name).size(), "", false, "", c.getString("uuid"));
                    types.put(c.getString("uuid") + "/" + name, rec);
                }
                int done = Integer.parseInt(rec.getString("doneNum")) + 1;
                rec.put("doneNum", String.valueOf(done));
                rec.put("schedule", Math.round(done * 1000f / Integer.parseInt(rec.getString("topicAllNum"))) / 10f);
                if (x.getString("time").compareTo(rec.getString("lastTime")) > 0) rec.put("lastTime", x.getString("time"));
            }
            out.addAll(types.values());
            out.sort((x, y) -> y.getString("lastTime").compareTo(x.getString("lastTime")));
            return new JSONArray(new ArrayList<>(out));
        });
    }

    static JSONObject type(String uuid, String name) {
        JSONObject t = new JSONObject(true);
        t.put("uuid", uuid);
        t.put("paperClassifyName", name);
        return t;
    }

    static JSONObject record(String type, String content, String time, int done, int all, String uuid, boolean exercise, String lesson, String course) {
        JSONObject o = new JSONObject(true);
        o.put("recordType", type);
        o.put("content", content);
        o.put("lastTime", time);
        o.put("schedule", all == 0 ? 0f : Math.round(done * 1000f / all) / 10f);
        o.put("doneNum", String.valueOf(done));
        o.put("topicAllNum", String.valueOf(all));
        o.put("uuid", uuid);
        o.put("isExercise", exercise);
        o.put("lessonsUuid", lesson);
        o.put("specialtyClassUuid", course);
        return o;
    }

    /** A course of one of the student's majors. */
    static JSONObject course(Store st, JSONObject me, String uuid) {
        JSONObject c = st.find("courses", "uuid", uuid);
        if (c == null) throw fail("课程不存在");
        AccountApi.studentMajor(me, c.getString("majorUuid"));
        return c;
    }

    /** The course of a practice (lesson, paper or course by topicType), checked to be the student's. */
    static String courseOf(Store st, JSONObject me, String rel, String type) {
        if (type.equals("lian_xi") || type.equals("zuo_ye")) {
            JSONObject l = st.find("lessons", "uuid", rel);
            if (l == null) throw fail("课时不存在");
            return course(st, me, l.getString("specialtyUuid")).getString("uuid");
        }
        if (type.equals(PAPER)) {
            JSONObject p = st.find("papers", "uuid", rel);
            if (p == null) throw fail("试卷不存在");
            return course(st, me, p.getString("courseUuid")).getString("uuid");
        }
        if (type.equals(WRONG) || type.equals(AI)) return course(st, me, rel).getString("uuid");
        throw fail("练习类型错误");
    }

    static List<JSONObject> papers(Store st, String major, String type, String course) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : st.where("papers", "majorUuid", major)) {
            if (p.getString("typeUuid").equals(type) && p.getString("courseUuid").equals(course)) out.add(p);
        }
        return out;
    }

    static JSONObject paperInfo(Store st, JSONObject p) {
        float total = 0;
        int n = 0;
        for (JSONObject t : st.where("topics", "relationId", p.getString("uuid"))) {
            total += t.getFloatValue("questionScore");
            n += leaves(t).size();
        }
        JSONObject o = new JSONObject(true);
        o.put("paperName", p.getString("paperName"));
        o.put("examDuration", p.getString("examDuration"));
        o.put("examTotalScore", fmt(total));
        o.put("examPassScore", p.getString("examPassScore"));
        o.put("topicNum", String.valueOf(n));
        return o;
    }

    /** The top-level question with this id, or null. */
    static JSONObject topic(Store st, String id) {
        return st.find("topics", "id", id);
    }

    /** A question or sub-question with this id, or null. */
    static JSONObject findTopic(Store st, String id) {
        for (Object o : st.list("topics")) {
            for (JSONObject t : leaves((JSONObject) o)) if (t.getString("id").equals(id)) return t;
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    static JSONObject myTopic(Store st, JSONObject me, String major, String id) {
        AccountApi.studentMajor(me, major);
        JSONObject t = findTopic(st, id);
        if (t == null || !major.equals(t.getString("majorUuid"))) throw fail("题目不存在");
        return t;
    }

    /** The sub-questions of a parent, or the question itself. */
    static List<JSONObject> leaves(JSONObject t) {
        List<JSONObject> out = new ArrayList<>();
        if (!t.getBooleanValue("isTopicFather")) out.add(t);
        else for (Object o : t.getJSONArray("doTopicDTOS")) out.add((JSONObject) o);
        return out;
    }

    static List<JSONObject> courseTopics(Store st, String course) {
        return st.where("topics", "courseUuid", course);
    }

    static List<JSONObject> typeTopics(Store st, String course, String name) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : courseTopics(st, course)) if (name.equals(t.getString("questionTypeName"))) out.add(t);
        return out;
    }

    static List<JSONObject> topicsOf(Store st, JSONObject a) {
        List<JSONObject> out = new ArrayList<>();
        for (Object id : a.getJSONArray("topicIds")) {
            JSONObject t = topic(st, (String) id);
            if (t != null) out.add(t);
        }
        return out;
    }

    /** The newest attempt of (student, relationId, topicType), or null. */
    static JSONObject latest(Store st, JSONObject me, String rel, String type) {
        JSONObject a = null;
        for (JSONObject x : st.where("attempts", "studentUuid", me.getString("uuid"))) {
            if (rel.equals(x.getString("relationId")) && type.equals(x.getString("topicType"))) a = x;
        }
        return a;
    }

    static JSONObject latestDone(Store st, JSONObject me, String rel, String type) {
        JSONObject a = null;
        for (JSONObject x : st.where("attempts", "studentUuid", me.getString("uuid"))) {
            if (rel.equals(x.getString("relationId")) && type.equals(x.getString("topicType")) && x.getBooleanValue("submitted")) a = x;
        }
        return a;
    }

    /** The open attempt, or a new one when there is none (the set's questions, or the wrong bank's). */
    static JSONObject current(Store st, JSONObject me, String rel, String type) {
        String course = courseOf(st, me, rel, type);
        JSONObject a = latest(st, me, rel, type);
        if (a != null && !a.getBooleanValue("submitted")) return a;
        if (type.equals(AI)) throw fail("请先选择题型开始智能练习");
        List<String> ids = new ArrayList<>();
        if (type.equals(WRONG)) {
            for (JSONObject w : st.where("wrongTopics", "studentUuid", me.getString("uuid"))) {
                if (course.equals(w.getString("courseUuid"))) ids.add(w.getString("topicId"));
            }
            if (ids.isEmpty()) throw fail("该课程暂无错题");
        } else {
            for (JSONObject t : st.where("topics", "relationId", rel)) if (type.equals(t.getString("topicType"))) ids.add(t.getString("id"));
            if (ids.isEmpty()) throw fail("暂无题目");
        }
        return newAttempt(st, me, rel, type, course, ids);
    }

    static JSONObject newAttempt(Store st, JSONObject me, String rel, String type, String course, List<String> ids) {
        JSONObject a = new JSONObject(true);
        a.put("id", st.newId("att-"));
        a.put("studentUuid", me.getString("uuid"));
        a.put("relationId", rel);
        a.put("topicType", type);
        a.put("courseUuid", course);
        a.put("topicIds", new JSONArray(new ArrayList<>(ids)));
        a.put("answers", new JSONObject(true));
        a.put("submitted", false);
        a.put("score", 0);
        a.put("createTime", Store.now());
        a.put("lastTime", Store.now());
        a.put("lastPage", 1);
        st.list("attempts").add(a);
        return a;
    }

    /** PracticeInfo of an attempt; without detail the right answers, explanations and score points are left out. */
    static JSONObject info(Store st, JSONObject me, JSONObject a, boolean detail) {
        JSONArray list = new JSONArray();
        int[] num = {0};
        Map<String, Integer> sorts = new LinkedHashMap<>();
        for (JSONObject t : topicsOf(st, a)) {
            int sort = sorts.merge(t.getString("questionType"), 1, Integer::sum);
            list.add(view(st, me, t, a.getJSONObject("answers"), detail, a.getString("relationId"), a.getString("topicType"), num, sort));
        }
        int page = Math.max(1, Math.min(list.size(), a.getIntValue("lastPage")));
        JSONObject other = new JSONObject(true);
        other.put("passScore", passScore(st, a));
        JSONObject o = new JSONObject(true);
        o.put("doTopicDTOS", list);
        o.put("otherInfoDTO", other);
        o.put("relationId", a.getString("relationId"));
        o.put("topicType", a.getString("topicType"));
        o.put("lastDoTopicPageNum", page);
        return o;
    }

    /** A question as the app reads it: the practice's relationId/topicType, my answers, star and notes. */
    static JSONObject view(Store st, JSONObject me, JSONObject t, JSONObject answers, boolean detail, String rel, String type, int[] num, int sort) {
        JSONObject v = JSON.parseObject(t.toJSONString(), Feature.OrderedField);
        v.put("relationId", rel);
        v.put("topicType", type);
        v.put("questionTypeSort", sort);
        v.put("isCollect", st.where("stars", "studentUuid", me.getString("uuid")).stream().anyMatch(x -> x.getString("topicId").equals(t.getString("id"))));
        JSONArray notes = new JSONArray();
        for (JSONObject n : st.where("topicNotes", "studentUuid", me.getString("uuid"))) {
            if (!n.getString("topicId").equals(t.getString("id"))) continue;
            JSONObject c = new JSONObject(true);
            for (String k : new String[]{"content", "createTime"}) c.put(k, n.getString(k) == null ? "" : n.getString(k));
            notes.add(c);
        }
        v.put("noteList", notes);
        if (t.getBooleanValue("isTopicFather")) {
            JSONArray kids = new JSONArray();
            List<JSONObject> children = leaves(t);
            for (int i = 0; i < children.size(); i++) kids.add(view(st, me, children.get(i), answers, detail, rel, type, num, i + 1));
            v.put("doTopicDTOS", kids);
            v.put("topicNum", kids.getJSONObject(0).getIntValue("topicNum"));
            v.put("studentAnswerList", new JSONArray());
        } else {
            v.put("topicNum", ++num[0]);
            JSONArray mine = answers == null ? null : answers.getJSONArray(t.getString("id"));
            mine = mine == null ? new JSONArray() : (JSONArray) mine.clone();
            // input questions read my answers by slot
            boolean slots = t.getString("questionType").equals("填空题样式") || t.getString("questionType").equals("简答题样式");
            while (slots && !mine.isEmpty() && mine.size() < t.getJSONArray("answerList").size()) mine.add(norm(new JSONObject()));
            v.put("studentAnswerList", mine);
        }
        if (!detail) {
            v.put("answerRight", new JSONArray());
            v.put("answerParse", norm(new JSONObject()));
            v.put("scorePoints", new JSONArray());
            v.put("knowledgePoint", "");
        }
        return v;
    }

    static String passScore(Store st, JSONObject a) {
        if (a.getString("topicType").equals("zuo_ye")) {
            float total = 0;
            for (JSONObject t : topicsOf(st, a)) total += t.getFloatValue("questionScore");
            return fmt(total * 0.6f);
        }
        JSONObject p = a.getString("topicType").equals(PAPER) ? st.find("papers", "uuid", a.getString("relationId")) : null;
        return p == null ? "" : p.getString("examPassScore");
    }

    /** Checks the sent answer(s) of one page against question t and keeps them in answers. */
    static void keepAll(JSONObject t, JSONObject answers, StubServer.Req r) {
        if (!t.getBooleanValue("isTopicFather")) {
            keep(t, answers, r.params.getJSONArray("answer"));
            return;
        }
        JSONArray children = r.params.getJSONArray("children");
        for (Object o : children == null ? new JSONArray() : children) {
            JSONObject c = (JSONObject) o;
            JSONObject child = null;
            for (JSONObject x : leaves(t)) if (x.getString("id").equals(c.getString("topicId"))) child = x;
            if (child == null) throw fail("小题不属于该题");
            keep(child, answers, c.getJSONArray("answer"));
        }
    }

    static void keep(JSONObject t, JSONObject answers, JSONArray answer) {
        JSONArray clean = new JSONArray();
        for (Object o : answer == null ? new JSONArray() : answer) {
            if (o == null) continue;
            if (!(o instanceof JSONObject)) throw fail("答案格式错误");
            clean.add(norm((JSONObject) o));
        }
        String style = t.getString("questionType");
        if (CHOICE.contains(style)) {
            Set<String> options = keys(t.getJSONArray("answerList"));
            for (Object o : clean) if (!options.contains(key((JSONObject) o))) throw fail("答案不是该题的选项");
            if (!style.equals("多选题样式") && clean.size() > 1) throw fail("该题只能选一个答案");
        } else if (clean.size() > t.getJSONArray("answerList").size()) {
            throw fail("答案数量超过该题的空数");
        }
        answers.put(t.getString("id"), clean);
    }

    /** An Answer with exactly name, path and audioPath. */
    static JSONObject norm(JSONObject a) {
        JSONObject o = new JSONObject(true);
        o.put("audioPath", a.getJSONArray("audioPath") == null ? new JSONArray() : a.getJSONArray("audioPath"));
        o.put("name", a.getString("name") == null ? "" : a.getString("name"));
        o.put("path", a.getJSONArray("path") == null ? new JSONArray() : a.getJSONArray("path"));
        return o;
    }

    static String key(JSONObject a) {
        JSONObject n = norm(a);
        return n.getString("name") + "\u0001" + n.getJSONArray("path") + "\u0001" + n.getJSONArray("audioPath");
    }

    static Set<String> keys(JSONArray list) {
        Set<String> out = new HashSet<>();
        for (Object o : list) out.add(key((JSONObject) o));
        return out;
    }

    /** Grades question t against answers (topicId → [Answer]): the score, and the status in status[0]. */
    static float grade(JSONObject t, JSONObject answers, String[] status) {
        if (t.getBooleanValue("isTopicFather")) {
            float sum = 0;
            int right = 0, done = 0, n = 0;
            for (JSONObject c : leaves(t)) {
                sum += grade(c, answers, status);
                n++;
                if (!status[0].equals("notDone")) done++;
                if (status[0].equals("correct")) right++;
            }
            status[0] = done == 0 ? "notDone" : right == n ? "correct" : sum == 0 ? "error" : "partiallyCorrect";
            return sum;
        }
        float full = t.getFloatValue("questionScore"), got;
        JSONArray a = answers == null ? null : answers.getJSONArray(t.getString("id"));
        boolean blank = true;
        for (Object o : a == null ? new JSONArray() : a) {
            JSONObject x = norm((JSONObject) o);
            if (!x.getString("name").trim().isEmpty() || !x.getJSONArray("path").isEmpty()) blank = false;
        }
        if (blank) {
            status[0] = "notDone";
            return 0;
        }
        String style = t.getString("questionType");
        if (CHOICE.contains(style)) {
            Set<String> mine = keys(a), right = keys(t.getJSONArray("answerRight"));
            got = mine.equals(right) ? full : style.equals("多选题样式") && right.containsAll(mine) ? full / 2 : 0;
        } else if (style.equals("填空题样式")) {
            JSONArray right = t.getJSONArray("answerRight");
            int k = 0;
            for (int i = 0; i < right.size() && i < a.size(); i++) {
                if (norm(a.getJSONObject(i)).getString("name").trim().equals(right.getJSONObject(i).getString("name").trim())) k++;
            }
            got = right.isEmpty() ? 0 : Math.round(full * k * 10 / right.size()) / 10f;
        } else {
            got = Math.min(full, points(t, norm(a.getJSONObject(0)).getString("name")));
        }
        status[0] = got >= full ? "correct" : got > 0 ? "partiallyCorrect" : "error";
        return got;
    }

    /** Essay score: each score point whose key words are all still in the text scores and uses them up (as the app counts). */
    static float points(JSONObject t, String text) {
        String main = text;
        float p = 0;
        for (Object o : t.getJSONArray("scorePoints")) {
            JSONObject sp = (JSONObject) o;
            String in = main;
            boolean all = true;
            for (Object k : sp.getJSONArray("scorePointKeyWords")) {
                if (!in.contains((String) k)) all = false;
                else in = in.replaceFirst(Pattern.quote((String) k), "\u6b01");
            }
            if (all) {
                main = in;
                p += sp.getFloatValue("scorePointsScore");
            }
        }
        return p;
    }

    /** Hands an attempt in: score, wrong bank (a correct answer in the wrong bank's practice takes it out), intelligent answers. */
    static void hand(Store st, JSONObject me, JSONObject a) {
        float score = 0;
        for (JSONObject t : topicsOf(st, a)) {
            String[] status = new String[1];
            score += grade(t, a.getJSONObject("answers"), status);
            if (status[0].equals("error") || status[0].equals("partiallyCorrect")) addWrong(st, me, t);
            if (status[0].equals("correct") && a.getString("topicType").equals(WRONG)) {
                st.list("wrongTopics").removeIf(o -> me.getString("uuid").equals(((JSONObject) o).getString("studentUuid"))
                        && t.getString("id").equals(((JSONObject) o).getString("topicId")));
            }
            if (a.getString("topicType").equals(AI) && !status[0].equals("notDone")) keepIntelligent(st, me, t, a.getJSONObject("answers"), status[0]);
        }
        a.put("submitted", true);
        a.put("score", Math.round(score * 10) / 10f);
        a.put("lastTime", Store.now());
    }

    static void addWrong(Store st, JSONObject me, JSONObject t) {
        st.list("wrongTopics").removeIf(o -> me.getString("uuid").equals(((JSONObject) o).getString("studentUuid"))
                && t.getString("id").equals(((JSONObject) o).getString("topicId")));
        st.list("wrongTopics").add(mark(me, t));
    }

    /** A record of (me, question): studentUuid, majorUuid, topicId, courseUuid, lessonsUuid, relationId, createTime. */
    static JSONObject mark(JSONObject me, JSONObject t) {
        JSONObject o = new JSONObject(true);
        o.put("studentUuid", me.getString("uuid"));
        o.put("majorUuid", t.getString("majorUuid"));
        o.put("topicId", t.getString("id"));
        o.put("courseUuid", t.getString("courseUuid"));
        o.put("lessonsUuid", t.getString("lessonsUuid"));
        o.put("relationId", t.getString("relationId"));
        o.put("createTime", Store.now());
        return o;
    }

    static JSONObject intelligent(Store st, JSONObject me, String id) {
        for (JSONObject x : st.where("intelligentAnswers", "studentUuid", me.getString("uuid"))) if (x.getString("topicId").equals(id)) return x;
        return null;
    }

    static void keepIntelligent(Store st, JSONObject me, JSONObject t, JSONObject answers, String status) {
        st.list("intelligentAnswers").remove(intelligent(st, me, t.getString("id")));
        JSONObject mine = new JSONObject(true);
        for (JSONObject leaf : leaves(t)) if (answers.containsKey(leaf.getString("id"))) mine.put(leaf.getString("id"), answers.get(leaf.getString("id")));
        JSONObject x = new JSONObject(true);
        x.put("studentUuid", me.getString("uuid"));
        x.put("topicId", t.getString("id"));
        x.put("courseUuid", t.getString("courseUuid"));
        x.put("questionTypeName", t.getString("questionTypeName"));
        x.put("answers", mine);
        x.put("status", status);
        x.put("time", Store.now());
        st.list("intelligentAnswers").add(x);
    }

    static JSONObject intelligentPage(Store st, JSONObject me, String course, String name) {
        for (JSONObject p : st.where("intelligentPages", "studentUuid", me.getString("uuid"))) {
            if (course.equals(p.getString("courseUuid")) && name.equals(p.getString("questionTypeName"))) return p;
        }
        return null;
    }

    /** Per question type of the course: totals, my intelligent answers and the share of classmates I beat on accuracy. */
    static JSONArray stats(Store st, JSONObject me, JSONObject course) {
        List<JSONObject> all = new ArrayList<>(courseTopics(st, course.getString("uuid")));
        all.sort((x, y) -> STYLES.indexOf(x.getString("questionType")) - STYLES.indexOf(y.getString("questionType")));
        Map<String, Integer> totals = new LinkedHashMap<>();
        for (JSONObject t : all) totals.merge(t.getString("questionTypeName"), 1, Integer::sum);
        JSONArray out = new JSONArray();
        for (Map.Entry<String, Integer> e : totals.entrySet()) {
            float[] mine = rate(st, me, course.getString("uuid"), e.getKey());
            int others = 0, beaten = 0;
            for (Object o : st.list("students")) {
                JSONObject s = (JSONObject) o;
                if (s == me || s.getJSONArray("majors").stream().noneMatch(m -> course.getString("majorUuid").equals(((JSONObject) m).getString("majorUuid")))) continue;
                others++;
                if (rate(st, s, course.getString("uuid"), e.getKey())[2] < mine[2]) beaten++;
            }
            JSONObject o = new JSONObject(true);
            o.put("questionTypeName", e.getKey());
            o.put("fatherAllNumber", e.getValue());
            o.put("doneNumber", (int) mine[0]);
            o.put("correctRate", mine[2]);
            o.put("winRateInAll", others == 0 ? 0f : Math.round(beaten * 1000f / others) / 10f);
            out.add(o);
        }
        return out;
    }

    /** {done, correct, correct %} of a student's intelligent answers of one type in a course. */
    static float[] rate(Store st, JSONObject s, String course, String name) {
        int done = 0, right = 0;
        for (JSONObject x : st.where("intelligentAnswers", "studentUuid", s.getString("uuid"))) {
            if (!course.equals(x.getString("courseUuid")) || !name.equals(x.getString("questionTypeName"))) continue;
            done++;
            if (x.getString("status").equals("correct")) right++;
        }
        return new float[]{done, right, done == 0 ? 0 : Math.round(right * 1000f / done) / 10f};
    }

    /** My answers from handed-in attempts, then intelligent practice; later ones win. */
    static JSONObject myAnswers(Store st, JSONObject me) {
        JSONObject out = new JSONObject(true);
        for (JSONObject a : st.where("attempts", "studentUuid", me.getString("uuid"))) if (a.getBooleanValue("submitted")) out.putAll(a.getJSONObject("answers"));
        for (JSONObject x : st.where("intelligentAnswers", "studentUuid", me.getString("uuid"))) out.putAll(x.getJSONObject("answers"));
        return out;
    }

    /** MY_STAR / MY_NOTES / WRONG_PRACTICE rows: per course, the distinct questions of my key records counted by type. */
    static JSONArray records(Store st, JSONObject me, String major, String key) {
        AccountApi.studentMajor(me, major);
        Map<String, JSONObject> rows = new LinkedHashMap<>();
        Map<String, Set<String>> seen = new LinkedHashMap<>();
        for (JSONObject x : st.where(key, "studentUuid", me.getString("uuid"))) {
            JSONObject t = findTopic(st, x.getString("topicId"));
            JSONObject c = st.find("courses", "uuid", x.getString("courseUuid"));
            if (t == null || c == null || !major.equals(x.getString("majorUuid"))) continue;
            if (!seen.computeIfAbsent(c.getString("uuid"), k -> new HashSet<>()).add(t.getString("id"))) continue;
            JSONObject row = rows.get(c.getString("uuid"));
            if (row == null) {
                row = new JSONObject(true);
                row.put("createTime", "");
                row.put("specialtyClassUuid", c.getString("uuid"));
                row.put("courseUuid", c.getString("uuid"));
                row.put("specialtyName", c.getString("specialtyName"));
                row.put("topicTypeMap", new JSONObject(true));
                rows.put(c.getString("uuid"), row);
            }
            if (x.getString("createTime").compareTo(row.getString("createTime")) > 0) row.put("createTime", x.getString("createTime"));
            JSONObject n = row.getJSONObject("topicTypeMap").getJSONObject(t.getString("questionTypeName"));
            if (n == null) {
                n = new JSONObject(true);
                n.put("questionNumber", "0");
                row.getJSONObject("topicTypeMap").put(t.getString("questionTypeName"), n);
            }
            n.put("questionNumber", String.valueOf(Integer.parseInt(n.getString("questionNumber")) + 1));
        }
        return new JSONArray(new ArrayList<>(rows.values()));
    }

    /** A list parameter sent as a JSON array, a JSON text or comma-separated words. */
    static List<String> strings(StubServer.Req r, String key) {
        Object v = r.params.get(key);
        List<String> out = new ArrayList<>();
        if (v instanceof JSONArray) {
            for (Object o : (JSONArray) v) out.add(String.valueOf(o));
        } else if (v != null && String.valueOf(v).trim().startsWith("[")) {
            out.addAll(JSON.parseArray(String.valueOf(v), String.class));
        } else if (v != null && !String.valueOf(v).isEmpty()) {
            out.addAll(Arrays.asList(String.valueOf(v).split(",")));
        }
        return out;
    }

    static String fmt(float f) {
        return f == Math.round(f) ? String.valueOf(Math.round(f)) : String.valueOf(Math.round(f * 10) / 10f);
    }
}
