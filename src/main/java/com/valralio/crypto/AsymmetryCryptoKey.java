package com.valralio.crypto;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * The other side's public key (to encrypt for it) and our own private key (to decrypt).
 */
public class AsymmetryCryptoKey {
    private PublicKey encryptKey;
    private final PrivateKey decryptKey;

    public AsymmetryCryptoKey(PublicKey encryptKey, PrivateKey decryptKey) {
        this.encryptKey = encryptKey;
        this.decryptKey = decryptKey;
    }

    public PublicKey getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(PublicKey encryptKey) {
        this.encryptKey = encryptKey;
    }
}
