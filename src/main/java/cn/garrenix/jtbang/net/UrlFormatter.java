/*
 * Replaces numbered placeholders in a URL template with string arguments.
 */
package cn.garrenix.jtbang.net;

public class UrlFormatter {
	
	/**
	 * "http://www.baidu.com/id={0}&name={1}"
	 */
	public static String formatUrl(String source, String... args) throws Exception{
		StringBuilder sb = new StringBuilder(source);
		StringBuilder result = new StringBuilder();
		int openBrace = sb.indexOf("{");
		int closeBrace = sb.indexOf("}");
		int argIndex = 0;
		// Each pass copies the text before the first brace pair plus args[n], where n is the
		// number inside the braces, then drops that prefix. For example, "id={0}&name={1}" with
		// "5" and "bob" gives "id=5&name=bob".
		while(openBrace != -1 && closeBrace != -1 && openBrace < closeBrace){
			// Throws once the placeholders outnumber the arguments or when args is null; a
			// non-numeric placeholder throws NumberFormatException instead.
			if(args == null || args.length < argIndex + 1){
				throw new Exception("ConvertUrl 参数列表非法");
			}
			int index = Integer.parseInt(sb.substring(openBrace + 1, closeBrace));
			String value = args[index];
			result.append(sb.substring(0, openBrace));
			result.append(value);
			sb.delete(0, closeBrace + 1);
			openBrace = sb.indexOf("{");
			closeBrace = sb.indexOf("}");
			++argIndex;
		}
		if(sb.length() > 0){
			result.append(sb);
		}
		return result.toString();
	}
}
