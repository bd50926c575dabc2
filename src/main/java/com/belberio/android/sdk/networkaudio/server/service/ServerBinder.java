/*
 * Binder returned by HttpServerService.onBind; it keeps the service in a package-visible field.
 */
package com.belberio.android.sdk.networkaudio.server.service;

import android.os.Binder;

public class ServerBinder extends Binder {
	final HttpServerService service;

	public ServerBinder(HttpServerService service) {
		super();
		this.service = service;
	}

}
