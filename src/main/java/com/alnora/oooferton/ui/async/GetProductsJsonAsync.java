/*
 * Downloads the offers feed with a POST that carries Basic authentication, parses it with Gson
 * into OoofertonOfertas, and replaces the local database with its version, categories and items.
 * onPreExecute locks the orientation and shows a progress dialog on the calling activity.
 * doInBackground does the network and database work. onPostExecute then dismisses the dialog,
 * restores the orientation, finishes the caller and starts HomeActivity, whether or not the
 * download succeeded.
 */
package com.alnora.oooferton.ui.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;

import com.alnora.oooferton.R;
import com.alnora.oooferton.storage.db.DbManager;
import com.alnora.oooferton.ui.activities.HomeActivity;
import com.alnora.oooferton.utils.base64.Base64;
import com.alnora.oooferton.utils.constants.Constants;
import com.alnora.oooferton.utils.pojo.Category;
import com.alnora.oooferton.utils.pojo.Item;
import com.alnora.oooferton.utils.pojo.OoofertonOfertas;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerPNames;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * Asynctask para descargar los productos desde el servidor
 */
public class GetProductsJsonAsync extends
// Params, Progress, Result
		AsyncTask<Void, Void, Void> {

	private Activity activity;
	private ProgressDialog progress;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// Locking the orientation stops a rotation from recreating the activity while this task
		// still holds it and its dialog.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		progress = new ProgressDialog(activity);
		progress.setTitle(activity.getString(R.string.downloading));
		progress.setMessage(activity.getString(R.string.msg_downloading));
		progress.show();
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);

		// Forzamos el refresco
		progress.dismiss();
		// This runs even when nothing was stored, so on a failed download HomeActivity opens with
		// the data that was already in the database.
		activity.finish();
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

		Intent intent = new Intent(activity, HomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	/**
	 * Constructor
	 * 
	 * @param activity
	 *            Activity que hace la llamada
	 */
	public GetProductsJsonAsync(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		// On any failure getAllFile returns source unchanged. Gson gives null for empty input, so
		// the check below leaves the stored data as it was.
		String fileContent = getAllFile();

		// Parse JSON
		Gson gson = new Gson();
		OoofertonOfertas ofs = gson.fromJson(fileContent, OoofertonOfertas.class);

		// Check not null
		if (ofs != null && ofs.getCategories() != null) {
			// Hacemos un booorrón, y cuenta nueva
			DbManager.removeData(activity);
			// Old data is cleared only once a parsed feed with categories is in hand, so a failed
			// download never empties the database.
			DbManager.newConfig(activity, ofs.getVersion().getHour(), ofs.getVersion().getDay());

			for (Category cat : ofs.getCategories()) {
				// Each category is written before its items, and every item is stored together
				// with its category.
				DbManager.newCategory(activity, cat);

				for (Item item : cat.getItems()) {
					DbManager.newItem(activity, item, cat);
				}
			}
		}
		return null;
	}

	/**
	 * Mediante el cliente HTTP nos autenticamos y descargamos el listado de ofertas
	 * 
	 * @return JSON con las ofertas, o cadena vacía si falla la descarga
	 */
	private String getAllFile() {
		// This is the fallback result for a non-200 status or an exception.
		String source = "";
		// INICIALIZAMOS EL CLIENTE
		HttpClient httpClient = getHttpClientWithSSL();
		try {
			// HTTP POST
			HttpPost httppost = new HttpPost(Constants.URL_JSON);

			// AUTENTICACION
			StringBuilder credentials = new StringBuilder();
			// The header value is "Basic " plus the Base64 of "username:password", the standard
			// HTTP Basic scheme.
			credentials.append(Constants.USERNAME).append(":").append(Constants.PASSWORD);
			String auth = Base64.encodeBytes(credentials.toString().getBytes());

			httppost.setHeader("Authorization", "Basic " + auth);

			// PARAMETROS(NO HACEN FALTA)
			List<NameValuePair> paramts = new ArrayList<NameValuePair>();

			// The form body is empty but UTF-8 encoded; the server gets only the auth header.
			httppost.setEntity(new UrlEncodedFormEntity(paramts, HTTP.UTF_8));
			// EXECUTE
			HttpResponse response = httpClient.execute(httppost);
			// An error page is no feed: it counts as a failed download.
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				// The finally block still runs on this early return and shuts the client down.
				return source;
			}

			HttpEntity entity = response.getEntity();
			BufferedHttpEntity buf = new BufferedHttpEntity(entity);
			InputStream is = buf.getContent();
			// convert response to string
			BufferedReader reader = new BufferedReader(new InputStreamReader(is));
			StringBuilder total = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Each line gets "\n" appended, so the text always ends with a newline and any
				// original line endings become "\n".
				total.append(line + "\n");
			}

			return total.toString();
		} catch (Exception e) {
		} finally {
			// This runs on every path. Each call builds its own client, so shutting its connection
			// manager down frees all of its connections.
			httpClient.getConnectionManager().shutdown();
		}
		return source;
	}

	/**
	 * Builds a client with a pool of up to 30 connections, HTTP/1.1 without Expect: 100-continue,
	 * plain http on port 80 and https on port 443 using the default SSL socket factory.
	 */
	private HttpClient getHttpClientWithSSL() {
		HttpParams params = new BasicHttpParams();
		params.setParameter(ConnManagerPNames.MAX_TOTAL_CONNECTIONS, 30);
		params.setParameter(ConnManagerPNames.MAX_CONNECTIONS_PER_ROUTE, new ConnPerRouteBean(30));
		params.setParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);

		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schemeRegistry);
		return new DefaultHttpClient(conMgr, params);
	}
}
