/*
 * Resolves each file as a folder plus a name joined by joinPath, then creates, deletes, sizes or
 * opens it. Failures are printed rather than thrown, so callers see a null stream, a length of 0
 * or an unchanged disk instead of an exception.
 */
package com.fenmenix.myvideo.util.download.file;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
    
    public static File createFile(String address, String fileName) {
        File file = new File(joinPath(address, fileName));
    	Log.d("---------------------------------------", "Create file address: " + joinPath(address, fileName));
    	try {
			// Returns false without truncating if the file already exists. It throws if the folder
			// is missing, but that is only printed and the File is returned anyway.
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
        return file;
    }
    
    public static void createFileWithDirs(String address, String fileName) {
        File addr = new File(address);
        // Creating the folders first lets createNewFile succeed in a folder that did not exist
        // yet.
        addr.mkdirs();
        File file = new File(joinPath(address, fileName));
        try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
    }
    
    public static void deleteFile(String address, String fileName){
        File file = new File(joinPath(address, fileName));
        file.delete();
    }

    
    public static long getFileLength(String address, String fileName){
        File file = new File(joinPath(address, fileName));
        // A missing file reads as length 0.
        return file.length();
    }
    
    public static FileOutputStream openOutputStream(String address, String fileName){
        FileOutputStream fos = null;
        try {
            // Opens without append, so an existing file is cut to zero length; returns null on
            // failure.
            fos = new FileOutputStream(joinPath(address, fileName));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        
        return fos;
    }
    
    public static FileInputStream openInputStream(String address, String fileName){
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(joinPath(address, fileName));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        
        return fis;
    }

    
    public static String joinPath(String address, String fileName){
        // Plain concatenation: ("/dl", "3") gives "/dl/3", and a trailing slash on address gives a
        // double slash.
        return address+"/"+fileName;
    }
}
