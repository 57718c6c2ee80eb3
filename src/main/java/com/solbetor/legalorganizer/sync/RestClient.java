/*
 * Posts form fields to the sync server and takes the new record's id from the JSON reply.
 * postAndGetId builds the URL from a base that the legal.sync.server system property can override.
 * It logs the encoded body through readStream, sends the POST with a fresh client and reads the
 * reply line by line. It returns data._id, or data.id when that is absent, only for a JSON object
 * reply whose success is true. Otherwise, including on I/O or JSON errors, it returns null.
 */
package com.solbetor.legalorganizer.sync;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RestClient {

	 private static String buildUrl(String path){
		 return System.getProperty("legal.sync.server", "https://www.sync-service.example/rest/")+path;
	 }

	 public static String postAndGetId(String path, List<NameValuePair> params){
		 Log.i("URL", path);
		 HttpClient httpClient = new DefaultHttpClient();
		 // path is appended to the fixed base; for example "pratica" becomes
		 // ".../rest/pratica".
		 HttpPost httpPost = new HttpPost(buildUrl(path));
			try {
			   httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			  // The form entity is backed by a string, so reading it for the log leaves the body
			  // intact for the send below.
			  Log.i("REQUEST", RestClient.readStream(httpPost.getEntity().getContent()));
			   HttpResponse httpResponse = httpClient.execute(httpPost);
			        // read response data
				BufferedReader reader = new BufferedReader(
				            new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
				         
				         StringBuilder builder = new StringBuilder();
				         String line;
				         while ((line = reader.readLine()) != null) {
				             // Each line gets a trailing newline; the trim below removes the last
				             // one.
				             builder.append(line).append("\n");
				         }
				         String jsonString = builder.toString();
				        if (jsonString !=null){ 
				        jsonString = jsonString.trim();
				        Log.i("RESULT", jsonString);
				        // A reply that does not start with a brace or bracket, such as an HTML
				        // error page, is not parsed and ends in null. One starting with "[" makes
				        // JSONObject throw, which also ends in null.
				        if(jsonString.startsWith("{") || jsonString.startsWith("[")){
				        JSONTokener tokener = new JSONTokener(jsonString);
				             JSONObject result = new JSONObject(tokener);
				      
				             if (result !=null){
				             if (result.getBoolean("success")){
				            	 try{
				            		// get throws JSONException when "_id" is missing, so "id" is
				            		// tried next. Example: {"success":true,"data":{"id":"9"}}
				            		// returns "9".
				            		return (String) result.getJSONObject("data").get("_id");
				            	 }catch (JSONException ex){
				            		 return (String) result.getJSONObject("data").get("id");
				            	 }
				            	  
				             }
				             }
				        }
		        }
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				// each call has its own client: shutting it down closes the reply stream and socket
				httpClient.getConnectionManager().shutdown();
			}
		return null;
	 }
	 
	 public static String readStream(InputStream input) throws IOException{
		// Returns the empty string for a null stream. Otherwise it returns the text with a newline
		// after each line, and the stream is closed even if reading fails.
		String stringValue  = "";
		
		if(input != null){
			StringBuilder result = new StringBuilder();
			try {
				String line;
				BufferedReader reader = new BufferedReader(new InputStreamReader(input,"UTF-8"));
				while((line = reader.readLine())!=null){
					result.append(line).append("\n");
				}
				stringValue = result.toString();
				return stringValue;
			}finally{
				input.close();
			}
		}
		return stringValue;
	}
}
