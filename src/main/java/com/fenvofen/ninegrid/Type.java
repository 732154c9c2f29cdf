package com.fenvofen.ninegrid;

/**
 * VOICE gets a shorter, vertically centred cell in NineGridView. The other types fill their cell.
 */
public enum Type{
    PICTURE,VIDEO,VOICE
    }
