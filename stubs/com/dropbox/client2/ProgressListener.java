// Stand-in for com.dropbox.client2.ProgressListener, the type of the listener argument of
// DropboxAPI.getFile and putFile. The app passes null only, so it has no members here.
package com.dropbox.client2;

public abstract class ProgressListener {
}
