/*
 * On click, calls the login fragment's showDescription; the debouncing base class drops rapid
 * repeat clicks.
 */
package com.solbetor.legalorganizer.account;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class ShowDescriptionClickListener extends DebouncingOnClickListener {
  final LoginFragment fragment;

  ShowDescriptionClickListener(LoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void doClick(View view) {
    fragment.showDescription();
  }

}
