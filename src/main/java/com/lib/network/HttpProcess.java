/*
 * Static HTTP helpers that return the response body as one string and report most failures as a
 * marker string rather than by throwing. postDataOnServer(String) sends a GET through
 * HttpURLConnection and retries on an empty body. postDataOnServer(String, byte[]) POSTs raw
 * bytes. postDataOnServerPOST sends form pairs through Apache HttpClient and falls back once to
 * postDataOnServerPOST_2, and getData performs a GET through HttpClient. The line-based readers
 * join lines with no separator, so "a\nb" comes back as "ab".
 */
package com.lib.network;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpProcess
{
	// for httpUrlConnection
	public static String postDataOnServer(String GETRequest) throws IOException
	{
		// Despite its name this issues a GET; a counter of 2 allows up to two retries, so at most
		// three requests are made.
		return doit(GETRequest, 2);
	}

	/**
	 * counter is the number of retries left: with empty bodies, doit(u, 2) calls doit(u, 1) and
	 * then doit(u, 0), and the last call's result is returned whatever it is.
	 */
	private static String doit(String GETRequest, int counter) throws IOException
	{
		URL url;
		StringBuffer res;
		HttpURLConnection con;

		String response = null;
		try
		{
			try
			{
				// A malformed URL raises MalformedURLException, which is an IOException subclass,
				// so it yields "-1" here.
				url = new URL(GETRequest);
			}
			catch (IOException e2)
			{
				Log.e("IOException : ", e2.toString());
				return "-1";
			}

			try
			{
				con = (HttpURLConnection) url.openConnection();
				con.setRequestMethod("GET");

				con.setDoInput(true);
				con.setDoOutput(false);
				con.connect();
			}
			catch (IOException e)
			{
				Log.e("IOException : ", e.toString());
				return "-1";
			}

			int len = 0;
			BufferedReader in = new BufferedReader(
					new InputStreamReader(con.getInputStream()));

			res = new StringBuffer();

			char chBuff[] = new char[1000];
			// Reads in 1000-char blocks until read returns -1 at the end of the stream.
			while ((len = in.read(chBuff)) > 0)
			{
				res.append(new String(chBuff, 0, len));
			}

			in.close();

			response = res.toString();
			// retry on an empty response
			if (counter > 0 && (response == null || response.trim().equals("")))
			{
				response = doit(GETRequest, counter - 1);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return "-1";
		}

		return response;
	}

	// for httpUrlConnection POST
	public static String postDataOnServer(String urlString, byte[] content)
	{
		String responseStr = "";
		HttpURLConnection con = null;

		try
		{
			URL url = new URL(urlString);
			con = (HttpURLConnection) url.openConnection();

			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setDoInput(true);
			con.connect();
		}
		catch (Exception e)
		{
			try
			{
				return "";
			}
			catch (Exception e1)
			{
				return "";
			}
		}

		try
		{
			OutputStream out = con.getOutputStream();
			out.write(content, 0, content.length);
			out.flush();
			out.close();

			BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()), 8000);

			String decodedString = null;
			while ((decodedString = in.readLine()) != null)
			{
				responseStr = responseStr.concat(decodedString);
			}

			in.close();
		}
		catch (Exception e)
		{
			try
			{
				return "";
			}
			catch (Exception e1)
			{
				return "";
			}
		}

		return responseStr;
	}

	// for httpClient
	public static String postDataOnServerPOST(String urlString, List<NameValuePair> resonse)
	{
		String responseStr = "";
		HttpResponse res = null;

		try
		{
			// Create a new HttpClient and Post Header
			HttpParams httpParameters = new BasicHttpParams();

			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);

			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpPost post = new HttpPost(urlString);

			post.setEntity(new UrlEncodedFormEntity(resonse));
			res = httpClient.execute(post);

			BufferedReader in = new BufferedReader(new InputStreamReader(res.getEntity().getContent()), 8000);

			String decodedString = null;
			while ((decodedString = in.readLine()) != null)
			{
				responseStr = responseStr.concat(decodedString);
			}

			in.close();

			return responseStr;
		}
		catch (Exception e)
		{
			Log.e("hit second time", "yes");
			responseStr = postDataOnServerPOST_2(urlString, resonse);
		}

		return responseStr;

	}

	/**
	 * Second and last attempt for postDataOnServerPOST; it returns "-1" on any exception instead
	 * of retrying.
	 */
	public static String postDataOnServerPOST_2(String urlString, List<NameValuePair> resonse)
	{
		String responseStr = "";
		HttpResponse res = null;

		try
		{
			// Create a new HttpClient and Post Header
			HttpParams httpParameters = new BasicHttpParams();

			HttpConnectionParams.setConnectionTimeout(httpParameters, 5000);

			HttpClient httpClient = new DefaultHttpClient(httpParameters);
			HttpPost post = new HttpPost(urlString);

			post.setEntity(new UrlEncodedFormEntity(resonse));
			res = httpClient.execute(post);

			BufferedReader in = new BufferedReader(new InputStreamReader(res.getEntity().getContent()), 8000);

			String decodedString = null;
			while ((decodedString = in.readLine()) != null)
			{
				responseStr = responseStr.concat(decodedString);
			}

			in.close();

			return responseStr;
		}
		catch (Exception e)
		{
			responseStr = "-1";
		}

		return responseStr;

	}

	// for httpGet
	public static String getData(String GETRequest)
	{
		HttpClient httpClient = new DefaultHttpClient();
		// URI.create sits outside the try, so a string that is not a valid URI throws
		// IllegalArgumentException to the caller instead of returning "-1".
		HttpGet httpGet = new HttpGet(URI.create(GETRequest));
		HttpResponse httpResponse = null;
		try
		{
			httpResponse = httpClient.execute(httpGet);
			InputStream inputStream = httpResponse.getEntity().getContent();
			InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
			BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
			StringBuilder stringBuilder = new StringBuilder();
			String bufferedStrChunk = null;
			while ((bufferedStrChunk = bufferedReader.readLine()) != null)
			{
				stringBuilder.append(bufferedStrChunk);
			}
			return stringBuilder.toString();
		}
		catch (ClientProtocolException cpe)
		{
			System.out.println("Exception generates caz of httpResponse :" + cpe);
			cpe.printStackTrace();
		}
		catch (IOException ioe)
		{
			System.out.println("Second exception generates caz of httpResponse :" + ioe);
			ioe.printStackTrace();
		}
		return "-1";
	}
}
