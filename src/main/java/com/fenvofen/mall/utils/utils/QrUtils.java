/*
 * Routes the text read from a scanned QR code to the screen or server action it names. The first
 * dealQrResult takes the scanner's result Intent and reads the text from its extras. It sorts the
 * text by the path segment it contains: community, group, person, child binding or web login. For
 * each known kind it takes the last path segment as an id and sends it to one EbusinessService
 * call; on a "200" reply it opens a screen, shows a toast or asks for confirmation, and any other
 * text is shown as is in QrContentActivity. The second dealQrResult starts from the raw text and a
 * plain Context and knows only the community, group and person kinds. All server calls are
 * asynchronous, so screens open later from the Retrofit callbacks, not before the method returns.
 */
package com.fenvofen.mall.utils.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.Constant;
import com.fenvofen.mall.DataResource;
import com.fenvofen.mall.FLApplication;
import com.fenvofen.mall.community.model.HttpResponse;
import com.fenvofen.mall.easemob.model.QRModel;
import com.fenvofen.mall.easemob.model.QrPerson;
import com.fenvofen.mall.easemob.ui.CommunityJoinInfoActivity;
import com.fenvofen.mall.easemob.ui.QrContentActivity;
import com.fenvofen.mall.ebussness.model.QrBindBean;
import com.fenvofen.mall.ebussness.model.entity.EbusinessService;
import com.fenvofen.mall.personcenter.ui.activity.BindChildActivity;
import com.fenvofen.jxm_content.chat.OthersAccountCenter;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 扫描二维码结束回调
 */

public class QrUtils {

    /**
     * Public, so it can be reached from other classes; 0x1b is 27 in decimal.
     */
    public static final  int REQUEST_CODE_QR = 0x1b;                                                                  //社团群二维码Reauest Code
    /**
     * Created lazily by getInstance; the class keeps no instance fields, so every instance behaves
     * the same.
     */
    private static QrUtils instance;                                                                                  //操作类
    private static final String TAG = "QrUtils";                                                                      //Tag

    /**
     * 获取二维码操作类对象
     *
     * @return QrUtils
     */

    public static QrUtils getInstance() {
        // The first call creates the instance, and later calls return that same object.
        if (instance == null) {
            instance = new QrUtils();
        }
        return instance;
    }

    /**
     * 二维码扫描结束处理方法
     *
     * @param intent Intent
     */

