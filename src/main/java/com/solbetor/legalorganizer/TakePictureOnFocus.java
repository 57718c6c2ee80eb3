/*
 * Takes the picture once autofocus finishes, whether or not focusing succeeded, with the camera's
 * pictureCallback as the JPEG callback.
 */
package com.solbetor.legalorganizer;

import android.hardware.Camera;

class TakePictureOnFocus implements Camera.AutoFocusCallback {

	final CameraFocusClickListener clickListener;

	TakePictureOnFocus(CameraFocusClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {

		clickListener.camera.cameraDevice.takePicture(null, null, clickListener.camera.pictureCallback);

	}
}
