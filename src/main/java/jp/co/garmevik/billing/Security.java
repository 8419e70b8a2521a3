/*
 * Checks that a purchase payload was signed with a fixed RSA key. verifyPurchase rejects empty
 * input, generatePublicKey turns the Base64 X.509 key text into a PublicKey, and verify decodes
 * the Base64 signature and checks it with SHA1withRSA over the payload bytes. Most failures end as
 * false with a log line, while a missing algorithm is rethrown unchecked.
 */
package jp.co.garmevik.billing;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

/**
 * 課金用のセキュリティ関係
 * 
 */
class Security {
	private static final String TAG = "IABUtil/Security";
	private static final String KEY_FACTORY_ALGORITHM = "RSA";
	private static final String SIGNATURE_ALGORITHM = "SHA1withRSA";

	private static final String BASE_64_ENCODED_PUBLIC_KEY = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	public static boolean verifyPurchase(String signedData, String signature) {
		// A null or empty payload or signature returns false before any key or signature work.
		if (TextUtils.isEmpty(signedData) || TextUtils.isEmpty(BASE_64_ENCODED_PUBLIC_KEY) || TextUtils.isEmpty(signature)) {
			Log.w(TAG, "Purchase verification failed: missing data.");
			return false;
		}

		try {
			// The key is decoded again on every call; an invalid key spec reaches here as
			// IOException and becomes false.
			return verify(generatePublicKey(BASE_64_ENCODED_PUBLIC_KEY), signedData, signature);
		} catch (IOException e) {
			Log.e(TAG, "Error generating PublicKey from encoded key: " + e.getMessage());
			return false;
		}

	}

	private static PublicKey generatePublicKey(String encodedPublicKey) throws IOException {
		try {
			byte[] decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT);
			KeyFactory keyFactory = KeyFactory.getInstance(KEY_FACTORY_ALGORITHM);
			return keyFactory.generatePublic(new X509EncodedKeySpec(decodedKey));
		} catch (NoSuchAlgorithmException e) {
			// 予期しない事象: 万一これが発生した場合は、利用しているシステムには RSA アルゴリズムがサポートされていないということです。
			throw new RuntimeException(e);
		} catch (InvalidKeySpecException e) {
			String msg = "Invalid key specification: " + e;
			Log.w(TAG, msg);
			// Wrapping in IOException lets verifyPurchase catch only this case and turn it into
			// false.
			throw new IOException(msg);
		}
	}

	private static Boolean verify(PublicKey publicKey, String signedData, String signature) {
		byte[] signatureBytes;
		try {
			// A malformed signature string makes Base64.decode throw IllegalArgumentException,
			// which is handled as a plain mismatch.
			signatureBytes = Base64.decode(signature, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			Log.w(TAG, "Base64 decoding failed.");
			return false;
		}
		try {
			Signature signatureAlgorithm = Signature.getInstance(SIGNATURE_ALGORITHM);
			signatureAlgorithm.initVerify(publicKey);
			signatureAlgorithm.update(signedData.getBytes());
			if (!signatureAlgorithm.verify(signatureBytes)) {
				Log.w(TAG, "Signature verification failed...");
				return false;
			}
			return true;
		} catch (NoSuchAlgorithmException e) {
			// Should always be possible
			throw new RuntimeException(e);
		} catch (InvalidKeyException e) {
			Log.e(TAG, "Invalid key specification.");
		} catch (SignatureException e) {
			Log.e(TAG, "Signature exception.");
		}
		// Reached only after an InvalidKeyException or SignatureException, both already logged.
		return false;
	}

}
