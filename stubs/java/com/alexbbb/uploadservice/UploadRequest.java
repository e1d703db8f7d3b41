// Stand-in for android-upload-service 1.x (com.alexbbb:uploadservice): UploadRequest, one multipart/form-data
// upload: its id, URL, files, parameters, headers, user agent and number of retries.
package com.alexbbb.uploadservice;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UploadRequest {
    final Context context;
    final String uploadId;
    final String url;
    final List<String[]> files = new ArrayList<>();
    final List<String[]> parameters = new ArrayList<>();
    final Map<String, String> headers = new LinkedHashMap<>();
    String customUserAgent;
    int maxRetries = 0;

    public UploadRequest(Context context, String uploadId, String serverUrl) {
        this.context = context.getApplicationContext();
        this.uploadId = uploadId;
        this.url = serverUrl;
    }

    /** fileName and contentType may be null: the file's own name and application/octet-stream are sent. */
    public void addFileToUpload(String path, String parameterName, String fileName, String contentType) {
        files.add(new String[]{path, parameterName, fileName, contentType});
    }

    public void addHeader(String headerName, String headerValue) {
        headers.put(headerName, headerValue);
    }

    public void addParameter(String paramName, String paramValue) {
        parameters.add(new String[]{paramName, paramValue});
    }

    public void setCustomUserAgent(String customUserAgent) {
        this.customUserAgent = customUserAgent;
    }

    public void setMaxRetries(int maxRetries) {
        this.maxRetries = Math.max(0, maxRetries);
    }
}
