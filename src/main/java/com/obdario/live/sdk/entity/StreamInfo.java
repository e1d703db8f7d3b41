/*
 * Holds one stream's id, URL and mode; only the constructor sets them and there are no setters, so
 * an instance does not change once created.
 */
package com.obdario.live.sdk.entity;

public class StreamInfo {
    private String streamId;
    private String streamUrl;
    private StreamMode streamMode;

    public StreamInfo(String streamId, String streamUrl, StreamMode streamMode) {
        this.streamId = streamId;
        this.streamUrl = streamUrl;
        this.streamMode = streamMode;
    }

    public String getStreamId() {
        return streamId;
    }

    public String getStreamUrl() {
        return streamUrl;
    }

    public StreamMode getStreamMode() {
        return streamMode;
    }

    public static Builder create() {
        return new Builder();
    }

    /**
     * Values can be set in any order, and any value never set stays null, so
     * create().setStreamId("a").build() has a null URL and a null mode.
     */
    public static class Builder {
        private String streamId;
        private String streamUrl;
        private StreamMode streamMode;

        public Builder setStreamId(String streamId) {
            this.streamId = streamId;
            return this;
        }

        public Builder setStreamUrl(String streamUrl) {
            this.streamUrl = streamUrl;
            return this;
        }

        public Builder setStreamMode(StreamMode streamMode) {
            this.streamMode = streamMode;
            return this;
        }

        public StreamInfo build() {
            return new StreamInfo(streamId, streamUrl, streamMode);
        }
    }
}
