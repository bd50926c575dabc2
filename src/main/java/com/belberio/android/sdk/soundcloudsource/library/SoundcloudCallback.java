package com.belberio.android.sdk.soundcloudsource.library;

import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.datamodels.Data;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * T is the page item type, U is the converted element type, and V is the raw response body.
 */
abstract class SoundcloudCallback<T extends Data, U extends T, V> implements
		Callback<V> {

	final SoundcloudLibrary facade;
	protected PagedResult<T> pagedResult;
	protected int page;
	protected V result;

	public SoundcloudCallback(SoundcloudLibrary facade, PagedResult pagedResult,
			int page) {
		this.facade = facade;
		this.pagedResult = pagedResult;
		this.page = page;
	}

	@Override
	public void success(V result, Response response) {
		// Stored before convert so that hasMore can inspect the response.
		this.result = result;
		List<U> data = convert(result);
		SoundcloudLibrary.appendPage(page, pagedResult, data);
		// Each loader's hasMore is true when the response is the last page; otherwise the status
		// appendPage set stays.
		if (hasMore()) {
			// 2: complete, so the total is the count received
			pagedResult.setResultCode(2);
			pagedResult.setTotal(pagedResult.getResultList().size());
		}
		// onLoaded runs after both success and failure.
		onLoaded();
	}

	@Override
	public void failure(RetrofitError error) {
		// 42: loading failed
		pagedResult.setResultCode(42);
		onLoaded();
	}

	protected abstract boolean hasMore();

	public abstract List<U> convert(V data);

	public abstract void onLoaded();

}
