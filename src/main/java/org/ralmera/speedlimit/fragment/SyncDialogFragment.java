/*
 * Shows the fragment_syncdb layout as an untitled dialog on a transparent window, and on each
 * start grows and fades it in over 500 milliseconds.
 */
package org.ralmera.speedlimit.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import org.ralmera.speedlimit.R;

public class SyncDialogFragment extends DialogFragment {

    private void animateIn() {
        // Animates the window's decor view, which exists only once the dialog is shown, hence the
        // call from onStart.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(requireDialog().getWindow().getDecorView(),
                PropertyValuesHolder.ofFloat("scaleX", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("scaleY", 0.0f, 1.0f),
                PropertyValuesHolder.ofFloat("alpha", 0f, 1f));
        animator.setDuration(500);
        animator.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        animateIn();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The throwaway LinearLayout only supplies parent layout params; attachToRoot is false so
        // the view is not added to it.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_syncdb, new LinearLayout(getActivity()), false);
        Dialog d = new Dialog(getActivity());
        // Must precede setContentView, since window features cannot be requested after content is
        // added.
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        d.setContentView(view);
        return d;
    }

}
