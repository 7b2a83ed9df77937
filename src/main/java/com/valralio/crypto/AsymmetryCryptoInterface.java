package com.valralio.crypto;

import java.security.KeyPair;
import java.security.PublicKey;

/**
 * An asymmetric cipher: makes key pairs and turns a public key into a Base64 string and back.
 */
public interface AsymmetryCryptoInterface {
    KeyPair generateKeyPair();

    String getEncodedKey(PublicKey publicKey);

    PublicKey getPublicKey(String encodedKey);
}
