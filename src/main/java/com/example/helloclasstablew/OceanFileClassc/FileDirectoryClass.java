package com.example.helloclasstablew.OceanFileClassc;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders and files of the timetable live under external storage, the one root that both this
 * class and FileStreamClass use.
 */
public class FileDirectoryClass {

    static File file(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    public void CreateFile(Context context, String folder) {
        file(folder).mkdirs();
    }

    public boolean isFileExist(Context context, String path) {
        return file(path).exists();
    }
}
