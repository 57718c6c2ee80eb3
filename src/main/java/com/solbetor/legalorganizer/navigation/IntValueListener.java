package com.solbetor.legalorganizer.navigation;

/** Listener for communicating back int values */
public interface IntValueListener {
    /**
     * Reports two values at once for the same key.
     */
    public void onValuesChanged(int key, int value1, int value2);
    public void onValueChanged(int key, int value);
}
