/*
 * Runs upload on a new thread once observe() is subscribed. upload emits the start item and builds
 * a multipart body around ProgressBody, which pushes percentage items to the same subscriber while
 * OkHttpClients writes the request. It then parses the answer envelope and emits its result as the
 * end item, so the progress items fall between the start and end items. filePath is read when the
 * upload runs, so set it before subscribing.
 */
package com.cyrevo.scale.sdk.data;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cyrevo.scale.sdk.data.core.ApiException2;
import com.cyrevo.scale.sdk.data.model.BaseJsonModel;
import com.cyrevo.scale.sdk.data.model.FileUpload;
import com.cyrevo.sdk.net.OkHttpClients;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Uploads the file at filePath as a multipart POST to {base}/common/upload, field "file". Emits an
 * uploadStart item, a progress item (0-99) for each percent of the file written, then an uploadEnd
 * item with progress 100 and the url from the answer's result. Errors map as for the other calls:
 * errorCode != 0 and non-2xx (-9999) as ApiException2, IOException unchanged.
 */
public final class ImageUpload {

    public String filePath;

    public Observable<FileUpload> observe() {
        return Observable
                .create(new Observable.OnSubscribe<FileUpload>() {
                    @Override
                    public void call(Subscriber<? super FileUpload> subscriber) {
                        upload(subscriber);
                    }
                })
                .subscribeOn(Schedulers.newThread());
    }

    private void upload(Subscriber<? super FileUpload> subscriber) {
        // Nothing is emitted if the subscriber has already unsubscribed.
        if (subscriber.isUnsubscribed()) return;
        File file = new File(filePath);
        FileUpload start = new FileUpload();
        start.uploadStart = true;
        subscriber.onNext(start);

        RequestBody body = new MultipartBuilder()
                .type(MultipartBuilder.FORM)
                .addFormDataPart("file", file.getName(), new ProgressBody(file, subscriber))
                .build();
        // No parameters: the URL is {base}/common/upload.
        String url = new com.cyrevo.scale.sdk.data.core.ApiRequest("common", "upload").buildUrl();
        Request request = new Request.Builder().url(url).post(body).build();
        try {
            Response response = OkHttpClients.execute(request);
            if (!response.isSuccessful()) {
                // The body is closed before the error is reported, so the connection is released.
                response.body().close();
                subscriber.onError(new ApiException2(-9999, ""));
                return;
            }
            BaseJsonModel<FileUpload> result;
            try {
                result = new Gson().fromJson(response.body().charStream(),
                        new TypeToken<BaseJsonModel<FileUpload>>() {
                        }.getType());
            } finally {
                // Closed in finally, whether parsing succeeds or throws.
                response.body().close();
            }
            if (result.errorCode != 0) {
                subscriber.onError(new ApiException2(result.errorCode, result.msg));
                return;
            }
            FileUpload end = result.result;
            // The url comes from the server's result; the flags and progress 100 are set here to
            // mark this item as the end.
            end.uploadEnd = true;
            end.progress = 100;
            subscriber.onNext(end);
            subscriber.onCompleted();
        } catch (IOException e) {
            subscriber.onError(e);
        }
    }

    /**
     * The file as a request body that reports each new percent written.
     */
    private static final class ProgressBody extends RequestBody {
        private final File file;
        private final Subscriber<? super FileUpload> subscriber;

        ProgressBody(File file, Subscriber<? super FileUpload> subscriber) {
            this.file = file;
            this.subscriber = subscriber;
        }

        @Override
        public MediaType contentType() {
            return MediaType.parse("application/octet-stream");
        }

        @Override
        public long contentLength() {
            return file.length();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // The file length, taken at write time, serves as the 100 percent mark.
            long total = contentLength();
            long written = 0;
            int percent = -1;
            Source source = Okio.source(file);
            try {
                long read;
                // Up to 8192 bytes go straight into the sink's buffer and are flushed at once, so
                // progress counts bytes passed on, not just bytes read.
                while ((read = source.read(sink.buffer(), 8192)) != -1) {
                    sink.flush();
                    written += read;
                    // For a 100000-byte file, 8192 bytes written gives 8. Repeats are skipped so
                    // each percent is emitted once, and 100 is left for the end item, so the last
                    // chunk emits nothing.
                    int now = (int) (written * 100 / total);
                    if (now != percent && now < 100) {
                        percent = now;
                        FileUpload progress = new FileUpload();
                        progress.progress = now;
                        subscriber.onNext(progress);
                    }
                }
            } finally {
                // The file is closed even when writing fails.
                source.close();
            }
        }
    }
}
