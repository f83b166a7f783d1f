package org.ralmera.speedlimit.security;

import android.util.Base64;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks a store purchase: its data signed with SHA1withRSA by the key the app was given.
 */
public class SignatureVerifier {

    /**
     * True when the signature verifies for the data with the base64 X.509 public key. A key or a
     * signature that can't be decoded or parsed throws IOException.
     */
    public static boolean verify(String base64PublicKey, String signedData, String base64Signature) throws IOException {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            verifier.update(signedData.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(base64Signature, Base64.DEFAULT));
        } catch (IllegalArgumentException | SignatureException e) {
            throw new IOException("Purchase signature can't be read", e);
        } catch (GeneralSecurityException e) {
            throw new IOException("Public key can't be read", e);
        }
    }
}
