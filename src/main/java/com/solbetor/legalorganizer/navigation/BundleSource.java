package com.solbetor.legalorganizer.navigation;

import android.os.Bundle;

/**
 * Anything that can hand out a Bundle when asked.
 */
public interface BundleSource {

    /**
     * @return An instance of {@link Bundle}.
     */
    Bundle getBundle();
}