    public void dealQrResult(final AbActivity activity, Intent intent) {

        // A null Intent ends the method with nothing shown.
        if (intent != null) {

            Bundle bundle = intent.getExtras();

            // Only a result_type of 1 is handled; Bundle.getInt returns 0 for a missing key, so
            // extras without that key are also ignored.
            if (bundle != null && bundle.getInt("result_type") == 1) {

                String url = bundle.getString("result_string");

                // Debug builds show and log the raw text before it is sorted.
                if (Constant.DEBUG) {
                    Toast.makeText(activity, "解析结果:" + url, Toast.LENGTH_LONG).show();
                    Log.d(TAG, "===== QR Scan result: " + url);
                }

                // Markers are matched with contains, so they may appear anywhere in the text,
                // after any host or prefix.
                String communityUrl = "qr/community/";
                String groupUrl = "qr/group/";
                String personUrl = "qr/person/";
                String bindChildUrl = "qr/personBind/";
                String webLoginUrl = "user/tokenQr/";

                if (!TextUtils.isEmpty(url)){

                    // The flags are independent; if the text holds more than one marker, the first
                    // matching branch below wins, in the order community, group, person, child
                    // binding, web login.
                    boolean community = url.contains(communityUrl);
                    boolean group = url.contains(groupUrl);
                    boolean person = url.contains(personUrl);
                    boolean isBindChild = url.contains(bindChildUrl);
                    boolean isWebLogin = url.contains(webLoginUrl);

                    // Every kind uses the text after the last slash as its id: "x/qr/group/ab12"
                    // gives "ab12", text ending in a slash gives an empty id, and text without a
                    // slash is taken whole, since lastIndexOf returns -1 and -1 + 1 is 0.
                    String communityID = url.substring(url.lastIndexOf("/") + 1);  //截取id

                  // Text with none of the five markers never reaches the server; it is passed as
                  // the "result" extra for display.
                  if (!community && !group && !person && !isBindChild && !isWebLogin) {  //非已知类型的二维码，直接显示结果
                        activity.startActivity(new Intent(activity,QrContentActivity.class)
                                .putExtra("result",url));
                    }else{                                                              //调用接口，解析二维码获取相关数据
                        // A service is created for each scan that matches a known kind, before any
                        // branch is chosen.
                        EbusinessService easeService = DataResource.createService(EbusinessService.class);

                        if (bundle.getInt("result_type") == 2){
                            if (activity != null)
                                Toast.makeText(activity, "抱歉,解析二维码失败", Toast.LENGTH_LONG).show();
                        }else {
                            if (community) {          //二维码为社团类型

                                // The call is enqueued, so this method returns at once and the
                                // reply arrives later in the callback below.
                                Call<QRModel> qrCall = easeService.openQrCommunity(communityID);

                                qrCall.enqueue(new Callback<QRModel>() {
                                    @Override
                                    public void onResponse(Call<QRModel> call, Response<QRModel> response) {
                                        // Any exception here, including one thrown by a null body
                                        // or a null code, is printed and dropped, so the user sees
                                        // no message.
                                        try {
                                            if (response.isSuccessful()) {
                                                QRModel qrModel = response.body();
                                                // Only the code "200" leads on; any other code ends
                                                // silently with no toast.
                                                if (qrModel.code.equals("200")) {
                                                    QRModel.MessageBean messageBean = qrModel.message;          //获取服务器返回的数据，进行处理
                                                    if (Constant.DEBUG) {
                                                        Log.d(TAG, "===== the QR community result: " + messageBean);
                                                    }
                                                    Bundle bundle1 = new Bundle();
                                                    // The message is passed as a Serializable under
                                                    // "community_info", the same key used in every
                                                    // community and group branch of both methods.
                                                    bundle1.putSerializable("community_info",messageBean);


                                                    activity.startActivity(new Intent(activity, CommunityJoinInfoActivity.class).putExtras(bundle1));
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<QRModel> call, Throwable t) {
                                        // onFailure covers transport errors such as no network or
                                        // a reply that cannot be converted, which Retrofit reports
                                        // here rather than in onResponse.
                                        if (activity != null) {
                                            Toast.makeText(activity, "抱歉,无法解析该二维码", Toast.LENGTH_LONG).show();
                                        }

                                    }
                                });
                            } else if (group) {   //二维码为群组类型


                                // Groups use their own endpoint but the same reply type and
                                // handling as communities.
                                Call<QRModel> groupCall = easeService.openQrGroup(communityID);

                                groupCall.enqueue(new Callback<QRModel>() {
                                    @Override
                                    public void onResponse(Call<QRModel> call, Response<QRModel> response) {
                                        try {
                                            if (response.isSuccessful()) {
                                                QRModel qrModel = response.body();
                                                if (qrModel.code.equals("200")) {
                                                    QRModel.MessageBean messageBean = qrModel.message;
                                                    if (Constant.DEBUG)
                                                        Log.d(TAG, "===== the QR community result: " + messageBean);

                                                    Bundle bundle1 = new Bundle();
                                                    bundle1.putSerializable("community_info",messageBean);

                                                    // The same screen as a community, with the extra
                                                    // "isGroup" set true as the only difference in what
                                                    // is passed.
                                                    activity.startActivity(new Intent(activity, CommunityJoinInfoActivity.class).putExtras(bundle1).putExtra("isGroup",true));
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<QRModel> call, Throwable t) {
                                        if (activity != null) {
                                            Toast.makeText(activity, "抱歉,无法解析该二维码", Toast.LENGTH_LONG).show();
                                        }

                                    }
                                });
                            } else if (person) {       //二维码为人员

                                // The server maps the scanned id to a user id, which is what the
                                // profile screen is given.
                                Call<QrPerson> callResult = easeService.getIdByQr(communityID);

                                callResult.enqueue(new Callback<QrPerson>() {
                                    @Override
                                    public void onResponse(Call<QrPerson> call, Response<QrPerson> response) {
                                        // A reply that is unsuccessful or carries a code other
                                        // than "200" shows nothing.
                                        if (response.isSuccessful() && response.body().code.equals("200")) {
                                            String id = response.body().message.userId;
                                            // The current user's id is read from
                                            // FLApplication.dbsp under "_id"; a match means the
                                            // user scanned their own code, which only shows a
                                            // toast.
                                            if (id.equals(FLApplication.dbsp.getString("_id"))) {
                                                if (activity != null) {
                                                    Toast.makeText(activity, "无法识别自己的二维码", Toast.LENGTH_LONG).show();
                                                }
                                            } else {
                                                Intent intent = new Intent(activity, OthersAccountCenter.class);
                                                intent.putExtra("person_id_for_postuser", id);
                                                activity.startActivity(intent);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<QrPerson> call, Throwable t) {
                                        if (activity != null) {
                                            Toast.makeText(activity, "抱歉,无法解析该二维码", Toast.LENGTH_LONG).show();
                                        }

                                    }
                                });

                            }else if (isBindChild) { //二维码是关联小孩的二维码
                                // The child-binding reply is wrapped in HttpResponse, so code and
                                // message come from the wrapper rather than from a model of their
                                // own.
                                Call<HttpResponse<QrBindBean>> bindChild = easeService.openBindChild(communityID);

                                bindChild.enqueue(new Callback<HttpResponse<QrBindBean>>(){
                                    @Override
                                    public void onResponse(Call<HttpResponse<QrBindBean>> call, Response<HttpResponse<QrBindBean>> response) {
                                        // A null body, which Retrofit gives for a non-2xx status,
                                        // or a code other than "200" only writes a debug log.
                                        if (response.body() != null && response.body().code.equals("200")){
                                            QrBindBean qrBindBean = response.body().message;

                                            // isBind picks the outcome: 1, 3, 4 and 0 only show a
                                            // toast, 2 opens the binding screen, and any other
                                            // value does nothing.
                                            switch (qrBindBean.isBind){
                                                case 1: //已绑定的学生用户
                                                    activity.showToast("学生账号无法使用该功能");
                                                    break;

                                                case 2://扫描的小孩，不是与自己关联的账户

                                                    Bundle bundle = new Bundle();
                                                    // The whole QrBindBean goes to BindChildActivity
                                                    // under "bind_child_bean", with "is_qr_switch" set
                                                    // true.
                                                    bundle.putSerializable("bind_child_bean",qrBindBean);
                                                    Intent intent = new Intent(activity, BindChildActivity.class)
                                                            .putExtras(bundle)
                                                            .putExtra("is_qr_switch",true);
                                                    // Started for a result, so the outcome comes back to
                                                    // this activity's onActivityResult with request code
                                                    // 277, not REQUEST_CODE_QR.
                                                    activity.startActivityForResult(intent, 277);
                                                    break;

                                                case 3://没绑定的老用户
                                                    activity.showToast("老用户无法使用联接小孩功能，请新注册账号");
                                                    break;

                                                case 4:
                                                    activity.showToast("扫描的对象是老用户，并非小孩");
                                                    break;
                                                case 0://绑定的是关联过的小孩
                                                    activity.showToast("已联接");
                                                    break;
                                            }
                                        }else {
                                            Logger.d("get bind child bean code 500 : " + response.body());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<HttpResponse<QrBindBean>> call, Throwable t) {
                                        if (activity != null) {
                                            Toast.makeText(activity, "抱歉,无法解析该二维码", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                            }else if (isWebLogin){//登录PC网站

                                // Once the user confirms, the id is sent to webScanLogin. On success
                                // only a toast appears and no screen opens.
                                final Call<HttpResponse<String>> webScanLogin = easeService.webScanLogin(communityID);
                                // The request object is built before the dialog and declared final
                                // so the click listener can enqueue it; Cancel has a null
                                // listener, so it only closes the dialog and the request is never
                                // sent.
                                new AlertDialog.Builder(activity)
                                    .setMessage("确认使用当前账号登录网页？")
                                    .setNegativeButton(android.R.string.cancel, null)
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                // A Retrofit Call can be enqueued only once; the dialog closes
                                // after the click, so OK sends it once per scan.
                                webScanLogin.enqueue(new Callback<HttpResponse<String>>() {
                                    @Override
                                    public void onResponse(Call<HttpResponse<String>> call, Response<HttpResponse<String>> response) {
                                        // Success needs a non-null body with code "200"; the toast
                                        // is the only feedback.
                                        if (response.body() != null && response.body().code.equals("200")){
                                            if (activity != null) {
                                                activity.showToast("扫描成功！");
                                            }
                                        }else {
                                            Logger.d("get bind child bean code 500 : " + response.body());
                                            if (activity != null) {
                                                // The server's errorMessage is appended on a second
                                                // line when a body exists; with no body, only the
                                                // first line shows.
                                                activity.showToast("扫描失败，请稍候重试\n"+(response.body() != null ? response.body().errorMessage : ""));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<HttpResponse<String>> call, Throwable t) {
                                        if (activity != null) {
                                            Toast.makeText(activity, "抱歉,无法解析该二维码", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                                    }
                                }).show();

                            }else if(bundle.getInt("result_type") == 2) {
                                if (activity != null)
                                    Toast.makeText(activity, "抱歉,解析二维码失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * 二维码扫描结束处理方法(Context 进行跳转)
     *
     * @param query 二维码内容
     */

    public void dealQrResult(final Context context, String query) {
        // Only three markers are checked here, and there is no result_type check or debug output.
        String communityUrl = "qr/community/";
        String groupUrl = "qr/group/";
        String personUrl = "qr/person/";

        // TextUtils.isEmpty is true for null as well as "", so either does nothing.
        if (!TextUtils.isEmpty(query)){

            boolean community = query.contains(communityUrl);
            boolean group = query.contains(groupUrl);
            boolean person = query.contains(personUrl);

            // The same id rule as the Intent version: everything after the last slash.
            String communityID = query.substring(query.lastIndexOf("/") + 1);  //截取id

            // Unlike the Intent version, the service is created even for text that matches no
            // kind.
            EbusinessService easeService = DataResource.createService(EbusinessService.class);

            if (community) {          //二维码为社团类型

                Call<QRModel> qrCall = easeService.openQrCommunity(communityID);

                qrCall.enqueue(new Callback<QRModel>() {
                    @Override
                    public void onResponse(Call<QRModel> call, Response<QRModel> response) {
                        // isSuccessful is checked outside the try here, but a null body still
                        // lands in the catch and is only printed.
                        if (response.isSuccessful()) {
                            try {
                                QRModel qrModel = response.body();
                                if (qrModel.code.equals("200")) {
                                    QRModel.MessageBean messageBean = qrModel.message;          //获取服务器返回的数据，进行处理
                                    if (Constant.DEBUG) {
                                        Log.d(TAG, "===== the QR community result: " + messageBean);
                                    }
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("community_info",messageBean);


                                    // The same "community_info" key as the Intent version, so
                                    // CommunityJoinInfoActivity gets the same extras from both
                                    // entry points.
                                    context.startActivity(new Intent(context, CommunityJoinInfoActivity.class).putExtras(bundle));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<QRModel> call, Throwable t) {
                        if (context != null) {
                            Toast.makeText(context, "抱歉,无法解析该二维码", Toast.LENGTH_LONG).show();
                        }

                    }
                });
            } else if (group) {   //二维码为群组类型


                Call<QRModel> groupCall = easeService.openQrGroup(communityID);

                groupCall.enqueue(new Callback<QRModel>() {
                    @Override
                    public void onResponse(Call<QRModel> call, Response<QRModel> response) {
                        if (response.isSuccessful()) {
                            try {
                                QRModel qrModel = response.body();
                                if (qrModel.code.equals("200")) {
                                    QRModel.MessageBean messageBean = qrModel.message;
                                    if (Constant.DEBUG)
                                        Log.d(TAG, "===== the QR community result: " + messageBean);

                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("community_info",messageBean);

                                    context.startActivity(new Intent(context, CommunityJoinInfoActivity.class).putExtras(bundle).putExtra("isGroup",true));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<QRModel> call, Throwable t) {
                        if (context != null) {
                            Toast.makeText(context, "抱歉,无法解析该二维码", Toast.LENGTH_LONG).show();
                        }

                    }
                });
            } else if (person) {       //二维码为人员

                Call<QrPerson> callResult = easeService.getIdByQr(communityID);

                callResult.enqueue(new Callback<QrPerson>() {
                    @Override
                    public void onResponse(Call<QrPerson> call, Response<QrPerson> response) {
                        // As above, an unsuccessful reply or a code other than "200" shows
                        // nothing.
                        if (response.isSuccessful() && response.body().code.equals("200")) {
                            String id = response.body().message.userId;
                            // Scanning one's own code is detected the same way, against the "_id"
                            // stored in FLApplication.dbsp.
                            if (id.equals(FLApplication.dbsp.getString("_id"))) {
                                if (context != null) {
                                    Toast.makeText(context, "无法识别自己的二维码", Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Intent intent = new Intent(context, OthersAccountCenter.class);
                                intent.putExtra("person_id_for_postuser", id);
                                context.startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<QrPerson> call, Throwable t) {
                        if (context != null) {
                            Toast.makeText(context, "抱歉,无法解析该二维码", Toast.LENGTH_LONG).show();
                        }

                    }
                });

            }else{
                // Any text that matches none of the three markers, including child-binding and
                // web-login text, is shown as is under "result".
                context.startActivity(new Intent(context,QrContentActivity.class)
                        .putExtra("result",query));
            }
        }

    }
}
