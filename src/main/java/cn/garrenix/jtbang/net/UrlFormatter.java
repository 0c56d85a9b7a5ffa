package cn.garrenix.jtbang.net;

public class UrlFormatter {
	
	/**
	 * "http://www.baidu.com/id={0}&name={1}"
	 */
	public static String formatUrl(String source, String... args) throws Exception{
		StringBuilder sb = new StringBuilder(source);
		StringBuilder ret = new StringBuilder();
		int leftAngle = sb.indexOf("{");
		int rightAngle = sb.indexOf("}");
		int argIndex = 0;
		// Stops once the first "}" comes before the first "{", and the rest is kept as literal
		// text.
		while(leftAngle != -1 && rightAngle != -1 && leftAngle < rightAngle){
			if(args == null || args.length < argIndex + 1){
				throw new Exception("ConvertUrl 参数列表非法");
			}
			// Non-numeric braces throw NumberFormatException, and an n past args throws an index
			// error.
			Integer index = Integer.valueOf(sb.substring(leftAngle + 1, rightAngle));
			String value = args[index];
			ret.append(sb.substring(0, leftAngle));
			ret.append(value);
			sb.delete(0, rightAngle + 1);
			leftAngle = sb.indexOf("{");
			rightAngle = sb.indexOf("}");
			++argIndex;
		}
		if(sb.length() > 0){
			ret.append(sb);
		}
		return ret.toString();
	}
}
