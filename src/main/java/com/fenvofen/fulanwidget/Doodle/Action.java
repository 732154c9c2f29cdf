/*
 * Abstract base for drawing actions: each subclass draws itself onto a Canvas and moves to a new
 * point, with a colour that defaults to black.
 */
package com.fenvofen.fulanwidget.Doodle;

import android.graphics.Canvas;
import android.graphics.Color;

/**
 * instances of Action represent different types of drawings
 */
public abstract class Action {
    public int color;

    Action() {
        this.color = Color.BLACK;
    }

    Action(int color) {
        this.color = color;
    }

    public abstract void draw(Canvas canvas);

    public abstract void move(float newX, float newY);
}
