/*
 * Implements the cipher interface with 2048-bit RSA. Instances come only from make, typed as the
 * interface. getPublicKey reverses getEncodedKey, rebuilding the key from the Base64 text of its
 * X.509 bytes.
 */
package com.valralio.crypto;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

/**
 * RSA with java.security. A public key travels as Base64 of its X.509 encoding.
 */
public class RSACrypto implements AsymmetryCryptoInterface {
    private static final String ALGORITHM = "RSA";
    private static final int KEY_SIZE = 2048;

    private RSACrypto() {
    }

    public static AsymmetryCryptoInterface make() {
        return new RSACrypto();
    }

    @Override
    public KeyPair generateKeyPair() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(ALGORITHM);
            generator.initialize(KEY_SIZE);
            return generator.generateKeyPair();
        } catch (GeneralSecurityException e) {
            // Java platforms must provide RSA key generation, so a failure here is unexpected and
            // is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String getEncodedKey(PublicKey publicKey) {
        // NO_WRAP keeps the text on one line, with no breaks every 76 characters, so it travels as
        // a single string.
        return Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);
    }

    @Override
    public PublicKey getPublicKey(String encodedKey) {
        try {
            byte[] encoded = Base64.decode(encodedKey, Base64.NO_WRAP);
            return KeyFactory.getInstance(ALGORITHM).generatePublic(new X509EncodedKeySpec(encoded));
        } catch (GeneralSecurityException e) {
            // Base64.decode already throws IllegalArgumentException on bad text, so bad key bytes
            // map to the same type.
            throw new IllegalArgumentException(e);
        }
    }
}
