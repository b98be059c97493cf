/*
 * Stand-in for Google Play in-app billing, which is not rebuilt here. As it comes it answers that
 * billing is not supported and that nothing is paid; only a test's own call to answer() changes
 * that.
 */
package com.android.vending.billing;

public class BillingService {
	private static boolean supported;
	private static boolean pays;

	/** Sets what every BillingService answers; for tests. */
	public static void answer(boolean billingSupported, boolean purchasesPaid) {
		supported = billingSupported;
		pays = purchasesPaid;
	}

	public boolean isBillingSupported() {
		return supported;
	}

	/** Asks for the item with the given product id; true once it is paid. */
	public boolean requestPurchase(String productId) {
		return supported && pays;
	}
}
