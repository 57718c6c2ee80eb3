package com.solbetor.legalorganizer;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;

import com.solbetor.studiolegale.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Takes photos into the documents folder. Opened from a pratica, the photo gets the
 * "<id_pratica>#" prefix and shows among that pratica's documents.
 */
public class MyCamera extends Activity implements SurfaceHolder.Callback {

	Camera cameraDevice;
	Camera.PictureCallback pictureCallback = new PictureSaveCallback(this);
	private SurfaceHolder previewHolder;

	/**
	 * Static because getOutputMediaFile is static. 0 means no pratica and no prefix.
	 */
	static int praticaId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.camera_activity);
		praticaId = getIntent().getIntExtra("id_pratica", 0);

		SurfaceView preview = (SurfaceView) findViewById(R.id.cameraPreview);
		preview.getHolder().addCallback(this);

		Button capture = (Button) findViewById(R.id.buttonCapture);
		capture.setOnClickListener(new CameraFocusClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		cameraDevice = Camera.open();
		// The surface may already exist when coming back to the screen.
		if (previewHolder != null) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Another app may need the camera while this screen is hidden.
		if (cameraDevice != null) {
			cameraDevice.stopPreview();
			cameraDevice.release();
			cameraDevice = null;
		}
	}

	private void startPreview() {
		try {
			cameraDevice.setPreviewDisplay(previewHolder);
			cameraDevice.startPreview();
		} catch (IOException e) {
			Log.d("MyCamera", "Error setting camera preview: " + e.getMessage());
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		previewHolder = holder;
		if (cameraDevice != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		previewHolder = null;
	}

	/**
	 * Returns a new file in legalorganizer_doc, for example "12#IMG_20240131_174502.jpg", or null
	 * when the folder can't be made. Type 1 (image) is the only kind asked for.
	 */
	static File getOutputMediaFile(int type) {
		File docDir = new File(Environment.getExternalStorageDirectory(), "legalorganizer_doc");
		if (!docDir.exists() && !docDir.mkdirs()) {
			return null;
		}
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ITALY).format(new Date());
		String prefix = (praticaId != 0) ? praticaId + "#" : "";
		return new File(docDir, prefix + "IMG_" + timeStamp + ".jpg");
	}
}
