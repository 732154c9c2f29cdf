/*
 * No-op implementation of the recorder callback interface: all four callbacks have empty bodies,
 * so a subclass overrides only the events it needs.
 */
package com.fenvofen.fl.audio;

import com.uraroji.garage.android.mp3recvoice.RecMicToMp3;

import java.io.File;

public class RecordViewAdapterLinstner implements RecMicToMp3.OnRecordLisenter {
    @Override
    public void onRecordStart(String recordName) {

    }

    @Override
    public void onRecordError(String message) {

    }

    @Override
    public void onRecordStop(String filePath) {

    }

    @Override
    public void onRecordCompleted(File file, int second) {

    }
}
