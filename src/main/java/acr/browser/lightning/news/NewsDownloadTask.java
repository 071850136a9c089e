/*
 * Downloads one page of news over HTTP in the background and passes the result to a NewsCallback
 * on the main thread. doInBackground builds a query from device, locale and SIM details, reads the
 * response as text and parses its data array into NewsItem objects. onPostExecute then calls
 * onFailure when the result is null and onSuccess otherwise. Any exception along the way, a
 * missing SIM value included, ends as a null result.
 */
package acr.browser.lightning.news;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewsDownloadTask extends AsyncTask {

	
	public NewsDownloadTask(NewsCallback callback, Context context, int offset) {
		this.callback = callback;
		this.context = context;
		// Each page is fixed at 10 items; offset is passed straight into the query.
		this.count = 10;
		this.offset = offset;
	}
	
	NewsCallback callback;
	Context context;
	int count;
	int offset = 0;
	
	private String buildQueryString() {
		
		String qs = null;
		try {
			
			TelephonyManager telephonyManager = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
			// The first three characters of the subscriber ID and the SIM operator string after
			// its third character give the mcc and mnc values. A null or too-short value throws
			// here and is rethrown below.
			String cc = telephonyManager.getSubscriberId().substring(0, 3);
			String nc = telephonyManager.getSimOperator().substring(3);
			
			
			StringBuilder sb = new StringBuilder();
            sb.append("act=2");
            sb.append("&scenario=0x00000101");
            sb.append("&lan="+Locale.getDefault().getLanguage());
            sb.append("&osv="+Build.VERSION.RELEASE);
            sb.append("&");
            sb.append("appv=5.20.46");
            sb.append("&app_lan="+Locale.getDefault().getLanguage());
            sb.append("&ch=0");
            sb.append("&pid=3");
            sb.append("&action=0x1b");
            // Some parameter names are split across appends; joined, they read offset, ctype and
            // nmcc. An offset of 0 sends an empty offset= and an offset of 20 sends offset=20.
            sb.append("&off");
            sb.append("set="+(offset == 0 ? "" : offset));
            sb.append("&count="+count);
            sb.append("&pf=android");
            sb.append("&net=wifi");
            sb.append("&v=3");
            sb.append("&mnc="+nc);
            sb.append("&ct");
            sb.append("ype=0x41");
            sb.append("&display=0xf");
            sb.append("&mode=1");
            sb.append("&brand="+Build.BRAND);
            sb.append("&mcc="+cc);
            sb.append("&nmnc="+nc);
            sb.append("&nmc");
            sb.append("c="+cc);
            sb.append("&aid="+Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            // Build.MODEL is URL-encoded because it may contain spaces; the checked encoding
            // exception falls into the catch below.
            sb.append("&model="+URLEncoder.encode(Build.MODEL, "UTF-8"));

            
            qs = sb.toString();
			
		} catch (Exception ex) {
			// Rethrown unchecked, the exception is caught by downloadNews, which turns it into a
			// null result.
			throw new IllegalStateException(ex);
		}
		
		return qs;
		
	}
	
	/**
	 * Has two levels of catch: a bad entry, such as one with a missing key or images array, is
	 * logged and skipped, while a missing data array makes the whole result null. Entries that
	 * fail isValid are dropped without logging.
	 */
	public static List parseNews(JSONObject root) {
		List items;
		try {
			
			items = new ArrayList();

			JSONObject j;
			
			JSONArray data = root.getJSONArray("data");
			
			for (int i = 0; i < data.length(); i++) {
				
				try {
					
					j = data.getJSONObject(i);
					
					NewsItem item = new NewsItem();
					
					item.images = new ArrayList();
					
					JSONArray images = j.getJSONArray("images");
					for (int ii = 0; ii < images.length(); ii++) {
						item.images.add(images.getString(ii));
					}
										
					item.title = j.getString("title");
					item.source = j.getString("source");
					item.url = j.getString("originalurl");
					
					
					if (item.isValid()) {
						items.add(item);
					}
					
				} catch (Exception ex) {
					Log.e("MarvelBrowser", "error", ex);
				}
				
			}
			
		} catch (Exception ex) {
			Log.e("MarvelBrowser", "error", ex);
			
			items = null;
			
		}
		
		return items;
	}
	
	/**
	 * Reads the stream as UTF-8 line by line and appends a newline after every line, the last one
	 * included, then closes the stream.
	 */
	public String readStream(InputStream is) throws IOException {

        BufferedReader in = new BufferedReader(new InputStreamReader(is,
                "UTF-8"));

        StringBuilder sb = new StringBuilder();
        String line;
        while ((line = in.readLine()) != null) {
            sb.append(line + "\n");
        }

        is.close();

        return sb.toString();

    }
	
	protected List downloadNews(Void... voids) {
		List news;
		HttpURLConnection urlConnection = null;
		
		try {
			
			// The host comes from the news.host system property, falling back to the built-in
			// default; the User-Agent comes from the http.agent property.
			URL url = new URL("http://" + System.getProperty("news.host", "cr.m.ksmobile.com") + "/news/fresh?" + buildQueryString());
	        urlConnection = (HttpURLConnection) url.openConnection();
	        urlConnection.setRequestProperty("User-Agent", System.getProperty("http.agent"));
	        
	        InputStream in = urlConnection.getInputStream();
	        
	        String data = readStream(in);
	        
	        JSONObject obj = new JSONObject(data);
	        
	        news = parseNews(obj);
			
		} catch (Exception ex) {
			Log.e("registering", "error", ex);
			news = null;
		} finally {
			// The connection is disconnected on success and on failure.
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		
		return news;
	}
	
	protected void deliverResult(List news) {
		super.onPostExecute(news);
		
		if (news == null) {
			callback.onFailure();
		} else {
			callback.onSuccess(news);
		}
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		// The cast holds because NewsFetcher passes a Void[] as the whole varargs array, so params
		// is that array itself.
		return downloadNews((Void[]) params);
	}
	
	@Override
	protected void onPostExecute(Object object) {
		deliverResult((List) object);
	}
	
}
