// Stand-in for com.dropbox.client2.android.AuthActivity, the sign-in screen that
// AndroidAuthSession.startAuthentication opens. There is no Dropbox sign-in page, so it closes at once;
// the caller then resumes and reads the result. DropboxMenu also looks for an activity that
// handles the "db-<app key>" scheme, so the manifest should declare this one with that scheme.
package com.dropbox.client2.android;

import android.app.Activity;
import android.os.Bundle;

public class AuthActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
