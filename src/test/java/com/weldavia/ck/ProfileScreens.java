package com.weldavia.ck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.activity.HomeActivity_;
import com.weldavia.ck.db.service.UserService;

import cz.msebera.android.httpclient.Header;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/** Steps the profile tests share: reaching the Me tab, following a started screen, answering a photo pick. */
final class ProfileScreens {

    private ProfileScreens() {
    }

    /** Logged out, with the device's storage mounted (the works editor checks it). */
    static void reset(Context context) {
        Backend.drain();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UserService.get(context).logout();
    }

    static HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity_.class).setup().get();
    }

    /** The launcher's Home with the 我的 tab tapped; logged in, it waits until the profile has loaded. */
    static HomeActivity openMe() {
        HomeActivity home = home();
        home.findViewById(R.id.personal_ll).performClick();
        if (UserService.get(home).isLogin()) {
            Backend.idleUntil(() -> text(home, R.id.personalname_tv).length() > 0);
        } else {
            Backend.idleUntil(() -> home.findViewById(R.id.gologin_tv) != null);
        }
        return home;
    }

    /** The intent of the screen that the activity started last, checked to be the expected one. */
    static Intent started(Activity from, Class<? extends Activity> expected) {
        Backend.idleUntil(() -> is(shadowOf(from).peekNextStartedActivity(), expected));
        return shadowOf(from).getNextStartedActivity();
    }

    /** The intent of the screen that the activity started for a result last, once it is the expected one. */
    static Intent startedForResult(Activity from, Class<? extends Activity> expected) {
        Backend.idleUntil(() -> shadowOf(from).peekNextStartedActivityForResult() != null
                && is(shadowOf(from).peekNextStartedActivityForResult().intent, expected));
        return shadowOf(from).getNextStartedActivityForResult().intent;
    }

    private static boolean is(Intent intent, Class<? extends Activity> expected) {
        return intent != null && intent.getComponent() != null && intent.getComponent().getClassName().equals(expected.getName());
    }

    /** Builds the screen that the activity started last. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
    }

    /** Builds the screen that the activity started last and closes it (photo pagers hold static lists that later pages replace). */
    static void openAndClose(Activity from, Class<? extends Activity> expected) {
        Robolectric.buildActivity(expected, started(from, expected)).setup().pause().stop().destroy();
    }

    /** The dialog of a framework DialogFragment the activity shows under the tag. */
    static Dialog sheet(Activity activity, String tag) {
        activity.getFragmentManager().executePendingTransactions();
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Posts a work (a cover image and an optional video link) for the user, as the works editor does. */
    static void addWork(Context context, String uid, String video) throws Exception {
        RequestParams params = new RequestParams();
        params.put("uid", uid);
        params.put("cover", png(context, 0x8899aa));
        params.put("video", video);
        new SyncHttpClient().post(Backend.SERVER.baseUrl() + "/Home/Userapi/addworks", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                throw new AssertionError(error);
            }
        });
    }

    private static File png(Context context, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        File file = File.createTempFile("pick", ".png", context.getCacheDir());
        ImageIO.write(image, "png", file);
        return file;
    }

    /** Answers the photo pick the activity (or a fragment in it) started, with a small PNG the test writes. */
    static void pickPhoto(FragmentActivity activity, int rgb) throws Exception {
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png(activity, rgb))));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static JSONObject info(String uid) throws Exception {
        return (JSONObject) Backend.data(Backend.call("POST", "/Home/Userapi/info", "uid", uid));
    }

    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Types into a form row's input line or text box. */
    static void type(ListView form, int position, String text) {
        View row = row(form, position);
        EditText input = row.findViewById(R.id.inputView);
        (input != null ? input : (EditText) row.findViewById(R.id.textView)).setText(text);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(child)) {
                    return (T) child;
                }
            }
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}
