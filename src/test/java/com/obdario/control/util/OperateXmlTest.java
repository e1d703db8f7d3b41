package com.obdario.control.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.w3c.dom.Document;

/** Paths select the nodes at their own depth only. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OperateXmlTest {

    @Test
    public void aThreeStepPathSelectsOnlyTheNestedItems() {
        Document doc = OperateXml.ReadXmlString("<root><list><item><name>a</name></item></list>"
                + "<item><name>b</name></item></root>");
        List<HashMap<String, String>> items = OperateXml.SelectNodesValue(doc, "root/list/item");
        assertEquals(1, items.size());
        assertEquals("a", items.get(0).get("name"));
    }

    @Test
    public void aPathWhoseMiddleStepIsMissingSelectsNothing() {
        Document doc = OperateXml.ReadXmlString("<resp><name>server</name></resp>");
        assertNull(OperateXml.SelectSingleNode(doc, "resp/user/name"));
    }
}
