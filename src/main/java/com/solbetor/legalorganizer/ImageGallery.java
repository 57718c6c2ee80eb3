package com.solbetor.legalorganizer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.GridView;

import com.solbetor.studiolegale.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Shows the images of the documents folder in a grid. Opened from a pratica, only the images with
 * its "<id_pratica>#" prefix are shown.
 */
public class ImageGallery extends Activity {

	String[] imageList;
	File[] imageFiles;
	int selectedPosition;
	private int praticaId;
	private GalleryAdapter adapter;
	private File docDir = new File(Environment.getExternalStorageDirectory(), "legalorganizer_doc");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallery_activity);
		praticaId = getIntent().getIntExtra("id_pratica", 0);

		GridView grid = (GridView) findViewById(R.id.gridViewGallery);
		adapter = new GalleryAdapter(this, this);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new GalleryItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on every return, so photos taken or renamed meanwhile show up.
		loadImages();
		adapter.notifyDataSetChanged();
	}

	private void loadImages() {
		String prefix = (praticaId != 0) ? praticaId + "#" : null;
		File[] files = docDir.listFiles(new GalleryPrefixFilter(this, prefix));
		// The documents folder also holds recordings and other files; only images are shown.
		ArrayList<File> images = new ArrayList<File>();
		if (files != null) {
			for (File file : files) {
				String name = file.getName();
				String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
						name.substring(name.lastIndexOf(".") + 1).toLowerCase());
				if (type != null && type.startsWith("image/")) {
					images.add(file);
				}
			}
		}
		imageFiles = images.toArray(new File[images.size()]);
		imageList = new String[imageFiles.length];
		for (int i = 0; i < imageList.length; i++) {
			imageList[i] = imageFiles[i].getName();
		}
	}

	/**
	 * Decodes the file scaled down to about thumbnail size. Returns null for a file that is not an
	 * image.
	 */
	Bitmap decodeBitmapFile(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int sampleSize = 1;
		while (options.outWidth / (sampleSize * 2) >= 128 && options.outHeight / (sampleSize * 2) >= 128) {
			sampleSize *= 2;
		}
		options = new BitmapFactory.Options();
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	void openSelectedImage() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(imageFiles[selectedPosition]), "image/*");
		startActivity(intent);
	}
}
