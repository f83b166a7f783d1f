/*
 * Shows the member dialog with the stored API key and a formatted start time, both read from
 * AppState when the views are bound. An unsubscribe text opens the store's subscription page for
 * the app's subscription through a view intent, and a close icon runs dismissAnimated, which plays
 * the reverse animation and removes the fragment when it ends. onCreateDialog builds an untitled
 * dialog on a transparent window and binds the views, and onStart plays the scale-and-fade
 * entrance.
 */
package org.ralmera.speedlimit.fragment.coname;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import org.ralmera.speedlimit.R;
import org.ralmera.speedlimit.config.AppState;
import org.ralmera.speedlimit.util.TimestampFormatter;

public class MemberDialogFragment extends DialogFragment {

    private ImageView closeButton;

    /**
     * Cancel adds nothing, so a back press closes the dialog by the default path, without the exit
     * animation.
     */
    @Override
    public void onCancel(DialogInterface dialog) {

    }

    private void bindViews(View v) {
        TextView apiKeyView = v.findViewById(R.id.id_textview);
        apiKeyView.setText(AppState.apiKey);
        TextView timeView = v.findViewById(R.id.time_textview);
        // TimestampFormatter receives the activity as context along with AppState.startTime; both
        // values are read once, so later changes are not shown while the dialog is open.
        timeView.setText(TimestampFormatter.formatTimestamp(getActivity(), AppState.startTime));
        TextView unsubscribeButton = v.findViewById(R.id.unsubscribe_button);
        // Opens the store's subscription page for this app's subscription when the touch ends.
        unsubscribeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Acting on ACTION_UP alone means a tap opens the page once even though down and
                // move events also arrive here; returning true for every event keeps the view's
                // click handling from running.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions?sku=org.ralmera.speedlimit.subscription1&package=org.ralmera.speedlimit"));
                    startActivity(goToMarket);
                }
                return true;
            }
        });
        this.closeButton = v.findViewById(R.id.close_member_dialog);
        closeButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                dismissAnimated();
                return true;
            }
        });
    }

    private void animateIn() {
        // Targets the decor view, which exists once the dialog is showing, hence the call from
        // onStart; it replays on every start.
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
        animateIn();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The throwaway LinearLayout only supplies layout params for inflation; attachToRoot is
        // false so the view is not added to it.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_fragment_member, new LinearLayout(getActivity()), false);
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
                // Key events are never consumed, so back keeps its default cancel handling.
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
            // requireDialog throws IllegalStateException when no dialog exists, which the catch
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
                    // The fragment is removed only when the 600 ms exit animation ends.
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
