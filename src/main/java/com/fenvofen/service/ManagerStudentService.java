/*
 * Contract for sending a community post with a title, content, and a reply-required flag given as
 * an int.
 */
package com.fenvofen.service;

public interface ManagerStudentService {
    void sendCommunity(String title, String content, int isNeedReply);
}
