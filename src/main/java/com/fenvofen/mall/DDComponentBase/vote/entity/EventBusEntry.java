/*
 * Holds UpDataVoteEvent, an empty marker class whose instances carry no data, so receivers act on
 * its type alone.
 */
package com.fenvofen.mall.DDComponentBase.vote.entity;

public class EventBusEntry {

    public static class UpDataVoteEvent {

    }

}
