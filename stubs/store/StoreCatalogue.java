package store;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Stand-in data, not a store: the product catalogue (catalogue.properties beside this file) that
 * the Google Play, T store and Samsung stand-ins answer from. Each line is id=name|price; an id
 * that is not listed is unknown to the store.
 */
public final class StoreCatalogue {

    private static final Properties PRODUCTS = new Properties();

    static {
        try (InputStream in = StoreCatalogue.class.getResourceAsStream("catalogue.properties")) {
            PRODUCTS.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private StoreCatalogue() {
    }

    /**
     * The name and the price of a listed product, or null for an unknown id.
     */
    public static String[] find(String productId) {
        String entry = productId == null ? null : PRODUCTS.getProperty(productId);
        return entry == null ? null : entry.split("\\|", 2);
    }
}
