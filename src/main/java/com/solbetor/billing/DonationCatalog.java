package com.solbetor.billing;

/**
 * The donations offered by the support screen; the spinner shows them in this order.
 */
public class DonationCatalog {
    public static final Item[] ITEMS = {
            new Item("donazione_piccola", "Donazione piccola"),
            new Item("donazione_media", "Donazione media"),
            new Item("donazione_grande", "Donazione grande")
    };

    public static class Item {
        public final String sku;
        public final String label;

        Item(String sku, String label) {
            this.sku = sku;
            this.label = label;
        }

        public String toString() {
            return this.label;
        }
    }
}
