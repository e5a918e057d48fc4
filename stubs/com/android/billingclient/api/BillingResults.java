// Stand-in for Play Billing's BillingResults constants.
package com.android.billingclient.api;

public final class BillingResults {
    /** Developer error: an empty product type. */
    public static final BillingResult EMPTY_SKU_TYPE = new BillingResult(5, "SKU type can't be empty.");
    /** Developer error: an empty purchase token. */
    public static final BillingResult INVALID_PURCHASE_TOKEN = new BillingResult(5, "Invalid purchase token.");
    /** Acknowledging is not supported by this client. */
    public static final BillingResult ACKNOWLEDGE_NOT_SUPPORTED = new BillingResult(-2, "Client does not support acknowledge purchase.");
    /** The service is not connected. */
    public static final BillingResult SERVICE_DISCONNECTED = new BillingResult(-1, "Service disconnected.");

    private BillingResults() {
    }
}
