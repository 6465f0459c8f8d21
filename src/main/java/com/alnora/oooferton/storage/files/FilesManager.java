/*
 * Writes a string to one private file in the app's internal storage, named by Constants.FILENAME,
 * and reads it back. Both methods run on the calling thread and report failure through their
 * return value instead of throwing.
 */
package com.alnora.oooferton.storage.files;

import android.app.Activity;
import android.content.Context;

import com.alnora.oooferton.utils.constants.Constants;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class FilesManager {
	
	public static boolean saveIntoInternalStorage(String data, Activity activity){
		boolean resp = false;
		FileOutputStream fos = null;
		try {
			// MODE_PRIVATE replaces any earlier contents, so the file holds only the latest saved
			// string.
			fos = activity.openFileOutput(Constants.FILENAME, Context.MODE_PRIVATE);
			fos.write(data.getBytes());
			fos.close();
			// Set only after both the write and the close succeed. If opening fails, fos stays
			// null and the method returns false.
			resp = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			try {
				fos.close();
			} catch (IOException closing) {
			}
		}
		
		return resp;
	}

	
	// lectura en el mismo hilo de ejecucion, mejor usar un AsyncTask
	public static String readFromInternalStorage(Activity activity){
	    BufferedReader inputReader = null;
	    try {
	        inputReader = new BufferedReader(new InputStreamReader(activity.openFileInput(Constants.FILENAME)));
	        StringBuffer data = new StringBuffer("");
	        String inputString;
	        while ((inputString = inputReader.readLine()) != null) {
	            // Every line, the last included, gets a newline, so text saved without a trailing
	            // newline reads back with one.
	            data.append(inputString + "\n");
	        }
	        return data.toString();
	    } 
	    catch (IOException e) 
	    {
	        e.printStackTrace();
	    }
	    finally
	    {
	        try {
	            if (inputReader != null) inputReader.close();
	        } catch (IOException e) {
	        }
	    }
		// Reached only after an IOException, which includes a missing file, so callers then get an
		// empty string.
		return "";
	}

	
}
