/*
 * Serializable address record. Its name, address and phone getters put a placeholder in place of
 * empty values, and getFullAdress joins the three region fields into one string.
 */
package com.fenvofen.mall.ebussness.model.entity;

import android.text.TextUtils;

import java.io.Serializable;

public class AdressEntity implements Serializable {

    /**
     * id : 123
     * userName :
     * address :
     * telephone : 1
     * province : 24
     * city : 294
     * district : 2366
     */

    public String id;
    public String userName;
    public String address;
    public String telephone;
    public String province;
    public String city;
    public String district;
    public String isDefault;

    /**
     * Writes the placeholder 无 (none) into the field itself when userName is null or empty. After
     * this getter has run, toString also shows the placeholder; getaddress and gettelephone work
     * the same way.
     */
    public String getUserName() {
        if (TextUtils.isEmpty(userName)){
            userName ="无";
        }
        return userName;
    }

    public String getaddress() {
        if (TextUtils.isEmpty(address)){
            address ="无";
        }
        return address;
    }

    public String gettelephone() {
        if (TextUtils.isEmpty(telephone)){
            telephone ="无";
        }
        return telephone;
    }

    /**
     * Plain concatenation with no separator. Province 24, city 294 and district 2366 give
     * 242942366, and a null part appears as the text null.
     */
    public String getFullAdress() {
        return province + city + district;
    }


    @Override
    public String toString() {
        return "AdressEntity{" +
                "id='" + id + '\'' +
                ", userName='" + userName + '\'' +
                ", address='" + address + '\'' +
                ", telephone='" + telephone + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                '}';
    }
}
