/*
 * Holds no state or methods yet apart from a factory that returns a new instance.
 */
package com.fenvofen.mall.DDComponentBase.vote.utils;

public class UserUtils {

    public static UserUtils getIns(){
        return new UserUtils();
    }

}
