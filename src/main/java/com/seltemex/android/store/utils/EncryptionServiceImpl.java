/*
 * Wraps a CryptoPresenter, created from the context at construction, to encrypt and decrypt
 * strings, and also encrypts text with RSA under a key embedded as Base64. Both string methods
 * return null for null input. They also catch every exception, log it and return null, so a caller
 * cannot tell a failure from a null input. The RSA method returns Base64 text, or an empty string
 * on any failure.
 */
package com.seltemex.android.store.utils;

import android.content.Context;
import android.util.Base64;

import com.seltemex.android.store.helper.Logger;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class EncryptionServiceImpl {
    private static final String TAG = "EncryptionServiceImpl";

    private static final String ALGORITHM = "AES";

    private static byte[] keyAlias = null;

    private CryptoPresenter crypto = null;

    private final Context context;
    public EncryptionServiceImpl(Context context) {
        this.context = context;
        crypto = new CryptoPresenter(this.context);
    }

    /**
     * Example: encrypt(null) returns null without calling crypto, and an exception from
     * encryptData also ends in null after logging.
     */
    public String encrypt(String sourceString) {
        String cryptedString = null;
        try {
            if (sourceString == null)
                return null;
            cryptedString = crypto.encryptData(sourceString);
        } catch (Exception exception) {
            Logger.e(TAG, "encrypt - " + exception.toString());
        }
        return cryptedString;
    }

    public String decrypt(String cryptedString) {
        String sourceString = null;
        try {
            if (cryptedString == null)
                return null;
            sourceString = crypto.decryptData(cryptedString);
        } catch (Exception exception) {
            Logger.e(TAG, "decrypt - " + exception.toString());
        }
        return sourceString;
    }

    /**
     * Uses RSA/ECB/PKCS1Padding, so the input must fit in one RSA block; input that is too long,
     * or a null plainText, throws inside the try and yields "".
     */
    public String encryptPassViaRSA(String plainText){
        String encodedBytes = "";
        try
        {
            // The key bytes are X.509-encoded; NO_WRAP is used for both decoding and encoding.
            byte[] publicBytes = Base64.decode("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCa4lpCFzyrV2TmaGX58OAydzA4b8tJaU55Tp7GzmgcALgqWn9pJiOnfXgCRjN4LMYJlj42iWj3TAny6jtONFRyiqEMcdy3ZqvnFXYpQT1elsmo5yEU+lFA/rFDdVY2k3zksCT7WHcz/pFUXA1libd5uUdxnWBTUwDTMJNRAhgoXQIDAQAB".getBytes(), Base64.NO_WRAP);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pubKey = keyFactory.generatePublic(keySpec);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1PADDING");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            // getBytes() uses the platform default charset, so the same text must be encoded the
            // same way on the decrypting side.
            byte[] cipherText = cipher.doFinal(plainText.getBytes());
            // NO_WRAP produces a single line with no newline characters.
            encodedBytes =Base64.encodeToString(cipherText, Base64.NO_WRAP);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return encodedBytes;
    }

    public static void setKeyAlias(byte[] keyAlias) {
        EncryptionServiceImpl.keyAlias = keyAlias;
    }
}
