/*
 * Static logging helpers. The console, logcat and stack-trace methods print only when isDebug is
 * true, and this class never sets it to true. fullsystemLog and writetofile always run.
 */
package com.lib.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Logger
{
	private static boolean isDebug = false;

	public static void systemLog(String msg)
	{
		if (isDebug)
		{
			System.out.println("Party App : " + msg);
		}
	}

	public static void logger(String msg)
	{
		if (isDebug)
		{
			Log.e("Party App : ", msg);
		}
	}

	public static void logger(String tag, String msg)
	{
		if (isDebug)
		{
			Log.e("Party App: " + tag, msg);
		}
	}

	public static void printStackTrace(Exception e)
	{
		if (isDebug)
		{
			e.printStackTrace();
		}
	}

	public static void printStackTrace(Error e)
	{
		if (isDebug)
		{
			e.printStackTrace();
		}
	}

	public static void fullsystemLog(String msg)
	{
		// Prints in 4000-char chunks: a 9000-char message prints 0–4000, 4000–8000 and 8000–9000,
		// and an empty message prints nothing.
		for (int i = 0; i < msg.length(); i += 4000)
		{
			if (i + 4000 <= msg.length())
			{

				System.out.println(msg.substring(i, i + 4000));
			}
			else
			{
				System.out.println(msg.substring(i, msg.length()));
			}
		}
	}

	/**
	 * Appends to a file in external storage whose name embeds the two-digit year, giving one file
	 * per year; I/O errors are only printed.
	 */
	public static void writetofile(String message)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yy");
		File f = new File(Environment.getExternalStorageDirectory(), "Trailerpop_" + sdf.format(new Date()) + ".txt");
		try
		{
			if (!f.exists())
			{
				f.createNewFile();
			}
			FileWriter writer = new FileWriter(f, true);
			writer.write("\n\r " + message);
			writer.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
