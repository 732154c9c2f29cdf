/*
 * Wraps a package-private list of JoinUser entries, with no accessors.
 */
package com.fenvofen.mall.community.model;

import java.util.List;

public class JoinUserList {

    List<JoinUser> joinUserList;
}
