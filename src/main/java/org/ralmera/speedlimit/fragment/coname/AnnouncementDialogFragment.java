/*
 * Shows an announcement dialog whose text comes from an HTML raw resource, with a
 * do-not-show-again box and a close icon. onCreateDialog builds the window and calls bindViews,
 * which wires both controls and loads the text; onStart then scales and fades the window in. The
 * checkbox writes its state to the default shared preferences under announcement_shown, and
 * closing goes through dismissAnimated, which runs the reverse animation and removes the fragment
 * when it ends.
 */
package org.ralmera.speedlimit.fragment.coname;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.preference.PreferenceManager;

import org.ralmera.speedlimit.R;

import java.io.InputStream;

public class AnnouncementDialogFragment extends DialogFragment {

    private ImageView closeButton;

    private CheckBox doNotShowAgainBox;

    private TextView announcementText;

    /**
     * Cancel adds nothing, so a cancel such as a back press closes the dialog by the default path,
     * without the exit animation.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

    }

    private void bindViews(View v) {
        this.doNotShowAgainBox = v.findViewById(R.id.do_not_show_announcement_again);
        doNotShowAgainBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Stores the box's current state on every click, so unchecking it again writes
                // false; commit writes synchronously before returning.
                SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
                preferences.edit().putBoolean("announcement_shown", doNotShowAgainBox.isChecked()).commit();
            }
        });
        this.closeButton = v.findViewById(R.id.close_announcement_dialog);
        // Reacts to the press itself rather than waiting for a click; returning true keeps the
        // view's own click handling from running.
        closeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismissAnimated();
                return true;
            }
        });
        this.announcementText = v.findViewById(R.id.announcement_textView);
        // Html.fromHtml turns the markup into styled spans; an empty string from a failed load
        // leaves the view blank.
        announcementText.setText(Html.fromHtml(loadAnnouncementHtml()), TextView.BufferType.SPANNABLE);
    }

    private String loadAnnouncementHtml() {
        try {
            // Reads the whole stream in one call into a buffer sized by available(), then decodes
            // it with the platform default charset.
            InputStream is = getResources().openRawResource(R.raw.announcement);
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            is.close();
            // The text is used as a format string with no arguments, so a literal percent sign in
            // the resource must be written as %%.
            return String.format(new String(buffer));
        } catch (Exception e) {
            // Any failure is logged and yields an empty string, so the dialog still opens.
            Log.e("Speed Limit", e.getMessage());
            return "";
        }
    }

    private void animateIn() {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(requireDialog().getWindow().getDecorView(),
                PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
        animator.setDuration(600);
        animator.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the entrance animation replays when the fragment comes back to
        // the foreground.
        animateIn();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_announcement, new LinearLayout(getActivity()), false);
        Dialog d = new Dialog(getActivity());
        // Must precede setContentView, since window features cannot be requested once content is
        // set.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setContentView(view);
        d.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Key events are never consumed, so back and other keys keep their default
                // handling.
                return false;
            }
        });
        bindViews(view);
        return d;
    }

    /**
     * Animates out the dialog and removes it.
     */
    public void dismissAnimated() {
        try {
            // requireDialog throws IllegalStateException when there is no dialog, which the catch
            // below handles.
            final ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(requireDialog().getWindow().getDecorView(),
                    PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f),
                    PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f),
                    PropertyValuesHolder.ofFloat("alpha", 1f, 0f));
            animator.setDuration(600);
            animator.start();
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Removal waits for the 600 ms animation to end; the listener is added after
                    // start, which still catches the end since it comes on a later frame.
                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationStart(Animator animation) {
                }
            });
        } catch (IllegalStateException e) {
            // No dialog to animate: removes at once.
            if (isAdded()) {
                dismiss();
            }
        }
    }
}
