package store;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google Play's billing service, which can't be had here: IabHelper asks it in
 * process. It bills in-app products only, answers product details from the store catalogue,
 * holds no purchase until a test records one with recordPurchase, and takes no payment, so every
 * purchase request is answered unpaid.
 */
public final class PlayBilling {

    public static final int RESULT_OK = 0;
    public static final int RESULT_UNPAID = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;

    private static final Set<String> PURCHASES = Collections.synchronizedSet(new HashSet<String>());

    private PlayBilling() {
    }

    /**
     * RESULT_OK for in-app products ("inapp"), RESULT_BILLING_UNAVAILABLE for any other type.
     */
    public static int isBillingSupported(String itemType) {
        return "inapp".equals(itemType) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    /**
     * {title, price} of a product, or null for a product the store does not know.
     */
    public static String[] getSkuDetails(String sku) {
        return StoreCatalogue.find(sku);
    }

    public static boolean isOwned(String sku) {
        return PURCHASES.contains(sku);
    }

    /**
     * No payment can be taken here.
     */
    public static int purchase(String sku) {
        return RESULT_UNPAID;
    }

    /**
     * For tests: the store holds a purchase of sku from now on.
     */
    public static void recordPurchase(String sku) {
        PURCHASES.add(sku);
    }
}
