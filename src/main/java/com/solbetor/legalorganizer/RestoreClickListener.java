/*
 * Opens RipristinoActivity as a pick action, with extra "dropbox" set to true and request code 1,
 * so its result reaches DropboxMenu's onActivityResult.
 */
package com.solbetor.legalorganizer;

import android.content.Intent;
import android.view.View;

class RestoreClickListener implements View.OnClickListener {
    final DropboxMenu menu;

    RestoreClickListener(DropboxMenu dropboxMenu) {
        menu = dropboxMenu;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(menu,
                RipristinoActivity.class);
        intent.setAction(Intent.ACTION_PICK);
        intent.putExtra("dropbox", true);
        menu.startActivityForResult(intent, 1);

    }
}
