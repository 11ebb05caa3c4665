/*
 * Checks, against an in-process StubServer, how DataApi calls end at an ApiCallback: results go to
 * onNext then onCompleted, a server error code such as 4002 goes to onFailure with the server's
 * message, an HTTP error status becomes -9999 and an unreachable server -9998. An upload reports a
 * start item, rising progress and then the end item with the file's URL. Each test points the
 * client at a server through the smartscale.server property, which tearDown clears, and run blocks
 * until the callback finishes.
 */
package com.cyrevo.scale.sdk.data;

import com.cyrevo.scale.sdk.data.model.FileUpload;
import com.cyrevo.scale.sdk.data.model.Register;
import com.cyrevo.scale.sdk.data.model.VCode;
import com.cyrevo.stubserver.StubServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The transport rules every DataApi call rests on: envelope, error codes, URL encoding, upload items. */
@RunWith(RobolectricTestRunner.class)
public class DataApiTransportTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = StubServer.start(0);
        System.setProperty("smartscale.server", server.baseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("smartscale.server");
    }

    /** Subscribes an ApiCallback and returns what reached it: the items, then "fail:code:msg" or "done". */
    private static <T> List<Object> run(Observable<T> call) throws InterruptedException {
        // Callbacks may arrive on another thread, so the list is safe to share and the latch marks
        // the end.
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
                // Only completion or failure counts down; items alone do not end the wait.
                end.countDown();
            }

            @Override
            protected void onFailure(int code, String msg) {
                got.add("fail:" + code + ":" + msg);
                end.countDown();
            }
        });
        // Fails the test if neither end comes within 20 s.
        assertTrue(end.await(20, TimeUnit.SECONDS));
        return got;
    }

    @Test
    public void resultReachesOnNextAndParamsTravelEncoded() throws Exception {
        List<Object> code = run(DataApi.sendRegisterCode("13800000001"));
        assertEquals("done", code.get(1));
        String serial = ((VCode) code.get(0)).serial;
        // The server hands back the code it last issued for this number and purpose, and the test
        // reads it.
        List<Object> got = run(DataApi.register("13800000001", serial, server.lastCode("13800000001", "reg"),
                "小明 A&B=1", 1, 170, "1990-03-07", "", "", "", ""));
        Register register = (Register) got.get(0);
        assertEquals("小明 A&B=1", register.nickName);
        assertEquals("13800000001", register.accountName);
        assertEquals(170, register.height);
        assertTrue(register.weightStandardValue.length >= 5);
        assertEquals("done", got.get(1));
    }

    @Test
    public void nonZeroErrorCodeGoesToOnFailureWithServerMessage() throws Exception {
        // An unregistered number: a single failure item and no done.
        assertEquals("[fail:4002:该手机号尚未注册]", run(DataApi.login("13800000002", "s1", "1234")).toString());
    }

    @Test
    public void httpErrorIsMinus9999() throws Exception {
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", exchange -> {
            // Status 500 and, with length -1, no body.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        broken.start();
        System.setProperty("smartscale.server", "http://127.0.0.1:" + broken.getAddress().getPort());
        try {
            // The message is empty, since no body is returned.
            assertEquals("[fail:-9999:]", run(DataApi.getCommonConfig()).toString());
        } finally {
            broken.stop(0);
        }
    }

    @Test
    public void serverNotAnsweringIsMinus9998() throws Exception {
        int port;
        // The port is closed when the try block ends, so nothing is listening on it.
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
        File file = File.createTempFile("face", ".png");
        file.deleteOnExit();
        Files.write(file.toPath(), new byte[200_000]);
        List<Object> got = run(DataApi.uploadFile(file.getPath()));
        // Start, at least two progress items, end and done.
        assertTrue(got.toString(), got.size() > 4);
        assertTrue(((FileUpload) got.get(0)).uploadStart);
        int last = -1;
        // Skips the start item and the last two, end and done.
        for (Object item : got.subList(1, got.size() - 2)) {
            FileUpload progress = (FileUpload) item;
            assertTrue(!progress.uploadStart && !progress.uploadEnd && progress.progress > last && progress.progress < 100);
            last = progress.progress;
        }
        FileUpload end = (FileUpload) got.get(got.size() - 2);
        assertTrue(end.uploadEnd);
        assertEquals(100, end.progress);
        assertTrue(end.url, end.url.startsWith(server.baseUrl() + "/files/"));
        assertEquals("done", got.get(got.size() - 1));
    }
}
