package com.solbetor.legalorganizer;

// Placeholder until its issue lands.
public class CodiciList extends android.app.Activity {
}
