// Stand-in for Google Play in-app billing's helper package, which can't be had here.
package com.dalvalia.mat4er.billing;

import java.util.HashMap;

/**
 * The purchases the user owns, by item id.
 */
public class Inventory {
    final HashMap<String, Purchase> purchases = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }
}
