/*
 * Reads a book's contents.json on a background thread, either from the app assets or from the
 * unpacked folder on external storage. It builds a BookData from it and hands that to the
 * BookFragment on the UI thread. BookFragment starts the task from loadIfReady, and deliverResult
 * calls loadIfReady again so the book is shown once the preferences are also there.
 */
package com.solbetor.ereader;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONObject;

class ContentsLoadTask extends AsyncTask<Context, Void, Void> {
	        final BookFragment fragment;
	        private BookData data = null;
	        private Exception exception = null;
	        private File contents= null;
	        
	        ContentsLoadTask(BookFragment fragment) {
	                super();
	                this.fragment = fragment;
	                // Built from fragment.bookTitle, which loadIfReady sets before loadContents
	                // runs. Title "civile" gives
	                // ".../legalorganizer_codici/_civile/contents.json", where
	                // DownloadInstallService places a zip entry "civile/contents.json".
	                contents= new File(Environment.getExternalStorageDirectory().getPath() + "/legalorganizer_codici/_"+fragment.bookTitle+"/contents.json");
	        }

	        @Override
	        protected Void doInBackground(Context... params) {
	                // Any failure is stored in exception instead of thrown, so onPostExecute still
	                // runs on the UI thread.
	                return readContents(params);
	        }
	        
	        @Override
	        protected void onPostExecute(Void result) {
	                deliverResult(result);
	        }

	        protected Void readContents(Context... params){
	        	try{
	                InputStream is = null;
	                StringBuilder sb = new StringBuilder();
	                String line;
	                if(fragment.isAsset)
                	{
					is=params[0].getAssets().open("codici/"+fragment.bookTitle+"/contents.json");
					}else {
					is = new FileInputStream(contents);
					Log.i("ContentPath",contents.getAbsolutePath());
                    }
	                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
	                // readLine drops the line breaks; the JSON still parses because breaks between
	                // tokens are only whitespace.
	                while((line=reader.readLine())!=null){
	                	sb.append(line);
	                }
	                reader.close();
	                data = new BookData(new JSONObject(sb.toString()), fragment.bookTitle);
	        		}catch(Exception e){
	        		exception = e;
	        		Log.i("Load_content",String.valueOf(e.getLocalizedMessage()));	
	        		}
	        		    return null;
	        		}
	        

	        protected void deliverResult(Void result) {
	                // On success the data is set and contentsTask cleared before loadIfReady, so
	                // that call sees bookData. On failure contentsTask stays set, so loadIfReady
	                // starts no further load and the book is not shown.
	                if (exception == null) {
	                        fragment.bookData = data;
	                        fragment.contentsTask = null;
	                        fragment.loadIfReady();
	                } else {
	                        Log.e(getClass().getSimpleName(), "Exception loading contents");
	                }
	        }
	}
