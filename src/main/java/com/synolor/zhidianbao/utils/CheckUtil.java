/*
 * Static input checks for forms: each returns true when the value passes, and otherwise shows a
 * Chinese hint through SDToast and returns false.
 */
package com.synolor.zhidianbao.utils;

import android.text.TextUtils;
import android.widget.CheckBox;

import com.fanwe.library.utils.SDToast;

public class CheckUtil {
    /**
     * With check true, the phone must be exactly eleven ASCII digits; with check false, any
     * non-null string passes without a toast.
     */
    public static boolean checkPhone(String phone, boolean check) {
        if (TextUtils.isEmpty(phone) && check) {
            SDToast.showToast("请输入手机号");
            return false;
        } else if (!phone.matches("^[0-9]{11}$") && check) {
            SDToast.showToast("请输入正确的手机号码");
            return false;
        } else {
            return true;
        }
    }

    public static boolean checkInput(String value, String title) {
        if (TextUtils.isEmpty(value)) {
            SDToast.showToast(title + "不能为空");
            return false;
        }
        return true;
    }

    public static boolean checkIsSelected(CheckBox checkBox, String title) {
        if (!checkBox.isChecked()) {
            SDToast.showToast("请勾选" + title);
            return false;
        }
        return true;
    }

    /**
     * The regex rejects Chinese characters or whitespace anywhere, and rejects strings made only
     * of letters, only of digits or only of other symbols; length must be 6 to 20, so "abc123"
     * passes and "abcdef" fails.
     */
    public static boolean checkPwd(String pwd){
        if (TextUtils.isEmpty(pwd)){
            SDToast.showToast("请输入密码");
            return false;
        }else if (!pwd.matches("(?!.*[\\u4E00-\\u9FA5\\s])(?!^[a-zA-Z]+$)(?!^[\\d]+$)(?!^[^a-zA-Z\\d]+$)^.{6,20}$")){
            SDToast.showToast("密码由6-20位字符组成，包含至少两种以上字母、数字，或者半角字符，区分大小写");
            return false;
        }else {
            return true;
        }
    }

}
