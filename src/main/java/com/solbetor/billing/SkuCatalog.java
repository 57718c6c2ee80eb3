package com.solbetor.billing;

/**
 * The donation catalogue under its second name.
 */
public class SkuCatalog {
    public static final DonationCatalog.Item[] items = DonationCatalog.ITEMS;
}
