/*
 * Runs one HttpRequest on a background thread and reports it through a RequestCallback, parsing
 * the body into the constructor's type. Before the request, onStart is called and, if caching was
 * requested, cached data goes to onCache. A 200 result sends parsed data to onSuccess. The codes
 * -1, -1001 and -1002 show a toast and reach onError only when no cached data was delivered.
 */
package cn.garrenix.jtbang.base;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.garrenix.jtbang.net.AndroidUtils;
import cn.garrenix.jtbang.net.HttpRequest;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;

public class RequestTask<T> extends AsyncTask<Void, Void, Integer> {
	
	protected HttpRequest<T> request;
	private Context context;
	private boolean useCache = false;
	private boolean cacheHit = false;
	private RequestCallback<T> callback;
	
	public RequestTask(Context context, String url, Type type, boolean useCache) {
		this.context = context;
		this.useCache = useCache;
		request = new HttpRequest<T>(type, context);
		request.setUrl(url);
	}
	
	protected Integer runRequest(Void... params) {
		if (AndroidUtils.isNetworkAvailable(context)) {
			return request.execute();
		} else {
			// -1 stands for no network, and handleResult shows the no-network toast for it.
			return -1;
		}
	}
	
	public void setCallback(RequestCallback<T> callback) {
		this.callback = callback;
	}
	
	protected void handleResult(Integer result) {
		super.onPostExecute(result);
		// Any result not listed matches no case, so neither onSuccess nor onError is called.
		switch(result) {
			case -1002 :
				Toast.makeText(context,
				        "服务器故障", Toast.LENGTH_SHORT)
				        .show();
				// If onCache already received data, the error is shown only as a toast.
				if (!cacheHit) {
					callback.onError(result);
				}
				break;
			case -1001 :
				Toast.makeText(context, "找不到服务器",
				        Toast.LENGTH_SHORT).show();
				if (!cacheHit) {
					callback.onError(result);
				}
				break;
			case -1 :
				Toast.makeText(context, "无法连接到网络",
				        Toast.LENGTH_SHORT).show();
				if (!cacheHit) {
					callback.onError(result);
				}
				break;
			case 200 :
				T data = request.getData();
				callback.onSuccess(data);
				break;
		}
	}
	
	public void setMethod(String method) {
		if (method.equals("GET")) {
			request.setMethod(method);
		} else if (method.equals("POST")) {
			request.setMethod(method);
		}
	}
	
	public void setCookies(List<Cookie> cookies) {
		request.setCookies(cookies);
	}
	
	public void setParams(Map<String, String> params) {
		request.setParams(params);
	}
	
	public void setCacheEnabled(boolean enabled) {
		request.setCacheEnabled(enabled);
	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		return runRequest(params);
	}
	
	@Override
	protected void onPostExecute(Integer result) {
		handleResult(result);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		callback.onStart();
		if (useCache) {
			int cacheResult = request.loadCache();
			// The code treats -1100 from loadCache as a cache hit.
			if (cacheResult == -1100) {
				cacheHit = true;
				callback.onCache(request.getData());
			} else {
				cacheHit = false;
			}
		}
	}
}
