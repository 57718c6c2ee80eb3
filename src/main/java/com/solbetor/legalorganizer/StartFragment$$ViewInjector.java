/*
 * Binds StartFragment's news TextView. inject looks up the required textView1News view, stores it
 * in mTextViewNews and attaches a StartButtonClickListener for the target, and reset clears the
 * field.
 */
package com.solbetor.legalorganizer;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.solbetor.studiolegale.R;

public class StartFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, StartFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textView1News, "field 'mTextViewNews' and method 'goToLogin'");
    target.mTextViewNews = (TextView) view;
    view.setOnClickListener(
      new StartButtonClickListener(target));
  }

  public static void reset(StartFragment target) {
    target.mTextViewNews = null;
  }
}
