/*
 * DropboxDownloadTask calls onComplete after a download ends, whether it succeeded or failed.
 */
package com.solbetor.legalorganizer;

public interface CompletionCallback {
    public void onComplete();
}
