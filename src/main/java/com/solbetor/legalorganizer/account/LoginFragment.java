/*
 * Login form fragment whose fields and buttons are wired to small listener classes that each hold
 * this fragment. They reach the hosting activity through callbacks, taken in onAttach from an
 * activity that must implement AuthCallbacks. updateSubmitButton enables submission only when both
 * email and password are non-null. The descrizione text, bound by Butter Knife, opens a web page
 * in WebViewActivity.
 */
package com.solbetor.legalorganizer.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.solbetor.legalorganizer.navigation.AuthCallbacks;
import com.solbetor.studiolegale.R;

public class LoginFragment extends Fragment {
	
	public final static String CLASS_NAME = LoginFragment.class.getName();
	
	private Button submitButton;
	
	AuthCallbacks callbacks;

    @InjectView(R.id.descrizione)
    TextView descrizione;

	String email, password;
	
	@Override
	public void onAttach(final Activity activity) {
		// The cast throws ClassCastException if the host does not implement AuthCallbacks.
		callbacks = (AuthCallbacks) activity;
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// ButterKnife.inject must run after inflation so that descrizione can be found in this
		// view.
		final View view = inflater.inflate(R.layout.act_login, null);
        //inizializzo view di butterknife
        ButterKnife.inject(this, view);

		((EditText) view.findViewById(R.id.accountName)).addTextChangedListener(new UsernameWatcher(this));
		((EditText) view.findViewById(R.id.accountPassword)).addTextChangedListener(new PasswordWatcher(this));
		
		submitButton = (Button) view.findViewById(R.id.submit);
		submitButton.setOnClickListener(new LoginSubmitListener(this));
		
		view.findViewById(R.id.signUp).setOnClickListener(new SignUpClickListener(this));
		
		view.findViewById(R.id.recupero).setOnClickListener(new RecoverPasswordClickListener(this));

		return view;
	}

	protected void updateSubmitButton() {
		// This checks for null only; the content of the fields is not validated here.
		submitButton.setEnabled((email != null) && (password !=null));
	}

    @OnClick(R.id.descrizione)
	void showDescription(){
        final Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // WebViewActivity loads whatever URL is in the url extra.
        intent.putExtra("url", getString(R.string.url_descrizione));
        startActivity(intent);
	}
}
