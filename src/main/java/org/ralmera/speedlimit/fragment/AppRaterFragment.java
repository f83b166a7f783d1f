/*
 * Presents a rating prompt with three buttons, and each choice is stored through the editor
 * obtained from AppRater. Rating opens the store page for this package and, like declining, sets
 * dontshowagain. Reminding later resets launch_count to 0 instead. Each choice then removes the
 * fragment with a fade.
 */
package org.ralmera.speedlimit.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import org.ralmera.speedlimit.R;
import org.ralmera.speedlimit.util.AppRater;

public class AppRaterFragment extends Fragment {

	private Button rateButton;
	private Button remindButton;
	private Button noRateButton;

	public AppRaterFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_apprater, container,
				false);

		// Declared final so the click listeners below can capture it; all three handlers write
		// through this one editor.
		final SharedPreferences.Editor editor = AppRater
				.getPreferencesEditor(getActivity());

		TextView bodyTextView = view.findViewById(R.id.dialogBodyTextView);

		// The body is the app name placed between the enjoy1 and enjoy2 strings.
		bodyTextView.setText(getActivity().getResources().getString(
				R.string.enjoy1)
				+ getActivity().getResources().getString(R.string.app_name)
				+ getActivity().getResources().getString(
						R.string.enjoy2));
		bodyTextView.setGravity(Gravity.CENTER);
		bodyTextView.setTextSize(14);

		rateButton = view.findViewById(R.id.dialogRateButton);
		rateButton.setText(getActivity().getResources().getString(
				R.string.rate)
				+ getActivity().getResources().getString(R.string.app_name));
		rateButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (editor != null) {
					// Committed before the store intent starts; commit writes synchronously, so
					// the flag is stored by the time the view intent is sent.
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				getActivity().startActivity(
						new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=" + "org.ralmera.speedlimit")));
				dismiss();
			}
		});

		remindButton = view.findViewById(R.id.dialogRemindButton);
		remindButton.setText(getActivity().getResources().getString(R.string.remind_me));
		remindButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the launch counter is reset to 0 here; dontshowagain is left as it was.
				editor.putLong("launch_count", 0);
				editor.commit();
				dismiss();
			}
		});

		noRateButton = view.findViewById(R.id.dialogNoRateButton);
		noRateButton.setText(getActivity().getResources().getString(R.string.no_thanks));
		noRateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dismiss();
			}
		});
		return view;
	}

	public void dismiss() {
		getActivity().getSupportFragmentManager();
		// Removal only happens while the fragment is attached, using the same fade pair as the
		// other panels.
		if (isAdded()) {
			FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
			fm.setCustomAnimations(R.anim.fadein,
					R.anim.fadeout);
			fm.remove(this);
			fm.commit();
		}
	}
}
