// Stand-in for Google Play in-app billing's helper package, which can't be had here.
package com.dalvalia.mat4er.billing;

/**
 * An owned item and the payload its purchase was made with.
 */
public class Purchase {
    final String sku;
    final String payload;

    public Purchase(String sku, String payload) {
        this.sku = sku;
        this.payload = payload;
    }

    public String getSku() {
        return sku;
    }

    public String getPayload() {
        return payload;
    }
}
