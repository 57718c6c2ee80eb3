package com.solbetor.legalorganizer.callback;

/**
 * Implemented by the activities that show EventFormFragment; the form takes its host as this type
 * when attached.
 */
public interface DateOutBoundCallback {
}
