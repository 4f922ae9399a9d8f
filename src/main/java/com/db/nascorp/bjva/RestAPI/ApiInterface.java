/*
 * Declares, as a Retrofit service interface, the HTTP calls the app makes for its student, staff
 * and administrator screens: login and logout, notices, attendance, fees, library, leave,
 * messaging, visitors, exams, tracking and payment results. Retrofit generates the implementation,
 * and each method only builds a Call; nothing is sent until the caller runs execute or enqueue,
 * and one Call runs once, so a retry needs clone. Most methods post a form-encoded body to a path
 * under /gw/mob/ and carry the user's un and pwd fields with every request, so this interface
 * holds no session of its own. Replies arrive either as a raw Gson JsonObject for the caller to
 * navigate or as an entity class filled by the converter of the Retrofit instance, which also
 * supplies the base URL and HTTP client.
 */
package com.db.nascorp.bjva.RestAPI;

import com.db.nascorp.bjva.AdminLogin.Entity.Fee.FeeDateWise;
import com.db.nascorp.bjva.AdminLogin.Entity.Fee.FeeDetails;
import com.db.nascorp.bjva.AdminLogin.Entity.Fee.FeeSummaryData;
import com.db.nascorp.bjva.AdminLogin.Entity.LoginInfo.LoginInfo;
import com.db.nascorp.bjva.AdminLogin.Entity.StudentInfo.StudentInfo;
import com.db.nascorp.bjva.StudentLogin.Entity.ApplyLeave.ApplyLeave;
import com.db.nascorp.bjva.StudentLogin.Entity.ApplyLeave.ApplyLeaveSave;
import com.db.nascorp.bjva.StudentLogin.Entity.ChangePassword;
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.ChatCompose;
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.FileUpload;
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.MessageObj;
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.StudentChat;
import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.StudentDownloads;
import com.db.nascorp.bjva.StudentLogin.Entity.Fee.Invoice;
import com.db.nascorp.bjva.StudentLogin.Entity.Groups.StudentGroupsComm;
import com.db.nascorp.bjva.StudentLogin.Entity.ImageGallery.ImageGallery;
import com.db.nascorp.bjva.StudentLogin.Entity.Library.Libaray;
import com.db.nascorp.bjva.StudentLogin.Entity.Library.LibrarySearch;
import com.db.nascorp.bjva.StudentLogin.Entity.LoginEntity.LoginDetails;
import com.db.nascorp.bjva.StudentLogin.Entity.OnlineExam.ExamInstruction;
import com.db.nascorp.bjva.StudentLogin.Entity.OnlineExam.ExamSchedule;
import com.db.nascorp.bjva.StudentLogin.Entity.RezarPayResponse;
import com.db.nascorp.bjva.StudentLogin.Entity.StudentAttendance.StdAttendance;
import com.db.nascorp.bjva.StudentLogin.Entity.TimeTable.OnlineClass;
import com.db.nascorp.bjva.TeacherLogin.Entity.ClassBroadCast.TchClassBroadcast;
import com.db.nascorp.bjva.TeacherLogin.Entity.TeacherAttendance.CreateAtten;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface ApiInterface
{
    //login api
    @FormUrlEncoded
    @POST("/gw/mob/login")
    Call<JsonObject> getLoginDetails(@Field("un") String username,
                                     @Field("pwd") String password,
                                     @Field("fcmId") String fromDate,
                                     @Field("imei") String imeiNumber,
                                     @Field("os") String os,
                                     @Field("md") String model,
                                     @Field("mk") String mk,
                                     @Field("remOthUser") Integer remOthUser);

    // ref
    @FormUrlEncoded
    @POST("/gw/mob/login")
    Call<LoginDetails> getLoginDetailsForReffreshButton(@Field("un") String username,
                                                        @Field("pwd") String password,@Field("sh") int relogin);

    /**
     * Sends the credentials plus an imei field, the same key getLoginDetails posts, and leaves the
     * server's reply as a raw JsonObject for the caller to inspect.
     */
    @FormUrlEncoded
    @POST("/gw/mob/logout")
    Call<JsonObject> mUserLogout(@Field("un") String username,
                                 @Field("pwd") String password,
                                 @Field("imei") String imeiNumber);

    /**
     * The only inputs are the credentials, so what comes back depends on the account alone;
     * because the reply is an untyped JsonObject, any change in its shape shows up in the caller's
     * parsing rather than here.
     */
    @FormUrlEncoded
    @POST("/gw/mob/getSchInfo")
    Call<JsonObject> getAboutSchoolDetails(@Field("un") String username,
                                           @Field("pwd") String password);

    /**
     * Posts os and fcmId beside the credentials; both are Strings, so passing null for either
     * simply leaves that key out of the body instead of sending an empty value.
     */
    @FormUrlEncoded
    @POST("/gw/mob/getInfoNotifications")
    Call<JsonObject> getAllNotification(@Field("un") String username,
                                        @Field("pwd") String password,
                                        @Field("os") String os,
                                        @Field("fcmId") String fcmId);


    /**
     * Takes exactly the same form as getAllNotification and differs only in its path, so a caller
     * can switch between the full and unread lists without changing the arguments it builds.
     */
    @FormUrlEncoded
    @POST("/gw/mob/getUnRdNotifications")
    Call<JsonObject> getAllUnreadNotification(@Field("un") String username,
                                        @Field("pwd") String password,
                                        @Field("os") String os,
                                        @Field("fcmId") String fcmId);

    // Admin Apis

    @FormUrlEncoded
    @POST("/gw/mob/admStuAttendance")
    Call<JsonObject> getAdminStudentAtten(@Field("un") String username,
                                          @Field("pwd") String password,
                                          @Field("date") String date);

    /**
     * Credentials are the only form fields; the admin attendance, student search and broadcast
     * calls above follow the same pattern but add date, fts, or eid with a String cursor for
     * paging.
     */
    @FormUrlEncoded
    @POST("/gw/mob/admAnnouncements")
    Call<JsonObject> getAdminAnnouncements(@Field("un") String username,
                                           @Field("pwd") String password);


    //Get All Students Details
    @FormUrlEncoded
    @POST("/gw/mob/getFtsStudents")
    Call<JsonObject> getstudentsDataByFts(@Field("un") String username,
                                          @Field("pwd") String password,
                                          @Field("fts") String searchText);

    /**
     * Unlike most calls this one is typed: the body is mapped onto StudentInfo, and with enqueue a
     * body the converter cannot map reaches onFailure rather than onResponse, so callers must
     * handle both paths.
     */
    @FormUrlEncoded
    @POST("/gw/mob/admStuGenderCount")
    Call<StudentInfo> getStudentInfoDetails(@Field("un") String username,
                                            @Field("pwd") String password);

    /**
     * sid and uid are primitive ints, so both keys are always in the form; there is no way to omit
     * one, and an unset value would be posted as 0.
     */
    @FormUrlEncoded
    @POST("/gw/mob/admStuDetail")
    Call<JsonObject> getStudentLoginDetails(@Field("un") String username,
                                            @Field("pwd") String password,
                                            @Field("sid") int sid,
                                            @Field("uid") int uid);


    // Get All Admin Class Broadcast

    @FormUrlEncoded
    @POST("/gw/mob/admGetClsBrdMsg")
    Call<JsonObject> getAdminClassBroadcast(@Field("un") String username,
                                            @Field("pwd") String password,
                                            @Field("eid") int eid,
                                            @Field("cursor") String cursor);

    /**
     * Only the numeric eid narrows the request; the earlier staff list call instead pages with an
     * int cursor and takes deptId as an Integer, so that filter can be dropped with null.
     */
    @FormUrlEncoded
    @POST("/gw/mob/admCommGroups")
    Call<JsonObject> getAdminGroups(@Field("un") String username,
                                    @Field("pwd") String password,
                                    @Field("eid") int eid);


    // Stuff API
    @FormUrlEncoded
    @POST("/gw/mob/admEmpList")
    Call<JsonObject> getAllStaff(@Field("un") String username,
                                 @Field("pwd") String password,
                                 @Field("cursor") int cursor,
                                 @Field("fts") String searchText,
                                 @Field("deptId") Integer deptId);


    //Admin Class schedule

    @FormUrlEncoded
    @POST("/gw/mob/admGetClassTTDetails")
    Call<JsonObject> getClassWiseScheduleForAdmin(@Field("un") String username,
                                                  @Field("pwd") String password,
                                                  @Field("clId") int clid);

    //for Class Students In Class Wise Schedule Assign

    @FormUrlEncoded
    @POST("/gw/mob/empStuOnClsSec")
    Call<JsonObject> getAllStudentsOnClassSection(@Field("un") String username,
                                                  @Field("pwd") String password,
                                                  @Field("clsId") int classid,
                                                  @Field("scId") int secid);


    /**
     * Uses the same path and field set as getAssignmentsForTeachers; clId is an Integer, so null
     * removes the clId key entirely while eid and ut are always posted.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empAssignments")
    Call<JsonObject> getAdminHomeWork(@Field("un") String username,
                                      @Field("pwd") String password,
                                      @Field("eid") int eid,
                                      @Field("ut") String ut,
                                      @Field("clId") Integer clId);


    /**
     * Returns FeeDetails from credentials alone; the date-wise and summary calls that follow take
     * a dt string or nothing and map to FeeDateWise and FeeSummaryData respectively.
     */
    @FormUrlEncoded
    @POST("/gw/mob/admStuFee")
    Call<FeeDetails>  getFeeChartDetails(@Field("un") String username,
                                         @Field("pwd") String password);

    //get Details for based on Date

    @FormUrlEncoded
    @POST("/gw/mob/admGetFeeOnDate")
    Call<FeeDateWise>  getFeeCollectionOndate(@Field("un") String username,
                                              @Field("pwd") String password,
                                              @Field("dt") String date);


    /**
     * uid and eid are always posted, but forId, allDept and allSec are Integers and departments,
     * sections and desc are Strings, so each can be dropped by passing null; for example a null
     * allSec sends no allSec key at all rather than an empty one.
     */
    @FormUrlEncoded
    @POST("/gw/mob/admAddAnnouncement")
    Call<JsonObject> AddAdminAnnouncements(@Field("un") String username,
                                           @Field("pwd") String password,
                                           @Field("uid") int uid,
                                           @Field("eid") int eid,
                                           @Field("dt") String dt,
                                           @Field("title") String title,
                                           @Field("forId") Integer forId,
                                           @Field("allDept") Integer allDept,
                                           @Field("departments") String departments,
                                           @Field("allSec") Integer allSec,
                                           @Field("sections") String sections,
                                           @Field("desc") String desc);


    /**
     * Posts only eid with the credentials and returns raw JSON; the employee timetable call
     * further down takes the same arguments but targets a different path.
     */
    @FormUrlEncoded
    @POST("/gw/mob/admGetEmpTTDetails")
    Call<JsonObject> getOnlineScheduleDataWeeklyForAdmin(@Field("un") String username,
                                                         @Field("pwd") String password,
                                                         @Field("eid") int eid);

    /*get the fee summary details*/

    @FormUrlEncoded
    @POST("/gw/mob/admFeeSummary")
    Call<FeeSummaryData>  getFeeSummary(@Field("un") String username,
                                        @Field("pwd") String password);

    /**
     * Another credentials-only admin call; the student section below starts with stuAnnouncements,
     * which adds just the sid int.
     */
    @FormUrlEncoded
    @POST("/gw/mob/admAdmission")
    Call<JsonObject> getAdmissionDetails(@Field("un") String username,
                                         @Field("pwd") String password);



    // student apis
    @FormUrlEncoded
    @POST("/gw/mob/stuAnnouncements")
    Call<JsonObject> getAnnouncements(@Field("un") String username,
                                      @Field("pwd") String password,
                                      @Field("sid") int id);

    /**
     * Maps the reply onto StdAttendance; response_type is a String and enc_pwd an Integer, so
     * either disappears from the form when null while sid and pid are always sent.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuAttendance")
    Call<StdAttendance> getAttendanceDetails(@Field("un") String username,
                                             @Field("pwd") String password,
                                             @Field("sid") int id,
                                             @Field("pid") int pid,
                                             @Field("response_type") String responseType,
                                             @Field("enc_pwd") Integer encPwd);

    /**
     * Despite its name this posts to an update path: it sends a single ancId, so marking several
     * announcements needs one call per id.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuUpdAncRead")
    Call<JsonObject> getAnnouncementsReadConfirm(@Field("un") String username,
                                                 @Field("pwd") String password,
                                                 @Field("sid") int id,
                                                 @Field("pid") int pid,
                                                 @Field("ancId") int ancId);

    /**
     * Carries the same response_type key as getAttendanceDetails but no enc_pwd; sid and pid are
     * primitive and always present.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuCalendar")
    Call<JsonObject> getCalendarEvents(@Field("un") String username,
                                       @Field("pwd") String password,
                                       @Field("sid") int id,
                                       @Field("pid") int pid,
                                       @Field("response_type") String responseType);

    /**
     * Returns the raw list; marking an item as read is a separate call, getCircularsReadConfirm,
     * which needs the same sid and pid plus the circular's id.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuCirculars")
    Call<JsonObject> getCirculars(@Field("un") String username,
                                  @Field("pwd") String password,
                                  @Field("sid") int id,
                                  @Field("pid") int pid);

    /**
     * Sends circularId as an int on an update path; like the announcement confirm, it acknowledges
     * one item per request.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuUpdCircularRead")
    Call<JsonObject> getCircularsReadConfirm(@Field("un") String username,
                                             @Field("pwd") String password,
                                             @Field("sid") int id,
                                             @Field("pid") int pid,
                                             @Field("circularId") int circularId);

    /**
     * Same four-field form as getCirculars; only the path and therefore the reply content differ.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuAssignments")
    Call<JsonObject> getStudentHomeWork(@Field("un") String username,
                                        @Field("pwd") String password,
                                        @Field("sid") int id,
                                        @Field("pid") int pid);


    /**
     * The argument named receiptId is posted as rctId, and wv is an int that is always included;
     * the reply is mapped onto Invoice.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuFeeRctPrint")
    Call<Invoice> PrintInvoice(@Field("un") String username,
                               @Field("pwd") String password,
                               @Field("sid") int sid,
                               @Field("rctId") int receiptId,
                               @Field("wv") int wv);

    /**
     * Typed to ImageGallery, while the employee gallery call further down returns a raw
     * JsonObject, so the two replies cannot share parsing code.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuImgGallery")
    Call<ImageGallery> getStudentImageGallery(@Field("un") String username,
                                              @Field("pwd") String password,
                                              @Field("sid") int id);

    /**
     * sid, id and publishId are all primitive and always posted; getExamAnswerSheet sends exactly
     * these fields to another path.
     */
    @FormUrlEncoded
    @POST("/gw/mob/getOEExmData")
    Call<JsonObject> getExamQuestions(@Field("un") String username,
                                      @Field("pwd") String password,
                                      @Field("sid") int sid,
                                      @Field("id") int id,
                                      @Field("publishId") int publishId);

    /**
     * Needs only sid; the publishId values in the ExamSchedule reply are what getExamInstructions,
     * getExamQuestions and getExamAnswerSheet take as their publishId argument.
     */
    @FormUrlEncoded
    @POST("/gw/mob/getOESchedules")
    Call<ExamSchedule> getExamSchedule(@Field("un") String username,
                                       @Field("pwd") String password,
                                       @Field("sid") int sid);

    /**
     * Takes publishId alone with no student id, so the reply depends only on that published exam
     * and the account.
     */
    @FormUrlEncoded
    @POST("/gw/mob/getOEExamInst")
    Call<ExamInstruction> getExamInstructions(@Field("un") String username,
                                              @Field("pwd") String password,
                                              @Field("publishId") int publishId);

    /**
     * Shares its argument list with getExamQuestions; only the path changes, so the same three ids
     * can be reused between the two calls.
     */
    @FormUrlEncoded
    @POST("/gw/mob/getOEAnsSheetData")
    Call<JsonObject> getExamAnswerSheet(@Field("un") String username,
                                        @Field("pwd") String password,
                                        @Field("sid") int sid,
                                        @Field("id") int id,
                                        @Field("publishId") int publishId);

    /**
     * Maps the reply onto StudentDownloads using the usual sid and pid pair.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuDownloads")
    Call<StudentDownloads> getStudentDownloads(@Field("un") String username,
                                               @Field("pwd") String password,
                                               @Field("sid") int sid,
                                               @Field("pid") int pid);

    /**
     * Same five fields as getChatInbox and the same StudentChat reply type; enc_pwd is an Integer
     * and vanishes from the body when null.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuSentMsg")
    Call<StudentChat> getChatOutBox(@Field("un") String username,
                                    @Field("pwd") String password,
                                    @Field("sid") int sid,
                                    @Field("pid") int pid,
                                    @Field("enc_pwd") Integer encPwd);


    /**
     * Mirrors getChatOutBox on the inbox path, so one handler can parse both replies into
     * StudentChat.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuInbox")
    Call<StudentChat> getChatInbox(@Field("un") String username,
                                   @Field("pwd") String password,
                                   @Field("sid") int sid,
                                   @Field("pid") int pid,
                                   @Field("enc_pwd") Integer encPwd);

    /**
     * Adds the message id to the student fields; the employee version below replaces sid and pid
     * with eid and drops enc_pwd, but both map onto MessageObj.
     */
    @FormUrlEncoded
    @POST("/gw/mob/readInboxMsg")
    Call<MessageObj> getChatMessages(@Field("un") String username,
                                     @Field("pwd") String password,
                                     @Field("sid") int sid,
                                     @Field("pid") int pid,
                                     @Field("id") int id,
                                     @Field("enc_pwd") Integer encPwd);

    /**
     * Reads one message for an employee by id; both ids are primitive and always posted.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empReadInboxMsg")
    Call<MessageObj> getEmpChatMessages(@Field("un") String username,
                                     @Field("pwd") String password,
                                     @Field("eid") int eid,
                                     @Field("id") int id);

    /**
     * Returns the currently issued list as raw JSON, while the teacher equivalents further down
     * are typed to Libaray.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuLibIssued")
    Call<JsonObject> getLibraryCurrentlyIssued(@Field("un") String username,
                                               @Field("pwd") String password,
                                               @Field("sid") int sid,
                                               @Field("pid") int pid);

    /**
     * Same form as getLibraryCurrentlyIssued; only the path differs.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuLibHistory")
    Call<JsonObject> getLibraryHistory(@Field("un") String username,
                                       @Field("pwd") String password,
                                       @Field("sid") int sid,
                                       @Field("pid") int pid);

    /**
     * The parameter named sid is posted under cursor and the one named pid under fts, both as
     * Strings, so callers must pass the paging cursor first and the search text second.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuSearchBook")
    Call<LibrarySearch> getSearchLibrary(@Field("un") String username,
                                         @Field("pwd") String password,
                                         @Field("cursor") String sid,
                                         @Field("fts") String pid);

    /**
     * Reuses the StdAttendance type of getAttendanceDetails but sends a date string instead of
     * pid, response_type and enc_pwd.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuGetPeriodWiseAtt")
    Call<StdAttendance> getAttendanceDetailsPeriodWise(@Field("un") String username,
                                                       @Field("pwd") String password,
                                                       @Field("sid") int sid,
                                                       @Field("date") String date);

    /**
     * Identifies the student only by pid; no sid is sent.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuResult")
    Call<JsonObject> getResults(@Field("un") String username,
                                @Field("pwd") String password,
                                @Field("pid") int pid);

    /**
     * Lists leaves as ApplyLeave; applying for one goes through applyLeaveData below, which
     * returns ApplyLeaveSave instead.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuLeaves")
    Call<ApplyLeave> getLeaveData(@Field("un") String username,
                                  @Field("pwd") String password,
                                  @Field("sid") int sid);

    /**
     * fd and td are plain strings, so their date format is set by the caller; the argument named
     * image is posted as the attachment key as an ordinary form string, not as a multipart file.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuApplyLeave")
    Call<ApplyLeaveSave> applyLeaveData(@Field("un") String username,
                                        @Field("pwd") String password,
                                        @Field("sid") int sid,
                                        @Field("uid") int uid,
                                        @Field("fd") String fdate,
                                        @Field("td") String tdate,
                                        @Field("rsn") String rsn,
                                        @Field("desc") String desc,
                                        @Field("attachment") String image);

    /**
     * All answers travel inside one data string, so its structure is whatever the caller builds;
     * no student id is sent separately.
     */
    @FormUrlEncoded
    @POST("/gw/mob/updOEStuRes")
    Call<JsonObject> mSaveStudentAns(@Field("un") String username,
                                     @Field("pwd") String password,
                                     @Field("data") String data);

    /**
     * Sends the current password as pwd, the same key used for authentication everywhere else, and
     * the new one as pwdNew; the reply maps onto ChangePassword.
     */
    @FormUrlEncoded
    @POST("/gw/mob/changePwd")
    Call<ChangePassword> changePassword(@Field("un") String username,
                                        @Field("pwd") String password,
                                        @Field("pwdNew") String pwdNew);

    /**
     * Up to five attachment strings can accompany a reply; each null one is dropped from the form,
     * so sending one attachment means passing null for the other four.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuReplyComm")
    Call<ChatCompose> chatReplyCommunication(@Field("un") String username,
                                             @Field("pwd") String password,
                                             @Field("id") int id,
                                             @Field("uid") int uid,
                                             @Field("message") String message,
                                             @Field("attachment") String attachment,
                                             @Field("attachment2") String attachment2,
                                             @Field("attachment3") String attachment3,
                                             @Field("attachment4") String attachment4,
                                             @Field("attachment5") String attachment5);

    /**
     * Identical form to chatReplyCommunication on the employee path, also mapped onto ChatCompose.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empReplyComm")
    Call<ChatCompose> empChatReplyCommunication(@Field("un") String username,
                                                @Field("pwd") String password,
                                                @Field("id") int id,
                                                @Field("uid") int uid,
                                                @Field("message") String message,
                                                @Field("attachment") String attachment,
                                                @Field("attachment2") String attachment2,
                                                @Field("attachment3") String attachment3,
                                                @Field("attachment4") String attachment4,
                                                @Field("attachment5") String attachment5);


    /**
     * eid is declared long here while most other eid parameters are int; Retrofit sends its
     * decimal text either way. sid and uid are always posted, attachments only when non-null.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuComposeComm")
    Call<ChatCompose> saveComposeMessage(@Field("un") String username,
                                         @Field("pwd") String password,
                                         @Field("subject") String subject,
                                         @Field("message") String message,
                                         @Field("eid") long eid,
                                         @Field("sid") int sid,
                                         @Field("uid") int uid,
                                         @Field("attachment") String attachment,
                                         @Field("attachment2") String attachment2,
                                         @Field("attachment3") String attachment3,
                                         @Field("attachment4") String attachment4,
                                         @Field("attachment5") String attachment5);

    /**
     * type, all_emp and all_stu are ints and always sent, whereas clid and scid are Integers and
     * employees and students are Strings, so unneeded recipients can be left out with null; unlike
     * the student compose this returns raw JSON.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empComposeComm")
    Call<JsonObject> mComposeChatForEmployeeStudent(@Field("un") String username,
                                         @Field("pwd") String password,
                                         @Field("subject") String subject,
                                         @Field("message") String message,
                                         @Field("uid") int uid,
                                         @Field("eid") int eid,
                                         @Field("type") int type,
                                         @Field("all_emp") int all_emp,
                                         @Field("employees") String employees,
                                         @Field("clid") Integer clid,
                                         @Field("scid") Integer scid,
                                         @Field("all_stu") int all_stu,
                                         @Field("students") String students,
                                         @Field("attachment") String attachment,
                                         @Field("attachment2") String attachment2,
                                         @Field("attachment3") String attachment3,
                                         @Field("attachment4") String attachment4,
                                         @Field("attachment5") String attachment5);

    /**
     * rid and vid are required ints; stopId is an Integer, so null omits it from the request.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuTptAttDetails")
    Call<JsonObject> GetStudentsDetailsForAtten(@Field("un") String username,
                                                @Field("pwd") String password,
                                                @Field("rid") int rid,
                                                @Field("vid") int vid,
                                                @Field("date") String date,
                                                @Field("stopId") Integer stopId);


    //stuff api

    @FormUrlEncoded
    @POST("/gw/mob/empBthStuList")
    Call<JsonObject> getBirtdayList(@Field("un") String username,
                                    @Field("pwd") String password,
                                    @Field("eid") int eid,
                                    @Field("ut") String ut);

    /**
     * Sends only an image string and a location string beside the credentials; no employee id is
     * posted, so the account identifies who is marked.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empMarkSelfAtt")
    Call<JsonObject> mSaveTeaherAtten(@Field("un") String username,
                                      @Field("pwd") String password,
                                      @Field("inOutImg") String inOutImg,
                                      @Field("inOutLoc") String inOutLoc);

    /**
     * Takes wid, remarks and statusId all as Strings; the concession and waiver calls that follow
     * have the same shape and differ only in path and id key.
     */
    @FormUrlEncoded
    @POST("/gw/mob/appRejStuFineWvr")
    Call<JsonObject> mFineWaiverApproveOrReject(@Field("un") String username,
                                                @Field("pwd") String password,
                                                @Field("wid") String wid,
                                                @Field("remarks") String remarks,
                                                @Field("statusId") String statusId);

    /**
     * Same as mFineWaiverApproveOrReject but the record id is posted as cid.
     */
    @FormUrlEncoded
    @POST("/gw/mob/appRejStuFeeCon")
    Call<JsonObject> mConcessionApproveOrReject(@Field("un") String username,
                                                @Field("pwd") String password,
                                                @Field("cid") String cid,
                                                @Field("remarks") String remarks,
                                                @Field("statusId") String statusId);

    /**
     * Same shape as the fine waiver call, with wid as the key, on the fee waiver path.
     */
    @FormUrlEncoded
    @POST("/gw/mob/appRejStuFeeWvr")
    Call<JsonObject> mWaiverApproveOrReject(@Field("un") String username,
                                            @Field("pwd") String password,
                                            @Field("wid") String wid,
                                            @Field("remarks") String remarks,
                                            @Field("statusId") String statusId);

    /**
     * Returns raw JSON for one employee's leave balance keyed by eid.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empLeaveBal")
    Call<JsonObject> getTchSelfLeavesBalance(@Field("un") String username,
                                             @Field("pwd") String password,
                                             @Field("eid") int eid);


    /**
     * Typed to Libaray, unlike the student library calls that return raw JSON.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empLibHistory")
    Call<Libaray> getTeacherLibraryHistory(@Field("un") String username,
                                           @Field("pwd") String password,
                                           @Field("eid") int eid);

    /**
     * Same form and reply type as getTeacherLibraryHistory, on the issued path.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empLibIssued")
    Call<Libaray> getTeacherLibraryCurrentlyIssued(@Field("un") String username,
                                                   @Field("pwd") String password,
                                                   @Field("eid") int eid);

    /**
     * The argument named eid is posted under cursor as a String, and fts carries the search text;
     * the reply reuses LibrarySearch from the student search.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empSearchBook")
    Call<LibrarySearch> getTeacherSearchLibrary(@Field("un") String username,
                                                @Field("pwd") String password,
                                                @Field("cursor") String eid,
                                                @Field("fts") String fts);

    /**
     * The employee's own leave list; getTchStudentLeaves adds ut on a different path.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empLeaves")
    Call<JsonObject> getTchSelfLeaves(@Field("un") String username,
                                      @Field("pwd") String password,
                                      @Field("eid") int eid);

    /**
     * Adds the ut string to eid; null would drop ut from the form.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empStuLeaves")
    Call<JsonObject> getTchStudentLeaves(@Field("un") String username,
                                         @Field("pwd") String password,
                                         @Field("eid") int eid,
                                         @Field("ut") String ut);

    /**
     * eid, uid, lid and stId are all primitive and always sent; rem is the only field that can be
     * omitted with null.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empAppRejLeave")
    Call<JsonObject> mApprovedOrRejected(@Field("un") String username,
                                         @Field("pwd") String password,
                                         @Field("eid") int eid,
                                         @Field("uid") int uid,
                                         @Field("lid") int lid,
                                         @Field("stId") int stId,
                                         @Field("rem") String rem);

    /**
     * The argument named eid is posted as lid, so the caller passes the leave's id here, not the
     * employee's.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empDelLeaveReq")
    Call<JsonObject> mDeleteLeave(@Field("un") String username,
                                  @Field("pwd") String password,
                                  @Field("lid") int eid);

    /**
     * lt, fdt and tdt are primitive ints and always posted, while fd, td, rsn, desc and attachment
     * are Strings that are dropped when null.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empApplyLeave")
    Call<JsonObject> mApplySelfLeave(@Field("un") String username,
                                     @Field("pwd") String password,
                                     @Field("eid") int eid,
                                     @Field("uid") int uid,
                                     @Field("lt") int lt,
                                     @Field("fd") String fd,
                                     @Field("fdt") int fdt,
                                     @Field("td") String td,
                                     @Field("tdt") int tdt,
                                     @Field("rsn") String rsn,
                                     @Field("desc") String desc,
                                     @Field("attachment") String attachment);

    /**
     * Raw JSON list keyed by eid; getTchVerificationLeaves below takes the same arguments on the
     * verify path.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empOtherLeaves")
    Call<JsonObject> getTchApprovedLeaves(@Field("un") String username,
                                          @Field("pwd") String password,
                                          @Field("eid") int eid);

    /**
     * Same form as getTchApprovedLeaves; the items it returns are what mVerifyOrRejected acts on
     * through lid.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empOtherLeavesVerify")
    Call<JsonObject> getTchVerificationLeaves(@Field("un") String username,
                                              @Field("pwd") String password,
                                              @Field("eid") int eid);

    /**
     * Employee inbox keyed by eid; unlike the student inbox this returns raw JSON.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empInbox")
    Call<JsonObject> getTchChatInbox(@Field("un") String username,
                                     @Field("pwd") String password,
                                     @Field("eid") int eid);

    /**
     * Same path, keys and argument types as getAdminHomeWork, so both produce identical requests
     * for identical arguments.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empAssignments")
    Call<JsonObject> getAssignmentsForTeachers(@Field("un") String username,
                                               @Field("pwd") String password,
                                               @Field("eid") int eid,
                                               @Field("ut") String ut,
                                               @Field("clId") Integer clId);

    /**
     * ndSub is a boolean and goes as "true" or "false"; the five attachment strings are optional,
     * and the reply is mapped onto CreateAtten.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empAddAssignment")
    Call<CreateAtten> CreateAssignmentForTeacher(@Field("un") String username,
                                                 @Field("pwd") String password,
                                                 @Field("eid") int eid,
                                                 @Field("clsId") int clsId,
                                                 @Field("sections") String sections,
                                                 @Field("subId") int subId,
                                                 @Field("typeId") int typeId,
                                                 @Field("name") String name,
                                                 @Field("desc") String desc,
                                                 @Field("date") String date,
                                                 @Field("ndSub") boolean ndSub,
                                                 @Field("lsd") String lsd,
                                                 @Field("uid") int uid,
                                                 @Field("attachment") String attachment,
                                                 @Field("attachment2") String attachment2,
                                                 @Field("attachment3") String attachment3,
                                                 @Field("attachment4") String attachment4,
                                                 @Field("attachment5") String attachment5);

    /**
     * cursor is a primitive int, so paging always starts from an explicit value such as 0.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empGetStuProImgChangeReq")
    Call<JsonObject> getMyStudentsApprovals(@Field("un") String username,
                                            @Field("pwd") String password,
                                            @Field("eid") int eid,
                                            @Field("cursor") int cursor);

    /**
     * Maps the day's schedule onto OnlineClass using eid and a date string.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empGetOnlineSchedules")
    Call<OnlineClass> getOnlineScheduleDataForTeacher(@Field("un") String username,
                                                      @Field("pwd") String password,
                                                      @Field("eid") int eid,
                                                      @Field("date") String date);

    /**
     * Credentials only; the admin circular call further down adds an fts filter.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empCirculars")
    Call<JsonObject> getCircularsForTeacher(@Field("un") String username,
                                            @Field("pwd") String password);

    /**
     * Employee sent box, the counterpart of getTchChatInbox.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empSentMsg")
    Call<JsonObject> getTchChatOutBox(@Field("un") String username,
                                      @Field("pwd") String password,
                                      @Field("eid") int eid);

    /**
     * Sends eid, ut and a date; all three are needed since only the two Strings could be omitted
     * with null.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empRouteVehicles")
    Call<JsonObject> GetRouteVehicles(@Field("un") String username,
                                      @Field("pwd") String password,
                                      @Field("eid") int eid,
                                      @Field("ut") String ut,
                                      @Field("date") String date);

    /**
     * Weekly timetable for an employee; the admin and student timetable calls take eid or sid with
     * the same shape.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empGetTimetableDetails")
    Call<JsonObject> getOnlineScheduleDataWeeklyForEmp(@Field("un") String username,
                                                         @Field("pwd") String password,
                                                         @Field("eid") int eid);

    /**
     * Has exactly the same path, keys and argument types as GetClassSectionForAttendanceJson, so
     * both methods send identical requests.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empViewStuAttn")
    Call<JsonObject> GetClassSectionForAttendance(@Field("un") String username,
                                                  @Field("pwd") String password,
                                                  @Field("eid") int eid,
                                                  @Field("ut") String ut,
                                                  @Field("date") String date,
                                                  @Field("attId") String attId);

    /**
     * Duplicate of GetClassSectionForAttendance; attId is a String and is omitted when null.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empViewStuAttn")
    Call<JsonObject> GetClassSectionForAttendanceJson(@Field("un") String username,
                                                  @Field("pwd") String password,
                                                  @Field("eid") int eid,
                                                  @Field("ut") String ut,
                                                  @Field("date") String date,
                                                  @Field("attId") String attId);

    /**
     * Multipart upload: un and pwd are wrapped as RequestBody parts, and the file part has no name
     * in its annotation, so the MultipartBody.Part passed in must carry its own form-data name and
     * filename, for example one made with createFormData.
     */
    @Multipart
    @POST("/gw/mob/uplFileMul")
    Call<FileUpload> getFileUpload(@Part("un") RequestBody un,
                                   @Part("pwd") RequestBody pwd,
                                   @Part MultipartBody.Part file);

    /**
     * Shares the empUpdateStuAttn path with CreateAttendanceForTeacher but sends type and one data
     * string instead of section, status and date; the two differ only in which keys they post.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empUpdateStuAttn")
    Call<CreateAtten> UpdateAttendanceForTeacher(@Field("un") String username,
                                                 @Field("pwd") String password,
                                                  @Field("type") String type,
                                                  @Field("data") String data);

    /**
     * scId and stId are primitive and always posted with type and date; the reply maps onto
     * CreateAtten like the update call.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empUpdateStuAttn")
    Call<CreateAtten> CreateAttendanceForTeacher(@Field("un") String username,
                                               @Field("pwd") String password,
                                               @Field("type") String type,
                                               @Field("scId") int scId,
                                               @Field("stId") int stId,
                                               @Field("date") String date);

    /**
     * Same field set as UpdateAttendanceForTeacher on the period-wise path.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empUpdStuPdWiseAttendance")
    Call<CreateAtten> UpdateAttendancePeriodForTeacher(@Field("un") String username,
                                                    @Field("pwd") String password,
                                                    @Field("type") String type,
                                                    @Field("data") String data);

    /**
     * Every id here is an Integer, so any of attId, clsId, secId, pdId or subId can be left out
     * with null while eid is always sent.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empStuPeriodAttendance")
    Call<JsonObject> GetStudentPeriodAttendanceJson(@Field("un") String username,
                                                      @Field("pwd") String password,
                                                      @Field("eid") int eid,
                                                      @Field("attId") Integer attId,
                                                      @Field("clsId") Integer clsId,
                                                      @Field("secId") Integer secId,
                                                      @Field("pdId") Integer pdId,
                                                      @Field("subId") Integer subId,
                                                      @Field("date") String date);

    /**
     * uid and eid are required; all transport attendance entries travel in the single record
     * string.
     */
    @FormUrlEncoded
    @POST("/gw/mob/updStuTptAttData")
    Call<JsonObject> UpdateTptAttendanceForTeacher(@Field("un") String username,
                                                   @Field("pwd") String password,
                                                   @Field("uid") int uid,
                                                   @Field("eid") int eid,
                                                   @Field("record") String record);

    /**
     * cursor is an always-sent int for paging; clId and scId are optional Integers and fts an
     * optional String, so a null fts sends no search key.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empStuList")
    Call<JsonObject> getMyStudents(@Field("un") String username,
                                   @Field("pwd") String password,
                                   @Field("eid") int eid,
                                   @Field("ut") String ut,
                                   @Field("cursor") int cursor,
                                   @Field("clId") Integer clId,
                                   @Field("scId") Integer scId,
                                   @Field("fts") String fts);

    /**
     * Credentials-only call to an admin path, returning raw JSON.
     */
    @FormUrlEncoded
    @POST("/gw/mob/admCommAll")
    Call<JsonObject> getTchCommAll(@Field("un") String username,
                                   @Field("pwd") String password);

    /**
     * Lists the sections available for broadcasting as TchClassBroadcast; mCreateBroadCast takes a
     * sections string for the target.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empGetClsBrdSections")
    Call<TchClassBroadcast> getEmployeeClassSection(@Field("un") String username,
                                                    @Field("pwd") String password,
                                                    @Field("eid") int eid);

    /**
     * Paging uses a String cursor, matching the admin and student broadcast calls rather than the
     * int cursors used elsewhere.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empGetClsBrdMsg")
    Call<JsonObject> getEmployeeClassBroadcast(@Field("un") String username,
                                               @Field("pwd") String password,
                                               @Field("eid") int eid,
                                               @Field("cursor") String cursor);

    /**
     * Takes one attachment string only, unlike the chat calls that allow five; null fields are
     * dropped.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empAddClsBrdMessage")
    Call<JsonObject> mCreateBroadCast(@Field("un") String username,
                                      @Field("pwd") String password,
                                      @Field("eid") int eid,
                                      @Field("title") String title,
                                      @Field("desc") String desc,
                                      @Field("attachment") String attachment,
                                      @Field("sections") String sections);

    /**
     * The argument named RemarksId is posted as categoryId and RemarksImg as attachment; all ids
     * are Integers, so each can be omitted with null.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empAddStuRemarks")
    Call<JsonObject> mSaveRemarksEmp(@Field("un") String username,
                                     @Field("pwd") String password,
                                     @Field("students") String students,
                                     @Field("clsId") Integer clsId,
                                     @Field("secId") Integer secId,
                                     @Field("typeId") Integer typeId,
                                     @Field("categoryId") Integer RemarksId,
                                     @Field("remarks") String remarks,
                                     @Field("attachment") String RemarksImg);

    /**
     * Credentials-only fetch of remark settings as raw JSON.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empGetStuRemarkConfig")
    Call<JsonObject> getStuRemarksConfig(@Field("un") String username,
                                         @Field("pwd") String password);

    /**
     * Posts eid, ut and an int cursor that is always present.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empRemarks")
    Call<JsonObject> getRemarksForTeachers(@Field("un") String username,
                                           @Field("pwd") String password,
                                           @Field("eid") int eid,
                                           @Field("ut") String ut,
                                           @Field("cursor") int cursor);

    /**
     * Despite its name this posts to empTTDaySlots with eid and a date.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empTTDaySlots")
    Call<JsonObject> GetClassPeriodForAttendance(@Field("un") String username,
                                                 @Field("pwd") String password,
                                                 @Field("eid") int eid,
                                                 @Field("date") String date);

    /**
     * Credentials-only fetch used to fill visitor options, returned as raw JSON.
     */
    @FormUrlEncoded
    @POST("/gw/mob/getAddVisitorConfig")
    Call<JsonObject> getSpinDataForVisitor(@Field("un") String username,
                                           @Field("pwd") String password);

    /**
     * Most identifiers here are Integers and most text fields Strings, so every one of them can be
     * left out with null; only un and pwd are needed by the declaration itself.
     */
    @FormUrlEncoded
    @POST("/gw/mob/addVisitorEnt")
    Call<JsonObject> mAddVisitorEntry(@Field("un") String username,
                                      @Field("pwd") String password,
                                      @Field("id") String id,
                                      @Field("visitorId") String visitorId,
                                      @Field("img") String img,
                                      @Field("name") String name,
                                      @Field("contactNo") String contactNo,
                                      @Field("date") String date,
                                      @Field("toMeetId") Integer toMeetId,
                                      @Field("toMeetName") String toMeetName,
                                      @Field("relId") Integer relId,
                                      @Field("othRel") String othRel,
                                      @Field("comp") String comp,
                                      @Field("add") String add,
                                      @Field("catId") Integer catId,
                                      @Field("remarks") String remarks,
                                      @Field("reason") String reason,
                                      @Field("cardId") Integer cardId,
                                      @Field("toMeetProfileId") Integer toMeetProfileId,
                                      @Field("toMeetStuId") Integer toMeetStuId,
                                      @Field("toMeetEmpId") Integer toMeetEmpId,
                                      @Field("otp") Integer otp,
                                      @Field("outTime") String outTime);


    /**
     * Looks up by the mobileNo string alone.
     */
    @FormUrlEncoded
    @POST("/gw/mob/getVisitorOnMobNo")
    Call<JsonObject> getDetailsOnMobileNo(@Field("un") String username,
                                     @Field("pwd") String password,
                                     @Field("mobileNo") String mobileNo);

    /**
     * vId is an Integer, so null would omit the only identifying field from the request.
     */
    @FormUrlEncoded
    @POST("/gw/mob/sendVisitorMobNoVerifyOTP")
    Call<JsonObject> sendOTPForMobileVerification(@Field("un") String username,
                                                  @Field("pwd") String password,
                                                  @Field("vId") Integer vId);

    /**
     * Carries the same vId as sendOTPForMobileVerification plus the code as a String, so leading
     * characters are passed exactly as given.
     */
    @FormUrlEncoded
    @POST("/gw/mob/validateVisitorMobNoOTP")
    Call<JsonObject> sendOTPVerification(@Field("un") String username,
                                         @Field("pwd") String password,
                                         @Field("vId") Integer vId,
                                         @Field("otp") String otp);

    /**
     * Uses a String id rather than the Integer vId of the mobile verification calls.
     */
    @FormUrlEncoded
    @POST("/gw/mob/verifyVisitorPickupOTP")
    Call<JsonObject> sendPickupOTPVerification(@Field("un") String username,
                                               @Field("pwd") String password,
                                               @Field("id") String id,
                                               @Field("otp") String otp);

    /**
     * fts and date are Strings and cursor an Integer, so any of the three can be dropped with
     * null.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empGetVisitorList")
    Call<JsonObject> getVisitorsList(@Field("un") String username,
                                     @Field("pwd") String password,
                                     @Field("fts") String fts,
                                     @Field("cursor") Integer cursor,
                                     @Field("date") String date);

    /**
     * sid and pid are always sent; mAyId is a Long and the other ids Integers, so each can be
     * omitted with null, as can email and mob.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuPayOnlineFee")
    Call<JsonObject> getPayOnline(@Field("un") String username,
                                  @Field("pwd") String password,
                                  @Field("sid") int sid,
                                  @Field("pid") int pid,
                                  @Field("mAyId") Long mAyId,
                                  @Field("amount") Integer amount,
                                  @Field("mId") Integer mId,
                                  @Field("tempId") Integer tempId,
                                  @Field("payTypeId") Integer payTypeId,
                                  @Field("email") String email,
                                  @Field("mob") String mob);

    /**
     * Student remarks with the standard sid and pid pair.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuRemarks")
    Call<JsonObject> getRemarks(@Field("un") String username,
                        @Field("pwd") String password,
                        @Field("sid") int sid,
                        @Field("pid") int pid);

    /**
     * Shares the stuFee path with getStudentFeeForPay; this version sends no amount or tempId.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuFee")
    Call<JsonObject> getStudentFee(@Field("un") String username,
                                              @Field("pwd") String password,
                                              @Field("sid") int sid,
                                              @Field("pid") int pid,
                                              @Field("mId") Integer mId,
                                              @Field("mAyId") Long mAyId);

    /**
     * Same path as getStudentFee, adding amount and tempId; mAyId is a Long and is omitted when
     * null.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuFee")
    Call<JsonObject> getStudentFeeForPay(@Field("un") String username,
                                   @Field("pwd") String password,
                                   @Field("sid") int sid,
                                   @Field("pid") int pid,
                                   @Field("mAyId") Long mAyId,
                                   @Field("amount") Integer amount,
                                   @Field("mId") Integer mId,
                                   @Field("tempId") Integer tempId);

    /**
     * Credentials-only employee gallery, returned as raw JSON unlike the typed student gallery.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empImgGallery")
    Call<JsonObject> getStudentImageGalleryForEmp(@Field("un") String username,
                                                @Field("pwd") String password);

    /**
     * Employee group list by eid; getEmployeeGroupComm then takes one groupId.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empCommGroups")
    Call<JsonObject> getEmployeeGroups(@Field("un") String username,
                                       @Field("pwd") String password,
                                       @Field("eid") int eid);

    /**
     * Maps the reply onto StudentGroupsComm even though this is the employee path.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empCommGroupMsg")
    Call<StudentGroupsComm> getEmployeeGroupComm(@Field("un") String username,
                                                 @Field("pwd") String password,
                                                 @Field("groupId") int groupId);

    /**
     * father, mother and unicode are booleans and always posted as "true" or "false"; sms is a
     * String and dropped when null.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empCommGroupCompose")
    Call<JsonObject> mCreateGroupComm(@Field("un") String username,
                                      @Field("pwd") String password,
                                      @Field("groupId") int groupId,
                                      @Field("title") String title,
                                      @Field("desc") String desc,
                                      @Field("attachment") String attachment,
                                      @Field("eid") int eid,
                                      @Field("father") boolean father,
                                      @Field("mother") boolean mother,
                                      @Field("unicode") boolean unicode,
                                      @Field("sms") String sms);

    /**
     * sid is an Integer here, so null removes it, and the image is posted as a plain form string.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuAddProImgChangeReq")
    Call<JsonObject> mSaveProfilePics(@Field("un") String username,
                                      @Field("pwd") String password,
                                      @Field("sid") Integer studentId,
                                      @Field("image") String image);

    /**
     * Lists existing change requests for the student id; null sid omits the key.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuGetProImgChangeReq")
    Call<JsonObject> mGetExistingRequests(@Field("un") String username,
                                          @Field("pwd") String password,
                                          @Field("sid") Integer studentId);

    /**
     * Same form as mGetExistingRequests on the delete path.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuDelProImgChangeReq")
    Call<JsonObject> stuDelProImgChangeReq(@Field("un") String username,
                                           @Field("pwd") String password,
                                           @Field("sid") Integer studentId);

    /**
     * fts is optional; a null value sends no search key.
     */
    @FormUrlEncoded
    @POST("/gw/mob/admCirculars")
    Call<JsonObject> getCircularsForAdmin(@Field("un") String username,
                                          @Field("pwd") String password,
                                          @Field("fts") String fts);

    /**
     * Student group list; getStudentGroupComm below adds groupId.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuCommGroups")
    Call<JsonObject> getStudentGroups(@Field("un") String username,
                                      @Field("pwd") String password,
                                      @Field("sid") int sid,
                                      @Field("pid") int pid);

    /**
     * Adds groupId to the sid and pid pair; all three are primitive and always posted.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuCommGroupMsg")
    Call<JsonObject> getStudentGroupComm(@Field("un") String username,
                                         @Field("pwd") String password,
                                         @Field("sid") int sid,
                                         @Field("pid") int pid,
                                         @Field("groupId") int groupId);

    /**
     * String cursor paging, matching the other broadcast calls.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuClsBrdMessages")
    Call<JsonObject> getStudentClassBroadcast(@Field("un") String username,
                                              @Field("pwd") String password,
                                              @Field("sid") int sid,
                                              @Field("cursor") String cursor);

    /**
     * Acknowledges one broadcast per call through brdId; no pid is sent.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuUpdClsBrdRead")
    Call<JsonObject> getStdBroadCastReadConfirm(@Field("un") String username,
                                              @Field("pwd") String password,
                                              @Field("sid") int sid,
                                              @Field("brdId") int brdId);

    /**
     * Marks one group message read through comId, with the sid and pid pair.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuUpdGroupCommRead")
    Call<JsonObject> getGroupCommReadConfirm(@Field("un") String username,
                                             @Field("pwd") String password,
                                             @Field("sid") int sid,
                                             @Field("pid") int pid,
                                             @Field("comId") int comId);

    /**
     * Both ids are Integers, so either can be omitted with null.
     */
    @FormUrlEncoded
    @POST("/gw/mob/updSchAttStatus")
    Call<JsonObject> mUpdateScheduleAttendanceStatus(@Field("un") String username,
                                                     @Field("pwd") String password,
                                                     @Field("sid") Integer sid,
                                                     @Field("schId") Integer schId);

    /**
     * Returns raw JSON from getTrackUrl; the tracking calls near the end take a full address
     * supplied at call time.
     */
    @FormUrlEncoded
    @POST("/gw/mob/getTrackUrl")
    Call<JsonObject> trackDriverLocation(@Field("un") String username,
                                         @Field("pwd") String password,
                                         @Field("sid") int sid,
                                         @Field("pid") int pid);
    /**
     * The only method with no arguments at all: a plain GET with no credentials, resolved against
     * the base URL's host.
     */
    @GET("/gw/mob/getSch")
    Call<JsonObject> getAllSchools();

    /**
     * cursor is an always-sent int, while date can be omitted with null.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empGetSelfAtt")
    Call<JsonObject> getTeacherAttenList(@Field("un") String username,
                                         @Field("pwd") String password,
                                         @Field("cursor") int cursor,
                                         @Field("date") String date);

    /**
     * eid and monthId are Integers, year a String and notPr a Boolean, so every filter can be
     * dropped with null; a Boolean goes as "true" or "false".
     */
    @FormUrlEncoded
    @POST("/gw/mob/getEmpMonthAttendance")
    Call<JsonObject> mGetEmpAttnListData(@Field("un") String username,
                                         @Field("pwd") String password,
                                         @Field("eid") Integer eid,
                                         @Field("monthId") Integer monthId,
                                         @Field("year") String year,
                                         @Field("notPr") Boolean notPr);

    /**
     * Sends response_type but no employee id, unlike getCalendarEvents.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empCalendar")
    Call<JsonObject> getTeachersCalendarEvents(@Field("un") String username,
                                               @Field("pwd") String password,
                                               @Field("response_type") String responseType);

    /**
     * Maps onto LoginInfo for a range given as fd and td strings.
     */
    @FormUrlEncoded
    @POST("/gw/mob/admLoginInfo")
    Call<LoginInfo> getLoginInfo(@Field("un") String username,
                                                     @Field("pwd") String password,
                                 @Field("fd") String fd,
                                 @Field("td") String td);

    /**
     * fts, cursor and statusId are all nullable; the concession ids in this list are what
     * mConcessionApproveOrReject posts as cid.
     */
    @FormUrlEncoded
    @POST("/gw/mob/getStuConList")
    Call<JsonObject> getTchConList(@Field("un") String username,
                                   @Field("pwd") String password,
                                   @Field("fts") String fts,
                                   @Field("cursor") Integer cursor,
                                   @Field("statusId") String statusId);

    /**
     * Same filters as getTchConList on the fine waiver list path.
     */
    @FormUrlEncoded
    @POST("/gw/mob/getStuFineWvrList")
    Call<JsonObject> getTchFineWaiList(@Field("un") String username,
                                       @Field("pwd") String password,
                                       @Field("fts") String fts,
                                       @Field("cursor") Integer cursor,
                                       @Field("statusId") String statusId);

    /**
     * Same filters as getTchConList on the waiver list path.
     */
    @FormUrlEncoded
    @POST("/gw/mob/getStuWvrList")
    Call<JsonObject> getTchWaiList(@Field("un") String username,
                                   @Field("pwd") String password,
                                   @Field("fts") String fts,
                                   @Field("cursor") Integer cursor,
                                   @Field("statusId") String statusId);

    /**
     * Teacher announcements by eid, on a path with a different prefix from the emp calls.
     */
    @FormUrlEncoded
    @POST("/gw/mob/tchAnnouncements")
    Call<JsonObject> getTeacherAnnouncements(@Field("un") String username,
                                             @Field("pwd") String password,
                                             @Field("eid") int eid);

    /**
     * All four ids are primitive, so each is always posted and no remark field exists here.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empAppRejAssignment")
    Call<JsonObject> mHomeWorkApprovedOrRejected(@Field("un") String username,
                                         @Field("pwd") String password,
                                         @Field("eid") int eid,
                                         @Field("uid") int uid,
                                         @Field("id") int id,
                                         @Field("stId") int stId);

    /**
     * Like mApprovedOrRejected, but keyed by lvId and lvStId on the student leave path.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empAppRejStuLeave")
    Call<JsonObject> mLeaveApprovedOrRejected(@Field("un") String username,
                                         @Field("pwd") String password,
                                         @Field("eid") int eid,
                                         @Field("uid") int uid,
                                         @Field("lvId") int lvId,
                                         @Field("lvStId") int lvStId,
                                         @Field("rem") String rem);

    /**
     * Shares its path with mReadNotificationAll; this one posts a single noteId.
     */
    @FormUrlEncoded
    @POST("/gw/mob/updNotificationRdStatus")
    Call<JsonObject> mReadNotificationLeave(@Field("un") String username,
                                            @Field("pwd") String password,
                                            @Field("noteId") int noteId);

    /**
     * The argument named id is posted as readAll, alongside fcmId, on the same path as
     * mReadNotificationLeave.
     */
    @FormUrlEncoded
    @POST("/gw/mob/updNotificationRdStatus")
    Call<JsonObject> mReadNotificationAll(@Field("un") String username,
                                          @Field("pwd") String password,
                                          @Field("readAll") int id,
                                          @Field("fcmId") String fcmId);
    /**
     * lid and stId are primitive and always posted; rem is optional.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empVerifyLeave")
    Call<JsonObject> mVerifyOrRejected(@Field("un") String username,
                                         @Field("pwd") String password,
                                         @Field("eid") int eid,
                                         @Field("lid") int lid,
                                         @Field("stId") int stId,
                                         @Field("rem") String rem);

    /**
     * id is an Integer, so null omits it; the four text fields are optional Strings.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empUpdTTSchAddInfo")
    Call<JsonObject> mSaveDataSchedule(@Field("un") String username,
                                       @Field("pwd") String password,
                                       @Field("id") Integer id,
                                       @Field("topic") String topic,
                                       @Field("studyMaterial") String studyMaterial,
                                       @Field("tchAid") String tchAid,
                                       @Field("activity") String activity);

    @FormUrlEncoded
    @POST
    Call<JsonObject> getLatLongForTrackingViaPOST(@Url String fileUrl, @FieldMap Map<String, String> fields);

    /**
     * The full address is given per call; an absolute URL replaces the base URL entirely, while a
     * relative one is resolved against it.
     */
    @GET
    Call<JsonObject> getLatLongForTracking(@Url String fileUrl);

    /**
     * Same declaration as getLatLongForTracking, so for the same URL both send the same GET.
     */
    @GET
    Call<JsonObject> getLatLongForTrackingDemo(@Url String fileUrl);

    /**
     * Weekly student timetable by sid.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuGetTimetableDetails")
    Call<JsonObject> getOnlineScheduleDataWeekly(@Field("un") String username,
                                                 @Field("pwd") String password,
                                                 @Field("sid") int sid);

    /**
     * Adds a date string to sid; null would omit it.
     */
    @FormUrlEncoded
    @POST("/gw/mob/stuGetOnlineSchedules")
    Call<JsonObject> getOnlineScheduleData(@Field("un") String username,
                                           @Field("pwd") String password,
                                           @Field("sid") int sid,
                                           @Field("date") String date);

    /**
     * statusId is an Integer and newImg a String, so both are optional in the form.
     */
    @FormUrlEncoded
    @POST("/gw/mob/empAppRejStuProImage")
    Call<JsonObject> mApproveOrReject(@Field("un") String username,
                                   @Field("pwd") String password,
                                   @Field("eid") Integer eid,
                                   @Field("reqId") Integer reqId,
                                   @Field("statusId") Integer statusId,
                                   @Field("newImg") String newImg);

    /**
     * Starts from clsId; the subject, term and student calls below take progressively more ids,
     * and mSaveMarkEntryForTeacher posts the marks.
     */
    @FormUrlEncoded
    @POST("/gw/mob/getEmpExmClasses")
    Call<JsonObject> getAssessmentActivityForEmp(@Field("un") String username,
                                                 @Field("pwd") String password,
                                                 @Field("clsId") Integer clsId);

    /**
     * Needs clsId, secId and subId, all nullable Integers.
     */
    @FormUrlEncoded
    @POST("/gw/mob/getEmpExmTerms")
    Call<JsonObject> getAssessmentTermForEmp(@Field("un") String username,
                                             @Field("pwd") String password,
                                             @Field("clsId") Integer clsId,
                                             @Field("secId") Integer secId,
                                             @Field("subId") Integer subId);

    /**
     * Takes clsId and secId only.
     */
    @FormUrlEncoded
    @POST("/gw/mob/getEmpExmSubjects")
    Call<JsonObject> getAssessmentSubjectForEmp(@Field("un") String username,
                                                @Field("pwd") String password,
                                                @Field("clsId") Integer clsId,
                                                @Field("secId") Integer secId);

    /**
     * Fetches students for one actId.
     */
    @FormUrlEncoded
    @POST("/gw/mob/getEmpExmStudents")
    Call<JsonObject> getEmpExmStudents(@Field("un") String username,
                                       @Field("pwd") String password,
                                       @Field("actId") Integer actId);

    /**
     * All marks travel in one students string, so its layout is set by the caller.
     */
    @FormUrlEncoded
    @POST("/gw/mob/updEmpExmStuResult")
    Call<JsonObject>mSaveMarkEntryForTeacher(@Field("un") String username,
                                             @Field("pwd") String password,
                                             @Field("students") String students);

    /**
     * Posts to a caller-supplied URL; every field is a String, so a null value drops that key
     * instead of sending an empty one, and no value is reformatted on the way.
     */
    @FormUrlEncoded
    @POST
    Call<JsonObject> mSendAtomPaymentResponse(@Url String fileUrl,
                                              @Field("un") String username,
                                              @Field("pwd") String password,
                                              @Field("date") String date,
                                              @Field("CardNumber") String CardNumber,
                                              @Field("surcharge") String surcharge,
                                              @Field("clientcode") String clientcode,
                                              @Field("scheme") String scheme,
                                              @Field("signature") String signature,
                                              @Field("amt") String amt,
                                              @Field("merchant_id") String merchant_id,
                                              @Field("mer_txn") String mer_txn,
                                              @Field("f_code") String f_code,
                                              @Field("bank_txn") String bank_txn,
                                              @Field("ipg_txn_id") String ipg_txn_id,
                                              @Field("bank_name") String bank_name,
                                              @Field("prod") String prod,
                                              @Field("mmp_txn") String mmp_txn,
                                              @Field("discriminator") String discriminator,
                                              @Field("auth_code") String auth_code,
                                              @Field("desc") String desc,
                                              @Field("udf1") String udf1,
                                              @Field("udf2") String udf2,
                                              @Field("udf3") String udf3,
                                              @Field("udf4") String udf4,
                                              @Field("udf5") String udf5,
                                              @Field("udf6") String udf6,
                                              @Field("udf11") String udf11,
                                              @Field("udf12") String udf12,
                                              @Field("udf13") String udf13,
                                              @Field("udf14") String udf14,
                                              @Field("udf15") String udf15);

    /**
     * Posts the credentials and gateway result fields to a caller-supplied URL and maps the reply
     * onto RezarPayResponse instead of raw JSON.
     */
    @FormUrlEncoded
    @POST
    Call<RezarPayResponse>mSendRazerPayResponse(@Url String fileUrl,
                                                @Field("un") String username,
                                                @Field("pwd") String password,
                                                @Field("razorpay_order_id") String razorpay_order_id,
                                                @Field("razorpay_payment_id") String razorpay_payment_id,
                                                @Field("razorpay_signature") String razorpay_signature,
                                                @Field("code") String code,
                                                @Field("description") String description);

}
