/*
 * The key is derived once on first use and cached in m_key until onDestroy clears it. Neither
 * direction throws: encrypt hands back the plain text when the cipher fails, and decrypt hands
 * back its input when the text is not valid Base64 or does not decrypt under this key.
 */
package jp.garmevik.android.srjmj;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 設定値の暗号化（MJSetting.saveIntEncString / getIntDecString）
 * 端末ID とパッケージ名から作った鍵で AES 暗号化し、Base64 の文字列にする。
 * 未保存のキーでは既定値の数字がそのまま decrypt に渡るので、数字だけの文字列は復号せずに返す。
 */
public class Encryption {
	private static final String CIPHER = "AES/ECB/PKCS5Padding";
	private Srjmj m_Mj;
	private SecretKeySpec m_key;

	public Encryption(Srjmj mj) {
		m_Mj = mj;
	}

	private SecretKeySpec getKey() throws Exception {
		if (m_key == null) {
			String seed = m_Mj.getPackageName() + ":" + m_Mj.getAndroidId();
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
			// Only the first 16 bytes of the 32-byte digest are used, giving an AES-128 key.
			m_key = new SecretKeySpec(hash, 0, 16, "AES");
		}
		return m_key;
	}

	public String encrypt(String text) {
		try {
			Cipher cipher = Cipher.getInstance(CIPHER);
			cipher.init(Cipher.ENCRYPT_MODE, getKey());
			byte[] enc = cipher.doFinal(text.getBytes(StandardCharsets.UTF_8));
			return Base64.encodeToString(enc, Base64.NO_WRAP);
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			return text;
		}
	}

	// 復号できない文字列はそのまま返す（呼び出し側の数値変換で失敗する）
	public String decrypt(String text) {
		// Matches an optional minus sign followed only by digits, such as "-3" or "120".
		if (text.matches("-?[0-9]+")) {
			return text;
		}
		try {
			Cipher cipher = Cipher.getInstance(CIPHER);
			cipher.init(Cipher.DECRYPT_MODE, getKey());
			byte[] dec = cipher.doFinal(Base64.decode(text, Base64.NO_WRAP));
			return new String(dec, StandardCharsets.UTF_8);
		} catch (Exception e) {
			return text;
		}
	}

	void onDestroy() {
		m_Mj = null;
		m_key = null;
	}
}
