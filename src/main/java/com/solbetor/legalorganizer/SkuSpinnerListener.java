/*
 * Keeps the activity's selectedSku in step with the spinner. The selected position indexes
 * SkuCatalog.items, so the spinner entries must be in the same order as that array. When nothing
 * is selected, the first item's SKU is used.
 */
package com.solbetor.legalorganizer;

import android.view.View;
import android.widget.AdapterView;

import com.solbetor.billing.SkuCatalog;

class SkuSpinnerListener implements AdapterView.OnItemSelectedListener {

  final SupportActivity activity;

  SkuSpinnerListener(SupportActivity activity) {
    this.activity = activity;

  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    activity.selectedSku = SkuCatalog.items[position].sku;
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {

    activity.selectedSku = SkuCatalog.items[0].sku;
  }
}
