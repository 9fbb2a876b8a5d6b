/*
 * Hosts the app's two bottom tabs, a home fragment and a personal fragment, in the main_fl frame,
 * plus a release button that opens a writing dialog or sends a signed-out user to login. init
 * registers three broadcast receivers, starts a network-watch service and makes this activity
 * RongIM's user-info provider. When a user is signed in, it also fetches a RongCloud token over
 * HTTP and connects with it. Switching tabs pairs changeSelection, which recolours the tab bar,
 * with setSelect, which swaps fragments in one transaction. The two fragments and the token are
 * static, so they are shared across instances of this activity.
 */
package com.weldavia.ck.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.weldavia.ck.R;
import com.weldavia.ck.data.Analysis;
import com.weldavia.ck.data.MemoryStorage;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.fragment.MainFragment_;
import com.weldavia.ck.fragment.PersonalFragment_;
import com.weldavia.ck.fragment.dialog.InditeDialogFragment_;
import com.weldavia.ck.net.HttpRequest;
import com.weldavia.ck.net.req.GetTokensObject;
import com.weldavia.ck.net.res.GetTokensResponseObject;
import com.weldavia.ck.net.res.UserInfo;
import com.weldavia.ck.service.ListenNetStateService;
import com.weldavia.ck.tool.MReceiveUnreadCountChangedListener;
import com.weldavia.ck.utils.UrlsUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_home)
public class HomeActivity extends BaseFragmentActivity implements RongIM.UserInfoProvider {
    /**
     * A null fragment tells setSelect to create and add it; a non-null one is only shown.
     */
    private static Fragment mainFragment;
    private static Fragment personalFragment;
    private Context context;
    /**
     * True when the personal fragment was built while signed out, or after any activity result, so
     * the next switch to tab 1 replaces it with a new instance instead of showing the old one.
     */
    private Boolean rebuildPersonalTab = false;
    @ViewById
    protected LinearLayout home_ll, personal_ll, release_ll;
    /**
     * tongzhi_tv is an ImageView used as an unread badge, made visible or invisible by the two
     * receivers below.
     */
    @ViewById
    protected ImageView home_iv, personal_iv, tongzhi_tv;
    @ViewById
    protected TextView home_tv, personal_tv;
    private FrameLayout frameLayout;
    private Intent intent;
    private BroadcastReceiver unReadXiaoXiBroadcastReceiver, msgBroadcastReceiver;
    /**
     * Last values read from the unread-count broadcast and from the "msg" broadcast.
     */
    private int unReadNum, msg;
    /**
     * Created on the first logged-in release tap and reused for later taps.
     */
    InditeDialogFragment_ inditeDialogFragment;

    public static String MODIFYDATA = "Modify";
    public static int unreadCount = 0;

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always toast.
     */
    private long exitTime = 0;
    public static boolean isForeground = true;
    /**
     * Action that MessageReceiver filters on; KEY_MESSAGE and KEY_EXTRAS name the string extras it
     * reads.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";
    /**
     * Used both as the broadcast action and as the int extra that carries the unread count.
     */
    public static final String UNREADCUNT = "UNREADCUNT";
    /**
     * RongCloud token saved by getToken, cleared again when the connect callback reports a bad
     * token or an error.
     */
    public static String token = null;
    public static List<UserInfo> useList;
    UserService userService;
    private MessageReceiver mMessageReceiver;

