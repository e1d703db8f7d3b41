package com.dorrerel.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.obdario.model.net.HttpInterfaceUri;

import host.AppTestBase;

/** The JSON post of the SIP side's HTTP helper. */
public class HttpJarNetTest extends AppTestBase {
    @Test
    public void postToAPathWithoutPhpIsSent() {
        HttpJarNet.RequestCallBackInfo r = new HttpJarNet().runPostHttpJson(
                HttpInterfaceUri.HTTP + "g." + HttpInterfaceUri.getBaseUrl() + "/medal_list", "userid=1", false);
        assertTrue(server.requests().contains("g/medal_list"));
        assertEquals(200, r.serverStatusCode);
    }
}
