package com.jalmevio.mosquito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class WebTierTest {

    @BeforeClass
    public static void startProgram() throws Exception {
        TestProgram.start();
    }

    /** Sends a GET with the path exactly as given. */
    private static Socket open(String path) throws Exception {
        Socket s = new Socket("127.0.0.1", TestProgram.PORT);
        s.getOutputStream().write(("GET " + path + " HTTP/1.1\r\nHost: 127.0.0.1\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        return s;
    }

    /** What the server sent until it closed the connection, or null if nothing came within the wait. */
    private static String read(Socket s, int waitMs) throws Exception {
        s.setSoTimeout(waitMs);
        InputStream in = s.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        try {
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
        } catch (SocketTimeoutException e) {
            if (out.size() == 0) {
                return null;
            }
        }
        return out.toString("UTF-8");
    }

    private static String get(String path) throws Exception {
        try (Socket s = open(path)) {
            return read(s, 30_000);
        }
    }

    @Test
    public void unknownPathsAre404AndOtherMethods405() throws Exception {
        TestProgram.Reply r = TestProgram.call("GET", "/api/nothing/", null);
        assertEquals(r.toString(), 404, r.status);
        assertTrue(r.body, r.body.contains("Path not found."));
        // a placeholder takes one segment only
        assertEquals(404, TestProgram.call("GET", "/api/catalogs/persons/1/name/more/", null).status);
        r = TestProgram.call("POST", "/api/v/", "x");
        assertEquals(r.toString(), 405, r.status);
        assertTrue(r.body, r.body.contains("Method not allowed."));
    }

    @Test
    public void versionTellsWhoAsks() throws Exception {
        assertTrue(TestProgram.call("GET", "/api/v/", null).body.endsWith("Unauthorized"));
        TestProgram.Reply r = TestProgram.call("GET", "/api/v/?token=" + TestProgram.token("root", "root"), null);
        assertTrue(r.body, r.body.startsWith("v: 0.69 Authorized: "));
    }

    @Test
    public void staticFilesAreServedWithTheirType() throws Exception {
        String r = get("/docs/page.html");
        assertTrue(r, r.startsWith("HTTP/1.1 200") && r.contains("Content-Type: text/html") && r.endsWith("<p>static</p>"));
        // a file named like its folder
        Files.write(new File(TestProgram.DIR, "public/docs/docs").toPath(), "inside".getBytes(StandardCharsets.UTF_8));
        r = get("/docs/docs");
        assertTrue(r, r.startsWith("HTTP/1.1 200") && r.endsWith("inside"));
    }

    @Test
    public void pathsOutsideTheStaticRootAreRefused() throws Exception {
        // DIR/public.txt starts with the root's path DIR/public, but is outside it
        Files.write(new File(TestProgram.DIR, "public.txt").toPath(), "outside".getBytes(StandardCharsets.UTF_8));
        for (String path : new String[] {"/docs/../../public.txt", "/%2e%2e%2fpublic.txt", "/docs/..%2f..%2fpublic.txt"}) {
            String r = get(path);
            assertTrue(path + ": " + r, r.startsWith("HTTP/1.1 404") && !r.contains("outside"));
        }
    }

    @Test
    public void longPollNeedsAToken() throws Exception {
        assertEquals(401, TestProgram.call("GET", "/api/lp/", null).status);
        assertEquals(401, TestProgram.call("GET", "/api/lp/?token=nope", null).status);
    }

    @Test
    public void longPollsAreHeldAtMostFivePerPersonAndClosingFreesSlots() throws Exception {
        String lp = "/api/lp/?token=" + TestProgram.token("root", "root");
        List<Socket> held = new ArrayList<>();
        try {
            for (int i = 0; i < 5; i++) {
                held.add(open(lp));
            }
            for (Socket s : held) {
                assertNull(read(s, 300));
            }
            String r = get(lp);
            assertTrue(r, r != null && r.startsWith("HTTP/1.1 429"));

            held.remove(0).close();
            held.remove(0).close();
            for (int i = 0; i < 2; i++) {
                long until = System.currentTimeMillis() + 30_000;
                Socket s = open(lp);
                while (read(s, 1000) != null && System.currentTimeMillis() < until) {
                    s.close();
                    s = open(lp);
                }
                held.add(s);
            }
            for (Socket s : held) {
                assertFalse(s.isClosed());
                assertNull(read(s, 300));
            }
            r = get(lp);
            assertTrue(r, r != null && r.startsWith("HTTP/1.1 429"));
        } finally {
            for (Socket s : held) {
                s.close();
            }
        }
    }
}
