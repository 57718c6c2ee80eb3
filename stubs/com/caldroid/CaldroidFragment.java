// Stand-in for com.caldroid.CaldroidFragment (real name of the calendar dialog `a_2`): the same
// calendar, with the factories and the listener setter under their real names as well.
package com.caldroid;

public class CaldroidFragment extends a_2 {

    public CaldroidFragment() {
    }

    /** newInstance(title, month, year); month is 1-based. */
    public static CaldroidFragment a(String title, int month, int year) {
        return newInstance(title, month, year);
    }

    /** month is 1-based. */
    public static CaldroidFragment newInstance(String title, int month, int year) {
        CaldroidFragment fragment = new CaldroidFragment();
        fragment.setArguments(arguments(title, month, year));
        return fragment;
    }

    public void setCaldroidListener(CaldroidListener listener) {
        a(listener);
    }
}
