/*
 * Appends CSV rows to a file inside a folder on external storage named after today's date, for
 * example ValdeTraFitness/<date>/DefaultLog.csv. The constructor builds the path, tries to create
 * the folder and opens an appending writer. Headers are written at most once per instance. Both
 * write methods reopen the writer if it is null and retry only when reopening succeeds.
 */
package com.valdetra.fitness.utils.helper;

import android.os.Environment;
import android.util.Log;

import au.com.bytecode.opencsv.CSVWriter;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class Logger
{
    private boolean isFirstLine;
    private final String TAG = getClass().getSimpleName();
    private CSVWriter writer;
    private String file_name;
    private String path;
    boolean folderExists;

    @DebugLog
    public Logger(String log_filename)
    {
        file_name = log_filename;

        createFolder();

        // folderExists becomes true only when mkdirs creates the folder during this call. If the
        // folder already exists, the writer is opened on the first write instead.
        if (folderExists)
        {
            createCVSWriter(path, file_name);
        }

        isFirstLine = true;
    }

    public Logger()
    {
        this("DefaultLog");
    }

    /**
     * Headers are upper-cased, so "time" becomes "TIME". isFirstLine is cleared only after
     * writeNext returns without an IOException, so a failed attempt can be repeated.
     */
    public void setHeadlineToFile(String... entries)
    {
        if (isFirstLine)
        {
            if (writer != null)
            {
                List<String> headlinesList = new ArrayList<>();

                for (String entry : entries)
                {
                    headlinesList.add(entry.toUpperCase());
                }

                String[] headlines = new String[headlinesList.size()];

                headlinesList.toArray(headlines);

                try
                {
                    Log.d(TAG, "writing");

                    writer.writeNext(headlines);
                    isFirstLine = false;
                    writer.flush();
                } catch (IOException e)
                {
                    Log.e(TAG, "IOException", e);
                }
            } else
            {
                createCVSWriter(path, file_name);
                Log.e(TAG, "No Writer existes, creating a new one");
                // The recursive retry runs only when a writer now exists, so a failing create logs
                // once instead of looping.
                if (writer != null) setHeadlineToFile(entries);
            }
        }
    }

    public void writeDataToFile(String... entries)
    {
        if (writer != null)
        {
            try
            {
                Log.d(TAG, "writing");

                writer.writeNext(entries);
                // Flushing after every row puts it in the file immediately, at the cost of one
                // flush per call.
                writer.flush();
            } catch (IOException e)
            {
                Log.e(TAG, "IOException", e);
            }
        } else
        {
            createCVSWriter(path, file_name);
            Log.e(TAG, "No Writer existes, creating a new one");
            if (writer != null) writeDataToFile(entries);
        }
    }

    private void createFolder()
    {
        String subFolderName = "/" + generateSubFolderName("dd MMMM yyyy");
        String extdir = Environment.getExternalStorageDirectory().toString();
        String folderName = "/" + "ValdeTraFitness";
        path = extdir + folderName + subFolderName;
        File folder = new File(path);

        if (!folder.exists())
        {
            folderExists = folder.mkdirs();
        }
    }

    private void createCVSWriter(String path, String file_name)
    {
        try
        {
            // entry for the second boolean is appending... if old stuff has to be deleted we have to set it to FALSE
            writer = new CSVWriter(new FileWriter(path + "/" + file_name + ".csv", true), ',');
        } catch (IOException e)
        {
            Log.e(TAG, "IOException", e);
        }
    }

    private void stopWriting()
    {
        try
        {
            writer.close();
        }
        catch (IOException e) {
            Log.e(TAG, "IOException", e);
        }
    }

    public String generateSubFolderName(String dateFormat)
    {
        Calendar cal = Calendar.getInstance();
        // The one-argument SimpleDateFormat formats in the default locale, so month names in the
        // folder name follow the device language.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        return sdf.format(cal.getTime());
    }
}
