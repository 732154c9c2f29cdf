/*
 * Response body for MainService.getAllMembers: a code string and the list of MemberBean entries.
 */
package com.fenvofen.mall.homework.bean;

import java.util.List;

public class AllMembersBean {
  public String code;
  public List<MemberBean> message;
}
