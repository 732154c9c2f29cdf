package com.fenvofen.component.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.util.Patterns;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 是否全是数字
     */
    public static boolean checkIfAllNumber(String str) {
        return str != null && str.matches("[0-9]+");
    }

    /**
     * 长度：中文等非 ASCII 字符算 2，其余算 1
     */
    public static int calculateLength(String str) {
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    /**
     * 输入超过 max（按 calculateLength 计）时截掉多出的部分并提示
     */
    public static void addTextLimit(final EditText editText, final int max, final Context context, final String tip) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (calculateLength(s.toString()) > max) {
                    int end = s.length();
                    while (end > 0 && calculateLength(s.subSequence(0, end).toString()) > max) {
                        end--;
                    }
                    s.delete(end, s.length());
                    Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 文字中出现的网址，按出现顺序
     */
    public static List<String> checkIsUrlExisted(String str) {
        List<String> urls = new ArrayList<>();
        Matcher matcher = Patterns.WEB_URL.matcher(str);
        while (matcher.find()) {
            urls.add(matcher.group());
        }
        return urls;
    }
}
