/*
 * Shows a book as a ViewPager of chapter pages and turns reader actions into navigation, in-page
 * search and saved notes. A retained BookFragment loads preferences and contents in the background
 * and calls showBook once both are there; until then the pager has no adapter. Links, search words
 * and note requests arrive through the listener interfaces and act on the page fragment the
 * adapter currently holds, and notes are inserted into the Notes content provider.
 */
package com.solbetor.ereader;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.solbetor.legalorganizer.model.Notes;
import com.solbetor.studiolegale.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

public class Ereader extends AppCompatActivity implements ChapterListener, SearchListener, AssignListener, NoteSaveListener  {

    public ViewPager pager = null;
    private ChapterPagerAdapter adapter = null;
    private SharedPreferences preferences=null;
    BookFragment bookFragment = null;
    private WebViewerFragment helpFragment = null;
    private WebViewerFragment aboutFragment = null;
    private TextView statusText = null;
    BookData bookData=null;
    String bookTitle=null;
    boolean isAsset = false;
    private HashMap<String, String> cache = new HashMap<String, String>();
    boolean jQuery=false;
    
    @Override
    protected void onStart() {
            super.onStart();
    }

    @Override
    protected void onStop() {
            super.onStop();
    }
   
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	bookTitle = getIntent().getStringExtra("bookTitle");
    	isAsset=getIntent().getBooleanExtra("isAsset",false);
    	jQuery = getIntent().getBooleanExtra("jQuery", false);
    	// Reuses the fragment tagged "model" after the activity is recreated, so a load already
    	// done or running is not started again.
    	if(getSupportFragmentManager().findFragmentByTag("model")==null){
    		bookFragment=BookFragment.newInstance(bookTitle, isAsset );
    		getSupportFragmentManager().beginTransaction().add(bookFragment, "model").commit();
        } else {
        	bookFragment=(BookFragment) getSupportFragmentManager().findFragmentByTag("model");
        }
        helpFragment = (WebViewerFragment) getSupportFragmentManager().findFragmentByTag("help");
        aboutFragment = (WebViewerFragment) getSupportFragmentManager().findFragmentByTag("about");
        setContentView(R.layout.ereader);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        statusText = (TextView) findViewById(R.id.textViewStato);
        pager = (ViewPager) findViewById(R.id.pager);
        
    }
    

    @Override
    protected void onPause() {
            super.onPause();
    }

    

    public void showBook(SharedPreferences prefs,BookData data) {
    	this.preferences = prefs;
        // Called from BookFragment.loadIfReady on the UI thread; the progress bar is hidden only
        // here.
        adapter = new ChapterPagerAdapter(this, data);
        pager.setAdapter(adapter);
        findViewById(R.id.progressBar1).setVisibility(View.GONE);
        findViewById(R.id.pager).setVisibility(View.VISIBLE);
        // lastPosition is used only when saveLastPosition is on; otherwise the pager stays on the
        // first page.
        if (preferences.getBoolean("saveLastPosition", false)) {
                pager.setCurrentItem(preferences.getInt("lastPosition", 0));
        }
        pager.setKeepScreenOn(preferences.getBoolean("keepScreenOn", false));
        setTitle(data.getTitle());	
    }
    

@Override
public void onResume() {
        super.onResume();

}
    
private BookData getBookData() {
	return bookFragment.getBookData();
}

@Override
public void openChapter(String url) 
{
	
	// Drops the first 22 characters and splits at "#". If the rest is "cap12.html#art5", parts is
	// ["cap12.html", "art5"] and the page index is 12.
	String[] parts = url.substring(22).split("#");// TODO al limite per sicurezza fare un try alla prima posizione
	String numero=digitsOf(parts[0]);
	Log.i("NUMBER", numero);
	// adesso ho array con A[0]= file name A[1] = link
	int number =Integer.valueOf(numero);
	// Only links with exactly one "#" move the pager, and the extracted number is used directly as
	// the page index.
	if(parts.length==2){
			pager.setCurrentItem(number,false);
			// getFragmentAt returns null when no fragment is alive at that position, and the
			// anchor is then not applied.
			WebViewerFragment fragment = (WebViewerFragment) adapter.getFragmentAt(pager.getCurrentItem());
			if (fragment != null) {
				fragment.loadUrlAtAnchor(url);
			}
	}
}

