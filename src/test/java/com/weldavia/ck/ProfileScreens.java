package com.weldavia.ck;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.weldavia.ck.activity.HomeActivity;
import com.weldavia.ck.activity.HomeActivity_;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.weldavia.ck.db.service.UserService;

import cz.msebera.android.httpclient.Header;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import javax.imageio.ImageIO;

/** Steps the profile tests share: reaching the Me tab, following a started screen, answering a photo pick. */
final class ProfileScreens {

    private ProfileScreens() {
    }

    /** Logged out, and HomeActivity's static tabs forgotten (they outlive each test's activity). */
    static void reset(Context context) throws Exception {
        Backend.SERVER.port(); // the home feed loads from it too
        UserService.get(context).logout();
        for (String name : new String[]{"mainFragment", "personalFragment"}) {
            Field f = HomeActivity.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** The launcher's Home with the 我的 tab tapped; logged in, it waits until the profile has loaded. */
    static HomeActivity openMe() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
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
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Builds the screen that the activity started last. */
    static <T extends Activity> T next(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, started(from, expected)).setup().get();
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
}
