/*
 * Shows the accounts bound to one phone number and lets the user pick one before moving on to code
 * verification. The list and phone arrive as the "bindlist" and "phone" arguments. selectedPos
 * holds the chosen row index and is shared by the click handler and the adapter. The adapter
 * redraws every row when a check icon is tapped, so only one row shows as checked. Next passes the
 * chosen account as "userName", together with the phone, to NewFindPwdFragment3.
 */
package com.fenvofen.jxm_pcenter.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvofen.base.BaseFragment;
import com.fenvofen.jxm_pcenter.R;

import java.util.ArrayList;

/**
 * <des>
 *     绑定账号
 * </des>
 */

public class NewFindPwdFragment2 extends BaseFragment implements View.OnClickListener{
    private RecyclerView mRvBindAccount;
    private ArrayList<String> mBindList;
    private Button btn_next;
    /**
     * -1 means no account chosen yet; onClick refuses to continue while it stays -1.
     */
    private int selectedPos = -1;
    private MyAdpater mMyAdpater;
    private String mPhone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getActivity(),R.layout.pcter_fragment_newfindpwd2,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments there is no list or phone to work with, so the fragment pops itself
        // off the back stack.
        if(getArguments() == null){
            getFragmentManager().popBackStack();
        }else {
            mBindList = getArguments().getStringArrayList("bindlist");
            mPhone = getArguments().getString("phone");
        }
        getView(view);
    }

    private void getView(View view) {
        mRvBindAccount = (RecyclerView) getViewById(R.id.rv_bindaccount);
        TextView textView = (TextView)getViewById(view,R.id.step1);
        textView.setTextColor(ContextCompat.getColor(mContext ,R.color.cColorPrimary));
        btn_next = (Button) getViewById(view,R.id.btn_next);
        btn_next.setOnClickListener(this);
        mRvBindAccount.setLayoutManager(new LinearLayoutManager(mContext));
        mMyAdpater = new MyAdpater();
        mRvBindAccount.setAdapter(mMyAdpater);
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.btn_next){
            if(selectedPos == -1){
                showToast("请选择账号");
            }else{
                // selectedPos only ever comes from a bound row's position, so it is a valid index
                // into mBindList.
                String account = mBindList.get(selectedPos);
                nextFragment(account);
            }
        }
    }

    private void nextFragment(String account) {
        Bundle bundle = new Bundle();
        bundle.putString("userName",account);
        bundle.putString("phone",mPhone);
        NewFindPwdFragment3 fragment2 = new NewFindPwdFragment3();
        fragment2.setArguments(bundle);
        // Added to the back stack so Back returns to this picker with its fragment state.
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content,fragment2,null)
                .addToBackStack(null)
                .commit();
    }

    /**
     * Draws one row per bound account and reads the fragment's mBindList and selectedPos directly
     * rather than holding its own copy.
     */
    private class MyAdpater extends RecyclerView.Adapter{

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.pcter_itme_bindaccount,viewGroup,false);
            MyHolder myHolder = new MyHolder(view);
            return myHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // Copied into a final local so the anonymous click listener can capture the row's
            // position.
            final int position = i;
            String name = mBindList.get(i);
            MyHolder holder = (MyHolder) viewHolder;
            holder.name.setText(name);

            // For example, with selectedPos 2 the third row shows the checked icon and all other
            // rows show the unchecked one.
            if(i == selectedPos){
                holder.check.setImageResource(R.drawable.pcter_tbc_checked);
            }else{
                holder.check.setImageResource(R.drawable.pcter_unchecked);
            }

            holder.check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // notifyDataSetChanged rebinds every row, which clears the icon on the
                    // previously chosen row.
                    selectedPos = position;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list, such as when arguments were missing, yields an empty list instead of a
            // crash.
            return mBindList != null?mBindList.size():0;
        }
    }

    private class MyHolder extends RecyclerView.ViewHolder{
        private TextView name;
        private ImageView check;

        public MyHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            check = (ImageView) itemView.findViewById(R.id.iv_check);
        }
    }
}
