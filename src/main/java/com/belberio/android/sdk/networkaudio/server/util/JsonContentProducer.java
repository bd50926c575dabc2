/*
 * Streams an HttpException as the JSON error document that errorToJson builds, for use as an
 * EntityTemplate body when sendError falls back from a string entity.
 */
package com.belberio.android.sdk.networkaudio.server.util;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import com.belberio.android.sdk.networkaudio.server.error.HttpException;

import org.apache.http.entity.ContentProducer;

final class JsonContentProducer implements ContentProducer {

    final HttpException error;

    JsonContentProducer(HttpException e) {
        super();
        this.error = e;
    }

    @Override
    public void writeTo(OutputStream outputStream) throws IOException {
        OutputStreamWriter writer = new OutputStreamWriter(outputStream, "UTF-8");
        writer.write(HttpUtils.errorToJson(error));
        // The flush pushes the writer's buffered characters into the stream before the entity is
        // considered written.
        writer.flush();
    }
}
