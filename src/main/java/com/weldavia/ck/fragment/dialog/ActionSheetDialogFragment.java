/*
 * Base for bottom action sheets: a subclass supplies a background view and a content view, and
 * calls init once its views exist. init fades the background in, slides the content up from below
 * over 300 ms and makes the back key dismiss. dismiss plays the reverse animations, then really
 * removes the dialog 300 ms later. The dismissing flag turns repeat calls in that window into
 * no-ops until show clears it.
 */
package com.weldavia.ck.fragment.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

import com.weldavia.ck.R;

public abstract class ActionSheetDialogFragment extends DialogFragment {


    public ActionSheetDialogFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before DialogFragment builds the dialog, which happens after
        // onCreate, so it sits here rather than in init.
        setStyle(STYLE_NO_TITLE, R.style.dialog_full_notitle);
    }

    protected void init() {
        View backView = backgroundView();
        View contentView = contentView();
        if (backView != null) {
            AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
            anim.setDuration(300);
            backView.startAnimation(anim);
        }
        if (contentView != null) {
            // slide the content in from the bottom of the parent
            TranslateAnimation anim2 = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 1f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0f);
            anim2.setDuration(300);
            contentView.startAnimation(anim2);
        }
        addBackKeyListener();
    }

    private void addBackKeyListener() {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result = false;
                // onKey fires for both the down and the up event of one press, so dismiss is
                // called twice; the dismissing flag makes the second call return at once.
                // Returning true consumes the key so the dialog's own back handling does not also
                // run.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    result = true;
                }
                return result;
            }
        });
    }


    /**
     * True from the first dismiss until the next show, so the exit animations and the delayed
     * removal start only once per showing.
     */
    boolean dismissing;

    @Override
    public void dismiss() {
        if (dismissing) return;
        dismissing = true;
        View backView = backgroundView();
        View contentView = contentView();
        if (backView != null) {
            AlphaAnimation anim = new AlphaAnimation(1f, 0f);
            anim.setDuration(300);
            backView.startAnimation(anim);
        }
        if (contentView != null) {
            // Reverse of the entry slide: from the resting place down to one full parent height
            // below it.
            TranslateAnimation anim2 = new TranslateAnimation(
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_SELF, 0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 0f,
                    TranslateAnimation.RELATIVE_TO_PARENT, 1f);
            anim2.setDuration(300);
            contentView.startAnimation(anim2);
        }

        // actually dismiss once the exit animation has finished
        Handler handler = new Handler();
        // A no-argument Handler uses the calling thread's Looper; the 300 ms delay matches the
        // animation durations, so removal comes after the views have slid out.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Goes straight to DialogFragment, because this.dismiss would return early now
                // that dismissing is true. The host may have saved its state (a screen started by
                // the tap) or let the dialog go within the 300 ms.
                if (isAdded()) {
                    ActionSheetDialogFragment.super.dismissAllowingStateLoss();
                }
            }
        }, 300);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Cleared here so a fragment shown again after a dismiss can be dismissed again.
        dismissing = false;
        super.show(manager, tag);
    }

    public abstract View backgroundView();

    public abstract View contentView();
}
