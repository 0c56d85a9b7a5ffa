/*
 * Configures and runs one blocking HTTP call through AndroidHttpClient, then turns the body into a
 * T using a ResponseParser, by default a GsonParser built on the request's type. Callers chain
 * setters, then call execute for a GET or form POST, or executeMultipart for a multipart POST, and
 * afterwards read getData and getCookies. A cookie store held in a shared HttpContext carries
 * cookies into each call and back out. When caching is on, execute writes the raw body to a file
 * named from the URL, and loadCache later parses that file into the same data field.
 */
package cn.garrenix.jtbang.net;

import android.content.Context;
import android.net.http.AndroidHttpClient;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class HttpRequest<T>{
	private String url;
	private String method = "GET";
	private String requestEncoding = "UTF-8";
	private String responseEncoding = "UTF-8";
	private Map<String,String> headers;
	private Map<String,String> params;
	private Map<String,ContentBody> parts;
	/**
	 * This parser is created while the object is still being constructed. That works because
	 * GsonParser reads type only when parse runs, after the constructor has set it.
	 */
	private ResponseParser<T> parser = new GsonParser(this);
	Type type;
	private T data;
	private List<Cookie> cookies;
	private boolean cacheEnabled = false;
	private boolean useCookies = true;
	private HttpContext httpContext;
	private File cacheDir;
	private boolean sdCardMounted;
	
	/**
	 * httpContext must exist before setCookies runs, because setCookies writes the store into it.
	 * cacheDir is set only when external storage is mounted, and both cache methods check
	 * sdCardMounted before touching it.
	 */
	public HttpRequest(Type type, Context context){
		this.type = type;
		this.httpContext = new BasicHttpContext();
		this.setCookies(null);
		sdCardMounted = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if(sdCardMounted){
			cacheDir = context.getExternalCacheDir();
		}
	}
	
	public HttpRequest<T> setUrl(String url){
		this.url = url;
		return this;
	}
	
	public HttpRequest<T> setMethod(String method){
		this.method = method;
		return this;
	}
	
	/**
	 * Replaces the whole cookie store rather than adding to the existing one; null gives an empty
	 * store.
	 */
	public HttpRequest<T> setCookies(List<Cookie> cookies){
		CookieStore cookieStore = new BasicCookieStore();
		if(cookies != null){
			for(Cookie cookie : cookies){
				cookieStore.addCookie(cookie);
			}
		}
		httpContext.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
		return this;
	}
	
	public HttpRequest<T> setParams(Map<String,String> params){
		this.params = params;
		return this;
	}
	
	public HttpRequest<T> setParts(Map<String,ContentBody> parts){
		this.parts = parts;
		return this;
	}
	
	public HttpRequest<T> setParser(ResponseParser<T> parser){
		this.parser = parser;
		return this;
	}
	
	public HttpRequest<T> setCacheEnabled(boolean enabled){
		this.cacheEnabled = enabled;
		return this;
	}
	
	/**
	 * Stores the raw response bytes, before parsing, in a file whose name comes from the URL, so
	 * loadCache needs the same URL to find it; write failures are only logged.
	 */
	private void saveCache(byte[] data){
		if(sdCardMounted){
			String filename = CacheKeyUtils.toCacheKey(url);
			File file = new File(cacheDir, filename);
			try {
				try (FileOutputStream fout = new FileOutputStream(file)) {
					fout.write(data);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Returns -1100 when the cached response was read, -1101 otherwise.
	 */
	public int loadCache(){
		if(sdCardMounted){
			String filename = CacheKeyUtils.toCacheKey(url);
			File file = new File(cacheDir, filename);
			// A missing file raises FileNotFoundException, which is an IOException, so control
			// falls through to -1101.
			try (InputStream is = new FileInputStream(file)) {
				byte[] bytes = StreamUtils.readAllBytes(is);
				String content = new String(bytes, responseEncoding);
				// -1100 is returned even when the parser yields null.
				data = parser.parse(content);
				return -1100;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return -1101;
	}
	
	private AndroidHttpClient createClient(){
		AndroidHttpClient client = AndroidHttpClient.newInstance("Jtbang/1.0");
		HttpParams httpParams = client.getParams();
		// 60000 ms limits both the time to connect and the wait for data on the socket.
		int timeout = 60000;
		HttpConnectionParams.setConnectionTimeout(httpParams, timeout);
		HttpConnectionParams.setSoTimeout(httpParams, timeout);
		return client;
	}
	
	private HttpUriRequest buildGetRequest(){
		HttpGet get = new HttpGet(url);
		if(headers != null){
			int size = headers.size();
			Header[] headerArray = new Header[size];
			int i = 0;
			for(Entry<String, String> entry : headers.entrySet()){
				Header header = new BasicHeader(entry.getKey(), entry.getValue());
				headerArray[i] = header;
				++i;
			}
			get.setHeaders(headerArray);
		}
		return get;
	}
	
	private HttpUriRequest buildPostRequest() throws UnsupportedEncodingException{
		HttpPost post = new HttpPost(url);
		if(params != null){
			List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
			for(Entry<String, String> entry : this.params.entrySet()){
				BasicNameValuePair pair = new BasicNameValuePair(entry.getKey(), entry.getValue());
				pairs.add(pair);
			}
			// Form fields are encoded with requestEncoding; an unsupported charset surfaces as the
			// -1201 result of execute.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(pairs, this.requestEncoding);
			post.setEntity(entity);
		}
		if(headers != null){
			int size = headers.size();
			Header[] headerArray = new Header[size];
			int i = 0;
			for(Entry<String, String> entry : headers.entrySet()){
				Header header = new BasicHeader(entry.getKey(), entry.getValue());
				headerArray[i] = header;
				++i;
			}
			post.setHeaders(headerArray);
		}
		return post;
	}
	
	private HttpUriRequest buildMultipartRequest(){
		HttpPost post = new HttpPost(url);
		if(parts != null){
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			for(Map.Entry<String, ContentBody> entry : parts.entrySet()){
				builder.addPart(entry.getKey(), entry.getValue());
			}
			post.setEntity(builder.build());
		}
		
		if(headers != null){
			int size = headers.size();
			Header[] headerArray = new Header[size];
			int i = 0;
			for(Entry<String, String> entry : headers.entrySet()){
				Header header = new BasicHeader(entry.getKey(), entry.getValue());
				headerArray[i] = header;
				++i;
			}
			post.setHeaders(headerArray);
		}
		return post;
	}
	
	/**
	 * Returns 200 on success, -1201 when the form could not be encoded,
	 * -1002 on a non-200 status and -1001 on an I/O error.
	 */
	public int execute(){
		HttpUriRequest request = null;
		if(method == "GET"){
			request = buildGetRequest();
		}
		else if(method == "POST"){
			try {
				request = buildPostRequest();
			}
			catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return -1201;
			}
		}
		AndroidHttpClient client = createClient();
		try {
			// Passing httpContext lets the client read cookies from the shared store and save new
			// ones into it.
			HttpResponse response = useCookies ? client.execute(request, httpContext) : client.execute(request);
			int status = response.getStatusLine().getStatusCode();
			// Any status other than 200 returns before cookies or data are updated, so results
			// from an earlier call remain.
			if(status != 200){
				return -1002;
			}
			if(useCookies){
				CookieStore cookieStore = (CookieStore)httpContext.getAttribute(ClientContext.COOKIE_STORE);
				cookies = cookieStore.getCookies();
			}
			HttpEntity entity = response.getEntity();
			byte[] bytes = StreamUtils.readAllBytes(entity.getContent());
			// The cache receives the bytes before parsing, so a body that fails to parse is still
			// saved.
			if(cacheEnabled){
				saveCache(bytes);
			}
			String content = new String(bytes, responseEncoding);
			data = parser.parse(content);
		}catch (IOException e) {
			e.printStackTrace();
			return -1001;
		}finally{
			// A new client is created for each call and closed here on every path, including early
			// returns.
			client.close();
		}
		return 200;
	}
	
	/**
	 * Follows the same flow as execute, but always builds a multipart POST from parts and never
	 * writes the cache.
	 */
	public int executeMultipart(){
		HttpUriRequest request = buildMultipartRequest();
		AndroidHttpClient client = createClient();
		try {
			HttpResponse response = useCookies ? client.execute(request, httpContext) : client.execute(request);
			int status = response.getStatusLine().getStatusCode();
			if(status != 200){
				return -1002;
			}
			if(useCookies){
				CookieStore cookieStore = (CookieStore)httpContext.getAttribute(ClientContext.COOKIE_STORE);
				cookies = cookieStore.getCookies();
			}
			HttpEntity entity = response.getEntity();
			InputStream stream = entity.getContent();
			byte[] bytes = StreamUtils.readAllBytes(stream);
			String content = new String(bytes, responseEncoding);
			data = parser.parse(content);
		}catch (IOException e) {
			e.printStackTrace();
			return -1001;
		}finally{
			client.close();
		}
		return 200;
	}
	
	public T getData(){
		return data;
	}
	
	/**
	 * Returns null until a call has received status 200.
	 */
	public List<Cookie> getCookies(){
		return cookies;
	}
}
