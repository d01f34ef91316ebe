package com.cylaza.sdk.common;

import android.util.Base64;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks the signature that IAP gives with each purchase.
 */
public class CipherUtil {
	private static final String TAG = "CipherUtil";

	/**
	 * True only when sign is the Base64 SHA256withRSA signature of content under the Base64 X.509
	 * publicKey; a bad signature, key or input gives false.
	 */
	public static boolean doCheck(String content, String sign, String publicKey) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA256withRSA");
			signature.initVerify(key);
			signature.update(content.getBytes(StandardCharsets.UTF_8));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			Log.e(TAG, "doCheck: " + e.getMessage());
			return false;
		}
	}
}
