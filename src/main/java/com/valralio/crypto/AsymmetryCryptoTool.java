package com.valralio.crypto;

/**
 * A key set together with the cipher it belongs to.
 */
public class AsymmetryCryptoTool {
    private final AsymmetryCryptoKey key;
    private final AsymmetryCryptoInterface crypto;

    public AsymmetryCryptoTool(AsymmetryCryptoKey key, AsymmetryCryptoInterface crypto) {
        this.key = key;
        this.crypto = crypto;
    }

    public AsymmetryCryptoKey getkey() {
        return key;
    }

    public AsymmetryCryptoInterface getCrypto() {
        return crypto;
    }
}
