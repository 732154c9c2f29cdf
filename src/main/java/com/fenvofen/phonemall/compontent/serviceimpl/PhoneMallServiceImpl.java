/*
 * Implements PhoneMallService without members of its own; PhoneMallAppLike registers it with the
 * Router.
 */
package com.fenvofen.phonemall.compontent.serviceimpl;

import com.fenvofen.service.PhoneMallService;

public class PhoneMallServiceImpl implements PhoneMallService {
}
