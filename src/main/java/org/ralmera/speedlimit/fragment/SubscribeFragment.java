/*
 * Shows a subscription offer whose text comes from a raw resource parsed as HTML, and starts a
 * Google Play subscription purchase when its button is pressed. The fragment keeps the Context it
 * is attached to and uses it to format the offer text, so that text can only be produced while
 * attached. Pressing the button builds a billing client with this fragment as the purchase
 * listener, connects, and launches the flow. onPurchasesUpdated then checks each returned
 * purchase's signature and, if any passes, sets AppState.limitResults and restarts at the intro
 * screen.
 */
package org.ralmera.speedlimit.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.ralmera.speedlimit.R;
import org.ralmera.speedlimit.config.AppState;
import org.ralmera.speedlimit.activity.IntroActivity;
import org.ralmera.speedlimit.security.SignatureVerifier;

public class SubscribeFragment extends Fragment implements PurchasesUpdatedListener{
	protected static final String TAG = SubscribeFragment.class.getName();
	private Context context;
	private TextView subscribeText;
	private TextView subscribeButton;
	private ImageView closeButton;
	private BillingClient billingClient;
	
	
	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared on detach. getSubscriptionText reads it, and a failure there is caught and
		// returns an empty string.
		context = null;
	}
	
	/**
	 * Reads the whole raw resource and formats it with the version name and then the lastDBDate
	 * preference; updateText then parses the result as HTML.
	 */
	private String getSubscriptionText() {
		try {
			InputStream subscribeIs = getResources().openRawResource(R.raw.subscribe);
			int size = subscribeIs.available();
			byte[] buffer = new byte[size];
			subscribeIs.read(buffer);
			PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(context.getPackageName(), 0);
			String dbDate = PreferenceManager.getDefaultSharedPreferences(context).getString("lastDBDate", "");
			return String.format(new String(buffer), pInfo.versionName, dbDate);
		} catch (Exception e) {
			Log.e("Speed Limit", e.getMessage());
			return "";
		}
	}
	
	private void launchIntro() {
		Intent intent = new Intent(getActivity(), IntroActivity.class);
		startActivity(intent);
		// finishAffinity finishes the current activity and the activities below it in the task
		// that share its affinity.
		ActivityCompat.finishAffinity(getActivity());
	}

	public void dismiss() {
		getActivity().getSupportFragmentManager();
		if (isAdded()) {
			FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
			fm.setCustomAnimations(R.anim.fadein,R.anim.fadeout);
			fm.remove(this);
			fm.commit();
		}
	}

	public void updateText() {
		subscribeText.setText(Html.fromHtml(getSubscriptionText()));
	}
	
	@Override
	public void onAttach(Context context){
		super.onAttach(context);
		this.context = context;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container,
			Bundle savedInstanceState)
	{
		
		View view = inflater.inflate(R.layout.fragment_subcribe, container, false);
		
		// This alias is needed because inside the anonymous listener below, this refers to the
		// listener, not the fragment.
		final SubscribeFragment dialog = this;
		
		closeButton = view.findViewById(R.id.close_fragment_subscribe_dialog);
		closeButton.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				dismiss();
				return true;
			}
		});
		
		subscribeText = view.findViewById(R.id.fragment_subscribe_textView);
		subscribeButton = view.findViewById(R.id.fragment_subscribe_button);
		subscribeButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// A new client is built on every press and stored in the field so the setup
				// callback can launch the flow on it.
				BillingClient.Builder builder = BillingClient.newBuilder(getContext());
				builder.setListener(dialog);
				billingClient = builder.build();
				billingClient.startConnection(new BillingClientStateListener() {
					@Override
					public void onBillingServiceDisconnected() {
					}

					@Override
					public void onBillingSetupFinished(int responseCode) {
						// 0: billing setup succeeded
						if (responseCode == 0) {
							// Requests the subscription product by its id, with type subs, the
							// billing library's subscription type.
							BillingFlowParams.Builder params = BillingFlowParams.newBuilder();
							params.setSku("org.ralmera.speedlimit.subscription1");
							params.setType("subs");
							BillingFlowParams billingFlowParams = params.build();
							billingClient.launchBillingFlow(getActivity(), billingFlowParams);
						}
					}
				});
			}
		});
		
		updateText();
		
		return view;
	}
	
	/////////////////////////////////////////// GOOGLE SUBSCRIPTION /////////////////////////////
	String publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	@Override
	public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
		// Response code 0 is the billing library's OK result; other codes, including user
		// cancellation, and a null list are ignored.
		if(responseCode == 0 && purchases != null){
			boolean verified = false;
			for(Purchase purchase : purchases){
			    handlePurchase(purchase);
			    // One purchase with a valid signature is enough to unlock; handlePurchase runs the
			    // same check but only logs.
			    if (verifySignature(purchase.getOriginalJson(), purchase.getSignature())) {
			        verified = true;
			    }
			}
			if (verified) {
			    // The flag is set before launchIntro, which starts the intro screen and finishes
			    // the current activities.
			    AppState.limitResults = true;
			    launchIntro();
			}
		}
		
	}

	private void handlePurchase(Purchase purchase) {
        // Verify signature
        String signedData = purchase.getOriginalJson();
        String signature = purchase.getSignature();
        if (!verifySignature(signedData, signature)) {
            Log.i(TAG, "Got a purchase: " + purchase + "; but signature is bad. Skipping...");
            return;
        }

        Log.d(TAG, "Got a verified purchase: " + purchase);
    }
	
	/**
	 * Delegates to SignatureVerifier with the stored public key, and an IOException from it counts
	 * as not verified. A key containing CONSTRUCT_YOUR makes it throw a RuntimeException before
	 * any check.
	 */
	private boolean verifySignature(String signedData, String signature) {
        if (publicKey.contains("CONSTRUCT_YOUR")) {
            throw new RuntimeException("Please update your app's public key at: "
                    + "BASE_64_ENCODED_PUBLIC_KEY");
        }

        try {
            return SignatureVerifier.verify(publicKey, signedData, signature);
        } catch (IOException e) {
            Log.e(TAG, "Got an exception trying to validate a purchase: " + e);
            return false;
        }
	}
}
