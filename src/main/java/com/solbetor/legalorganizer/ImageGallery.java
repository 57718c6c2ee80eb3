package com.solbetor.legalorganizer;

// Placeholder until its issue lands.
public class ImageGallery extends android.app.Activity {
}
