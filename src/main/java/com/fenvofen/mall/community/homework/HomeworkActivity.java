/*
 * Shows HomeworkFragment by placing it in the content container of a generic single-fragment
 * layout.
 */
package com.fenvofen.mall.community.homework;

import android.os.Bundle;

import com.ab.activity.AbActivity;
import com.fenvofen.mall.R;
import com.fenvofen.mall.account.user.BaseActivity;

public class HomeworkActivity extends BaseActivity{
	/** 上下文对象 **/
	private AbActivity mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	     mContext = this;
		 setContentView(R.layout.activity_for_fragment);
		 HomeworkFragment fragment = new HomeworkFragment();
		 // The fragment is added only on first creation. After recreation the FragmentManager
		 // restores it, and adding it again would stack a duplicate.
		 if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
	}
}
