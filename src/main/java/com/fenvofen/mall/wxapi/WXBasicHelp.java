/*
 * Shares a web link to WeChat. It wraps enurl.url in a WXWebpageObject and puts that in a
 * WXMediaMessage with the title, description and thumbnail. It then sends a SendMessageToWX.Req
 * for the given scene through an IWXAPI created on each call from the passed context. The
 * thumbnail is enurl.bitmap scaled to 50x50 when present, otherwise the app icon scaled to 60x60.
 * logerror runs size checks on the message and logs the first failure in debug builds. Its result
 * is not used, so the request is sent either way.
 */
package com.fenvofen.mall.wxapi;

import com.fenvofen.mall.forum.entity.WxEntityUrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.fenvofen.mall.Constant;
import com.fenvofen.mall.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信分享帮助类
 */

public class WXBasicHelp implements ShareContent {

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static WXBasicHelp BASICHELP = new WXBasicHelp();
    private static final String TAG = "WXBasicHelp";
    private static final int THUMB_SIZE = 150;

    public static WXBasicHelp getInstance() {
        return BASICHELP;
    }

    @Override
    public void shareUrl(Context context, WxEntityUrl enurl, int WXSceneType) {

        IWXAPI wxapi = WXAPIFactory.createWXAPI(context,"YOUR_WX_APP_ID",true);

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = enurl.url;

        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = enurl.title;

        if(enurl.bitmap != null){
            Log.d(TAG, "shareUrl: "+ enurl.bitmap);
            // The caller's bitmap is used up here: enurl.bitmap is set to null after scaling, so
            // sharing the same enurl again falls back to the app icon. The image loader's memory
            // cache is cleared as well.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(enurl.bitmap, 50, 50, true);
            ImageLoader.getInstance().clearMemoryCache();
            enurl.bitmap = null;
            // Util.bmpToByteArray turns the scaled bitmap into the bytes the message carries as
            // its thumbnail.
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        }
        else{
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_app);
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 60, 60, true);
            // The decoded full-size icon is recycled after scaling to release its pixels.
            bitmap.recycle();
            msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
        }

        msg.description = enurl.description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id is the type plus the current time in milliseconds; at 1234 ms this
        // gives "webpage1234". A null type yields just the millisecond value.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // The scene code is passed through unchanged; callers use ShareContent.SceneSession or
        // SceneTimeline.
        req.scene = WXSceneType;

        logerror(req.message);

        wxapi.sendReq(req);
    }

    /****
     * bug追踪
     */
    public boolean  logerror(WXMediaMessage msg){
        // The checks run in order and the first match returns false. They cover a type of 8 with
        // no thumbnail, and a thumbnail over 32768 bytes. They then cover a title over 512 chars,
        // a description over 1024 and a null mediaObject. Last come a tag over 64 and an action or
        // ext over 2048. For example, a 40000-byte thumbnail fails at the second check even if the
        // title is also too long. Passing all of them defers to mediaObject.checkArgs().
        if (msg.getType() == 8 && (msg.thumbData == null || msg.thumbData.length == 0))
        {
            if(Constant.DEBUG){
                Log.d(TAG, "checkArgs fail, thumbData should not be null when send emoji");
            }
            return false;
        } else if (msg.thumbData != null && msg.thumbData.length > 32768) {


            String s = "\u8000";
            if(Constant.DEBUG){
                Log.d(TAG, "thumbData" + msg.thumbData + "  msg.thumbData.length " + msg.thumbData.length + " '\u8000'" + s.length());
            }

            if(Constant.DEBUG){
                Log.d(TAG, "checkArgs fail, thumbData is invalid");
            }
            return false;
        } else if (msg.title != null && msg.title.length() > 512) {
            if(Constant.DEBUG){
                Log.d(TAG, "checkArgs fail, title is invalid");
            }
            return false;
        } else if (msg.description != null && msg.description.length() > 1024) {
            if(Constant.DEBUG){
                Log.d(TAG, "checkArgs fail, description is invalid");
            }
            return false;
        } else if (msg.mediaObject == null) {
            if(Constant.DEBUG){
                Log.d(TAG, "checkArgs fail, mediaObject is null");
            }
            return false;
        } else if (msg.mediaTagName != null && msg.mediaTagName.length() > 64) {
            if(Constant.DEBUG){
                Log.d(TAG, "checkArgs fail, mediaTagName is too long");
            }
            return false;
        } else if (msg.messageAction != null && msg.messageAction.length() > 2048) {
            if(Constant.DEBUG){
                Log.d(TAG, "checkArgs fail, messageAction is too long");
            }
            return false;
        } else if (msg.messageExt != null && msg.messageExt.length() > 2048) {
            if(Constant.DEBUG){
                Log.d(TAG, "checkArgs fail, messageExt is too long");
            }
            return false;
        }

        if(Constant.DEBUG){
            Log.d(TAG, "return msg.mediaObject.checkArgs();: ");
        }
        return msg.mediaObject.checkArgs();
    }


    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

}
