/*
 * Checks that getTransResult returns null when the connection to the configured host is refused.
 */
package com.fenriza.universitymatter.BaiduTranslate;

import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;

import java.net.ServerSocket;

public class TransApiTest {
    @After
    public void tearDown() {
        // System properties are JVM-wide, so the property is cleared to keep later tests on their
        // own host.
        System.clearProperty("baidu.translate.url");
    }

    @Test
    public void answerIsNullWhenNothingListens() throws Exception {
        int port;
        // Binding port 0 gets a free port, and closing the socket leaves nothing listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("baidu.translate.url", "http://127.0.0.1:" + port + "/api/trans/vip/translate");
        assertNull(new TransApi("appid", "key").getTransResult("good morning", "en", "spa"));
    }
}
