/*
 * Tells the notification server that this device is registering or unregistering. It does this
 * with a POST that carries Basic authentication and three form fields: an action code, the
 * registration id and the app id. The action code is a random number below MAX_VALUE whose parity
 * encodes the mode: even for REGISTER, odd for UNREGISTER. The code is fixed once in the
 * constructor. doInBackground sends the request. The response body is read and dropped, and
 * exceptions are caught with nothing done, so no caller hears the outcome.
 */
package com.alnora.oooferton.ui.async;

import android.os.AsyncTask;

import com.alnora.oooferton.utils.base64.Base64;
import com.alnora.oooferton.utils.constants.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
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
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * Asynctask para comunicar con el servidor el tipo de accion que se va a hacer
 */
public class SendNotifDataAsync extends
// Params, Progress, Result
		AsyncTask<Void, Void, Void> {

	public static enum Mode {
		REGISTER, UNREGISTER
	};

	/**
	 * This is an exclusive bound for Random.nextInt, so action codes fall in 0 to 99999.
	 */
	private static final int MAX_VALUE = 100000;

	private int action;
	private String regId;
	private String appId;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
	}

	/**
	 * Constructor
	 * 
	 * @param mode
	 *            tipo de acción a realizar
	 * @param appId
	 *            identificador de la aplicacion
	 * @param regId
	 *            identificador del dispositivo
	 */
	public SendNotifDataAsync(Mode mode, String appId, String regId) {
		// The code is drawn once per task instance, so the constructor already fixes the value
		// that is sent.
		action = getValue(mode);
		this.regId = regId;
		this.appId = appId;
	}

	@Override
	protected Void doInBackground(Void... params) {
		execute();
		return null;
	}

	/**
	 * Mediante el cliente HTTP nos autenticamos y añadimos los datos al servidor
	 */
	private void execute() {
		// INICIALIZAMOS EL CLIENTE
		HttpClient httpClient = getHttpClientWithSSL();
		try {
			// HTTP POST
			HttpPost httppost = new HttpPost(Constants.URL_NOTIF);

			// AUTENTICACION
			StringBuilder credentials = new StringBuilder();
			credentials.append(Constants.USERNAME).append(":").append(Constants.PASSWORD);
			String auth = Base64.encodeBytes(credentials.toString().getBytes());

			httppost.setHeader("Authorization", "Basic " + auth);

			// PARAMETROS
			List<NameValuePair> paramts = new ArrayList<NameValuePair>();
			// The action goes as a decimal string; a REGISTER might send "4172" and an UNREGISTER
			// "4173".
			paramts.add(new BasicNameValuePair(Constants.PARAM_ACTION, Integer.toString(action)));
			paramts.add(new BasicNameValuePair(Constants.PARAM_REG_ID, regId));
			paramts.add(new BasicNameValuePair(Constants.PARAM_APP_ID, appId));

			httppost.setEntity(new UrlEncodedFormEntity(paramts, HTTP.UTF_8));
			// EXECUTE
			HttpResponse response = httpClient.execute(httppost);

			HttpEntity entity = response.getEntity();
			BufferedHttpEntity buf = new BufferedHttpEntity(entity);
			// Building BufferedHttpEntity reads the whole response body into memory; the stream
			// returned by getContent is not used.
			buf.getContent();
		} catch (Exception e) {
		} finally {
			// This runs on success and on exception alike, closing every connection this task's
			// own client opened.
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Same setup as the feed download: a pool of 30, HTTP/1.1 without Expect: 100-continue, http
	 * on port 80 and https on port 443.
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

	/**
	 * Helper con las reglas para calcular el valor que se enviara al servidor:
	 * par para registrar, impar para desregistrar
	 * 
	 * @return valor que se asignará al cliente
	 */
	private int getValue(Mode mode) {
		int value = 0;

		// A null mode throws NullPointerException here. With only two constants the default branch
		// is never reached, and it would leave 0, an even value.
		switch (mode) {
		case REGISTER:
			value = getParValue();
			break;
		case UNREGISTER:
			value = getImparValue();
			break;
		default:
			break;
		}

		return value;
	}

	/**
	 * Devuelve un numero par aleatorio
	 */
	private int getParValue() {
		// Draws repeat until an even number comes up, so about half the draws are rejected. For
		// example, 37 is redrawn and 84 is kept. Results range over 0 to 99998, and 0 is possible.
		Random r = new Random();
		int val = r.nextInt(MAX_VALUE);

		while (val % 2 != 0) {
			val = r.nextInt(MAX_VALUE);
		}

		return val;
	}

	/**
	 * Devuelve un numero impar aleatorio
	 */
	private int getImparValue() {
		// Draws repeat until an odd number comes up. For example, 84 is redrawn and 37 is kept.
		// Results range over 1 to 99999.
		Random r = new Random();
		int val = r.nextInt(MAX_VALUE);

		while (val % 2 == 0) {
			val = r.nextInt(MAX_VALUE);
		}

		return val;
	}
}
