/*
 * Encrypts and decrypts strings with one AES key shared by every instance. Both encryptData and
 * decryptData build a fresh Cipher per call and get the key from getKey, which loads it once per
 * process from the private preferences file or, on first use, generates and stores it. decryptData
 * reads back exactly the layout encryptData writes: the IV in the first 12 bytes, then the
 * ciphertext with its 16-byte tag.
 */
package com.seltemex.android.store.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-GCM encryption of preference values. The 256-bit key is generated at random on first use
 * and kept in this install's own private preferences; each value gets a fresh 12-byte IV, and the
 * output is Base64 of IV followed by ciphertext.
 */
public class CryptoPresenter {
    private static final String KEY_FILE = "crypto.prefs";
    private static final String KEY_NAME = "aes_key";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;

    /**
     * The key is cached statically for the whole process; getKey is synchronized so two first
     * calls cannot generate two different keys.
     */
    private static SecretKey secretKey;

    private final Context context;

    public CryptoPresenter(Context context) {
        // The application context is kept so that an instance does not hold on to an activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public String encryptData(String plainText) throws Exception {
        byte[] iv = new byte[IV_LENGTH];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, getKey(context), new GCMParameterSpec(TAG_BITS, iv));
        // GCM appends the 128-bit tag, so "abc" gives 3 + 16 = 19 bytes; with the 12-byte IV that
        // is 31 bytes, which Base64 turns into 44 characters.
        byte[] cipherText = cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[IV_LENGTH + cipherText.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        System.arraycopy(cipherText, 0, out, IV_LENGTH, cipherText.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Throws when the text is not a value this install encrypted (wrong key, tampered or empty).
     */
    public String decryptData(String encrypted) throws Exception {
        byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
        // A value must be longer than the IV alone; a longer value that is still too short for the
        // tag is rejected by doFinal instead.
        if (in.length <= IV_LENGTH) {
            throw new IllegalArgumentException("not an encrypted value");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The IV is taken from the front of the decoded bytes, where encryptData put it.
        cipher.init(Cipher.DECRYPT_MODE, getKey(context), new GCMParameterSpec(TAG_BITS, in, 0, IV_LENGTH));
        // doFinal checks the tag before returning text, so a changed byte or a different key makes
        // it throw.
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
    }

    private static synchronized SecretKey getKey(Context context) throws Exception {
        if (secretKey == null) {
            SharedPreferences prefs = context.getSharedPreferences(KEY_FILE, Context.MODE_PRIVATE);
            String stored = prefs.getString(KEY_NAME, null);
            if (stored != null) {
                secretKey = new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
            } else {
                KeyGenerator generator = KeyGenerator.getInstance("AES");
                generator.init(256);
                secretKey = generator.generateKey();
                // commit writes the key synchronously, so it is on disk before any value encrypted
                // with it can be stored.
                prefs.edit().putString(KEY_NAME, Base64.encodeToString(secretKey.getEncoded(), Base64.NO_WRAP)).commit();
            }
        }
        return secretKey;
    }
}
