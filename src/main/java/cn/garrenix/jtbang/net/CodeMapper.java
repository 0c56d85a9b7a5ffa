/*
 * Maps a fixed set of category names to numeric codes, using a static table that is filled once
 * when the class loads. One method turns a comma-separated list of names into a comma-separated
 * list of codes; the other looks up a single name.
 */
package cn.garrenix.jtbang.net;

import java.util.HashMap;
import java.util.Map;

public class CodeMapper {
	private static Map<String,Integer> categoryCodes = new HashMap<String, Integer>();
	
	static{
		categoryCodes.put("限行", 8);
		categoryCodes.put("驾驶技巧", 13);
		categoryCodes.put("维修保养", 14);
		categoryCodes.put("交通违法", 19);
		categoryCodes.put("投诉建议", 83);
		categoryCodes.put("保险理赔", 212);
		categoryCodes.put("政策法规", 343);
		categoryCodes.put("驾照业务", 508);
		categoryCodes.put("车辆业务", 509);
		categoryCodes.put("路况信息", 512);
		categoryCodes.put("其他", 518);
	}
	
	public static String toCodeList(String categories){
		String[] strs = categories.split(",");
		StringBuilder sb = new StringBuilder();
		for(int i = 0; i < strs.length; ++i){
			// Unknown names are skipped, so "限行,其他" gives "8,518" and a list with no known names
			// gives an empty string.
			if(categoryCodes.containsKey(strs[i])){
				if(sb.length() == 0){
					sb.append(categoryCodes.get(strs[i]));
				}
				else{
					sb.append("," + String.valueOf(categoryCodes.get(strs[i])));
				}
			}
		}
		return sb.toString();
	}
	
	public static int codeOf(String category){
		// A name that is not in the table gives -1.
		return categoryCodes.containsKey(category) ? categoryCodes.get(category) : -1;
	}
}
