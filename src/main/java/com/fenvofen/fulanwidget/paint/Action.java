/*
 * Base for drawable actions that hold a color, black unless one is given; subclasses implement
 * move and draw on a Canvas.
 */
package com.fenvofen.fulanwidget.paint;

import android.graphics.Canvas;
import android.graphics.Color;

public abstract class Action {
    public int color = Color.BLACK;

    Action() {

    }

    Action(int color) {
        this.color = color;
    }

    public abstract void move(float x, float y);

    public abstract void draw(Canvas c);
}
