/*
 * Shows one chat thread, lets the user send a reply with up to five uploaded attachments, and
 * keeps the attachment state between the picker, camera and upload callbacks. At creation it reads
 * the login from shared preferences and the thread from the "PersonDetails" extra, then loads the
 * messages with the student or the employee endpoint, chosen by the stored user type. Each
 * attachment slot is filled in two steps: a file is picked or captured, then uploaded at once, and
 * the server's file record is stored as JSON in that slot's string. Sending appends the text to
 * the on-screen list first, then posts it with all five slot strings and clears them.
 */
package com.db.nascorp.bjva.StudentLogin.Activities.Chat;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.db.nascorp.bjva.AndroidUtils.AndroidUtils;
import com.db.nascorp.bjva.R;
import com.db.nascorp.bjva.RestAPI.Api;
import com.db.nascorp.bjva.RestAPI.ApiInterface;
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.ChatCompose;
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.ChatObj;
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.FileUpload;
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.MessageObj;
import com.db.nascorp.bjva.StudentLogin.Entity.Chat.StudentMessages;
import com.db.nascorp.bjva.StudentLogin.Entity.Downloads.Attachments;
import com.db.nascorp.bjva.StudentLogin.RecyclerViewAdapters.AdapterForStudentsMessages;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import dk.nodes.filepicker.FilePickerActivity;
import dk.nodes.filepicker.uriHelper.FilePickerUriHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most fields are set in more than one place: the attachment views are looked up each time the
 * attachment dialog opens and are then written by onActivityResult, so a picker or camera result
 * is only handled after that dialog has been opened at least once.
 */
public class ChatMessagesActivity extends AppCompatActivity {

