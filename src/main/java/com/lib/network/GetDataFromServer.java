/*
 * Runs one HTTP request off the UI thread and passes the response string to a listener.
 * getJsonFromServer stores the URL, form pairs, context and dialog flag in fields and then starts
 * the inner task, which reads those fields while it runs. The task optionally shows a wait dialog
 * and calls HttpProcess. It then dismisses the dialog and calls back with the stored
 * WebServiceNumber, so one listener can tell its requests apart.
 */
package com.lib.network;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.lib.las.AppConstant;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class GetDataFromServer
{
	private AsyncTaskCompleteListener<String> callback;
	private Context context;

	private String webUrl = null;
	private ArrayList<NameValuePair> nameValuePairs = null;
	private int WebServiceNumber = 1;

	private boolean isLoadingNeeded;

	public GetDataFromServer(AsyncTaskCompleteListener<String> cb, int WebServiceNumber)
	{
		this.callback = cb;
		this.WebServiceNumber = WebServiceNumber;
	}

	@SuppressLint("NewApi")
	public void getJsonFromServer(Context c, String url, ArrayList<NameValuePair> nameValuePairs, boolean isLoadingNeeded)
	{
		this.context = c;
		this.nameValuePairs = nameValuePairs;
		this.webUrl = url;
		this.isLoadingNeeded = isLoadingNeeded;

		// From Honeycomb on, the thread pool executor lets several requests run in parallel
		// instead of queuing on the default serial executor.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			new GetDataInAsyncTaskClass().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		else
		{
			new GetDataInAsyncTaskClass().execute();
		}
	}

	/**
	 * Same as the other overload, but it runs a task the caller built, so the caller keeps a
	 * reference to it.
	 */
	@SuppressLint("NewApi")
	public void getJsonFromServer(Context c, String url, ArrayList<NameValuePair> nameValuePairs, boolean isLoadingNeeded, GetDataInAsyncTaskClass task)
	{
		this.context = c;
		this.nameValuePairs = nameValuePairs;
		this.webUrl = url;
		this.isLoadingNeeded = isLoadingNeeded;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
		{
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
		else
		{
			task.execute();
		}
	}

	public class GetDataInAsyncTaskClass extends AsyncTask<String, Void, String>
	{
		private ProgressDialog Dialog;

		@Override
		protected void onPreExecute()
		{
			if (isLoadingNeeded)
			{
				Dialog = new ProgressDialog(context);
				Dialog.setMessage(AppConstant.MSG_WAIT);
				Dialog.setCancelable(false);
				Dialog.show();
			}
		}

		@Override
		protected void onCancelled()
		{
			super.onCancelled();
		}

		@Override
		protected String doInBackground(String... url)
		{
			if (isCancelled())
				return null;

			try
			{
				// Non-null pairs mean a form-encoded POST; null means a plain GET.
				if (nameValuePairs != null)
				{
					return HttpProcess.postDataOnServerPOST(webUrl, nameValuePairs);

				}
				else
				{
					try
					{
						return HttpProcess.getData(webUrl);
					}
					catch (Exception e)
					{
						// A GET that throws is attempted once more; a second throw falls to the
						// outer catch, which returns "-1".
						return HttpProcess.getData(webUrl);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return "-1";
			}
		}

		@Override
		protected void onPostExecute(String result)
		{
			try
			{
				if (isLoadingNeeded)
					Dialog.dismiss();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			callback.onTaskComplete(result, WebServiceNumber);
		}
	}
}
