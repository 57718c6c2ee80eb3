package com.solbetor.legalorganizer;

// Placeholder until its issue lands.
public class CalcoloRivalutazioni extends android.app.Activity {
}
