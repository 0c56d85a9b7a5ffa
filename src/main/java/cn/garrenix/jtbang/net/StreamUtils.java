/*
 * Drains an input stream into a byte array in 1024-byte chunks until read returns -1, then closes
 * the stream. An empty stream gives an empty array.
 */
package cn.garrenix.jtbang.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamUtils {
	public static byte[] readAllBytes(InputStream in) throws IOException{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int count = 0;
		while((count = in.read(buffer)) != -1){
			out.write(buffer, 0, count);
		}
		in.close();
		return out.toByteArray();
	}
}
