package com.solbetor.legalorganizer;

// Placeholder until its issue lands.
public class MyCamera extends android.app.Activity {
}
