/*
 * Toggles the Dropbox link from a button on DropboxMenu, based on menu.loggedIn. When linked, it
 * logs out and saves "logged" and "service_active" as false. Otherwise it starts Dropbox
 * authentication and saves "logged" as true at once, before authentication finishes.
 */
package com.solbetor.legalorganizer;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class DropboxLoginToggleListener implements View.OnClickListener {
    final DropboxMenu menu;

    DropboxLoginToggleListener(DropboxMenu dropboxMenu) {
        menu = dropboxMenu;
    }

    @Override
    public void onClick(View v) {
        if (menu.loggedIn) {
            menu.logout();
            SharedPreferences prefs = menu.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("logged", false);
            editor.putBoolean("service_active", false);
            editor.commit();

        } else {
            menu.dropboxApi.getSession().startAuthentication(menu);
            SharedPreferences prefs = menu.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("logged", true);
            editor.commit();
        }

    }
}
