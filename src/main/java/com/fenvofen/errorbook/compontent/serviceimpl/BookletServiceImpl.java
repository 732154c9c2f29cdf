/*
 * Empty BookletService implementation; BookletAppLike registers an instance of it with the service
 * router.
 */
package com.fenvofen.errorbook.compontent.serviceimpl;

import com.fenvofen.service.BookletService;

public class BookletServiceImpl implements BookletService {}
