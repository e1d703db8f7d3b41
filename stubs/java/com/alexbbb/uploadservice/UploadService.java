// Stand-in for android-upload-service 1.x (com.alexbbb:uploadservice): UploadService. startUpload checks the
// request and sends it as multipart/form-data on a worker thread (retrying on I/O errors), broadcasting its
// progress, completion (HTTP code and body) or error on getActionBroadcast(), in this app only, with extras
// id, status (1 progress, 2 completed, 3 error), progress, serverResponseCode, serverResponseMessage and
// errorException, which AbstractUploadServiceReceiver reads.
package com.alexbbb.uploadservice;

import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class UploadService {
    public static String NAMESPACE = "com.alexbbb";

    static final String UPLOAD_ID = "id";
    static final String STATUS = "status";
    static final int STATUS_IN_PROGRESS = 1;
    static final int STATUS_COMPLETED = 2;
    static final int STATUS_ERROR = 3;
    static final String PROGRESS = "progress";
    static final String ERROR_EXCEPTION = "errorException";
    static final String SERVER_RESPONSE_CODE = "serverResponseCode";
    static final String SERVER_RESPONSE_MESSAGE = "serverResponseMessage";

    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor();

    public static String getActionBroadcast() {
        return NAMESPACE + ".uploadservice.broadcast.status";
    }

    public static void startUpload(final UploadRequest request) throws IllegalArgumentException, MalformedURLException, FileNotFoundException {
        if (request == null) {
            throw new IllegalArgumentException("Can't pass an empty task!");
        }
        URL url = new URL(request.url);
        if (!"http".equals(url.getProtocol()) && !"https".equals(url.getProtocol())) {
            throw new MalformedURLException("Specify either http:// or https:// as protocol");
        }
        if (request.files.isEmpty()) {
            throw new IllegalArgumentException("You have to add at least one file to upload");
        }
        for (String[] file : request.files) {
            if (!new File(file[0]).isFile()) {
                throw new FileNotFoundException(file[0]);
            }
        }
        WORKER.execute(new Runnable() {
            @Override
            public void run() {
                int attempt = 0;
                while (true) {
                    try {
                        upload(request);
                        return;
                    } catch (IOException e) {
                        if (attempt++ >= request.maxRetries) {
                            broadcastError(request, e);
                            return;
                        }
                    } catch (RuntimeException e) {
                        broadcastError(request, e);
                        return;
                    }
                }
            }
        });
    }

    private static void upload(UploadRequest request) throws IOException {
        String boundary = "-------UploadService" + System.nanoTime();
        byte[] lineEnd = "\r\n".getBytes(StandardCharsets.UTF_8);
        long total = 0;
        for (String[] file : request.files) {
            total += new File(file[0]).length();
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setChunkedStreamingMode(0);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            if (request.customUserAgent != null && !request.customUserAgent.isEmpty()) {
                connection.setRequestProperty("User-Agent", request.customUserAgent);
            }
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            for (Map.Entry<String, String> header : request.headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            long sent = 0;
            int lastProgress = -1;
            try (OutputStream out = connection.getOutputStream()) {
                for (String[] parameter : request.parameters) {
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + parameter[0]
                            + "\"\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(String.valueOf(parameter[1]).getBytes(StandardCharsets.UTF_8));
                    out.write(lineEnd);
                }
                byte[] buffer = new byte[8192];
                for (String[] file : request.files) {
                    File f = new File(file[0]);
                    String fileName = file[2] != null ? file[2] : f.getName();
                    String contentType = file[3] != null ? file[3] : "application/octet-stream";
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file[1]
                            + "\"; filename=\"" + fileName + "\"\r\nContent-Type: " + contentType
                            + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    try (InputStream in = new FileInputStream(f)) {
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                            sent += n;
                            int progress = total > 0 ? (int) (sent * 100 / total) : 100;
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                broadcastProgress(request, progress);
                            }
                        }
                    }
                    out.write(lineEnd);
                }
                out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            InputStream body = code / 100 == 2 ? connection.getInputStream() : connection.getErrorStream();
            String message = "";
            if (body != null) {
                try (InputStream in = body) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        bytes.write(buffer, 0, n);
                    }
                    message = new String(bytes.toByteArray(), StandardCharsets.UTF_8);
                }
            }
            broadcastCompleted(request, code, message);
        } finally {
            connection.disconnect();
        }
    }

    private static Intent status(UploadRequest request, int status) {
        Intent intent = new Intent(getActionBroadcast());
        intent.setPackage(request.context.getPackageName());
        intent.putExtra(UPLOAD_ID, request.uploadId);
        intent.putExtra(STATUS, status);
        return intent;
    }

    private static void broadcastProgress(UploadRequest request, int progress) {
        Intent intent = status(request, STATUS_IN_PROGRESS);
        intent.putExtra(PROGRESS, progress);
        request.context.sendBroadcast(intent);
    }

    private static void broadcastCompleted(UploadRequest request, int code, String message) {
        Intent intent = status(request, STATUS_COMPLETED);
        intent.putExtra(SERVER_RESPONSE_CODE, code);
        intent.putExtra(SERVER_RESPONSE_MESSAGE, message);
        request.context.sendBroadcast(intent);
    }

    private static void broadcastError(UploadRequest request, Exception e) {
        Intent intent = status(request, STATUS_ERROR);
        intent.putExtra(ERROR_EXCEPTION, e);
        request.context.sendBroadcast(intent);
    }
}
