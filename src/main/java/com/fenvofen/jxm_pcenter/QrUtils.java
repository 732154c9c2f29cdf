/*
 * Turns the result of a QR scan into an action. dealQrResult reads the scan outcome from the
 * returned Intent's extras, sorts the decoded text by which path marker it contains, and takes its
 * last path segment as the id. Each known kind sends one HttpManager GET and, in the asynchronous
 * callback, opens a screen or shows a toast; web login asks for confirmation first, and
 * unrecognised text goes to QrContentActivity. The class holds no state beyond its lazily created
 * singleton.
 */
package com.fenvofen.jxm_pcenter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvofen.easyHttp.CustomCallBack;
import com.fenvofen.easyHttp.HttpManager;
import com.fenvofen.entiry.QRModel;
import com.fenvofen.jxm_pcenter.child.BindChildActivity;
import com.fenvofen.jxm_pcenter.child.QrBindBean;
import com.fenvofen.jxm_pcenter.child.QrContentActivity;
import com.fenvofen.jxm_pcenter.entity.QrPerson;
import com.fenvofen.jxm_pcenter.ui.ShowHasControlDialog;
import com.fenvofen.service.RouterUtils;
import com.fenvofen.utils.UserUtils;
import com.fenvofen.widget.toast.SingleToast;
import com.zhouyou.http.exception.ApiException;

/**
 *
 * 关于二维的处理工具类
 *
 */

public class QrUtils {

    /**
     * Created on the first getInstance call without locking; the class keeps no other fields, so a
     * second instance made by racing threads would behave the same.
     */
    private static QrUtils instance;
    public static QrUtils getInstance() {
        if (instance == null) {
            instance = new QrUtils();
        }
        return instance;
    }