/**
 * Maps an article number to a chapter index, reading positions as ascending upper bounds: it
 * returns the first index from 1 whose value is at least the article. With [0, 10, 25], article 7
 * or 10 gives 1, 11 gives 2, and 30, past the last value, gives 0. An empty list throws
 * IndexOutOfBoundsException, and a book without positions passes null.
 */
public int findChapter(ArrayList<Integer> positions, int article){
	if (article <= positions.get(positions.size()-1)) {
        for (int i = 1; i < positions.size(); i++) {
                if (article <= positions.get(i)) {
                        return i;
                }
        }
	}
	return 0;
}

@Override
public void onNoteSave(String fascicoloId,int article, String suffix) {
	String url;
	int chapter= findChapter(getBookData().getPositions(), article);
	if(isAsset){
		if(suffix.equals("")){url= getBookData().getNoteUrl() + chapter + "#art" + article;}
		else{url= getBookData().getNoteUrl() + chapter + "#art" + article +suffix;}
	}
	else{
		if(suffix.equals("")){url= "file://" + Environment.getExternalStorageDirectory().getPath() +"/legalorganizer_codici/_"+ getBookData().getNoteUrl() + chapter + "#art" + article;}
			else{url= "file://" + Environment.getExternalStorageDirectory().getPath() +"/legalorganizer_codici/_"+ getBookData().getNoteUrl() + chapter + "#art" + article+suffix;}
	}
    ContentValues values = new ContentValues();
    values.put("id_fascicolo", fascicoloId);
    values.put("titolo", getBookData().getTitle() + " art." + article +suffix);
    values.put("url_codice", url);
    getContentResolver().insert(Notes.CONTENT_URI, values);
    Toast.makeText(this, "Salvata nella scheda Note della pratica", Toast.LENGTH_SHORT).show();
}

@Override
public void onSearch(String word) {
	int number = pager.getCurrentItem();
	// no page yet while the book is still loading: the search then finds nothing
	WebViewerFragment page = adapter == null ? null : (WebViewerFragment) adapter.getFragmentAt(number);
	WebView webView = page == null ? null : page.getWebView();
	// Before Jelly Bean only the synchronous findAll exists; findAllAsync is used from that
	// version on.
	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
	if(webView !=null){
	    webView.findAll(word);
		
	    try {
	        // A non-public WebView method is called by reflection; if it is missing or fails, the
	        // exception is ignored and only findAll has run.
	        Method m = WebView.class.getMethod("setFindIsUp", Boolean.TYPE);
	        m.setAccessible(true);
	        m.invoke(webView, true);
	    } catch (Exception ignored) {
	    }
	}
	else{
		Log.i("WEBVIEW","null");
	}
	} else if (webView != null) { // versione compatibili con jellybean
	   webView.findAllAsync(word); 
	}
}
@Override
public void onAssign(String fascicoloId, String url, String title) {
	ContentValues values = new ContentValues();
    values.put("id_fascicolo", fascicoloId);
    values.put("titolo", title);
    values.put("url_codice", url);
    getContentResolver().insert(Notes.CONTENT_URI, values);
    Toast.makeText(this, "Salvata nella scheda Note della pratica", Toast.LENGTH_SHORT).show();
		
}

/**
 * Keeps only the digit characters, in order: "cap12a3" gives "123", and a string with no digits
 * gives "".
 */
public String digitsOf(String str) {
	StringBuilder digits = new StringBuilder();
	for (int i = 0; i < str.length(); i++) {
         char ch = str.charAt(i);
         if (Character.isDigit(ch)) {
             digits.append(ch);
         }
     }
	
	
	return digits.toString();
}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; 
        getMenuInflater().inflate(R.menu.ereader, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			// The first page is treated as the table of contents.
			case R.id.action_toc:
				pager.setCurrentItem(0);
				return true;
			case R.id.action_bookmark:
				// When the jQuery extra was set, the dialog is replaced by a hint to use the
				// per-article note button.
				if(!jQuery){
					SelectPraticaDialog.newInstance(getBookData().noteUrl,getBookData().getTitle(), false).show(getSupportFragmentManager(), "SelectPratica");}
				else{
				Toast.makeText(this,"Utilizza il tasto INSERISCI NOTA relativo all'articolo da annotare", Toast.LENGTH_LONG).show();
				}
				return true;
			case R.id.action_search:
				SearchWordFragment.newInstance().show(getSupportFragmentManager(), null);
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}
}
