/*
 * Checks how the subscription panel turns a purchase into membership, signalled by
 * AppState.limitResults. Each test makes its own RSA key pair for the store, puts the Base64
 * public half in the panel's publicKey field, and feeds the panel a purchase whose SHA1withRSA
 * signature covers a chosen order string. An order signed over its exact text with the matching
 * key opens the gate, starts the intro screen and finishes the main activity; a changed order,
 * another key, a malformed signature or an unreadable key leave the gate shut and start nothing.
 */
package org.ralmera.speedlimit.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.android.billingclient.api.Purchase;

import org.junit.Test;
import org.ralmera.speedlimit.AppTestSupport;
import org.ralmera.speedlimit.R;
import org.ralmera.speedlimit.activity.IntroActivity;
import org.ralmera.speedlimit.config.AppState;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;
import java.util.Collections;

public class SubscribeFragmentTest extends AppTestSupport {

    /**
     * The tamper case swaps the final 0} for 1}, so the order handed over no longer matches the
     * signed bytes.
     */
    private static final String ORDER = "{\"productId\":\"org.ralmera.speedlimit.subscription1\",\"purchaseState\":0}";

    private SubscribeFragment openPanel() throws Exception {
        launch();
        host.select(R.id.menu_subscription);
        return (SubscribeFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The store's answer to a purchase: the order signed with the store's key for the app. */
    private static void purchase(SubscribeFragment panel, KeyPair storeKey, String order, String signedOrder) throws Exception {
        // Signs signedOrder but hands order to the panel, so passing two different strings models
        // an order changed after signing.
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(storeKey.getPrivate());
        signer.update(signedOrder.getBytes(StandardCharsets.UTF_8));
        // The panel is given the signature as Base64 text of the raw signature bytes.
        String signature = Base64.getEncoder().encodeToString(signer.sign());
        panel.onPurchasesUpdated(0, Collections.singletonList(new Purchase(order, signature)));
    }

    private static KeyPair storeKey() throws Exception {
        // Each call makes a fresh key pair, so two calls do not share keys, which the wrong-key
        // case relies on.
        return KeyPairGenerator.getInstance("RSA").generateKeyPair();
    }

    private static String publicKeyOf(KeyPair key) {
        // getEncoded gives an RSA public key in its standard X.509 form, here as Base64 text.
        return Base64.getEncoder().encodeToString(key.getPublic().getEncoded());
    }

    @Test
    public void subscribingThroughTheStoreStandInLeavesTheGateShut() throws Exception {
        SubscribeFragment panel = openPanel();
        String text = ((TextView) panel.getView().findViewById(R.id.fragment_subscribe_textView)).getText().toString();
        assertTrue(text, text.contains("เวอร์ชัน 1.0"));
        // Clicking subscribe alone grants nothing: the gate stays shut and no activity starts.
        panel.getView().findViewById(R.id.fragment_subscribe_button).performClick();
        idle();
        assertFalse(AppState.limitResults);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aPurchaseSignedForTheAppKeyOpensTheGateAndRestartsAtTheIntro() throws Exception {
        SubscribeFragment panel = openPanel();
        KeyPair storeKey = storeKey();
        panel.publicKey = publicKeyOf(storeKey);
        purchase(panel, storeKey, ORDER, ORDER);
        assertTrue(AppState.limitResults);
        assertEquals(IntroActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void tamperedOrUnreadablePurchasesDoNotCount() throws Exception {
        SubscribeFragment panel = openPanel();
        KeyPair storeKey = storeKey();
        panel.publicKey = publicKeyOf(storeKey);
        // Four failing purchases in a row: an order changed after signing, a signature by another
        // key, text that is not a signature, and a key that cannot be parsed; none may set the
        // gate or start the intro.
        purchase(panel, storeKey, ORDER.replace("0}", "1}"), ORDER);
        purchase(panel, storeKey(), ORDER, ORDER);
        panel.onPurchasesUpdated(0, Collections.singletonList(new Purchase(ORDER, "not a signature")));
        panel.publicKey = "not a key";
        purchase(panel, storeKey, ORDER, ORDER);
        assertFalse(AppState.limitResults);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