    /**
     * @param data 扫码结果
     */
    public void dealQrResult(final Context mContext, Intent data) {
    	// An Intent without extras, or no Intent at all, ends the method with no toast.
    	if (data == null) {
    		return;
    	}
    	Bundle bundle = data.getExtras();
    	if(bundle == null) {
    		return;
    	}
        // result_type 2 shows a fixed failure toast, and 1 carries the decoded text under
        // result_string; any other value falls through and nothing happens.
        if (bundle.getInt("result_type") == 2) {
            SingleToast.shortToast("\u62b1\u6b49,\u89e3\u6790\u4e8c\u7ef4\u7801\u5931\u8d25");
        } else if (bundle.getInt("result_type") == 1) {
            String result = bundle.getString("result_string");
            if (TextUtils.isEmpty(result)) {
                return;
            }
            // Markers are matched anywhere in the text and tested by the else-if chain below in
            // the order community, group, person, personBind, web login, small lesson, so text
            // holding two markers takes the earlier branch. qr/personBind/ does not contain
            // qr/person/, because 'person' is followed by 'B' there, so bind codes never enter the
            // person branch.
            boolean isCommunity = result.contains("qr/community/");
            boolean isGroup = result.contains("qr/group/");
            boolean isPerson = result.contains("qr/person/");
            boolean isBindChild = result.contains("qr/personBind/");
            boolean isWebLogin = result.contains("user/tokenQr/");
            //小视觉互动课堂码
            boolean isSmallLesson = result.contains("smallLesson/saoLessonCode/");
            // Id is everything after the last '/': for .../qr/group/abc123 it is abc123. Text with
            // no '/' gives lastIndexOf -1 and so the whole string, and a trailing '/' gives an
            // empty Id.
            String Id = result.substring(result.lastIndexOf("/") + 1);

                // Only text that matches none of the six markers is passed on unchanged to
                // QrContentActivity.
                if (!isCommunity && !isGroup && !isPerson && !isBindChild && !isWebLogin && !isSmallLesson) {

                    // 其他二维码,跳转到QrContentActivity
                    Bundle extras = new Bundle();
                    extras.putString("result_string", result);
                    startActivity(mContext, QrContentActivity.class, extras);

                } else if(isCommunity) {
                    // Community codes are decoded straight into QRModel.MessageBean, while group
                    // codes decode the whole QRModel and pass its message field, so both reach the
                    // same join screen under community_info.
                    HttpManager.
                        get("qr/community/" + Id).
                        execute(new CustomCallBack<QRModel.MessageBean>() {
                            @Override
                            public void onError(ApiException e) {
                                SingleToast.shortToast("\u62b1\u6b49,\u89e3\u6790\u4e8c\u7ef4\u7801\u5931\u8d25");
                            }

                            @Override
                            public void onSuccess(QRModel.MessageBean qrModel) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("community_info", qrModel);
                                //跳转到社区信息
                                RouterUtils.getInstance().intentCommunityJoinInfoActivity(mContext, bundle);

                            }
                        });
                } else if(isGroup) {
                    HttpManager.
                        get("qr/group/" + Id).
                        execute(new CustomCallBack<QRModel>() {
                            @Override
                            public void onError(ApiException e) {
                                // Unlike the community branch, group errors show the exception's
                                // own message.
                                SingleToast.shortToast(e.getMessage());
                            }

                            @Override
                            public void onSuccess(QRModel qrModel) {
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("community_info", qrModel.message);
                                //跳转到社区信息
                                RouterUtils.getInstance().intentCommunityJoinInfoActivity(mContext, bundle);

                            }
                        });
                } else if(isPerson) {
                    //跳转到他人中心
                    HttpManager.
                            get("qr/person/" + Id).
                            execute(new CustomCallBack<QrPerson>() {
                                // Failures here and in the bind branch are dropped without any
                                // feedback.
                                @Override
                                public void onError(ApiException e) {

                                }

                                @Override
                                public void onSuccess(QrPerson qrModel) {
                                    // Scanning one's own code shows a toast instead of opening the
                                    // other-user center.
                                    if(qrModel.userId.equals(UserUtils.getOwnUserId())) {
                                        SingleToast.shortToast("\u65e0\u6cd5\u8bc6\u522b\u81ea\u5df1\u7684\u4e8c\u7ef4\u7801");
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("person_id_for_postuser", qrModel.userId);
                                        RouterUtils.getInstance().intentOthersAccountCenter(mContext, bundle);
                                    }
                                }
                            });
                } else if(isBindChild) {
                    HttpManager.
                            get("qr/personBind/" + Id).
                            execute(new CustomCallBack<QrBindBean>() {
                                @Override
                                public void onError(ApiException e) {

                                }

                                @Override
                                public void onSuccess(QrBindBean qrBindBean) {
                                    // isBind picks the outcome: 0 opens ShowHasControlDialog, 2
                                    // opens BindChildActivity, and 1, 3 and 4 only show a toast;
                                    // any other value does nothing.
                                    switch (qrBindBean.getIsBind()){
                                        case 0:
                                            //跳转到弹窗界面
                                            Intent intent = new Intent();
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("QrBindBean",qrBindBean);
                                            intent.putExtras(bundle);
                                            // Qualified with QrUtils.this so that the call reaches
                                            // this class's private helper from inside the
                                            // anonymous callback.
                                            QrUtils.this.startActivity(mContext, ShowHasControlDialog.class,bundle);
                                            break;
                                        case 1:
                                            SingleToast.shortToast("\u5b66\u751f\u8d26\u53f7\u65e0\u6cd5\u4f7f\u7528\u8be5\u529f\u80fd");
                                            break;
                                        case 2:
                                            //跳转到绑定界面
                                            Bundle qrBundle = new Bundle();
                                            qrBundle.putSerializable("bind_child_bean", qrBindBean);
                                            // The bean goes in under bind_child_bean, and
                                            // is_qr_switch is set to true alongside it.
                                            Intent isQrIntent = new Intent(mContext, BindChildActivity.class).putExtras(qrBundle).putExtra("is_qr_switch", true);
                                            mContext.startActivity(isQrIntent);
                                            break;
                                        case 3:
                                            SingleToast.shortToast("\u8001\u7528\u6237\u65e0\u6cd5\u4f7f\u7528\u8054\u63a5\u5c0f\u5b69\u529f\u80fd\uff0c\u8bf7\u65b0\u6ce8\u518c\u8d26\u53f7");
                                            break;
                                        case 4:
                                            SingleToast.shortToast("\u626b\u63cf\u7684\u5bf9\u8c61\u662f\u8001\u7528\u6237\uff0c\u5e76\u975e\u5c0f\u5b69");
                                            break;
                                    }
                                }
                            });
                } else if(isWebLogin) {
                    // A final copy lets the anonymous click listener capture the id.
                    final String loginId = Id;
                    // Nothing is sent until the positive button is pressed; the cancel button has
                    // a null listener, so it only closes the dialog.
                    new AlertDialog.Builder(mContext)
                        .setMessage("\u786e\u8ba4\u4f7f\u7528\u5f53\u524d\u8d26\u53f7\u767b\u5f55\u7f51\u9875\uff1f")
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                    HttpManager.
                            get("user/tokenQr/" + loginId).
                            execute(new CustomCallBack<String>() {
                                @Override
                                public void onError(ApiException e) {
                                    SingleToast.shortToast("\u767b\u5f55\u5931\u8d25");
                                }

                                @Override
                                public void onSuccess(String messageBean) {
                                    SingleToast.shortToast("\u767b\u5f55\u6210\u529f");
                                }
                            });
                        }
                    }).show();
                }
                else if(isPerson) {
                    HttpManager.
                            get("qr/person/" + Id).
                            execute(new CustomCallBack<String>() {
                                @Override
                                public void onError(ApiException e) {
                                    SingleToast.shortToast(e.getMessage());
                                }

                                @Override
                                public void onSuccess(String string) {
                                    SingleToast.shortToast(string);
                                }
                            });
                }
                else if(isSmallLesson) {
                    // showExperienceToast runs before any parsing, so the returned text is shown
                    // even when it cannot be parsed.
                    HttpManager.
                            get("smallLesson/saoLessonCode/" + Id).
                            execute(new CustomCallBack<String>() {
                                @Override
                                public void onError(ApiException e) {
                                    SingleToast.shortToast("\u626b\u63cf\u5931\u8d25\uff0c\u8bf7\u7a0d\u5019\u91cd\u8bd5");
                                }

                                @Override
                                public void onSuccess(String string) {
                                    // 返回内容形如 "...+6"，加号后为获得的经验值
                                    SingleToast.showExperienceToast(mContext,string);
                                    try{
                                        // split takes a regex, hence the escaped '+'. "done+6"
                                        // gives ["done","6"], so 6 is stored as both experience
                                        // and score. A split that does not yield exactly two
                                        // parts, or a tail that is not a positive number, stores
                                        // nothing, and the NumberFormatException from a
                                        // non-numeric tail is caught below.
                                        String[] str =string.split("\\+");
                                        if(str.length == 2 && Integer.valueOf(str[1]) > 0){
                                            UserUtils.setFourmExperience(Integer.valueOf(str[1]));
                                            UserUtils.setFourmScore(Integer.valueOf(str[1]));
                                        }

                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                }

        }
    }

    /**
     * Builds an explicit Intent for clz and copies the bundle only when it is not null, so callers
     * may pass null when there are no extras.
     */
    private void startActivity(Context context, Class<?> clz, Bundle bundle) {
        Intent i = new Intent();
        i.setClass(context, clz);
        if (bundle != null) {
            i.putExtras(bundle);
        }
        context.startActivity(i);
    }
}
