package com.fenvofen.mall.vote.newVote;

/**
 * An empty class with no fields or methods.
 */
public class NewCreateBean {

}
