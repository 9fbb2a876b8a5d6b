package com.weldavia.ck;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.weldavia.ck.activity.HomeActivity_;
import com.weldavia.ck.db.service.UserService;
import com.weldavia.ck.net.res.UserResponseObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the publishing tests share: a logged-in user, the home tab bar, the publish sheet, the screens it starts. */
final class PublishFlow {

    private PublishFlow() {
    }

    /**
     * Logs the phone in with profile fields set first (key, value, ...); a verified user has a
     * company verification with a logo. The profile is stored as the app stores it.
     */
    static String logIn(String mobile, boolean verified, String... profile) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String uid = Backend.logIn(context, mobile);
        String[] edit = new String[profile.length + 2];
        edit[0] = "uid";
        edit[1] = uid;
        System.arraycopy(profile, 0, edit, 2, profile.length);
        Backend.call("POST", "/Home/Userapi/edit", edit);
        if (verified) {
            Backend.call("POST", "/Api/Job/addAuth", "uid", uid, "name", "王经理", "subname", "风起影视",
                    "logo", Backend.SERVER.baseUrl() + "/files/placeholder-logo.png");
        }
        UserService.get(context).updateUser(JSON.parseObject(
                Backend.call("POST", "/Home/Userapi/info", "uid", uid), UserResponseObject.class));
        return uid;
    }

    static Activity home() {
        return Robolectric.buildActivity(HomeActivity_.class).setup().get();
    }

    /** Taps 发布 on the tab bar, then the sheet's entry, and returns the screen it started. */
    static Activity fromSheet(Activity home, int entry) {
        home.findViewById(R.id.release_ll).performClick();
        Backend.idleUntil(() -> sheet(home) != null && sheet(home).getDialog() != null);
        sheet(home).getDialog().findViewById(entry).performClick();
        return next(home);
    }

    static DialogFragment sheet(Activity home) {
        return (DialogFragment) home.getFragmentManager().findFragmentByTag("indite");
    }

    /** Builds the activity that the screen started last. */
    @SuppressWarnings("unchecked")
    static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName()), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view with that id in the dialog shown last (the pickers' bottom sheets). */
    static void tapInDialog(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the view and returns the toast it shows (null when none). */
    static String toastOf(Activity screen, int id) {
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        return ShadowToast.getTextOfLatestToast();
    }
}
