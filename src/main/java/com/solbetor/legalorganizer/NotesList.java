package com.solbetor.legalorganizer;

// Placeholder until its issue lands.
public class NotesList extends android.app.Activity {
}
