/*
 * Callbacks for an operation's completion, cancellation, error text or status message.
 */
package com.solbetor.legalorganizer.navigation;

public interface StatusListener {

    public void onFinished();

    public void onCancelled();

    public void onError(String error);

    public void onMessage(String message);

}
