// Stand-in for the PictureSelector fork's edit-photo event (com.luck.picture.lib), written from this project's callers.
package com.luck.picture.lib.entity;

import java.util.List;

/** Posted on RxBus with a homework's picture list after an edited picture was saved. */
public class EventEditPhotoReturnEntity {
    private final String homeworkId;
    private final String path;
    private final List<?> images;

    public EventEditPhotoReturnEntity(String homeworkId, String path, List<?> images) {
        this.homeworkId = homeworkId;
        this.path = path;
        this.images = images;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public List<?> getImages() {
        return images;
    }
}
