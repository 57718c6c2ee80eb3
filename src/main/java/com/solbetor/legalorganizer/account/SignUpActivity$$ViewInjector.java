/*
 * Butter Knife binding for SignUpActivity. inject looks up three required views and assigns them
 * to textCondizioni, checkConsenso and signOut. It wires textCondizioni clicks to showCondizioni
 * and signOut clicks to disconnectGplus. reset nulls the three fields. The checkbox gets no
 * listener here; SignUpActivity adds TermsCheckListener itself after injection.
 */
package com.solbetor.legalorganizer.account;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import com.solbetor.studiolegale.R;

public class SignUpActivity$$ViewInjector {
  public static void inject(Finder finder, final SignUpActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textCondizioni, "field 'textCondizioni' and method 'showCondizioni'");
    target.textCondizioni = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.showCondizioni();
        }
      });
    // findRequiredView fails when the layout lacks the view, so act_register must contain all
    // three ids.
    target.checkConsenso = (CheckBox) finder.findRequiredView(source, R.id.checkbox, "field 'checkConsenso'");
    view = finder.findRequiredView(source, R.id.sign_out_button, "field 'signOut' and method 'disconnectGplus'");
    target.signOut = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(View p0) {
          target.disconnectGplus();
        }
      });
  }

  public static void reset(SignUpActivity target) {
    target.textCondizioni = null;
    target.checkConsenso = null;
    target.signOut = null;
  }
}
