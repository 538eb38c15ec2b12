/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, using a key and an
 * IV taken from fixed strings in the class. encrypt turns UTF-8 text into ciphertext and passes it
 * through DimenUtils.base64Encode; decrypt passes its input through DimenUtils.base64Decode and
 * turns the decrypted bytes back into UTF-8 text. decrypt reads only what was written with the
 * same key and IV.
 */
package app.util;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;


/**
 * 该类用于3des加密和解密处理
 *
 */
public class DesCipher {

	// 3des密钥
	private static byte[] getEncKey() {
		// DESedeKeySpec uses the first 24 bytes of this array and throws InvalidKeyException if
		// fewer are given.
		return "REPLACE_WITH_24_BYTE_KEY".getBytes();
	}

	// CBC向量
	private static byte[] getDecKey() {
		// Despite its name, this supplies the CBC initialization vector for both encrypt and
		// decrypt; Triple DES in CBC mode needs exactly 8 IV bytes.
		return "01234567".getBytes();
	}

	// 解密以byte[]密文输入,以String明文输出
	private static String decrypt(byte[] src, byte[] password) throws Exception {
		// 创建一个DESedeKeySpec对象
		DESedeKeySpec desKey = new DESedeKeySpec(password);

		// 创建一个密匙工厂
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
		SecretKey securekey = keyFactory.generateSecret(desKey);
		Cipher decipher = Cipher.getInstance("desede/CBC/PKCS5Padding");

		AlgorithmParameterSpec paramSpec = new IvParameterSpec(getDecKey());

		decipher.init(Cipher.DECRYPT_MODE, securekey, paramSpec);

		// Input made with a different key or IV, or a truncated ciphertext, usually fails the
		// padding check here and throws, which both decrypt methods pass on to the caller.
		byte[] temp = decipher.doFinal(src);
		String str = new String(temp, "utf-8");
		return str;
	}

	public static String decrypt(String src) throws Exception {
		return decrypt(DimenUtils.base64Decode(src), getEncKey());
	}

	public static String encrypt(String content) throws Exception {
		byte[] keybyte = getEncKey();
		byte[] keyiv = getDecKey();

		DESedeKeySpec desKey = new DESedeKeySpec(keybyte);
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
		SecretKey securekey = keyFactory.generateSecret(desKey);
		Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding");

		AlgorithmParameterSpec paramSpec = new IvParameterSpec(keyiv);
		cipher.init(Cipher.ENCRYPT_MODE, securekey, paramSpec);
		byte[] bytes = cipher.doFinal(content.getBytes("utf-8"));
		return DimenUtils.base64Encode(bytes);
	}
}
