/*
 * Contract with one method that passes a boolean read flag to its implementer.
 */
package com.fenvofen.service;

public interface HomeService {
    void notifyRedRead(boolean isread);
}
