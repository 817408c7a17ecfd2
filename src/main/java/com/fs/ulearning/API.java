/*
 * Holds the app's server endpoint URLs and two helpers, one that starts an Alipay payment and one
 * that registers this device for Getui push. Each URL is built once, when the class is loaded, by
 * appending a path to HOST. Reassigning HOST or WX_HOST later therefore leaves every derived URL
 * unchanged. Two public static fields carry practice data that any code can set and read. PayAli
 * runs the payment on its own thread and closes the calling activity only on success. BindGT ties
 * the push alias to the stored phone number, then reports the push client id to the server.
 */
package com.fs.ulearning;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.fs.ulearning.activity.home.examcenter.PayFinishActivity;
import com.fs.ulearning.activity.pracitce.DoPracticeActivity;
import com.fs.ulearning.base.ModelUserInfo;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.Map;

import me.tx.app.network.IPostString;
import me.tx.app.network.ParamList;
import me.tx.app.ui.activity.BaseActivity;

public class API {
    /**
     * These public static holders have no owner in this class: whatever value is assigned stays
     * for the life of the process, and readers see null until the first assignment.
     */
    public static DoPracticeActivity.PracticeInfo PRACTICE_INFO_SINGLE_INSTANCE;
    public static ArrayList<DoPracticeActivity.PracticeInfo.Topic> TOPIC_LIST_SINGLE_INSTANCE;

    /**
     * This is read once, during class initialisation, so the api.host property must be set before
     * API is first used. Paths are appended with no separator, so any override must end with a
     * slash, like the default.
     */
    public static String HOST = System.getProperty("api.host", "https://service.example/api/");

    public static String UPDATA = HOST + "user/androidVersion/androidVersions";//APP新版本

    public static String UPLOAD = HOST + "exam/upload/uploadFiles";
    public static String UPLOAD_ID = HOST + "user/verify/recognize-card";//拍照认证
    public static String CHECK_FACE = HOST + "user/verify/personVerify";//人脸认证
    public static String FIRST_UPLOAD = HOST + "user/verify/first-login-register";//首次上传图片
    public static String CHECK_FACE_PLAY = HOST + "user/verify/userSearch";//单人临时人脸认证

    public static String LOGIN = HOST + "user/login/login";//登录
    public static String LOGOUT = HOST + "user/login/logout";//登出
    public static String LOGIN_CODE_GET = HOST + "user/login/sendNote/";
    public static String CHECK_CODE = HOST + "user/login/checkCode/";
    public static String FORCE_CHANGE_PSW = HOST + "user/login/updatePassword";
    public static String CHANGE_PSW = HOST + "user/login/findPassword";

    public static String ALL_MAJOR = HOST + "user/student/getAllMajorByStudentUuid";//获取所有的专业
    public static String USER_INFO = HOST + "user/student/getStudent";//获取用户的相关信息
    public static String UPDATE_INFO = HOST + "user/student/token/students";
    public static String SCHOOL_INFO = HOST + "user/student/getStudentSchoolByStudentUuid";//获取学校信息

    public static String LEARN_RECORD = HOST + "course/studyRecord/getStudyRecord";//得到学习数据
    public static String STUDY_PROGRESS = HOST + "course/studentMajor/getStudentMajorProgress/";//课程进度
    public static String MY_CLASS = HOST + "course/studentMajor/getStudentMajor";//我的课程

    public static String CLASS_DETAIL = HOST + "course/studentSpecialty/getStudentSpeciatly/";//我的课程列表
    public static String STUDY_VIDEO = HOST + "course/video/studyRecordByMobile/";//视屏学习记录
    public static String MAJOR_PROGRESS = HOST + "user/major/";
    public static String CLASS_PROGRESS = HOST + "course/studentSpecialty/getStudentSpeciatlyStatistical/";//课程进度



    public static String LESSON_NOTICE = HOST + "user/specialty/";//教学公告
    public static String CLASS_NOTES = HOST + "course/notes/selectNotesByMy/";//我的笔记
    public static String ADD_CLASS_NOTES = HOST + "course/notes/addNotes";
    public static String DELETE_CLASS_NOTES = HOST + "course/notes/deleteNotes/";
    public static String CHANGE_CLASS_NOTES = HOST + "course/notes/updateIsPublic/";
    public static String CLASS_ANSWER = HOST + "course/questionAnswer/selectQuestionAnswers";//提问解答标题
    public static String ADD_CLASS_ANSWER = HOST + "course/studentAsk/addStudentAsk";
    public static String ALL_CLASS_NOTES = HOST + "course/notes/selectNotes/";

