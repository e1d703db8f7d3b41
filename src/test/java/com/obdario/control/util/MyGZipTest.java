package com.obdario.control.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.GZIPInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A text written as a gzip file reads back as the same text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyGZipTest {

    @Test
    public void aTextIsWrittenAsGzip() throws Exception {
        File out = File.createTempFile("text", ".gz");
        assertTrue(MyGZip.CompressGzipString("你好，gzip", out.getPath()));
        GZIPInputStream in = new GZIPInputStream(new FileInputStream(out));
        assertEquals("你好，gzip", new String(in.readAllBytes(), "UTF-8"));
        in.close();
    }
}
