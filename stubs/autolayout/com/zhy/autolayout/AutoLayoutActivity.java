// Stand-in for AutoLayout (com.zhy.autolayout), written from this project's callers; layouts keep their own sizes.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
