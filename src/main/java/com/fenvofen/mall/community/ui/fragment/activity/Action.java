/*
 * Abstract drawable element with a public color, black unless a color is passed; its
 * package-private constructors limit subclasses, which must implement draw(Canvas) and move(x, y),
 * to this package.
 */
package com.fenvofen.mall.community.ui.fragment.activity;

import android.graphics.Canvas;
import android.graphics.Color;

public abstract class Action {
     public int color;
     Action() {
         color=Color.BLACK;
    }
     Action(int color) {
            this.color=color;
        }
    abstract public void draw(Canvas canvas);
    abstract public void move(float x,float y);
}
