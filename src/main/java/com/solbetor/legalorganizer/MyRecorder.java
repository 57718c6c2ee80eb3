package com.solbetor.legalorganizer;

// Placeholder until its issue lands.
public class MyRecorder extends android.app.Activity {
}