    public static String PRACTICE_CHAPTER = HOST + "exam/exercise/getSpecialtyClassSchedule/";
    public static String STAR_PRACTICE = HOST + "exam/collect/collect/";
    public static String WRITE_NOTE = HOST + "exam/exercise/saveExerciseNotes";
    public static String PRACTICE_WRONG = HOST + "exam/exercise/saveTopicErrorCorrection";

    public static String PRACTICE_CENTER_EXAM_LIST = HOST + "exam/practiceCenter/paperTestsBySpecialtyUuid/";
    public static String PRACTICE_CENTER_NOTICE = HOST + "exam/BeginExamController/getPaperBasicInfo/";

    public static String SCHOOL_EXAM_LIST = HOST + "exam/examRegist/listStudentEnterForCourseLimit";
    public static String COUNTRY_EXAM_LIST = HOST + "exam/examRegist/listStudentUnifiedExamination/";
    public static String MY_EXAM = HOST + "exam/examRegist/studentExamCenters/";

    public static String MY_GROUP_LEADER = HOST + "user/student/getTeacherByStudentUuid/";
    public static String MY_TEACHER_LIST = HOST + "user/student/getMyTeacherByMajorUuid/";
    public static String MY_MEMBER_LIST = HOST + "user/student/getMyGradeInfoByMajorUuid/";

    public static String MY_GROUP_MONEY = HOST + "user/classService/listClassServiceLimit";

    public static String ADD_GROUP_IN_OUT = HOST + "user/classService/saveClassService";



    public static String ADD_GOODS = HOST + "shopping/carts";
    /**
     * MY_GOODS is the same string as ADD_GOODS, so the two calls can differ only in how the
     * request is made.
     */
    public static String MY_GOODS = HOST + "shopping/carts";
    public static String ORDER = HOST + "shopping/orders";
    public static String PAY = HOST + "payment/pay";

    /**
     * This is the same address as LEARN_RECORD.
     */
    public static String STUDY_RECORD = HOST + "course/studyRecord/getStudyRecord";

    public static String PRACTICE_RECORD_LIST = HOST + "exam/studyRecord/topics/";//做题练习列表




    public static String WRONG_PRACTICE = HOST + "exam/studyRecord/student-error-topics/";//错题练习



    public static String SEND_BACK = HOST + "msg/complaints";//意见反馈

    public static String STUDENT_NOTICE = HOST + "user/schoolConfig/getSchoolConfigByUuid";//学生须知

    /**
     * This is the same address as UPDATE_FIRST_LOGIN.
     */
    public static String WXUNBIND = HOST + "user/login/updateLogin";
    public static String WXBIND = HOST + "wechat/wechat-bind";//绑定微信

    /**
     * WeChat's own sign-in service, not the app's server: it trades a sign-in code for the WeChat
     * account's openid and unionid. WX_HOST keeps WeChat's address unless the system property
     * wx.host is set.
     */
    public static String WX_HOST = System.getProperty("wx.host", "https://api.weixin.qq.com/");
    /**
     * Static fields initialise in text order, so WX_HOST is already set when this concatenation
     * runs.
     */
    public static String WX_ACCESS_TOKEN = WX_HOST + "sns/oauth2/access_token";

    public static String UPDATE_FIRST_LOGIN = HOST + "user/login/updateLogin";//修改初次登录状态
    public static String GET_MESSAGE = HOST + "msg/messages-unread"; //未读消息
    public static String MESSAGE_DETAIL = HOST + "msg/messages/";//消息详情

    public static String DELETE_MESSAGE = HOST + "msg/messages";//删除消息

    public static String BIND_GT = HOST + "shopping/gt-push";//绑定个推


    public static String BOOK_VERSION = HOST + "user/specialty/getMajorTextbook/"; //教材版本

    public static String STUDY_PLAN = HOST + "course/studentMajor/getMajorPlan/";//学习计划

    public static String MY_PAPER = HOST + "course/diploma/getDiplomaByAdmin/"; //我的证书

    /**
     * This is the same address as STUDENT_NOTICE.
     */
    public static String SCHOOL_ACCOUNT = HOST + "user/schoolConfig/getSchoolConfigByUuid";
    public static String SCHOOL_EXAM_SCORE = HOST + "exam/disGeneralExamination/getDisGeneralExaminationScores/"; //校级考试成绩

    public static String COUNTRY_EXAM_SCORE = HOST + "exam/unifiedExamController/selectUnifiedExamScore/";//国家级考试成绩

    public static String MY_STAR = HOST + "exam/studyRecord/collect-topics/";//我的收藏

    public static String MY_NOTES = HOST + "exam/studyRecord/notes/";

