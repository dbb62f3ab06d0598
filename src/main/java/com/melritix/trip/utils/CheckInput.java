/*
 * Static validators for form input: each takes one string and checks it by regex or a character
 * scan, returning true only when the whole string fits. They are independent, except that
 * isUsernameOK reports failures through toasts built from a context held in a static field, so a
 * CheckInput must be constructed before that call to supply it. A null first argument makes any of
 * them throw, since each calls a method on it.
 */
package com.melritix.trip.utils;

import android.content.Context;
import android.widget.Toast;

public class CheckInput {

	/**
	 * Static, so one construction sets the context for every later isUsernameOK call, and each new
	 * instance replaces it.
	 */
	private static Context mContext = null;

	public CheckInput(Context context) {
		mContext = context;
	}

	public static boolean isIdnumberOK(String id_number) {

		// Accepts 15 digits, or 18 characters whose last may be x or X; 16 or 17 digits fail.
		String pattern="^\\d{15}(\\d{2}[0-9xX])?$";
		return id_number.matches(pattern);

	}

	 public static boolean isEmailOK(String email)
	 {
		 String pattern="^\\w+([\\.-]?\\w+)*@\\w+([\\.-]?\\w+)*(\\.\\w{2,3})+$";
		 return email.matches(pattern);
	 }

	public static boolean isPhoneNumberOK(String phone_number) {
		// Eleven digits: a 1, then one of 3, 4, 5, 7 or 8, then nine more.
		String pattern = "^1[34578]\\d{9}$";  
		return phone_number.matches(pattern);
	}

	public static boolean isTelNumberOK(String tel_number) {
		String pattern = "^\\d+$";
		return tel_number.matches(pattern);
	}
	
	  /**
     * 检查登陆用户名是否合法<br/>
     * 用户名命名规则：首字母为字母，仅能包含_、中文、数字和字母，且长度为4-16位
     * @param: user_name
     */
    public static boolean isUsernameOK(String user_name) {
        boolean bl = false;
        if (user_name.length() < 4) {
            Toast.makeText(mContext, "用户名不能小于4位！", Toast.LENGTH_LONG).show(); 
        } else if (user_name.length() > 20) {
            Toast.makeText(mContext, "用户名不能大于20位！", Toast.LENGTH_LONG).show(); 
        } else if (user_name.matches("^[a-zA-Z]{1}[一-龥_a-zA-Z0-9_]{3,15}$")) {
            bl = true;
        } else {
            Toast.makeText(mContext, "用户名输入有误，请检查！", Toast.LENGTH_LONG).show(); 
        }
        return bl;
    }
    
	//判断是否是汉字
    public static boolean isChinses(String username)
    {
    	String pattern = "^[一-鿿]+$";
    	return username.matches(pattern);
    }
    
	//判断是姓名
    public static boolean isName(String name)
    {
    	String pattern = "[一-龥]{2,5}(?:·[一-龥]{2,5})*"; 
    	return name.matches(pattern);
    }
    
    /**
     * 检查把旺财登陆用户名是否合法<br/>
     * @param: user_name
     */
    public static boolean isUsernameBaWangFenOK(String user_name) {
    	boolean bl = false;
        if (user_name.length() < 4 || user_name.length() > 16) {
        	bl = false;
        } else {
        	String pattern =  "[a-z\\d\\u4E00-\\u9FA5]{0,16}$*";
            if(user_name.matches(pattern))
            {
             	bl = true;
            }
           }
        return bl;
    }

    //检测密码
    public static boolean isPwOK(String pw)
    {
    	boolean bl = false;
        if (pw.length() < 6 || pw.length() > 16) {
        	bl = false;
        	return bl ;
        } 
       
        // Stops at the first character outside ASCII letters and digits, so "abc12!" returns
        // false.
        for (int i = 0; i < pw.length(); i++) {
            char c = pw.charAt(i);
            if (Character.isDigit(c) || (c >= 'a' && c <= 'z')
                    || (c >= 'A' && c <= 'Z')) {
                bl = true;
            } else {
            	bl = false;
            	break;
            }
        }
        return bl;
    }


    //检测确认密码
    public static boolean isPwConfirmOK(String pw_confirm,String pw)
    {
    	// compareTo is 0 only for the same character sequence, so this is exact, case-sensitive
    	// equality.
    	return pw_confirm.compareTo(pw) == 0;
    }
}
