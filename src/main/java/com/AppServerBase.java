/*
 * Contract for a server backend: user login, plus play, publish and token lookups per room.
 */
package com;

public interface AppServerBase {

    boolean login(String userId, String mobile);

    String requestPlayURL(String rid);
    String requestPublishAddress(String rid);
    String requestRoomToken(String rid, String userId);

}
