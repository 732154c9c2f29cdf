/*
 * Last recovery step. It shows a countdown that starts at 3 and drops by one each second through a
 * Handler, and finishes the activity at zero. Pending callbacks are removed when the view is
 * destroyed.
 */
package com.fenvofen.jxm_pcenter.login;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvofen.base.BaseFragment;
import com.fenvofen.jxm_pcenter.R;

public class FindPwdFragment3 extends BaseFragment {
    /**
     * Counts down from 3: the text shows 3, then 2, 1 and 0 a second apart, and the activity
     * finishes on the tick that reaches 0.
     */
    private int secondsLeft=3;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.pcter_fragment_findpwd3,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView textView= (TextView) getViewById(view, R.id.step3);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.green));

        message= (TextView) getViewById(view,R.id.message);
        message.setText(secondsLeft+"秒后，为您跳转到登录页面！");
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Pre-decrement, so the value is lowered before it is displayed; the first tick
                // shows 2.
                message.setText(--secondsLeft+"秒后，为您跳转到登录页面！");
                if (secondsLeft<=0){
                    // the fragment may already be detached after a back press
                    if (FindPwdFragment3.this.getActivity() != null) {
                        FindPwdFragment3.this.getActivity().finish();
                    }
                }else {
                    // Reposts the same Runnable, so only one tick is pending at a time.
                    handler.postDelayed(this,1000);
                }
            }
        },1000);
    }

    @Override
    public void onDestroyView() {
        // Drops the pending tick so it cannot update message or finish the activity after the view
        // is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }
    /**
     * handleMessage only calls super; the Handler is used solely to schedule the countdown
     * Runnable.
     */
    private  Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private TextView message;
}
