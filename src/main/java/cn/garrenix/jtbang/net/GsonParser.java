/*
 * Default parser for HttpRequest. It reads the request's type only when parse runs and maps the
 * JSON content to that type with Gson.
 */
package cn.garrenix.jtbang.net;

import com.google.gson.Gson;

class GsonParser implements ResponseParser{
	
	final HttpRequest request;
	
	GsonParser(HttpRequest request){
		this.request = request;
	}
	
	@Override
	public Object parse(String content) {
		Gson gson = new Gson();
		Object data = null;
		try{
			data = gson.fromJson(content, request.type);
		}
		catch(Exception e){
		}
		return data;
	}
}
