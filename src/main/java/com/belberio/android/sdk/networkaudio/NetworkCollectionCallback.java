/*
 * Base callback for paged collection requests. A successful response is cast to a JSON page of U
 * and merged into the cached PagedResult, and then the subclass's onLoaded reports the collection.
 * On failure the error type is turned into a result code on the same cached collection before
 * onLoaded is called. onLoaded therefore runs on both paths, and subclasses read cachedCollection
 * to learn the outcome.
 */
package com.belberio.android.sdk.networkaudio;

import com.belberio.android.sdk.networkaudio.model.NetworkCollectionJson;
import com.belberio.android.sdk.networkaudio.server.error.GenericHttpException;
import com.belberio.android.sdk.networkaudio.server.error.HttpException;
import com.belberio.android.sdk.networkaudio.server.error.client.BadRequestException;
import com.belberio.android.sdk.networkaudio.server.error.client.ForbiddenException;
import com.belberio.android.sdk.networkaudio.server.error.client.NotFoundException;
import com.belberio.android.sdk.networkaudio.client.api.ApiCallback;
import com.sdk.android.djit.datamodels.Data;
import com.sdk.android.djit.source.PagedResult;

import retrofit.client.Response;

abstract class NetworkCollectionCallback<T extends Data, U extends T> extends ApiCallback {
	final NetworkAudioSource source;
	protected PagedResult<T> cachedCollection;

	@Override
	public void success(Object model, Response response) {
		// The cast checks only the raw type, so a model that is not a NetworkCollectionJson throws
		// ClassCastException here.
		NetworkCollectionJson<U> json = (NetworkCollectionJson<U>) model;
		this.handleCollection(json, response);
	}

	public NetworkCollectionCallback(NetworkAudioSource source, PagedResult<T> cachedCollection) {
		this.source = source;
		this.cachedCollection = cachedCollection;
	}

	public void handleCollection(NetworkCollectionJson<U> json, Response response) {
		// The page is applied before the service is reset and before onLoaded, so listeners always
		// see the updated collection.
		NetworkAudioSource.applyPage(this.cachedCollection, json);
		this.source.service.reset();
		onLoaded();
	}

	@Override
	public void onError(HttpException error) {
		// Each known exception type becomes a fixed code, and only GenericHttpException also asks
		// the service to retry. Any other HttpException gets code 42, and the first matching
		// branch wins.
		if (error instanceof NotFoundException) {
			this.cachedCollection.setResultCode(404);
		} else if (error instanceof BadRequestException) {
			this.cachedCollection.setResultCode(400);
		} else if (error instanceof ForbiddenException) {
			this.cachedCollection.setResultCode(401);
		} else if (error instanceof GenericHttpException) {
			this.cachedCollection.setResultCode(505);
			this.source.service.retry();
		} else {
			this.cachedCollection.setResultCode(42);
		}
		onLoaded();
	}

	public abstract void onLoaded();
}
