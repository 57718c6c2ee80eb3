/*
 * Saves a captured picture: it writes the bytes to a new media file, asks the media scanner to
 * index the file, and confirms with a toast.
 */
package com.solbetor.legalorganizer;

import android.hardware.Camera;
import android.media.MediaScannerConnection;
import android.util.Log;
import android.widget.Toast;

import com.solbetor.studiolegale.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

class PictureSaveCallback implements Camera.PictureCallback {

	final MyCamera camera;

	PictureSaveCallback(MyCamera camera) {
		this.camera = camera;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera cam) {

		// The camera stops its preview after takePicture, so the preview is restarted first to
		// allow the next shot.
		camera.cameraDevice.startPreview();

		File pictureFile = MyCamera
				.getOutputMediaFile(1);
		// A null file means no output could be created; the picture is dropped with only a log
		// line.
		if (pictureFile == null) {
			Log.d("MyCamera",
					"Error creating media file, check storage permissions: ");
			
		} else {
			try {
				// try-with-resources closes the stream even when write throws.
				try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
					fos.write(data);
				}
				MediaScannerConnection.scanFile(camera,
						new String[] { pictureFile.toString() }, null, null);
				// the photo toast only once the file is written
				Toast.makeText(camera.getApplicationContext(), R.string.toast_photo,
						Toast.LENGTH_SHORT).show();
			} catch (FileNotFoundException e) {
				Log.d("MyCamera", "File not found: " + e.getMessage());
			} catch (IOException e) {
				Log.d("MyCamera", "Error accessing file: " + e.getMessage());
			}

		}
	}
}
