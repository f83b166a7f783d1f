/*
 * Shows an about panel whose two text views are filled from raw text resources, each formatted
 * with the installed app's version name and, for the about text, a stored database date.
 * onCreateView inflates the layout, wires a close control and then calls updateTexts, which fills
 * both views from the two reader helpers. The close control removes the fragment with a fade.
 */
package org.ralmera.speedlimit.fragment;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.io.InputStream;

import org.ralmera.speedlimit.R;

public class AboutFragment extends Fragment {

	private ImageView closeButton;
	private TextView aboutText;
	private TextView changelogText;

	public AboutFragment() {
	}

	/**
	 * Sizes a buffer from available(), reads the raw resource in one call, then passes its text to
	 * String.format with versionName first and the lastDBDate preference second. The resource's
	 * placeholders must match that order. Any failure is logged and yields an empty string.
	 */
	private String getAboutText() {
		try {
			InputStream is = getResources().openRawResource(R.raw.about);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
			String dbDate = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("lastDBDate", "");
			return String.format(new String(buffer), pInfo.versionName, dbDate);
		} catch (Exception e) {
			Log.e("Speed Limit", e.getMessage());
			return "";
		}
	}

	private String getChangelogText() {
		try {
			InputStream is = getResources().openRawResource(R.raw.changelog);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
			// Reads the same way as getAboutText, but only versionName is supplied to the format.
			return String.format(new String(buffer), pInfo.versionName);
		} catch (Exception e) {
			Log.e("Speed Limit", e.getMessage());
			return "";
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.fragment_about,
				container,
				false);

		closeButton = view.findViewById(R.id.close_about_dialog);
		// Any touch event closes the panel, not only a completed tap, and returning true consumes
		// it.
		closeButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dismiss();
				return true;
			}
		});

		TextView titleView = view.findViewById(R.id.about_title);
		TextView subtitleView = view.findViewById(R.id.about_subtitle);
		aboutText = view.findViewById(R.id.about_textView);
		changelogText = view.findViewById(R.id.about_change_log_textView);

		// Must run after both text fields are bound above, because updateTexts writes into them.
		updateTexts();
		return view;
	}

	public void dismiss() {
		getActivity().getSupportFragmentManager();
		// isAdded keeps the removal from being committed for a fragment that is no longer
		// attached.
		if (isAdded()) {
			FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
			fm.setCustomAnimations(R.anim.fadein,
					R.anim.fadeout);
			fm.remove(this);
			fm.commit();
		}
	}

	public void updateTexts() {
		aboutText.setText(getAboutText());
		changelogText.setText(getChangelogText());
	}
}
