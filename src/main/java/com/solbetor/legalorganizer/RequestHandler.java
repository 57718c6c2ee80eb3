/*
 * Callback that receives a request string together with its Bundle of arguments.
 */
package com.solbetor.legalorganizer;

import android.os.Bundle;

public interface RequestHandler {
	
	public void handle(String request, Bundle args);

}
