/*
 * A search input built from an inflated layout holding an edit field and a clear button. Typing
 * toggles the clear button, tapping it empties the field, and the send action or the Enter key
 * submits. On submit, the trimmed text goes to the registered SearchListener, or a toast is shown
 * if the text is empty. The listener is called directly, so setSearch must be called before the
 * user can submit non-empty text.
 */
package com.fenvofen.liveclass.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvofen.liveclass.R;

/**
 * 搜索框
 */

public class SearchView extends LinearLayout implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {
    private EditText et_search;
    private ImageView bt_clear;
    private Context mContext;
    public SearchView(Context context, @Nullable AttributeSet attrs){
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.live_search_layout,this,true);
        et_search = (EditText)findViewById(R.id.et_search);
        bt_clear = (ImageView)findViewById(R.id.bt_clear);

        // The button starts hidden because the field starts empty; afterTextChanged keeps its
        // visibility in step from then on.
        bt_clear.setVisibility(GONE);
        et_search.addTextChangedListener(this);
        et_search.setOnEditorActionListener(this);
        bt_clear.setOnClickListener(this);
        mContext = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Input that is only whitespace counts as empty, so the clear button stays hidden for it.
        String con = et_search.getText().toString().trim();
        if (con.isEmpty()){
            bt_clear.setVisibility(GONE);
        }else {
            bt_clear.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        //清除内容
        if (view.getId() == R.id.bt_clear){
            // Setting empty text fires afterTextChanged, which then hides the clear button again.
            et_search.setText("");
        }
    }

    /**
     * Returns the same trimmed text that the submit path checks.
     */
    public String getSearchContent(){
        return et_search.getText().toString().trim();
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionid, KeyEvent keyEvent) {
        boolean flag = false;
        // A hardware Enter press comes with a non-null keyEvent, while the soft keyboard's send
        // action may pass a null event, so both cases are tested.
        if (actionid == EditorInfo.IME_ACTION_SEND || (keyEvent!=null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
            // Enter produces both a down and an up event; only ACTION_DOWN goes on to search, and
            // other actions are consumed with true so one press does not search twice.
            if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN){
                return true;
            }
            String con = et_search.getText().toString().trim();
            if (con!=null && !con.equals("")){
               //回调搜索监听
                mSearchListener.onSearch(et_search,con);
            }else {
                Toast.makeText(mContext,"搜索的内容不能为空",Toast.LENGTH_SHORT).show();
            }
            // The action counts as handled even when the input was empty and only the toast was
            // shown.
            flag = true;
        }
        return flag;
    }

    /**
     * 点击搜索之后的监听接口
     */
    public interface SearchListener{
        void onSearch(EditText view, String con);
    }

    private SearchListener mSearchListener;

    public  void setSearch(SearchListener searchListener){
        mSearchListener = searchListener;
    }
}
