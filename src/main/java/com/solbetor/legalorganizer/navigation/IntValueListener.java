package com.solbetor.legalorganizer.navigation;

/** Listener for communicating back int values */
public interface IntValueListener {
    /**
     * Reports a picked date: year, zero-based month and day of month.
     */
    public void onValuesChanged(int year, int month, int day);
    public void onValueChanged(int hour, int minute);
}
