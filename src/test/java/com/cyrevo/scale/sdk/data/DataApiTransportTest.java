package com.cyrevo.scale.sdk.data;

import com.cyrevo.scale.sdk.data.model.FileUpload;
import com.cyrevo.scale.sdk.data.model.MemberNet;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The transport rules every DataApi call rests on: envelope, error codes, URL, upload items. */
@RunWith(RobolectricTestRunner.class)
public class DataApiTransportTest {

    private HttpServer server;
    private volatile String uri;
    private volatile String body;

    /** A server answering every request with this status and body; it keeps the last URI and body. */
    private void serve(int status, String answer) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            uri = exchange.getRequestURI().getRawPath() + (query == null ? "" : "?" + query);
            ByteArrayOutputStream in = new ByteArrayOutputStream();
            InputStream is = exchange.getRequestBody();
            for (int b; (b = is.read()) != -1; ) in.write(b);
            body = in.toString("ISO-8859-1");
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(bytes);
            }
        });
        server.start();
        System.setProperty("smartscale.server", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        System.clearProperty("smartscale.server");
    }

    /** Subscribes an ApiCallback and returns what reached it: the items, then "fail:code:msg" or "done". */
    private static <T> List<Object> run(Observable<T> call) throws InterruptedException {
        List<Object> got = new CopyOnWriteArrayList<>();
        CountDownLatch end = new CountDownLatch(1);
        call.subscribe(new ApiCallback<T>() {
            @Override
            public void onNext(T t) {
                got.add(t);
            }

            @Override
            public void onCompleted() {
                got.add("done");
                end.countDown();
            }

            @Override
            protected void onFailure(int code, String msg) {
                got.add("fail:" + code + ":" + msg);
                end.countDown();
            }
        });
        assertTrue(end.await(20, TimeUnit.SECONDS));
        return got;
    }

    @Test
    public void resultOfEnvelopeReachesOnNextAndParamsTravelEncoded() throws Exception {
        serve(200, "{\"errorCode\":0,\"msg\":\"\",\"result\":{\"memberId\":\"m7\",\"memberType\":2,"
                + "\"weightStandardValue\":[40,50,60,72,85]}}");
        List<Object> got = run(DataApi.addMember("a1", "小明 A&B", 1, 170, "1990-03-07", ""));
        assertEquals(2, got.size());
        MemberNet member = (MemberNet) got.get(0);
        assertEquals("m7", member.memberId);
        assertEquals(2, member.memberType);
        assertEquals(72f, member.weightStandardValue[3], 0f);
        assertEquals("done", got.get(1));
        assertEquals("/member/add?accountId=a1&nickName=%E5%B0%8F%E6%98%8E+A%26B&sex=1&height=170"
                + "&birthday=1990-03-07&facelogo=", uri);
    }

    @Test
    public void nonZeroErrorCodeGoesToOnFailureWithServerMessage() throws Exception {
        serve(200, "{\"errorCode\":4010,\"msg\":\"数据处理中\",\"result\":null}");
        assertEquals("[fail:4010:数据处理中]", run(DataApi.getReport("a1", "m1", "r1")).toString());
        assertEquals("/memberReport/getReportByRecordId?accountId=a1&memberId=m1&recordId=r1", uri);
    }

    @Test
    public void httpErrorIsMinus9999() throws Exception {
        serve(500, "oops");
        assertEquals("[fail:-9999:]", run(DataApi.getCommonConfig()).toString());
    }

    @Test
    public void serverNotAnsweringIsMinus9998() throws Exception {
        int port;
        try (ServerSocket unused = new ServerSocket(0)) {
            port = unused.getLocalPort();
        }
        System.setProperty("smartscale.server", "http://127.0.0.1:" + port);
        List<Object> got = run(DataApi.sendLoginCode("13800000000"));
        assertEquals(1, got.size());
        assertTrue(got.toString(), got.get(0).toString().startsWith("fail:-9998:"));
    }

    @Test
    public void uploadEmitsStartThenProgressThenEndWithUrl() throws Exception {
        serve(200, "{\"errorCode\":0,\"msg\":\"\",\"result\":{\"url\":\"http://h/files/face.png\"}}");
        File file = File.createTempFile("face", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[200_000]);
        List<Object> got = run(DataApi.uploadFile(file.getPath()));
        assertEquals("/common/upload", uri);
        assertTrue(body.contains("name=\"file\"; filename=\"" + file.getName() + "\""));
        assertTrue(((FileUpload) got.get(0)).uploadStart);
        int last = -1;
        for (Object item : got.subList(1, got.size() - 2)) {
            FileUpload progress = (FileUpload) item;
            assertTrue(!progress.uploadStart && !progress.uploadEnd && progress.progress > last && progress.progress < 100);
            last = progress.progress;
        }
        assertTrue(got.size() > 4);
        FileUpload end = (FileUpload) got.get(got.size() - 2);
        assertTrue(end.uploadEnd);
        assertEquals(100, end.progress);
        assertEquals("http://h/files/face.png", end.url);
        assertEquals("done", got.get(got.size() - 1));
    }
}