    public static String CHECK_RECHECK_MESSAGE = HOST + "msg/message/reply";

    public static String RECHECK = HOST + "msg/message-sys";

    public static String VIDEO_AUTH = HOST + "course/video/getVideoUrl/";

    public static String RE_JOIN_EXAM = HOST + "exam/examRegist/exam-regist/anew-regist/";

    public static String NOT_PASS_FACE = HOST + "user/studentLoginRecord/update-records";//刷脸记录更新接口





    public static String PRACTICE_V2 = HOST + "exam/practiceCenter/student-paper-type/";
    public static String PDF_FILE = HOST + "course/lessons/lessons-id/";
    public static String PRACTICE_V2_GET_TOPIC = HOST + "exam/new-topic/topic";
    /**
     * This is the same address as PRACTICE_V2_GET_TOPIC; only the request made against it tells
     * getting a topic apart from saving one.
     */
    public static String PRACTICE_SAVE_V2 = HOST + "exam/new-topic/topic";
    public static String PRACTICE_INTELLIGENT_SAVE = HOST + "exam/intelligent/intelligent-exercises-save";
    public static String PRACTICE_COMMIT_V2 = HOST + "exam/new-topic/submit";//提交模拟考试
    public static String PRACTICE_INTELLIGENT_COMMIT = HOST + "exam/intelligent/intelligent-exercises-submit";

    public static String INTELLIGENT_TYPE = HOST + "exam/intelligent/intelligent-exercise-list/";//智能做题类型
    public static String INTELLIGENT_TYPE_V2 = HOST + "exam/intelligent/intelligent-exercise-classify-list/";
    public static String PRACTICE_INTELLIGENT_RESULT = HOST + "exam/intelligent/intelligent-exercises-topic-analysis";
    public static String PRACTICE_INTELLIGENT = HOST + "exam/intelligent/intelligent-exercises-topic";
    public static String ANSWER_CARD_INFO = HOST + "exam/new-topic/app-answer";

    public static String MY_STAR_AND_NOTE = HOST + "exam/studyRecord/info/";

    public static String DO_INTELLIGENT_BY_TYPE = HOST + "exam/intelligent/intelligent-exercises-classify-topic";
    public static String DO_INTELLIGENT_BY_TYPE_V2 = HOST + "exam/intelligent/get-classify-intelligent-exercises";
    public static String DO_INTELLIGENT_BY_TYPE_SAVE_V2 = HOST + "exam/intelligent/intelligent-exercises-classify-save";
    public static String DO_INTELLIGENT_BY_TYPE_ANSWER_CARD_V2 = HOST + "exam/intelligent/get-answer-sheet";

    /**
     * This is not final, so any code can change the value at runtime.
     */
    public static int PRACTICE_LOAD_PAGE_LIMIT = 3;

    /**
     * Starts an Alipay payment for a prepared order string. payV2 blocks until the user finishes
     * or leaves the Alipay flow, and Alipay requires it to run off the main thread, so the call
     * runs on a new thread. The method itself returns at once, with no result.
     */
    public static void PayAli(final BaseActivity activity, final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                //新建任务
                PayTask alipay = new PayTask(activity);
                //获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);
                // Only the status "9000" is acted on. For any other status this method does
                // nothing, and the calling activity stays open.
                if(result.get("resultStatus").equals("9000")){
                    // The finish screen opens with true, and then the paying activity is closed,
                    // so the back button does not return to the payment page.
                    PayFinishActivity.start(activity, true);
                    activity.finish();
                }
            }
        };

        // A fresh thread is made on each call, and no reference to it is kept, so it cannot be
        // cancelled or joined.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }



    /**
     * Registers this device with the push service and the server. The locally stored user record
     * must already hold a phone number, because that number becomes the push alias.
     */
    public static void BindGT(final BaseActivity activity){


        // The user record is read from storage again on each call, so the alias follows whichever
        // phone number was saved last.
        PushManager.getInstance().bindAlias(activity, new ModelUserInfo().read(activity).phone);


        // Sends the push client id from the SDK, with the fixed platform tag "android", to
        // BIND_GT.
        activity.center.req(BIND_GT, new ParamList().add("client_id", PushManager.getInstance().getClientid(activity)).add("phone_type", "android"), new IPostString(activity) {
            // The success response is ignored; binding has no visible effect on success.
            @Override
            public void sucObj(JSONObject obj) {

            }

            // On failure, the server's message is shown to the user as a toast and nothing is
            // retried.
            @Override
            public void failed(String code, String msg) {
                activity.center.toast(msg);
            }
        });
    }
}
