/*
 * Copies the app's database file into a folder under the public Downloads directory and names the
 * copy after the property code. backupDatabaseToSD passes the build gate, then resolves the
 * database path through the Context. It makes sure the destination folder exists and hands both
 * files to copyFile, which moves the bytes across file channels. I/O failures are logged or
 * printed instead of being passed to the caller.
 */
package com.ixdarex.android.apps.mobilevalethelper.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

public class DatabaseBackupUtils
{
    private final static String TAG = "DatabaseBackupUtils";

    public static void backupDatabaseToSD(Context context, String propertyCode) {
        // Backups are only made in debug builds
        if (!"release".toLowerCase().contains("debug"))
        {
            return;
        }

        try {
            DebugLog.d(TAG, "backupDatabaseToSD: " + propertyCode);
            File databaseFile = getDatabaseFile(context);

            String strPath = "/iRiS/";
            // mkdir creates only the last folder, so the Downloads directory itself must already
            // exist. If the folder neither exists nor can be made, no copy is made and nothing is
            // reported.
            File destinationFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+strPath);
            if (destinationFolder.exists() || destinationFolder.mkdir()) {

                // The name is the property code plus a fixed suffix, so a later backup for the
                // same property overwrites the earlier one.
                File destinationFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)+strPath+propertyCode+"_database_file.db");
                copyFile(databaseFile, destinationFile);
                DebugLog.d(TAG, "backupDatabaseToSD: completed: " + destinationFile.toString());
            }

        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }


    private static void copyDataBase(InputStream myInput, String databaseOutputPath) throws IOException
    {
        File theDir = new File(databaseOutputPath);
        if (theDir.exists() || theDir.mkdir())
        {
            String outFileName = databaseOutputPath + "/" + "NATIVE_MOBILE_VALET_DB.db";
            //Open the output database file
            OutputStream myOutput = new FileOutputStream(outFileName);

            //Transfer bytes from the input file to the output file
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0)
            {
                myOutput.write(buffer, 0, length);
            }

            //Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();
        }
    }

    /**
     * getDatabasePath only builds the path inside the app's database directory; the file need not
     * exist there.
     */
    private static File getDatabaseFile(Context context)
    {
        try
        {
            return context.getDatabasePath("NATIVE_MOBILE_VALET_DB.db");
        }
        catch (Exception ignored)
        {
            DebugLog.e(TAG, "getDatabaseFolder Caught Exception" + ignored.getMessage());
            return null;
        }

    }


    /**
     * Creates the destination if it is missing. Opening it with FileOutputStream truncates it,
     * then transferFrom copies source.size() bytes starting at position 0. Errors during the copy
     * are logged and swallowed, but an IOException from closing a channel still reaches the
     * caller.
     */
    private static void copyFile(File sourceFile, File destFile) throws IOException
    {
        DebugLog.d(TAG, "copyFile sourceFile: " + sourceFile.toString() + " to destFile: " + destFile.toString());
        if (destFile.exists() || destFile.createNewFile())
        {

            FileChannel source = null;
            FileChannel destination = null;
            try
            {
                source = new FileInputStream(sourceFile).getChannel();
                destination = new FileOutputStream(destFile).getChannel();
                destination.transferFrom(source, 0, source.size());
            }
            catch (Exception e)
            {
                DebugLog.e(TAG, "copyFile Caught Exception" + e.getMessage());
            }
            finally
            {
                if (source != null)
                {
                    source.close();
                }
                if (destination != null)
                {
                    destination.close();
                }
            }
        }

    }
}
