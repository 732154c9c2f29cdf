/*
 * Implements the module's exported service. It returns a fresh main fragment, forwards QR scan
 * results to a shared helper, and builds share payloads that it shows in a share dialog. The chat
 * invite reads three bundle keys and assembles a web link with them as query parameters. It then
 * strips spaces and percent-encodes characters above 0xFF before building the share object.
 */
package com.fenvofen.jxm_pcenter.compontent.serviceimpl;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.fenvofen.jxm_pcenter.QrUtils;
import com.fenvofen.jxm_pcenter.share.ShareDialog;
import com.fenvofen.jxm_pcenter.ui.UserFragment;
import com.fenvofen.service.PCenterService;
import com.march.socialsdk.model.ShareObj;

public class PCenterServiceImpl implements PCenterService {

    @Override
    public Fragment getMainFragment() {
        // A new fragment is created on every call; nothing is cached.
        return new UserFragment();
    }

    @Override
    public void dealQrResult(Context mContext, Intent data) {
        QrUtils.getInstance().dealQrResult(mContext, data);
    }

    /**
     * 分享到其他好友
     */
    @Override
    public void shareToOther(FragmentManager fragmentManager, Bundle bundle) {
        // The bundle argument is not read here: title, text, thumbnail and link are all fixed.
        String title = "我正在用“彩虹桥”APP做家校沟通！";
        String description = "“彩虹桥”用来家校沟通，好用到口碑炸裂，你们学校难道还没开始用它？";
        String thumbImagePath = "http://cdn.example/5b519fde8126101c982e03a9.png";
        String url = "http://cdn.example/5b519fde8126101c982e03a9.png";
        ShareObj obj = ShareObj.buildAppObj(title, description, thumbImagePath, url);
        ShareDialog.newInstance(obj).show(fragmentManager, "ShareDialog");
    }

    @Override
    public void shareChatToOther(FragmentManager fragmentManager, Bundle bundle) {
        // The bundle must be non-null. A missing key gives null, which string concatenation writes
        // into the description as the text "null".
        String teacherName = bundle.getString("chatUser");
        String chatName = bundle.getString("chatName");
        String chatId = bundle.getString("chatId");

        String title = "我正在用“彩虹桥”APP做家校沟通！";
        String description = "“" +  teacherName+ "老师”" + "邀请您加入“" + chatName + "”";
        String thumbImagePath = "http://cdn.example/5b519fde8126101c982e03a9.png";

        String webBaseUrl = "http://www.app.example/appguide/fenxiang.html?";
        // The teacher name and group name go through Uri.encode, but chatId is appended raw.
        String argsTech = "teacherName=" + Uri.encode(teacherName);
        String argsCommunity = "communityName=" + Uri.encode(chatName);
        String argsGroup = "groupNum=" + chatId;
        String url = webBaseUrl + argsTech + "&" + argsCommunity + "&" + argsGroup;
        // Spaces are removed here, because toUtf8String passes them through unencoded.
        url = url.replaceAll(" ", "");//过滤url中的空字符
        // After Uri.encode the name parts are plain ASCII, so this pass affects only characters
        // left raw, such as those in chatId or the base text. For example, a chatId of "班1"
        // becomes "%E7%8F%AD1".
        url = toUtf8String(url);
        ShareObj obj = ShareObj.buildWebObj(title, description, thumbImagePath, url);

        ShareDialog.newInstance(obj, true).show(fragmentManager, "ShareDialog");
    }

    /**
     * 将字符串中超出 0xFF 的字符按 UTF-8 字节进行百分号编码。
     *
     * @param s 源字符串
     * @return 编码后的字符串
     */
    public static String toUtf8String(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Chars from 0 to 255 are copied as they are, so spaces and Latin-1 letters such as
            // "é" stay unencoded. A char is never negative, so only the upper bound matters.
            if (c >= 0 && c <= 255) {
                sb.append(c);
            } else {
                // codePointAt joins a surrogate pair into one code point, and i skips the second
                // half. For example, U+1F600 spans two chars and advances i by one extra.
                int cp = s.codePointAt(i);
                i += Character.charCount(cp) - 1;
                byte[] b;
                try {
                    b = new String(Character.toChars(cp)).getBytes("utf-8");
                } catch (Exception ex) {
                    System.out.println(ex);
                    // If getBytes fails, nothing is appended, so that character is dropped from
                    // the result.
                    b = new byte[0];
                }
                for (int j = 0; j < b.length; j++) {
                    int k = b[j];
                    // Java bytes are signed, so negative values are shifted into the range 0 to
                    // 255 before hex output. For example, byte -25 becomes 231 and is written as
                    // "%E7".
                    if (k < 0)
                        k += 256;
                    // toHexString adds no leading zero. Every UTF-8 byte of a valid code point
                    // above 0xFF is 0x80 or more, so each escape still has two hex digits.
                    sb.append("%" + Integer.toHexString(k).toUpperCase());
                }
            }
        }
        return sb.toString();
    }
}
