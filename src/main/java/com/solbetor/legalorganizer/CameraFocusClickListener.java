package com.solbetor.legalorganizer;

import android.view.View;

/**
 * cameraDevice must be open when the button is clicked.
 */
class CameraFocusClickListener implements View.OnClickListener {

	final MyCamera camera;

	CameraFocusClickListener(MyCamera camera) {
		this.camera = camera;
	}

	// focuses first, the picture is taken once focusing is done
	@Override
	public void onClick(View v) {
		camera.cameraDevice.autoFocus(new TakePictureOnFocus(this));
	}
}
