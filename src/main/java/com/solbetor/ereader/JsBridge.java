package com.solbetor.ereader;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.webkit.JavascriptInterface;

/**
 * Interfaccia "JInterface" delle pagine dei codici. Le pagine la chiamano dal thread di
 * JavaScript, quindi il lavoro passa al thread dell'interfaccia.
 */
public class JsBridge {

	final Context context;

	public JsBridge(Context context) {
		this.context = context;
	}

	// link dell'indice: url completo del capitolo con l'ancora dell'articolo
	@JavascriptInterface
	public void openChapter(final String url) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				((ChapterListener) context).openChapter(url);
			}
		});
	}

	// tasto INSERISCI NOTA di un articolo: numero dell'articolo e suffisso (bis, ter...) o ""
	@JavascriptInterface
	public void insertNote(final String article, final String suffix) {
		((Activity) context).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SelectPraticaDialog.newInstance(article, suffix, true).show(((FragmentActivity) context).getSupportFragmentManager(), "SelectPratica");
			}
		});
	}
}
