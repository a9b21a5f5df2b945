package com.garvonor.wheretogo.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 描述: AES加解密
 * Sensitive fields (phone number, sms code, password, third-party ids …) are sent to the server
 * as AES/CBC/PKCS5Padding cipher text in Base64 (no line breaks); the server decrypts them with
 * the same key and iv.
 */
public class AESUtils {

    /**
     * 密钥 (16 bytes, AES-128)
     */
    private static final String KEY = "WhereToGo2020Key";
    /**
     * 偏移量 (16 bytes)
     */
    private static final String IV = "WhereToGoIvParam";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    /**
     * 加密; null stays null.
     */
    public static String encrypt(String content) {
        if (content == null) {
            return null;
        }
        try {
            // A fresh Cipher on each call, since a Cipher instance is not thread-safe and these
            // static methods can run on any thread.
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec(), ivSpec());
            // PKCS5 padding always adds 1 to 16 bytes: 5 bytes of UTF-8 become 16, 16 become 32.
            // Base64 of 16 bytes is 24 characters.
            byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure is rethrown unchecked, so callers never get null or partial text for
            // non-null input.
            throw new IllegalStateException("AES encrypt failed", e);
        }
    }

    /**
     * 解密 (the text produced by {@link #encrypt(String)}); null stays null.
     */
    public static String decrypt(String content) {
        if (content == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, keySpec(), ivSpec());
            // Bad Base64, or a length that is not a multiple of 16, or wrong padding throws here
            // and is wrapped as IllegalStateException.
            byte[] decrypted = cipher.doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException("AES decrypt failed", e);
        }
    }

    private static SecretKeySpec keySpec() {
        // KEY must stay 16, 24 or 32 bytes in UTF-8, and IV exactly 16; any other length makes
        // init throw in both methods.
        return new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES");
    }

    private static IvParameterSpec ivSpec() {
        return new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8));
    }
}
