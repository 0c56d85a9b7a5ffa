/*
 * Gson type token for a list of UserCenterMyAsk; the generic superclass keeps the element type
 * available at runtime.
 */
package cn.garrenix.jtbang;

import cn.garrenix.jtbang.viewmodel.UserCenterMyAsk;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MyAnswerListType extends TypeToken<List<UserCenterMyAsk>> {
    MyAnswerListType(UserMyAnswerActivity activity){
        this.activity = activity;
    }
    final UserMyAnswerActivity activity;

}
