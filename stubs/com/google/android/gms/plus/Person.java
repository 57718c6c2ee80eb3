// Stand-in for the Plus Person model (the type returned by getCurrentPerson; the app never names
// it, so the name is chosen here). No instance is ever made by the stand-in.
package com.google.android.gms.plus;

public interface Person {

    String getDisplayName();
}
