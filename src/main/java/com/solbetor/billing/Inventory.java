/*
 * Holds the owned purchases from one successful inventory query and hands back that same list.
 */
package com.solbetor.billing;

import java.util.List;

public class Inventory {
    List<Purchase> purchases;

    Inventory(List<Purchase> purchases) {
        this.purchases = purchases;
    }

    public List<Purchase> getAllPurchases() {
        return this.purchases;
    }
}
