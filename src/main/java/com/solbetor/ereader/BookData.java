/*
 * Parses a book's contents JSON into chapter URLs, article positions and a note URL, and maps each
 * chapter URL back to its index. getChapterUrl picks where chapter files live from the "loc"
 * value: "ext" points into the unpacked folder on external storage, and any other value uses the
 * base URL as it is.
 */
package com.solbetor.ereader;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

// Si configura tutto il modello
public class BookData {
	
	JSONObject json=null;
	String bookTitle= null;
        File bookDir = null;
        /**
         * Chapter URL mapped to its index in the chapters array, filled by the constructors from
         * getChapterUrl.
         */
        HashMap<String, Integer> chapterIndexes = new HashMap<String, Integer>();
        String baseUrl=null;
        JSONArray positions=null;
        ArrayList<Integer> positionList = null;
        String location=null;
        String noteUrl=null;
        
		JSONArray chapters;
        
        BookData(JSONObject json, String bookTitle) {
                this(json, null ,bookTitle);
                for (int i = 0; i < getChapterCount(); i++) {
                        chapterIndexes.put(getChapterUrl(i), i);
                }
        }
        BookData(JSONObject json, File bookDir, String bookTitle) {
                this.json = json;
                this.bookDir = bookDir;
                // If the JSON has no "chapters" array, chapters is null and the getChapterCount
                // call below throws NullPointerException.
                this.chapters = this.json.optJSONArray("chapters");
                baseUrl=this.json.optString("url");
                positions=this.json.optJSONArray("positions");
                // optString returns "" when "loc" is absent, so location is never null and such
                // books take the else branch of getChapterUrl.
                location=this.json.optString("loc");
                noteUrl=this.json.optString("url_note");
                if(positions!=null){
                	positionList = new ArrayList<Integer>();
                	for(int i=0;i<positions.length();i++){
                		// Each entry is read as a string and parsed, so "12" and 12 both give 12;
                		// a non-numeric entry throws NumberFormatException out of the constructor.
                		positionList.add(Integer.parseInt(positions.optString(i)));
                	}
                }
                this.bookTitle = bookTitle;
                for (int i = 0; i < getChapterCount(); i++) {
                        chapterIndexes.put(getChapterUrl(i), i);
                }                                
        }

        int getChapterCount() {
                return chapters.length();                
        }
        
        String getChapterUrl(int chapter) {
                JSONObject chapterData = chapters.optJSONObject(chapter);
                if(location.equals("ext")){return "file://" + Environment.getExternalStorageDirectory().getPath() +"/legalorganizer_codici/_"+ getBaseUrl() + chapterData.optString("file");}
                else{return getBaseUrl()+ chapterData.optString("file");}
        }
        
        String getTitle() {
                return json.optString("title");
        }
        ArrayList<Integer> getPositions(){
        	return positionList;
        }
        String getBaseUrl(){
        	return baseUrl;
        }
        String getNoteUrl(){
        	return noteUrl;
        }
}
