/*
 * Plugs the transcript component into the app when it loads and takes it out when it stops.
 * onCreate registers the UI router and publishes a TranscriptServiceImpl under the service
 * interface's simple name. onStop undoes both steps with the same keys, so the names used in the
 * two methods must stay matched.
 */
package com.fenvofen.mall.transcript.compontent.applike;

import com.fenvofen.mall.transcript.compontent.compouirouter.TranscriptUiRouter;
import com.fenvofen.mall.transcript.compontent.serviceimpl.TranscriptServiceImpl;
import com.fenvofen.service.TranscriptService;
import com.mrzhang.component.componentlib.applicationlike.IApplicationLike;
import com.mrzhang.component.componentlib.router.Router;
import com.mrzhang.component.componentlib.router.ui.UIRouter;

public class TranscriptAppLike implements IApplicationLike {

	@Override public void onCreate() {
		UIRouter.getInstance().registerUI(TranscriptUiRouter.getInstance());
		Router.getInstance()
				.addService(TranscriptService.class.getSimpleName(), new TranscriptServiceImpl());
	}

	@Override public void onStop() {
		UIRouter.getInstance().unregisterUI(TranscriptUiRouter.getInstance());
		Router.getInstance().removeService(TranscriptService.class.getSimpleName());
	}

}
