/*
 * Converts a response body string into a typed value for HttpRequest.
 */
package cn.garrenix.jtbang.net;

public interface ResponseParser<E>{
	public E parse(String content);
}
