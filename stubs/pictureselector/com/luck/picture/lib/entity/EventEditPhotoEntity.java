// Stand-in for the PictureSelector fork's edit-photo event (com.luck.picture.lib), written from this project's callers.
package com.luck.picture.lib.entity;

import java.util.List;

/** Posted on RxBus when a homework picture was edited; type 2 = the edited list was saved. */
public class EventEditPhotoEntity {
    private final int type;
    private final String homeworkId;
    private final String path;
    private final List<?> images;

    public EventEditPhotoEntity(int type, String homeworkId, String path, List<?> images) {
        this.type = type;
        this.homeworkId = homeworkId;
        this.path = path;
        this.images = images;
    }
}
