/*
 * Holds one pie slice's color and value. PeiView sizes each slice as its value divided by the sum
 * of all values.
 */
package com.fenvofen.mall.transcript.views;

public class PeiEntity {

    public PeiEntity(int color, double value){

        this.color = color;
        this.value = value;

    }
    public int color;            //扇形颜色
    public double value;         //扇形所占比例（即扇形最后面显示的数）
    
}