    @AfterViews
    protected void init() {
        registerMessageReceiver();
        listenNet();
        setUseInfo();
        useList = new ArrayList<>();
        initView();
        // A new Home (e.g. started afresh by a push) has its own fragment manager: the tabs of an
        // earlier Home are not in it.
        mainFragment = null;
        personalFragment = null;
        // This runs before userService is assigned, which works only because case 0 of setSelect
        // never reads userService.
        setSelect(0);
        userService = UserService.get(this);
        if (userService.isLogin()) {
            getToken();
            // Registers the signed-in user's uid as the JPush alias; the callback only logs the
            // returned string.
            JPushInterface.setAlias(this, userService.getUser().realmGet$uid() + "", new TagAliasCallback() {
                @Override
                public void gotResult(int i, String s, Set<String> set) {
                    Log.e("1QWEREDSD2423", s + "");
                }
            });
        }
        // A non-null MAKEUP opens the personal tab, sends a signed-out user to login, and is then
        // cleared so it takes effect only once.
        if (MemoryStorage.MAKEUP != null) {
            setSelect(1);
            changeSelection(1);
            if (!userService.isLogin()) {
                Intent intent = new Intent();
                intent.setClass(HomeActivity.this, LoginActivity_.class);
                startActivity(intent);
            }
            MemoryStorage.MAKEUP = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before switching, so one request moves to the personal tab once and
        // later resumes leave the tab alone.
        if (MemoryStorage.toUserCenter) {
            MemoryStorage.toUserCenter = false;
            changeSelection(1);
            setSelect(1);
        }
    }


    /**
     * High-priority receiver for MESSAGE_RECEIVED_ACTION; onDestroy unregisters it.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        registerReceiver(mMessageReceiver, filter);
    }

    // === Notification 推送信息接受者
    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
                String messge = intent.getStringExtra(KEY_MESSAGE);
                String extras = intent.getStringExtra(KEY_EXTRAS);
                // Example: message "hi" with empty extras gives "message : hi\n"; with extras "{}"
                // a second line "extras : {}\n" is appended. The text is only logged.
                StringBuilder showMsg = new StringBuilder();
                showMsg.append("message : " + messge + "\n");
                if (!TextUtils.isEmpty(extras)) {
                    showMsg.append("extras : " + extras + "\n");
                }
                setCostomMsg(showMsg.toString());
            }
        }
    }

    // 输出推送的消息
    private void setCostomMsg(String msg) {
        Log.e("lkjhgfdcv", msg.toString());
    }

    private void initView() {
        frameLayout = (FrameLayout) findViewById(R.id.main_fl);
        registerUnReadXiaoXiBroadCast();
        registerMsgBroadCast();
    }

    /**
     * 开启service监听网络是否连接
     */
    private void listenNet() {
        // context is also used by onKeyDown for its toast, and intent is kept so onDestroy can
        // stop the same service.
        context = this;
        intent = new Intent(context, ListenNetStateService.class);
        startService(intent);
    }


    /**
     * 注册广播接收器
     */
    private void registerUnReadXiaoXiBroadCast() {
        unReadXiaoXiBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A missing extra gives -1, which, like any count other than 0, shows the badge;
                // only 0 hides it, and INVISIBLE keeps its layout space.
                unReadNum = intent.getIntExtra(UNREADCUNT, -1);
                if (unReadNum == 0) {
                    tongzhi_tv.setVisibility(View.INVISIBLE);
                } else {
                    tongzhi_tv.setVisibility(View.VISIBLE);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UNREADCUNT);
        registerReceiver(unReadXiaoXiBroadcastReceiver, intentFilter);
    }

    private void registerMsgBroadCast() {
        msgBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Here the rule is inverted: only value 1 shows the badge, and anything else,
                // including a missing extra (-1), hides it.
                msg = intent.getIntExtra("value", -1);
                if (msg == 1) {
                    tongzhi_tv.setVisibility(View.VISIBLE);
                } else {
                    tongzhi_tv.setVisibility(View.INVISIBLE);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("msg");
        registerReceiver(msgBroadcastReceiver, intentFilter);
    }

    /**
     * Recolours the bar, swaps to the home fragment and logs the tab event.
     */
    @Click(R.id.home_ll)
    protected void selectHomeFragment(View view) {
        changeSelection(0);
        setSelect(0);
        Analysis.logEvent(this, "tab_shouye");
    }

    @Click(R.id.release_ll)
    protected void indite(View view) {
        // The dialog uses the framework getFragmentManager, not the support manager used for the
        // tabs. A signed-out user goes to login instead, and the event is logged either way.
        if (userService.isLogin()) {
            if (inditeDialogFragment == null) {
                inditeDialogFragment = new InditeDialogFragment_();
            }
            inditeDialogFragment.show(getFragmentManager(), "indite");
        } else {
            Intent intent = new Intent(this, LoginActivity_.class);
            startActivity(intent);
        }
        Analysis.logEvent(this, "tab_fabu");
    }

    @Click(R.id.personal_ll)
    protected void selectPersonalFragment(View view) {
        changeSelection(1);
        setSelect(1);
        Analysis.logEvent(this, "tab_user");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the service started in listenNet, using the same intent, and drops the receivers
        // that init registered.
        stopService(intent);
        unregisterReceiver(mMessageReceiver);
        unregisterReceiver(unReadXiaoXiBroadcastReceiver);
        unregisterReceiver(msgBroadcastReceiver);
    }

    /**
     * 按两次返退出软件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: exitTime 0 and a press at t=10000 gives a gap above 2000, so the toast shows
        // and exitTime becomes 10000. A press at 11500 (gap 1500) finishes and ends the process,
        // while one at 12500 (gap 2500) toasts again. Returning true consumes the back key so the
        // default finish does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Every call first hides whichever fragments exist, then adds or shows the chosen one, and
     * commits everything as one transaction; values other than 0 and 1 only hide.
     */
    private void setSelect(int i) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        switch (i) {
            case 0:
                if (mainFragment == null) {
                    mainFragment = new MainFragment_();
                    // The home fragment is added with tag "HOME"; the personal fragment is added
                    // without a tag.
                    transaction.add(R.id.main_fl, mainFragment, "HOME");
                } else {
                    transaction.show(mainFragment);
                }
                break;
            case 1:
                // The first build records whether the user is signed out, so a fragment built
                // before login is rebuilt on the next visit.
                if (personalFragment == null) {
                    if (userService.isLogin()) {
                        rebuildPersonalTab = false;
                    } else {
                        rebuildPersonalTab = true;
                    }
                    personalFragment = new PersonalFragment_();
                    transaction.add(R.id.main_fl, personalFragment);
                } else {
                    /** 未登录 */
                    if (rebuildPersonalTab) {
                        // Remove and add happen in the same transaction, so a login since the last
                        // visit shows in a new fragment; the flag is then worked out again from
                        // the current login state.
                        transaction.remove(personalFragment);
                        personalFragment = new PersonalFragment_();
                        transaction.add(R.id.main_fl,
                                personalFragment);
                        if (userService.isLogin()) {
                            rebuildPersonalTab = false;
                        } else {
                            rebuildPersonalTab = true;
                        }
                    } else {
                        transaction.show(personalFragment);
                    }
                }
                break;
        }
        transaction.commit();
    }

    private void hideFragment(FragmentTransaction transaction) {
        if (mainFragment != null) {
            transaction.hide(mainFragment);
        }
        if (personalFragment != null) {
            transaction.hide(personalFragment);
        }
    }

    /**
     * Highlights the chosen tab with the selected icon and colour and greys the other; other
     * indexes change nothing.
     */
    private void changeSelection(int i) {
        switch (i) {
            case 0:
                home_iv.setImageResource(R.drawable.home_select);
                home_tv.setTextColor(Color.parseColor("#ff5455"));
                personal_iv.setImageResource(R.drawable.personal_default);
                personal_tv.setTextColor(Color.parseColor("#727288"));
                break;
            case 1:
                home_iv.setImageResource(R.drawable.home_default);
                home_tv.setTextColor(Color.parseColor("#727288"));
                personal_iv.setImageResource(R.drawable.personal_select);
                personal_tv.setTextColor(Color.parseColor("#ff5455"));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever its request or result code, forces the personal fragment to be
        // rebuilt and shown.
        rebuildPersonalTab = true;
        changeSelection(1);
        setSelect(1);
    }

    /**
     * 获取token
     */
    private void getToken() {
        GetTokensObject getTokensObject = new GetTokensObject();
        // Integer.parseInt throws NumberFormatException if the stored uid is not numeric.
        getTokensObject.uid = Integer.parseInt(userService.getUser().realmGet$uid());
        HttpRequest<GetTokensResponseObject> httpRequest = new HttpRequest<GetTokensResponseObject>(this,
                UrlsUtils.BASEURL + "/Api/RongCloud/getToken", getTokensObject, GetTokensResponseObject.class) {
            @Override
            public void requestSuccess(GetTokensResponseObject obj) {
                Log.e("TOKEN", "" + obj.getCode());
                // Only response code "200" leads to a connect; other codes are only logged.
                if (obj.getCode().equals("200")) {
                    token = obj.getData().getToken();
                    RongIM.connect(token, new RongIMClient.ConnectCallback() {
                        @Override
                        public void onTokenIncorrect() {
                            token = null;
                        }

                        @Override
                        public void onSuccess(String userid) {
                            //连接融云成功
                            Log.e("ppppppkkk", "链接融云成功");
                            // On success, unread-count changes for private conversations go to
                            // MReceiveUnreadCountChangedListener.
                            if (RongIM.getInstance() != null) {
                                RongIM.getInstance().setOnReceiveUnreadCountChangedListener(new MReceiveUnreadCountChangedListener(), Conversation.ConversationType.PRIVATE);
                            }
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                            token = null;
                        }
                    });
                }
            }
        };
        // The request runs asynchronously and without a loading indicator.
        httpRequest.noLoadingStyle();
        httpRequest.get();
    }

    private void setUseInfo() {
        // Registers this activity so RongIM asks getUserInfo for user ids it needs to display.
        RongIM.setUserInfoProvider(this, true);
    }


    @Override
    public io.rong.imlib.model.UserInfo getUserInfo(String userId) {
        io.rong.imlib.model.UserInfo userInfo = null;
        // The signed-in user is built from local data with no network call. Any other id, e.g.
        // "15", is parsed to 15 and fetched synchronously. The method returns null when that fetch
        // gives no response object.
        if (userId.equals(UserService.getUserThreadSafe(this).realmGet$uid())) {
            userInfo = new io.rong.imlib.model.UserInfo(UserService.getUserThreadSafe(this).realmGet$uid(), UserService.getUserThreadSafe(this).realmGet$username(), Uri.parse(UserService.getUserThreadSafe(this).realmGet$icon()));
        } else {
            GetTokensResponseObject tokensResponseObject = getUseToken(Integer.parseInt(userId));
            if (tokensResponseObject != null) {
                userInfo = new io.rong.imlib.model.UserInfo(userId, tokensResponseObject.getData().getNickname(), Uri.parse(tokensResponseObject.getData().getIcon()));
            }
        }
        return userInfo;
    }

    /**
     * Fetches another user's nickname and icon from the same getToken endpoint and blocks the
     * calling thread until the reply comes.
     */
    private GetTokensResponseObject getUseToken(int uid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e("33333333", "33333333");
            }
        });
        GetTokensObject getTokensObject = new GetTokensObject();
        getTokensObject.uid = uid;
        HttpRequest<GetTokensResponseObject> httpRequest = new HttpRequest<GetTokensResponseObject>(this,
                UrlsUtils.BASEURL + "/Api/RongCloud/getToken", getTokensObject, GetTokensResponseObject.class) {
            @Override
            public void requestSuccess(GetTokensResponseObject obj) {

            }
        };
        // Synchronous mode makes get() return only after the reply, so getResponseObject can be
        // read at once; this is why requestSuccess is left empty.
        httpRequest.setUseSynchronousMode(true);
        httpRequest.noLoadingStyle();
        httpRequest.get();
        return (GetTokensResponseObject) httpRequest.getResponseObject();
    }
}
