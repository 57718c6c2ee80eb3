package com.solbetor.billing;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Spinner adapter that shows the label of each donation.
 */
public class DonationAdapter extends ArrayAdapter<DonationCatalog.Item> {

    public DonationAdapter(Context context, DonationCatalog.Item[] items) {
        super(context, android.R.layout.simple_spinner_item, items);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
