/*
 * A search box widget that inflates its own layout holding an input field and a clear button. Text
 * changes toggle the clear button, which shows only while the trimmed input is non-empty, and
 * tapping it empties the field. Pressing the keyboard's send action or Enter hands the trimmed
 * text to the registered SearchListener. A blank submission shows a toast instead. setSearch must
 * be called before the user can submit, because the listener is invoked directly.
 */
package com.fenvofen.mall.study_data.view;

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

import com.fenvofen.mall.study_data.R;

public class SearchView extends LinearLayout implements TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {
    private ImageView bt_clear;
    private EditText et_search;
    private SearchListener mSearchListener;
    private Context mContext;

    public SearchView(Context context,  @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.std_search_layout, this, true);
        et_search = (EditText)findViewById(R.id.et_search);
        bt_clear = (ImageView)findViewById(R.id.bt_clear);
        // The field starts empty, so the clear button is hidden until afterTextChanged sees real
        // input.
        bt_clear.setVisibility(GONE);
        et_search.addTextChangedListener(this);
        et_search.setOnEditorActionListener(this);
        bt_clear.setOnClickListener(this);
        mContext = context;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        //只用trim()去首尾空字符
        String input = et_search.getText().toString().trim();
        // Whitespace-only input such as "   " trims to empty and keeps the button hidden.
        if (input.isEmpty()) {
            bt_clear.setVisibility(GONE);
        } else {
            bt_clear.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Clearing the text triggers afterTextChanged again, which hides the button.
        if (view.getId() == R.id.bt_clear) {
            et_search.setText("");
        }
    }

    /**
     * Returns the same trimmed text that a submission would send, so callers can read the query
     * without waiting for a key press.
     */
    public String getSearchContent(){
        String search = et_search.getText().toString().trim();
        return search;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Returns false for any other editor action so the system still handles it.
        boolean done = false;
        //点击了键盘的发送按钮或按下位于键盘右侧的enter键
        if (i == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            // A hardware Enter key delivers both a down and an up event. The up is consumed
            // without searching, so one press searches once.
            if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            String input = et_search.getText().toString().trim();
            // Trimming means input of only spaces counts as empty and triggers the toast.
            if (input!=null&&!input.equals("")){
                mSearchListener.onSearch(et_search, input);
            }else{
                Toast.makeText(mContext, "搜索的内容不能为空", Toast.LENGTH_SHORT).show();
            }
            done=true;
        }
        return done;
    }
    public void setSearch(SearchListener searchListener){
        mSearchListener =searchListener;
    }

    public interface SearchListener{
        void onSearch(EditText editText, String text);
    }
}
