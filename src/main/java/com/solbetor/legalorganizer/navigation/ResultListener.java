package com.solbetor.legalorganizer.navigation;

import android.os.Bundle;

/** Listener for communicating back results */
public interface ResultListener {
    /**
     * resultId tells the receiver which result the data belongs to.
     */
    public void onResult(final int resultId, final Bundle data);
}
