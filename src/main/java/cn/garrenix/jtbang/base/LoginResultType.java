/*
 * Gson type token that makes the login response parse as LoginResultInfo.
 */
package cn.garrenix.jtbang.base;

import cn.garrenix.jtbang.viewmodel.LoginResultInfo;

import com.google.gson.reflect.TypeToken;

class LoginResultType extends TypeToken<LoginResultInfo> {
	
}
