/*
 * Serializable holder for a mutable list of Tip entries that starts empty; toString includes the
 * list's own string form.
 */
package com.fenvofen.fulanwidget.easytagdragview.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SimpleTitleTipList implements Serializable
{
    public List<Tip> list = new ArrayList<>();

    @Override
    public String toString()
    {
        return "SimpleTitleTipList{" +
                "list=" + list +
                '}';
    }
}
