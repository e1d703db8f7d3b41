package com.obdario.common.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

import host.AppTestBase;

/** A beauty bundle from the config's address: success is told once, with the checked file in place. */
public class BeautyDownloadManagerTest extends AppTestBase {

    @Test
    public void successIsToldOnceTheBundleIsInPlace() throws Exception {
        byte[] bundle = new byte[20000];
        Arrays.fill(bundle, (byte) 7);
        StringBuilder md5 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(bundle)) {
            md5.append(String.format("%02x", b));
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/model.bundle", ex -> {
            ex.sendResponseHeaders(200, bundle.length);
            ex.getResponseBody().write(bundle);
            ex.close();
        });
        http.start();
        try {
            List<String> pathAtSuccess = new ArrayList<String>();
            BeautyDownloadManager manager = BeautyDownloadManager.getInstance();
            manager.setBeautyDownloadCallBack(new BeautyDownloadManager.BeautyDownloadCallBack() {
                @Override
                public void downloading(int modelProcess, int graphicsProcess) {
                }

                @Override
                public void downloadSuccess() {
                    pathAtSuccess.add(manager.getPath(BeautyDownloadManager.TYPE_MODEL));
                }

                @Override
                public void downloadFail() {
                }
            });
            manager.updateUrl(BeautyDownloadManager.TYPE_MODEL,
                    "http://127.0.0.1:" + http.getAddress().getPort() + "/model.bundle", md5.toString(), 0);
            assertTrue(waitUntil(() -> !pathAtSuccess.isEmpty()));
            waitSeconds(1);
            assertEquals(1, pathAtSuccess.size());
            assertTrue(new File(pathAtSuccess.get(0)).isFile());
        } finally {
            http.stop(0);
        }
    }
}