    /**
     * String form of the "mFromWhere" extra; the value "CommAll" hides the message-type row.
     */
    String mFromWhere;
    private LinearLayout ll_messae_type;
    /**
     * Integer form of the same "mFromWhere" extra; 4 hides the message-type row and may switch to
     * the second credential store. Both fields share one key, so at most one of them holds a
     * passed value.
     */
    private int mFromWhere2;
    private Toolbar toolbar;
    private RecyclerView rv_ForParticularChat;
    private EditText et_Message;
    private ImageView iv_Attachments;
    private LinearLayout btn_send;
    private String mUsername, mPassword;
    /**
     * Thread handed in through the "PersonDetails" extra; its id becomes mMessageId and its sender
     * becomes the toolbar title.
     */
    private ChatObj mChatMessage;
    private SweetAlertDialog dialog;
    /**
     * Backing list for the adapter, shared by the loader callback and the send handler. It stays
     * null until a load returns data or the first local message is sent.
     */
    private List<StudentMessages> mListOfMessage;
    private int mMessageID;
    /**
     * Camera request codes, one per slot (11 for slot 1 up to 55 for slot 5). They do not overlap
     * the picker codes 1 to 5, so onActivityResult can tell both the source and the slot from the
     * code alone.
     */
    private static final int REQUEST_IMAGE_CAPTURE11 = 11;
    private static final int REQUEST_IMAGE_CAPTURE22 = 22;
    private static final int REQUEST_IMAGE_CAPTURE33 = 33;
    private static final int REQUEST_IMAGE_CAPTURE44 = 44;
    private static final int REQUEST_IMAGE_CAPTURE55 = 55;
    /**
     * Picker request codes, one per slot; 0x0001 to 0x0005 are simply 1 to 5.
     */
    private int MY_REQUEST_CODE1 = 0x0001;
    private int MY_REQUEST_CODE2 = 0x0002;
    private int MY_REQUEST_CODE3 = 0x0003;
    private int MY_REQUEST_CODE4 = 0x0004;
    private int MY_REQUEST_CODE5 = 0x0005;
    private ImageView tv_attachment1;
    private ImageView tv_attachment2;
    private ImageView tv_attachment3;
    private ImageView tv_attachment4;
    private ImageView tv_attachment5;
    /**
     * Target of the latest camera capture. There is one file for all five slots, so the capture
     * result reads whichever file mTakePictureIntent created last.
     */
    private File photoFile = null;
    private ImageView iv_cross_image1;
    private ImageView iv_cross_image2;
    private ImageView iv_cross_image3;
    private ImageView iv_cross_image4;
    private ImageView iv_cross_image5;
    private int sid = 0;
    private int pid = 0;
    private int uid = 0;
    /**
     * Thread id parsed from mChatMessage; both the load call and the reply call use it.
     */
    private int mMessageId = 0;
    /**
     * Running count of uploaded attachments. Uploads raise it and cross taps lower it, but the OK
     * button replaces it with countAttachments, so the badge shows the number of non-empty slots.
     */
    private int mAttachmentCount = 0;
     private int eid = 0;
    private TextView tv_attachment_count;
    private TextView tv_attachment_fileName1;
    private TextView tv_attachment_fileName2;
    private TextView tv_attachment_fileName3;
    private TextView tv_attachment_fileName4;
    private TextView tv_attachment_fileName5;
    /**
     * Slot strings hold the JSON of the server's file record for slots 1 to 5. An empty string
     * marks an unused slot, and all five are always passed to the reply call.
     */
    private String mAttchment = "";
    private String mAttchment2 = "";
    private String mAttchment3 = "";
    private String mAttchment4 = "";
    private String mAttchment5 = "";
    private Integer adminStudentDashboard = null;
    /**
     * Stays null unless the alternate credentials are loaded, in which case it is 1. It is passed
     * only to the student message load.
     */
    private Integer enc_pwd = null;
    /**
     * Decides which endpoints are used: "student" uses the student calls, "teacher" or "admin" the
     * employee calls. Any other value attaches no send handler.
     */
    private String userType;
    /**
     * Slot's camera code kept while the camera permission is requested, so the grant callback can
     * resume the capture for the slot that was tapped.
     */
    private int mPendingCaptureRequestCode = REQUEST_IMAGE_CAPTURE11;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_messages);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        findViewByIds();
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title);
        toolbar_title.setText(getResources().getString(R.string.chat));
        // The title is shown by the toolbar_title TextView, so the built-in title is hidden to
        // avoid showing both.
        getSupportActionBar().setDisplayShowTitleEnabled(false);       //for getting msg intent from other screens
        try{
            Intent i=getIntent();
            // A String extra leaves mFromWhere2 at its default of 0, and an int extra leaves
            // mFromWhere null, because Bundle returns the default when the stored type does not
            // match.
            mFromWhere=i.getStringExtra("mFromWhere");
            mFromWhere2=i.getIntExtra("mFromWhere",0);
            if(mFromWhere!=null&&mFromWhere.equalsIgnoreCase("CommAll")){
            ll_messae_type.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Credentials, ids and the user type come from the "LoginDetails" preferences. A missing
        // entry gives "" or 0.
        SharedPreferences settings = getSharedPreferences("LoginDetails", MODE_PRIVATE);
        mUsername = settings.getString("Username", "");
        mPassword = settings.getString("Password", "");
        sid = settings.getInt("sid", 0);
        pid = settings.getInt("pid", 0);
        uid = settings.getInt("uid", 0);
        eid = settings.getInt("eid", 0);
        userType = settings.getString("UserType", "");
        adminStudentDashboard = settings.getInt("AdminStudentDashboard", 0);
        /////////////////admin role/////////////////////////////////////////////////
        if (mFromWhere2==4) {
            ll_messae_type.setVisibility(View.GONE);
            // The non-short-circuit | on two booleans still yields true when either id is 0; for
            // example sid=0 and pid=7 switches the credential store.
            if (sid==0|pid==0){
                SharedPreferences settings2 = getSharedPreferences("LoginDetailsForAdminStudentDashboard", MODE_PRIVATE);
                mUsername = settings2.getString("Username", "");
                mPassword = settings2.getString("Password", "");
                sid = settings2.getInt("sid", 0);
                pid = settings2.getInt("pid", 0);
                userType = settings2.getString("UserType", "");
                // Only set here, so enc_pwd is 1 for the alternate credentials and null otherwise
                // when sent to getChatMessages.
                enc_pwd = 1;
            }
        }

        mChatMessage = new ChatObj();
        // Replaces the placeholder object, so mChatMessage is null when the extra is absent. In
        // that case no load runs and the branches below only attach the send handler.
        mChatMessage = (ChatObj) getIntent().getSerializableExtra("PersonDetails");
        // Student branch: loads with getChatMessages using sid, pid, the thread id and enc_pwd,
        // and replies through chatReplyCommunication.
        if (userType != null && userType.equalsIgnoreCase("student")) {
            try {
                if (mChatMessage != null) {
                    if (mChatMessage.getId() != null) {
                        if (mChatMessage.getFrom() != null) {
                            toolbar_title.setText(mChatMessage.getFrom());
                        } else {
                            toolbar_title.setText(getResources().getString(R.string.communication));
                        }
                        // A non-numeric id throws here, before the progress dialog is built. The
                        // outer catch then leaves the screen empty, with no load started.
                        mMessageId  = Integer.parseInt(mChatMessage.getId());
                        // Blocking progress dialog; setCancelable(false) means only the callbacks
                        // or the offline branch dismiss it.
                        dialog = new SweetAlertDialog(ChatMessagesActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
                        dialog.setCancelable(false);
                        dialog.show();
                        if (AndroidUtils.isInternetConnected(ChatMessagesActivity.this)) {
                            try {
                                ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                                // Asynchronous load; both callbacks run after onCreate returns, so
                                // the list is filled later.
                                apiService.getChatMessages(mUsername, mPassword, sid, pid, mMessageId,enc_pwd).enqueue(new Callback<MessageObj>() {
                                    @Override
                                    public void onResponse(Call<MessageObj> call, Response<MessageObj> response) {
                                        // The dialog is dismissed before the body is parsed, so a
                                        // parsing exception caught below still leaves the screen
                                        // usable.
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                        try {

                                            if (response.body() != null) {
                                                // The list is replaced only when status is "1" and
                                                // the data is non-empty. An empty thread leaves
                                                // mListOfMessage null and nothing in the
                                                // RecyclerView.
                                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                                                    if (response.body().getData() != null) {
                                                        if (response.body().getData().size() > 0) {
                                                            mListOfMessage = response.body().getData();
                                                            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(ChatMessagesActivity.this);
                                                            // Stacking from the end keeps the last item, the
                                                            // newest message, in view at the bottom.
                                                            mLinearLayoutManager.setStackFromEnd(true);
                                                            rv_ForParticularChat.setLayoutManager(mLinearLayoutManager);
                                                            rv_ForParticularChat.setItemAnimator(new DefaultItemAnimator());
                                                            AdapterForStudentsMessages gridAdapterPerson = new AdapterForStudentsMessages(ChatMessagesActivity.this, mListOfMessage);
                                                            rv_ForParticularChat.setAdapter(gridAdapterPerson);
                                                            gridAdapterPerson.notifyDataSetChanged();
                                                        }
                                                    }
                                                }
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<MessageObj> call, Throwable t) {
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                        Toast.makeText(ChatMessagesActivity.this,
                                                getResources().getString(R.string.somethingwentwrong),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Offline: the progress dialog is closed, and both a toast and the
                            // shared error dialog are shown; no retry is made.
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(ChatMessagesActivity.this, getResources().getString(R.string.dataConnectionNO),
                                    Toast.LENGTH_SHORT).show();
                            AndroidUtils.errorDialogShow(ChatMessagesActivity.this);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Send handler for students. It reads the text, echoes it locally, then posts it with
            // the current attachment slots.
            btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String message = et_Message.getText().toString().trim();
                        // A blank or whitespace-only message does nothing: no echo, no call, and
                        // the attachment slots keep their values.
                        if (message == null || message.equalsIgnoreCase("")) {

                        } else {

                            // Local echo built before the server answers; "me" marks it as the
                            // user's own message for the adapter, and the time is Date.toString()
                            // rather than the server's format.
                            StudentMessages studentMessages = new StudentMessages();
                            studentMessages.setMsg(message);
                            studentMessages.setNew_subject(message);
                            studentMessages.setFrom("me");
                            studentMessages.setSent_on(new Date().toString());
                            if (mListOfMessage == null) {
                                mListOfMessage = new ArrayList<>();
                            }
                            // Adding at index size() appends, so the new message is last and
                            // appears at the bottom under stackFromEnd.
                            mListOfMessage.add(mListOfMessage.size(), studentMessages);

                            // A new layout manager and adapter are set on each send instead of
                            // notifying the old adapter. The list object is the same, so earlier
                            // messages stay.
                            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(ChatMessagesActivity.this);
                            mLinearLayoutManager.setStackFromEnd(true);
                            rv_ForParticularChat.setLayoutManager(mLinearLayoutManager);
                            rv_ForParticularChat.setItemAnimator(new DefaultItemAnimator());
                            AdapterForStudentsMessages gridAdapterPerson = new AdapterForStudentsMessages(ChatMessagesActivity.this, mListOfMessage);
                            rv_ForParticularChat.setAdapter(gridAdapterPerson);
                            gridAdapterPerson.notifyDataSetChanged();
                            et_Message.setText("");
                            // The badge is hidden as soon as the message is queued, because the
                            // slots are emptied just after the call is built.
                            tv_attachment_count.setVisibility(View.GONE);
                            if (AndroidUtils.isInternetConnected(ChatMessagesActivity.this)) {
                                try {
                                    ApiInterface apiService =
                                            Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                                    // The five slot strings go out as they are, so unused slots
                                    // are sent as empty strings.
                                    Call<ChatCompose> replyCall = apiService.chatReplyCommunication(mUsername,mPassword,mMessageId, uid, message
                                            ,mAttchment, mAttchment2, mAttchment3, mAttchment4,mAttchment5);
                                    // Clearing after the call object is built does not change the
                                    // request, because the call already holds the earlier String
                                    // values. The next message starts with no attachments.
                                    mAttchment = ""; mAttchment2 = ""; mAttchment3 = ""; mAttchment4 = ""; mAttchment5 = "";
                                    mAttachmentCount = 0;
                                    replyCall.enqueue(new Callback<ChatCompose>() {
                                        @Override
                                        public void onResponse(Call<ChatCompose> call, Response<ChatCompose> response) {
                                            try {

                                                if (response.body() != null) {
                                                    // dialog here is whichever progress dialog the field
                                                    // last held; it is usually the load dialog, which is
                                                    // already closed, so this is mostly a no-op.
                                                    if (dialog.isShowing()) {
                                                        dialog.dismissWithAnimation();
                                                    }
                                                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                                                        Toast.makeText(ChatMessagesActivity.this, "Message Sent!", Toast.LENGTH_SHORT).show();

                                                    } else {
                                                        Toast.makeText(ChatMessagesActivity.this, getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ChatCompose> call, Throwable t) {
                                            if (dialog.isShowing()) {
                                                dialog.dismissWithAnimation();
                                            }
                                            Toast.makeText(ChatMessagesActivity.this,
                                                    getResources().getString(R.string.somethingwentwrong),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(ChatMessagesActivity.this, getResources().getString(R.string.dataConnectionNO),
                                        Toast.LENGTH_SHORT).show();
                                AndroidUtils.errorDialogShow(ChatMessagesActivity.this);
                            }


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        ////////////////teacher / admin role///////////////////////
        else if (userType != null && userType.equalsIgnoreCase("teacher")||userType != null && userType.equalsIgnoreCase("admin")) {
            try {
                if (mChatMessage != null) {
                    if (mChatMessage.getId() != null) {
                        if (mChatMessage.getFrom() != null) {
                            toolbar_title.setText(mChatMessage.getFrom());
                        } else {
                            toolbar_title.setText(getResources().getString(R.string.communication));
                        }
                        mMessageId  = Integer.parseInt(mChatMessage.getId());
                        dialog = new SweetAlertDialog(ChatMessagesActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        dialog.setTitleText(getResources().getString(R.string.pleaseWait));
                        dialog.setCancelable(false);
                        dialog.show();
                        if (AndroidUtils.isInternetConnected(ChatMessagesActivity.this)) {
                            try {
                                ApiInterface apiService = Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                                // Unlike the student load, this call takes eid instead of sid, pid
                                // and enc_pwd.
                                apiService.getEmpChatMessages(mUsername, mPassword, eid, mMessageId).enqueue(new Callback<MessageObj>() {
                                    @Override
                                    public void onResponse(Call<MessageObj> call, Response<MessageObj> response) {
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                        try {

                                            if (response.body() != null) {
                                                if (response.body() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                                                    if (response.body().getData() != null) {
                                                        if (response.body().getData().size() > 0) {
                                                            mListOfMessage = response.body().getData();
                                                            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(ChatMessagesActivity.this);
                                                            mLinearLayoutManager.setStackFromEnd(true);
                                                            rv_ForParticularChat.setLayoutManager(mLinearLayoutManager);
                                                            rv_ForParticularChat.setItemAnimator(new DefaultItemAnimator());
                                                            AdapterForStudentsMessages gridAdapterPerson = new AdapterForStudentsMessages(ChatMessagesActivity.this, mListOfMessage);
                                                            rv_ForParticularChat.setAdapter(gridAdapterPerson);
                                                            gridAdapterPerson.notifyDataSetChanged();
                                                        }
                                                    }
                                                }
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<MessageObj> call, Throwable t) {
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                        Toast.makeText(ChatMessagesActivity.this,
                                                getResources().getString(R.string.somethingwentwrong),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(ChatMessagesActivity.this, getResources().getString(R.string.dataConnectionNO),
                                    Toast.LENGTH_SHORT).show();
                            AndroidUtils.errorDialogShow(ChatMessagesActivity.this);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Send handler for employees; it matches the student one except for the reply
            // endpoint.
            btn_send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String message = et_Message.getText().toString().trim();
                        if (message == null || message.equalsIgnoreCase("")) {

                        } else {

                            StudentMessages studentMessages = new StudentMessages();
                            studentMessages.setMsg(message);
                            studentMessages.setNew_subject(message);
                            studentMessages.setFrom("me");
                            studentMessages.setSent_on(new Date().toString());
                            if (mListOfMessage == null) {
                                mListOfMessage = new ArrayList<>();
                            }
                            mListOfMessage.add(mListOfMessage.size(), studentMessages);

                            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(ChatMessagesActivity.this);
                            mLinearLayoutManager.setStackFromEnd(true);
                            rv_ForParticularChat.setLayoutManager(mLinearLayoutManager);
                            rv_ForParticularChat.setItemAnimator(new DefaultItemAnimator());
                            AdapterForStudentsMessages gridAdapterPerson = new AdapterForStudentsMessages(ChatMessagesActivity.this, mListOfMessage);
                            rv_ForParticularChat.setAdapter(gridAdapterPerson);
                            gridAdapterPerson.notifyDataSetChanged();
                            et_Message.setText("");
                            tv_attachment_count.setVisibility(View.GONE);
                            if (AndroidUtils.isInternetConnected(ChatMessagesActivity.this)) {
                                try {
                                    ApiInterface apiService =
                                            Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                                    // Same argument order as the student reply: credentials,
                                    // thread id, uid, text, then slots 1 to 5.
                                    Call<ChatCompose> replyCall = apiService.empChatReplyCommunication(mUsername,mPassword,mMessageId, uid, message
                                            ,mAttchment, mAttchment2, mAttchment3, mAttchment4,mAttchment5);
                                    // Emptied right after the call is built, as in the student
                                    // handler, so the next message starts with no attachments.
                                    mAttchment = ""; mAttchment2 = ""; mAttchment3 = ""; mAttchment4 = ""; mAttchment5 = "";
                                    mAttachmentCount = 0;
                                    replyCall.enqueue(new Callback<ChatCompose>() {
                                        @Override
                                        public void onResponse(Call<ChatCompose> call, Response<ChatCompose> response) {
                                            try {

                                                if (response.body() != null) {
                                                    if (dialog.isShowing()) {
                                                        dialog.dismissWithAnimation();
                                                    }
                                                    if (response.body() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                                                        Toast.makeText(ChatMessagesActivity.this, "Message Sent!", Toast.LENGTH_SHORT).show();

                                                    } else {
                                                        Toast.makeText(ChatMessagesActivity.this, getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                                                    }
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<ChatCompose> call, Throwable t) {
                                            if (dialog.isShowing()) {
                                                dialog.dismissWithAnimation();
                                            }
                                            Toast.makeText(ChatMessagesActivity.this,
                                                    getResources().getString(R.string.somethingwentwrong),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(ChatMessagesActivity.this, getResources().getString(R.string.dataConnectionNO),
                                        Toast.LENGTH_SHORT).show();
                                AndroidUtils.errorDialogShow(ChatMessagesActivity.this);
                            }


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Attached outside the role branches, so attachments can be picked for any user type, even
        // one without a send handler.
        iv_Attachments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A new dialog and layout are made on each tap. The slot strings are not
                    // touched by opening it, so earlier uploads remain in them.
                    final Dialog mDialog = new Dialog(ChatMessagesActivity.this);
                    mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    mDialog.setContentView(R.layout.layout_for_attachment);
                    // Not cancelable, so the dialog closes only through Cancel or OK.
                    mDialog.setCancelable(false);
                    Button iBtnCancel = mDialog.findViewById(R.id.btn_cancel);
                    Button iBtnOk = mDialog.findViewById(R.id.btn_ok);
                    // These lookups overwrite the activity fields that onActivityResult later
                    // writes to, tying results to the dialog that is currently open.
                    iv_cross_image1 = mDialog.findViewById(R.id.iv_cross_image1);
                    iv_cross_image2 = mDialog.findViewById(R.id.iv_cross_image2);
                    iv_cross_image3 = mDialog.findViewById(R.id.iv_cross_image3);
                    iv_cross_image4 = mDialog.findViewById(R.id.iv_cross_image4);
                    iv_cross_image5 = mDialog.findViewById(R.id.iv_cross_image5);
                    tv_attachment1 = mDialog.findViewById(R.id.tv_attachment1);
                    tv_attachment_fileName1 = mDialog.findViewById(R.id.tv_attachment_fileName1);
                    tv_attachment2 = mDialog.findViewById(R.id.tv_attachment2);
                    tv_attachment_fileName2 = mDialog.findViewById(R.id.tv_attachment_fileName2);
                    tv_attachment3 = mDialog.findViewById(R.id.tv_attachment3);
                    tv_attachment_fileName3 = mDialog.findViewById(R.id.tv_attachment_fileName3);
                    tv_attachment4 = mDialog.findViewById(R.id.tv_attachment4);
                    tv_attachment_fileName4 = mDialog.findViewById(R.id.tv_attachment_fileName4);
                    tv_attachment5 = mDialog.findViewById(R.id.tv_attachment5);
                    tv_attachment_fileName5 = mDialog.findViewById(R.id.tv_attachment_fileName5);

                    // Shown before the listeners are set; this is fine because taps are handled on
                    // the same main thread after this method returns.
                    mDialog.show();

                    // Cross icons clear one slot each: the name label is emptied, the picker icon
                    // is shown again, the slot string is set to "", and the count is lowered.
                    iv_cross_image1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iv_cross_image1.setVisibility(View.GONE);
                            tv_attachment_fileName1.setText("");
                            tv_attachment1.setVisibility(View.VISIBLE);
                            mAttchment="";
                            mAttachmentCount--;
                        }
                    });
                    iv_cross_image2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iv_cross_image2.setVisibility(View.GONE);
                            tv_attachment_fileName2.setText("");
                            tv_attachment2.setVisibility(View.VISIBLE);
                            mAttchment2="";
                            mAttachmentCount--;
                        }
                    });
                    iv_cross_image3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iv_cross_image3.setVisibility(View.GONE);
                            tv_attachment_fileName3.setText("");
                            tv_attachment3.setVisibility(View.VISIBLE);
                            mAttchment3="";
                            mAttachmentCount--;
                        }
                    });
                    iv_cross_image4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iv_cross_image4.setVisibility(View.GONE);
                            tv_attachment_fileName4.setText("");
                            tv_attachment4.setVisibility(View.VISIBLE);
                            mAttchment4="";
                            mAttachmentCount--;
                        }
                    });
                    iv_cross_image5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            iv_cross_image5.setVisibility(View.GONE);
                            tv_attachment_fileName5.setText("");
                            tv_attachment5.setVisibility(View.VISIBLE);
                            mAttchment5="";
                            mAttachmentCount--;
                        }
                    });

                    // Cancel only closes the dialog and hides the badge. Uploaded slot strings
                    // remain and still go out with the next reply.
                    iBtnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            tv_attachment_count.setVisibility(View.GONE);
                        }
                    });

                    // OK closes the dialog and shows the number of non-empty slots in the badge.
                    iBtnOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            // Recounting from the slots makes the badge match what will actually
                            // be sent; for example, slots 1 and 4 filled gives 2.
                            mAttachmentCount = countAttachments();
                            tv_attachment_count.setText(String.valueOf(mAttachmentCount));
                            tv_attachment_count.setVisibility(View.VISIBLE);
                        }
                    });

                    // Each slot passes its own pair of codes: slot 1 uses picker code 1 and camera
                    // code 11, slot 3 uses 3 and 33, and so on.
                    tv_attachment1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOpenFileChooser(MY_REQUEST_CODE1,REQUEST_IMAGE_CAPTURE11);
                        }
                    });

                    tv_attachment2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOpenFileChooser(MY_REQUEST_CODE2,REQUEST_IMAGE_CAPTURE22);
                        }
                    });

                    tv_attachment3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOpenFileChooser(MY_REQUEST_CODE3,REQUEST_IMAGE_CAPTURE33);
                        }
                    });
                    tv_attachment4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOpenFileChooser(MY_REQUEST_CODE4,REQUEST_IMAGE_CAPTURE44);
                        }
                    });
                    tv_attachment5.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOpenFileChooser(MY_REQUEST_CODE5,REQUEST_IMAGE_CAPTURE55);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Handles results from the file picker (codes 1 to 5) and the camera (codes 11 to 55). Each
     * result updates its slot's views and then uploads the file at once. The slot string is filled
     * only when the upload reports status "1".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Cancelled or failed picks fall through both blocks and change nothing.
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == MY_REQUEST_CODE1 || requestCode == MY_REQUEST_CODE2 || requestCode == MY_REQUEST_CODE3
                        || requestCode == MY_REQUEST_CODE4 || requestCode == MY_REQUEST_CODE5) {
                    // The file picker's result is read through its URI helper; a null path skips
                    // the slot and the upload.
                    String filePath = FilePickerUriHelper.getUriString(data);

                    if (filePath != null) {
                        String mfileNmae = filePath.substring(filePath.lastIndexOf("/") + 1);
                        // The name label and cross icon are set before uploading, so they stay
                        // visible whatever the upload result. Only a successful response fills the
                        // slot string that countAttachments and the reply read.
                        if (requestCode == MY_REQUEST_CODE1){
                            tv_attachment_fileName1.setText(mfileNmae);
                            tv_attachment1.setVisibility(View.GONE);
                            iv_cross_image1.setVisibility(View.VISIBLE);

                        }
                        else if (requestCode == MY_REQUEST_CODE2){
                            tv_attachment_fileName2.setText(mfileNmae);
                            tv_attachment2.setVisibility(View.GONE);
                            iv_cross_image2.setVisibility(View.VISIBLE);

                        }
                        else if (requestCode == MY_REQUEST_CODE3){
                            tv_attachment_fileName3.setText(mfileNmae);
                            tv_attachment3.setVisibility(View.GONE);
                            iv_cross_image3.setVisibility(View.VISIBLE);

                        }
                        else if (requestCode == MY_REQUEST_CODE4){
                            tv_attachment_fileName4.setText(mfileNmae);
                            tv_attachment4.setVisibility(View.GONE);
                            iv_cross_image4.setVisibility(View.VISIBLE);

                        }
                        else if (requestCode == MY_REQUEST_CODE5){
                            tv_attachment_fileName5.setText(mfileNmae);
                            tv_attachment5.setVisibility(View.GONE);
                            iv_cross_image5.setVisibility(View.VISIBLE);

                        }

                        String mimeTypes="*/*";
                        if (mfileNmae.contains(".gif")||mfileNmae.contains(".jpg")||mfileNmae.contains(".jpeg")||mfileNmae.contains(".png")||
                                mfileNmae.contains(".webp")||mfileNmae.contains(".bmp")||mfileNmae.contains(".psd")||mfileNmae.contains(".tiff")||
                                mfileNmae.contains(".eps")){
                            mimeTypes = "image/*";
                        }

                        // The picker path stores its progress dialog in the shared field, and the
                        // upload callbacks dismiss it through that field.
                        dialog = new SweetAlertDialog(ChatMessagesActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                        dialog.setTitleText(getResources().getString(R.string.FileUploading));
                        dialog.setCancelable(false);
                        dialog.show();

                        // When the helper cannot produce a File, the dialog is closed, a failure
                        // toast is shown, and the method returns without uploading.
                        File file = FilePickerUriHelper.getFile(this, data);
                        if (file == null) {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(ChatMessagesActivity.this, getResources().getString(R.string.failed), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        RequestBody mRequestFile = RequestBody.create(MediaType.parse("multipart/form-data"),file);
                        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse(mimeTypes), file));
                        // Credentials are sent as plain-text multipart fields next to the file.
                        RequestBody username  = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                        RequestBody password = RequestBody.create(MediaType.parse("text/plain"), mPassword);

                        if (AndroidUtils.isInternetConnected(ChatMessagesActivity.this)) {
                            try {

                                ApiInterface apiService =
                                        Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                                // Asynchronous upload; requestCode is a captured parameter, so the
                                // callback still knows which slot to fill.
                                apiService.getFileUpload(username,password,fileToUpload).enqueue(new Callback<FileUpload>() {
                                    @Override
                                    public void onResponse(@NonNull Call<FileUpload> call, Response<FileUpload> response) {
                                        try {

                                            if (dialog.isShowing()) {
                                                dialog.dismissWithAnimation();
                                            }
                                            if (response.body() != null) {
                                                // Success needs a body, a non-null status equal to
                                                // "1", and a non-null data and file record. Anything
                                                // else only closes the progress dialog.
                                                if (response.body() != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                                                    if (response.body().getData()!=null&&response.body().getData().getFile() != null) {
                                                        if (requestCode == MY_REQUEST_CODE1) {
                                                            // The server's file record is stored as JSON and
                                                            // sent unchanged in the reply's slot argument.
                                                            mAttchment = getJsonFromObj(response.body().getData().getFile());
                                                            mAttachmentCount++;
                                                            Log.e("TAG", mAttchment);
                                                        } else if (requestCode == MY_REQUEST_CODE2) {
                                                            mAttchment2 = getJsonFromObj(response.body().getData().getFile());
                                                            mAttachmentCount++;
                                                            Log.e("TAG", mAttchment2);
                                                        } else if (requestCode == MY_REQUEST_CODE3) {
                                                            mAttchment3 = getJsonFromObj(response.body().getData().getFile());
                                                            mAttachmentCount++;
                                                            Log.e("TAG", mAttchment3);
                                                        } else if (requestCode == MY_REQUEST_CODE4) {
                                                            mAttchment4 = getJsonFromObj(response.body().getData().getFile());
                                                            mAttachmentCount++;
                                                            Log.e("TAG", mAttchment4);
                                                        } else if (requestCode == MY_REQUEST_CODE5) {
                                                            mAttchment5 = getJsonFromObj(response.body().getData().getFile());
                                                            mAttachmentCount++;
                                                            Log.e("TAG", mAttchment5);
                                                        }


                                                        // This local success dialog shadows the field, so
                                                        // the field still refers to the progress dialog. The
                                                        // OK button closes only this success dialog.
                                                        final SweetAlertDialog dialog = new SweetAlertDialog(ChatMessagesActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                                        dialog.setTitleText(getResources().getString(R.string.FileUploadSuccess));
                                                        dialog.setContentText("File Upload Successfully !");
                                                        dialog.setCancelable(false);
                                                        dialog.show();
                                                        dialog.setConfirmText("OK !")
                                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                    @Override
                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                        dialog.dismissWithAnimation();
                                                                    }
                                                                });


                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            // On a parsing exception, this catch again refers to
                                            // the progress dialog field, so it is closed if still
                                            // showing.
                                            if (dialog.isShowing()) {
                                                dialog.dismissWithAnimation();
                                            }
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<FileUpload> call, Throwable t) {
                                        if (dialog.isShowing()) {
                                            dialog.dismissWithAnimation();
                                        }
                                        // Any transport failure is shown as a time-out message,
                                        // whatever its cause.
                                        Toast.makeText(ChatMessagesActivity.this,
                                                getResources().getString(R.string.timeOut),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (dialog.isShowing()) {
                                dialog.dismissWithAnimation();
                            }
                            Toast.makeText(ChatMessagesActivity.this, getResources().getString(R.string.dataConnectionNO),
                                    Toast.LENGTH_SHORT).show();
                            AndroidUtils.errorDialogShow(ChatMessagesActivity.this);
                        }
                        // Ends handling of a picker result here, so the camera block below runs
                        // only for camera codes.
                        return;
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Camera results: the image was already written to photoFile through EXTRA_OUTPUT, so the
        // data intent is not read.
        try {
            if (resultCode == Activity.RESULT_OK) {
                // Capture codes map to slots in the same order as the picker codes: 11 to slot 1,
                // up to 55 to slot 5.
                if (requestCode == REQUEST_IMAGE_CAPTURE11 || requestCode == REQUEST_IMAGE_CAPTURE22 || requestCode == REQUEST_IMAGE_CAPTURE33 || requestCode == REQUEST_IMAGE_CAPTURE44 || requestCode == REQUEST_IMAGE_CAPTURE55) {
                    try {
                        // photoFile already carries the name createImageFile gave it, so no URI
                        // parsing is needed here.
                        String mfileNmae = photoFile.getName();
                        if (requestCode == REQUEST_IMAGE_CAPTURE11){
                            tv_attachment_fileName1.setText(mfileNmae);
                            tv_attachment1.setVisibility(View.GONE);
                            iv_cross_image1.setVisibility(View.VISIBLE);

                        }
                        else if (requestCode == REQUEST_IMAGE_CAPTURE22){
                            tv_attachment_fileName2.setText(mfileNmae);
                            tv_attachment2.setVisibility(View.GONE);
                            iv_cross_image2.setVisibility(View.VISIBLE);

                        }
                        else if (requestCode == REQUEST_IMAGE_CAPTURE33){
                            tv_attachment_fileName3.setText(mfileNmae);
                            tv_attachment3.setVisibility(View.GONE);
                            iv_cross_image3.setVisibility(View.VISIBLE);

                        }
                        else if (requestCode == REQUEST_IMAGE_CAPTURE44){
                            tv_attachment_fileName4.setText(mfileNmae);
                            tv_attachment4.setVisibility(View.GONE);
                            iv_cross_image4.setVisibility(View.VISIBLE);

                        }
                        else if (requestCode == REQUEST_IMAGE_CAPTURE55){
                            tv_attachment_fileName5.setText(mfileNmae);
                            tv_attachment5.setVisibility(View.GONE);
                            iv_cross_image5.setVisibility(View.VISIBLE);

                        }
                        String mimeTypes="*/*";
                        if (mfileNmae.contains(".gif")||mfileNmae.contains(".jpg")||mfileNmae.contains(".jpeg")||mfileNmae.contains(".png")||
                                mfileNmae.contains(".webp")||mfileNmae.contains(".bmp")||mfileNmae.contains(".psd")||mfileNmae.contains(".tiff")||
                                mfileNmae.contains(".eps")){
                            mimeTypes = "image/*";
                        }

                        // This path uses a local progress dialog that shadows the field, and its
                        // callbacks and offline branch close that local one.
                        if (photoFile != null) {
                            final SweetAlertDialog dialog = new SweetAlertDialog(ChatMessagesActivity.this, SweetAlertDialog.PROGRESS_TYPE);
                            dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
                            dialog.setTitleText(getResources().getString(R.string.FileUploading));
                            dialog.setCancelable(false);
                            dialog.show();

                            MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("file", mfileNmae, RequestBody.create(MediaType.parse(mimeTypes), photoFile));
                            RequestBody username  = RequestBody.create(MediaType.parse("text/plain"), mUsername);
                            RequestBody password = RequestBody.create(MediaType.parse("text/plain"), mPassword);

                            if (AndroidUtils.isInternetConnected(ChatMessagesActivity.this)) {
                                try {

                                    ApiInterface apiService =
                                            Api.getRetrofitInstanceForAfterLogin().create(ApiInterface.class);
                                    apiService.getFileUpload(username,password,fileToUpload).enqueue(new Callback<FileUpload>() {
                                        @Override
                                        public void onResponse(@NonNull Call<FileUpload> call, Response<FileUpload> response) {
                                            try {

                                                if (dialog.isShowing()) {
                                                    dialog.dismissWithAnimation();
                                                }
                                                if (response.body() != null) {
                                                    if (response.body() != null && response.body().getStatus() != null && response.body().getStatus().equalsIgnoreCase("1")) {
                                                        // Unlike the picker path, this does not check data
                                                        // or file for null before serializing. Status "1" is
                                                        // the only check.
                                                        if (requestCode == REQUEST_IMAGE_CAPTURE11) {
                                                            mAttchment = getJsonFromObj(response.body().getData().getFile());
                                                            mAttachmentCount++;
                                                            Log.e("TAG", mAttchment);
                                                        } else if (requestCode == REQUEST_IMAGE_CAPTURE22) {
                                                            mAttchment2 = getJsonFromObj(response.body().getData().getFile());
                                                            mAttachmentCount++;
                                                            Log.e("TAG", mAttchment2);
                                                        } else if (requestCode == REQUEST_IMAGE_CAPTURE33) {
                                                            mAttchment3 = getJsonFromObj(response.body().getData().getFile());
                                                            mAttachmentCount++;
                                                            Log.e("TAG", mAttchment3);
                                                        } else if (requestCode == REQUEST_IMAGE_CAPTURE44) {
                                                            mAttchment4 = getJsonFromObj(response.body().getData().getFile());
                                                            mAttachmentCount++;
                                                            Log.e("TAG", mAttchment4);
                                                        } else if (requestCode == REQUEST_IMAGE_CAPTURE55) {
                                                            mAttchment5 = getJsonFromObj(response.body().getData().getFile());
                                                            mAttachmentCount++;
                                                            Log.e("TAG", mAttchment5);
                                                        }


                                                        final SweetAlertDialog dialog = new SweetAlertDialog(ChatMessagesActivity.this, SweetAlertDialog.SUCCESS_TYPE);
                                                        dialog.setTitleText(getResources().getString(R.string.FileUploadSuccess));
                                                        dialog.setContentText("File Upload Successfully !");
                                                        dialog.setCancelable(false);
                                                        dialog.show();
                                                        dialog.setConfirmText("OK !")
                                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                    @Override
                                                                    public void onClick(SweetAlertDialog sDialog) {
                                                                        dialog.dismissWithAnimation();
                                                                    }
                                                                });

                                                    }
                                                }

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<FileUpload> call, Throwable t) {

                                            if (dialog.isShowing()) {
                                                dialog.dismissWithAnimation();
                                            }
                                            Toast.makeText(ChatMessagesActivity.this,
                                                    getResources().getString(R.string.timeOut),
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (dialog.isShowing()) {
                                    dialog.dismissWithAnimation();
                                }
                                Toast.makeText(ChatMessagesActivity.this, getResources().getString(R.string.dataConnectionNO),
                                        Toast.LENGTH_SHORT).show();
                                AndroidUtils.errorDialogShow(ChatMessagesActivity.this);
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    // Stops after a camera result has been handled.
                    return;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }




    /**
     * The toolbar's up arrow goes back the same way as the system back key.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                // Every other item is also reported as handled, so nothing else processes it.
                return true;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Must run before any listener is set on these views; onCreate calls it right after
     * setContentView.
     */
    private void findViewByIds() {
        rv_ForParticularChat = (RecyclerView) findViewById(R.id.rv_ForParticularChat);
        et_Message = (EditText) findViewById(R.id.et_Message);
        iv_Attachments = (ImageView) findViewById(R.id.iv_Attachments);
        btn_send = (LinearLayout) findViewById(R.id.btn_send);
        tv_attachment_count = findViewById(R.id.tv_attachment_count);
        ll_messae_type = findViewById(R.id.ll_messae_type);
    }

    /**
     * Bottom sheet offering camera or gallery for one slot. Each option starts its intent with
     * that slot's code and then closes the sheet.
     */
    private void mOpenFileChooser(final int fileRequestCode, final int captureRequestCode) {
        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(R.layout.layout_file_picker);
        // Touching outside does not close the sheet; only the close text or an option does.
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_close= dialog.findViewById(R.id.tv_close);
        ImageView iv_camera = (ImageView) dialog.findViewById(R.id.iv_camera);
        ImageView iv_choose_gallery = (ImageView) dialog.findViewById(R.id.iv_choose_gallery);
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        iv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The capture is started first and the sheet is closed after; the capture result
                // comes back later through onActivityResult with captureRequestCode.
                mTakePictureIntent(captureRequestCode);
                dialog.dismiss();
            }
        });
        iv_choose_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the file picker with the slot's picker code, which onActivityResult uses
                // to pick the views and slot string.
                openFileChooserOrCamera(fileRequestCode);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Starts the system camera with output written to a new file. Without the camera permission,
     * it stores the slot's code and asks for the permission instead; onRequestPermissionsResult
     * then calls this again.
     */
    private void mTakePictureIntent(int captureRequestCode) {
        if (checkPermission()) {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // If no app can take a picture, nothing happens and no message is shown.
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                try {
                    // On an IOException, photoFile keeps its earlier value, which may be a file
                    // from a previous capture.
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                if (photoFile != null) {
                    // The authority passed is the package name; FileProvider only resolves it if
                    // the manifest declares a provider with that same authority.
                    Uri photoURI = FileProvider.getUriForFile(this, getPackageName(), photoFile);
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, captureRequestCode);
                }
            }
        } else{
            // Kept so the capture resumes for the same slot after a grant; it starts as slot 1's
            // code.
            mPendingCaptureRequestCode = captureRequestCode;
            requestPermission();
        }
    }

    /**
     * Creates an empty file in the app's Pictures folder on external storage. The name is "JPEG_",
     * a yyyyMMdd_HHmmss stamp, "_", a unique part added by createTempFile, and ".jpg".
     */
    private File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile adds a unique part to the name, so two captures in the same second still
        // get different files.
        File image = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", storageDir);
        return image;

    }
    /**
     * Checks only the camera permission; no storage permission is needed, because the file is in
     * the app's own external directory.
     */
    private boolean checkPermission(){
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED ;
    }


    /**
     * Reuses code 11 as the permission request code for every slot; the slot itself is remembered
     * in mPendingCaptureRequestCode.
     */
    private void requestPermission(){
        try {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_IMAGE_CAPTURE11);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Handles only code 11, the code requestPermission uses. A grant resumes the pending capture,
     * and a denial shows a toast if the camera is still not allowed on API 23 and later.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode ==REQUEST_IMAGE_CAPTURE11){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ){
                // Resumes with the remembered slot code, so a photo taken after the grant fills
                // the slot the user tapped.
                mTakePictureIntent(mPendingCaptureRequestCode);
            }else{
                // The toast appears only on API 23 and later while the permission is still
                // missing.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    if(ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            Toast.makeText(ChatMessagesActivity.this, "Camera permission is required", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }
    /**
     * Starts the picker activity in its camera mode with the given code; the result comes back
     * through onActivityResult.
     */
    private void openCamera(int requestCode){
        try {
            Intent intent = new Intent(this, FilePickerActivity.class);
            intent.putExtra("CAMERA", true);
            startActivityForResult(intent, requestCode);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Starts the picker activity in file mode with a list of accepted MIME types; the chosen file
     * returns through onActivityResult under requestCode.
     */
    private void openFileChooserOrCamera(int requestCode) {
        try {
            Intent intent = new Intent(this, FilePickerActivity.class);
            intent.putExtra("FILE", true);
            // Images, PDF, video, GIF and plain text are offered; the picker applies this list.
            String[] mimeTypes = { "image/*","image/bmp","image/jpg","image/png", "application/pdf","video/*","video/mp4","video/wav","image/gif","text/plain" };
            intent.putExtra("MULTIPLE_TYPES", mimeTypes);
            startActivityForResult(intent, requestCode);
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Counts the slots that hold a non-empty string. This is the number the badge shows after OK;
     * for example, two uploaded slots and three empty ones gives 2.
     */
    private int countAttachments() {
        int count = 0;
        for (String attachment : new String[]{mAttchment, mAttchment2, mAttchment3, mAttchment4, mAttchment5}) {
            if (attachment != null && !attachment.isEmpty()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Converts the server's file record to JSON with Gson for a slot string. If serialization
     * throws, it returns "", which makes the slot count as empty.
     */
    private String getJsonFromObj(Attachments fileUploadRes) {
        String jsonString = "";
        try {
            Gson gson = new Gson();
            jsonString = gson.toJson(fileUploadRes);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return jsonString;
    }


}
