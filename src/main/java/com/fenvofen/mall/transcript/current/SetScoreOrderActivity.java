/*
 * Edits one grade level's score band and the label style used for it, then returns the high score,
 * the low score and the chosen style to the caller as the activity result. The caller passes the
 * level index (0..3), the current 1-based style (1..3) and the current band bounds. levelNames is
 * read by style then level and gradeMappings by level then style, so both give the same label for
 * a given pair. onCreate must fill both tables and find the views before initIntent reads them.
 */
package com.fenvofen.mall.transcript.current;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvofen.base.BaseActivity;
import com.fenvofen.mall.transcript.R;
import com.kcode.bottomlib.BottomDialog;

public class SetScoreOrderActivity extends BaseActivity {

	private TextView scoreOrder;
	private int representType;
	private int index;
	private String scorelast;
	private String scorenext;
	private EditText scoreHigh;
	private EditText scoreLow;
	private TextView last;
	private TextView create;
	private int representTypeNew;
	/**
	 * Rows are the three label styles (word, short word, letter); columns are the four levels from
	 * highest to lowest.
	 */
	private String[][] levelNames = new String[3][4];
	/**
	 * The same labels with rows and columns swapped: each row is one level in all three styles,
	 * used as the dialog's options for the current level.
	 */
	private String[][] gradeMappings = new String[4][3];
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transcript_activity_set_score_order);
		this.levelNames = new String[][]{{"优秀", "良好", "及格", "需努力"},{"优", "良", "中", "差"},{"A", "B", "C", "D"}};
		this.gradeMappings = new String[][]{{"优秀", "优", "A"},{"良好", "良", "B"},{"及格", "中", "C"},{"需努力", "差", "D"}};
		findView();
		initView();
		initIntent();
	}

	private void initIntent() {
		Intent intent = getIntent();
		this.representType = intent.getIntExtra("representType",0);
		// Starts as the passed style, so saving without opening the dialog returns the style
		// unchanged.
		this.representTypeNew = this.representType;
		this.index = intent.getIntExtra("index", 0);
		this.scorelast = intent.getStringExtra("last");
		this.scorenext = intent.getStringExtra("next");
		scoreHigh.setText(this.scorelast);
		scoreLow.setText(this.scorenext);

		// representType is 1-based; for example, style 2 with index 0 shows 优.
		this.scoreOrder.setText(this.levelNames[this.representType - 1][index]);
		
	}

	private void initView() {
		last.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();				
			}
		});
		
		create.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveScoreOrder();
			}
		});
		findViewById(R.id.rl_order).setOnClickListener(new View.OnClickListener() {
			
		@Override
		public void onClick(View v) {
			chooseScoreType();
		}
	});
	}
	private void chooseScoreType() {

		String[] order = this.gradeMappings[this.index];
        BottomDialog dialog = BottomDialog.newInstance(null, order);
        dialog.show(getSupportFragmentManager(), "dialog");
        dialog.setListener(new BottomDialog.OnClickListener() {
            @Override
            public void click(int position) {
            	// Dialog position 0..2 becomes style 1..3, matching the levelNames row that holds
            	// the same label.
            	SetScoreOrderActivity.this.representTypeNew = position +1;
            	SetScoreOrderActivity.this.scoreOrder.setText(SetScoreOrderActivity.this.gradeMappings[SetScoreOrderActivity.this.index][position]);
            }
        });

    
		
	}
	private void saveScoreOrder() {
		if(scoreHigh.getText().toString().trim() == null || scoreHigh.getText().toString().trim().equals("")){
			showToast("请输入分数");
			return;
		}
		String scoreHighText = scoreHigh.getText().toString().trim();
		double scoreHighVal = Double.parseDouble(scoreHighText);
		if(scoreLow.getText().toString().trim() == null || scoreLow.getText().toString().trim().equals("")){
			showToast("请输入分数");
			return;
		}
		String scoreLowText = scoreLow.getText().toString().trim();
		double scoreLowVal = Double.parseDouble(scoreLowText);
		// The low bound must be strictly below the high one: 100 and 90 pass, while 90 and 90 are
		// rejected.
		if( scoreLowVal >= scoreHighVal){//低分栏不能大于高分栏
			showToast("高分栏不能低于低分栏");
			return;
		}
		Intent intent = new Intent();
		// The trimmed text, not the parsed numbers, is returned, so the caller gets the scores
		// exactly as typed.
		intent.putExtra("highScore", scoreHighText);
		intent.putExtra("lowScore", scoreLowText);
		intent.putExtra("representType", SetScoreOrderActivity.this.representTypeNew);
		setResult(RESULT_OK, intent);
        finish();
	}
	private void findView() {
		scoreOrder = (TextView) findViewById(R.id.score_order);
		last = (TextView)findViewById(R.id.last);
		create = (TextView)findViewById(R.id.create);
		scoreHigh = (EditText) findViewById(R.id.score_high);
		scoreLow = (EditText) findViewById(R.id.score_low);
	}
}
