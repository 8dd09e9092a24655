package com.vallevex.shoubao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.vallevex.shoubao.app.BaseApplication;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 加密/解密（保存的账号、密码和签名）
 * <p>
 * The key is made on this device the first time it is needed and kept in the app's own
 * preferences file KEY_FILE, apart from the stores that logout clears. Output is Base64 of a
 * random 16-byte IV followed by the AES/CBC/PKCS5Padding cipher text.
 */
public class AES256Encryption {

    private static final String KEY_FILE = "aes256_key";
    private static final String KEY_NAME = "key";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static SecretKey key;

    /** Returns null for null, or when the cipher fails. */
    public static String encrypt(String content) {
        if (content == null) {
            return null;
        }
        try {
            byte[] iv = new byte[IV_LENGTH];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getKey(), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(content.getBytes(UTF_8));
            byte[] out = new byte[IV_LENGTH + encrypted.length];
            System.arraycopy(iv, 0, out, 0, IV_LENGTH);
            System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Returns null for null, or for text that was not made by encrypt with this device's key. */
    public static String decrypt(String content) {
        if (content == null) {
            return null;
        }
        try {
            byte[] in = Base64.decode(content, Base64.NO_WRAP);
            if (in.length <= IV_LENGTH) {
                return null;
            }
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getKey(), new IvParameterSpec(in, 0, IV_LENGTH));
            return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), UTF_8);
        } catch (IllegalArgumentException e) {
            // not Base64
            return null;
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Reads the device's key, generating and saving it on first use. */
    private static synchronized SecretKey getKey() throws GeneralSecurityException {
        if (key == null) {
            SharedPreferences preferences = BaseApplication.getApplication()
                    .getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE);
            String saved = preferences.getString(KEY_NAME, null);
            if (saved != null) {
                key = new SecretKeySpec(Base64.decode(saved, Base64.NO_WRAP), "AES");
            } else {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(256, new SecureRandom());
                key = generator.generateKey();
                preferences.edit().putString(KEY_NAME,
                        Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).commit();
            }
        }
        return key;
    }
}
