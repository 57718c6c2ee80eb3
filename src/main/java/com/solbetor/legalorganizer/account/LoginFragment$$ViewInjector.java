/*
 * Butter Knife view binding for LoginFragment. inject looks up the required descrizione view,
 * assigns it to the field and routes its clicks to showDescription. reset clears the field so the
 * fragment does not hold on to the view.
 */
package com.solbetor.legalorganizer.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.solbetor.studiolegale.R;

public class LoginFragment$$ViewInjector {
  public static void inject(Finder finder, final LoginFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.descrizione, "field 'descrizione' and method 'viewDescrizione'");
    target.descrizione = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.showDescription();
        }
      });
  }

  public static void reset(LoginFragment target) {
    target.descrizione = null;
  }
}
