// Stand-in for the billing helper that sells the remove-ads product: there is no store here, so it
// owns nothing and every purchase fails. Only a test's own call to setOwnedForTest makes it
// answer paid.
package unnamed;

import android.app.Activity;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * Ownership is one static set shared by every instance and test. setListener reports ready at
 * once, and checkLicense calls back synchronously, failing with BILLING_UNAVAILABLE unless the
 * product is owned.
 */
public class LicenseChecker {

    /** Told once the checker can answer what is owned. */
    public interface Listener {
        void onInitialized();
    }

    /** Told how a purchase ended. */
    public interface Callback {
        void onPurchased(String productId);

        void onPurchaseFailed(String productId, int errorCode);
    }

    /** The store's answer when a purchase cannot be made. */
    public static final int BILLING_UNAVAILABLE = 3;

    private static final Set<String> ownedForTest = new HashSet<>();

    public static void setOwnedForTest(String productId, boolean owned) {
        if (owned) {
            ownedForTest.add(productId);
        } else {
            ownedForTest.remove(productId);
        }
    }

    public LicenseChecker(Activity activity, String publicKey) {
    }

    public void setListener(Listener listener) {
        listener.onInitialized();
    }

    public boolean isPurchased(String productId) {
        return ownedForTest.contains(productId);
    }

    public void checkLicense(Activity activity, String productId, int requestCode, Callback callback, String payload) {
        if (isPurchased(productId)) {
            callback.onPurchased(productId);
        } else {
            callback.onPurchaseFailed(productId, BILLING_UNAVAILABLE);
        }
    }

    /** This stand-in starts no purchase screen, so no activity result is its own. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
