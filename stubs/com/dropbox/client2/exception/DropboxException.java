// Stand-in for com.dropbox.client2.exception.DropboxException: the checked exception of every
// call on the stand-in DropboxAPI (unlinked session, missing path, local I/O error).
package com.dropbox.client2.exception;

public class DropboxException extends Exception {

    public DropboxException(String message) {
        super(message);
    }

    public DropboxException(String message, Throwable cause) {
        super(message, cause);
    }
}
