package com.jalmevio.mosquito;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test support: runs the program as a user does, in its own process, against the PostgreSQL
 * database that .ci/run creates (test.db, default mosquito_test) and on test.port.
 */
public final class TestProgram {
    public static final String COMMANDS = "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.";
    public static final int PORT = Integer.getInteger("test.port", 18765);
    public static final File DIR = makeDir();

    private static final HttpClient client = HttpClient.newHttpClient();
    private static Process server;
    private static int logs;

    private TestProgram() {
    }

    private static File makeDir() {
        try {
            File dir = Files.createTempDirectory("mosquito-test").toFile();
            String db = System.getProperty("test.db", "mosquito_test");
            writeProps(new File(dir, "mosquito.properties"), db);
            new File(dir, "public/docs").mkdirs();
            Files.write(new File(dir, "public/docs/page.html").toPath(), "<p>static</p>".getBytes(StandardCharsets.UTF_8));
            return dir;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void writeProps(File file, String db) throws Exception {
        Files.write(file.toPath(), ("host=127.0.0.1\nport=" + PORT + "\n"
                + "db_url=jdbc:postgresql://localhost:5432/" + db + "\ndb_user=mosquito\ndb_password=mosquito\n"
                + "static_dir_name=public\n").getBytes(StandardCharsets.UTF_8));
    }

    /** Starts Main with the arguments in DIR; its output goes to a log file, returned with the process. */
    public static Process launch(String... args) throws Exception {
        String[] cmd = new String[args.length + 4];
        cmd[0] = System.getProperty("java.home") + "/bin/java";
        cmd[1] = "-cp";
        cmd[2] = System.getProperty("java.class.path");
        cmd[3] = Main.class.getName();
        System.arraycopy(args, 0, cmd, 4, args.length);
        File log = new File(DIR, "log-" + (logs++) + ".txt");
        return new ProcessBuilder(cmd).directory(DIR).redirectErrorStream(true)
                .redirectOutput(log).start();
    }

    /** Runs Main once to its end and gives its output. */
    public static String runToEnd(String... args) throws Exception {
        Process p = launch(args);
        if (!p.waitFor(120, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            throw new IllegalStateException("Main did not end: " + String.join(" ", args));
        }
        return new String(Files.readAllBytes(new File(DIR, "log-" + (logs - 1) + ".txt").toPath()), StandardCharsets.UTF_8);
    }

    /** Wipes and seeds the database once, then serves the web tier for every test of the run. */
    public static synchronized void start() throws Exception {
        if (server != null && server.isAlive()) {
            return;
        }
        runToEnd("run=" + COMMANDS + "ClearDatabaseCommand");
        runToEnd("run=" + COMMANDS + "DistributiveFillingCommand");
        restart();
    }

    /** Stops the served program if it runs, and starts it again on the same database. */
    public static synchronized void restart() throws Exception {
        if (server != null) {
            server.destroy();
            server.waitFor(30, TimeUnit.SECONDS);
        }
        server = launch();
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        long until = System.currentTimeMillis() + 120_000;
        while (System.currentTimeMillis() < until) {
            try {
                if (call("GET", "/api/v/", null).status == 200) {
                    return;
                }
            } catch (Exception e) {
                Thread.sleep(300);
            }
        }
        throw new IllegalStateException("the program did not start");
    }

    public static final class Reply {
        public final int status;
        public final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }

        @Override
        public String toString() {
            return status + " " + body;
        }
    }

    public static Reply call(String method, String path, String body) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + PORT + path))
                .timeout(Duration.ofSeconds(60))
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
        HttpResponse<String> r = client.send(b.build(), HttpResponse.BodyHandlers.ofString());
        return new Reply(r.statusCode(), r.body());
    }

    /** Logs in through get_token and gives the token. */
    public static String token(String login, String password) throws Exception {
        Reply r = call("GET", "/api/commands/get_token/call/?login=" + login + "&password=" + password, null);
        Matcher m = Pattern.compile("\"token\"\\s*:\\s*\"([^\"]+)\"").matcher(r.body);
        if (!m.find()) {
            throw new IllegalStateException("no token: " + r);
        }
        return m.group(1);
    }
}
