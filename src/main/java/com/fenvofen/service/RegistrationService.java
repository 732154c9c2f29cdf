/*
 * Interface with no methods, so implementing it adds no obligations.
 */
package com.fenvofen.service;

public interface RegistrationService {
}
