/*
 * Sends one HTTP GET through a new DefaultHttpClient and returns the response with its body still
 * unread.
 */
package cn.garrenix.jtbang.net;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpUtils {

	/**
	 * Each call builds its own client, so no connection is shared between calls. Connect and
	 * socket-read timeouts are both 60 * 1000 = 60,000 ms. Network failures come out as
	 * IOException; a non-200 status is returned, not thrown.
	 */
	public static HttpResponse executeGet(String url) throws ClientProtocolException, IOException {
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);// 创建HttpGet对象
		HttpParams params = httpGet.getParams();
		HttpConnectionParams.setConnectionTimeout(params, 60 * 1000);
		HttpConnectionParams.setSoTimeout(params, 60 * 1000);
		httpGet.setParams(params);
		return httpClient.execute(httpGet);// 请求并获得返回数据
	}
}
