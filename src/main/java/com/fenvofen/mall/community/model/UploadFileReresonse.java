/*
 * Upload response that lists a FileMessage for each uploaded file, with inherited status fields;
 * toString prints only that list.
 */
package com.fenvofen.mall.community.model;

import com.fenvofen.mall.model.HttpStateModel;

import java.util.List;

public class UploadFileReresonse extends HttpStateModel {


    public List<FileMessage> message;

    @Override
    public String toString() {
        return "UploadFileReresonse{" +
                "message=" + message +
                '}';
    }
}
