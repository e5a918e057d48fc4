// Stand-in for the billing connector library's event listener (BillingEventListener); no events are ever sent.
package billing;

/** Listener for billing events; the stand-in connector never fetches or sells, so it has none. */
public interface BillingListener {
}
