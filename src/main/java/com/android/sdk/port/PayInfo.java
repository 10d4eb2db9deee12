/*
 * Immutable payment request holding the order id, the price as text and the item name. SDKPaybase
 * later sends the order id to the HY server to confirm payment.
 */
package com.android.sdk.port;

public class PayInfo {
    private final String orderId;
    private final String price;
    private final String waresname;

    public PayInfo(String orderId, String price, String waresname) {
        this.orderId = orderId;
        this.price = price;
        this.waresname = waresname;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrice() {
        return price;
    }

    public String getWaresname() {
        return waresname;
    }
}
