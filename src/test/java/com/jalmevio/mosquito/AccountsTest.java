package com.jalmevio.mosquito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.tools.ToolProvider;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Accounts and the command chain: run= mode, seed and wipe, log in and out, token expiry,
 * registration, command definitions and calls, and a command from a jar in more-jars.
 */
public class AccountsTest {
    private static final String RUN = Long.toString(System.currentTimeMillis(), 36);
    private static final String HELLO = TestProgram.COMMANDS + "HelloWorldCommand";

    @BeforeClass
    public static void startProgram() throws Exception {
        TestProgram.start();
    }

    private static TestProgram.Reply call(String method, String path, String body) throws Exception {
        return TestProgram.call(method, path, body);
    }

    /** Registers a new account (as root) on root's person and gives its login; its password is "pw". */
    private static String register(String login) throws Exception {
        String root = TestProgram.token("root", "root");
        Matcher m = Pattern.compile("Authorized: \\{id:(\\d+)").matcher(call("GET", "/api/v/?token=" + root, null).body);
        assertTrue(m.find());
        TestProgram.Reply r = call("POST", "/api/commands/signup_account/call/?token=" + root, "{\"login\":\"" + login
                + "\",\"password\":\"pw\",\"email\":\"a@b.example\",\"phone_number\":\"123\",\"person_id\":" + m.group(1)
                + ",\"is_admin\":false}");
        assertEquals(r.toString(), 200, r.status);
        return login;
    }

    @Test
    public void runModeRunsTheClassWithItsArgumentsAndLogsTheAnswer() throws Exception {
        String out = TestProgram.runToEnd("run=" + TestProgram.COMMANDS + "GetTokenCommand",
                "run-args={\"login\":\"root\",\"password\":\"root\"}");
        assertTrue(out, out.contains("Answer: true") && out.contains("Result: {\"token\":\""));
    }

    @Test
    public void wipeThenSeedLeavesTheSeededCommandsAndRoot() throws Exception {
        for (String name : new String[] {"ClearDatabaseCommand", "DistributiveFillingCommand"}) {
            boolean ran = false;
            for (File log : TestProgram.DIR.listFiles((d, n) -> n.startsWith("log-"))) {
                String out = new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8);
                ran |= out.contains("Executing command: " + TestProgram.COMMANDS + name) && out.contains("Answer: true");
            }
            assertTrue(name, ran);
        }
        String token = TestProgram.token("root", "root");
        for (String name : new String[] {"new_document", "signup_account", "get_token", "return_token", "hello_world"}) {
            TestProgram.Reply r = call("GET", "/api/commands/" + name + "/?token=" + token, null);
            assertEquals(r.toString(), 200, r.status);
            assertTrue(r.body, r.body.contains("class_name:\"" + TestProgram.COMMANDS));
        }
    }

    @Test
    public void logInCallAndLogOut() throws Exception {
        String login = register("inout-" + RUN);
        TestProgram.Reply bad = call("GET", "/api/commands/get_token/call/?login=" + login + "&password=nope", null);
        assertEquals(400, bad.status);
        assertTrue(bad.body, bad.body.contains("Wrong password"));
        TestProgram.Reply in = call("POST", "/api/commands/get_token/call/", "{\"login\":\"" + login + "\",\"password\":\"pw\"}");
        Matcher m = Pattern.compile("\"token\":\"([0-9a-f]+)\"").matcher(in.body);
        assertTrue(in.toString(), m.find());
        String token = m.group(1);
        assertEquals("{\"answer\":\"ok\", \"data\":{\"v\":\"0.69\"}}", call("GET", "/api/commands/hello_world/call/?token=" + token, null).body);
        assertEquals(200, call("GET", "/api/commands/return_token/call/?token=" + token, null).status);
        assertEquals(401, call("GET", "/api/commands/hello_world/call/?token=" + token, null).status);
        assertTrue(call("GET", "/api/commands/return_token/call/?token=" + token, null).body.contains("Invalid token"));
    }

    @Test
    public void routesWantAValidTokenAndIdleTokensExpireButNotFreshOnes() throws Exception {
        assertEquals(401, call("GET", "/api/commands/hello_world/call/", null).status);
        assertEquals(401, call("GET", "/api/commands/hello_world/?token=nonsense", null).status);
        String idle = TestProgram.token(register("idle-" + RUN), "pw");
        String again = register("again-" + RUN);
        TestProgram.token(again, "pw");
        Thread.sleep(20_000);
        String renewed = TestProgram.token(again, "pw");
        Thread.sleep(11_000);
        assertEquals(401, call("GET", "/api/commands/hello_world/?token=" + idle, null).status);
        assertEquals(200, call("GET", "/api/commands/hello_world/?token=" + renewed, null).status);
    }

    @Test
    public void registeredAccountLogsInAndItsLoginIsTaken() throws Exception {
        String login = register("new-" + RUN);
        TestProgram.token(login, "pw");
        // the account reads back without its password hash and salt
        String root = TestProgram.token("root", "root");
        TestProgram.Reply found = call("GET", "/api/catalog_act/accounts/search/?token=" + root,
                "[{\"field\":\"login\",\"op\":\"$eq\",\"val\":\"" + login + "\"}]");
        assertTrue(found.body, found.body.contains(login) && !found.body.contains("salt") && !found.body.contains("password"));
        Matcher id = Pattern.compile("\"id\":(\\d+)").matcher(found.body);
        assertTrue(id.find());
        assertEquals(404, call("GET", "/api/catalogs/accounts/" + id.group(1) + "/salt/?token=" + root, null).status);
        TestProgram.Reply again = call("POST", "/api/commands/signup_account/call/?token=" + TestProgram.token("root", "root"),
                "{\"login\":\"" + login + "\",\"password\":\"x\",\"email\":\"a@b.example\",\"phone_number\":\"123\",\"person_id\":1,\"is_admin\":false}");
        assertEquals(400, again.status);
        assertTrue(again.body, again.body.contains("already exists"));
    }

    @Test
    public void commandDefinedAtRuntimeIsCallableUntilDeleted() throws Exception {
        String token = TestProgram.token("root", "root");
        String name = "hi_" + RUN;
        TestProgram.Reply put = call("PUT", "/api/commands/" + name + "/?token=" + token,
                "{\"name\":\"" + name + "\",\"class_name\":\"" + HELLO + "\"}");
        assertTrue(put.toString(), put.body.contains("entity_id"));
        assertTrue(call("GET", "/api/commands/" + name + "/?token=" + token, null).body.contains(HELLO));
        assertTrue(call("POST", "/api/commands/" + name + "/call/?token=" + token, "{\"a\":1}").body.contains("\"v\":\"0.69\""));
        assertEquals(200, call("DELETE", "/api/commands/" + name + "/?token=" + token, null).status);
        assertEquals(404, call("GET", "/api/commands/" + name + "/?token=" + token, null).status);
    }

    @Test
    public void callOfAnUnknownOrUnusableCommandIsAnswered() throws Exception {
        String token = TestProgram.token("root", "root");
        assertEquals(404, call("GET", "/api/commands/none_" + RUN + "/call/?token=" + token, null).status);
        String name = "string_" + RUN;
        call("PUT", "/api/commands/" + name + "/?token=" + token, "{\"name\":\"" + name + "\",\"class_name\":\"java.lang.String\"}");
        TestProgram.Reply r = call("GET", "/api/commands/" + name + "/call/?token=" + token, null);
        assertEquals(r.toString(), 400, r.status);
    }

    @Test
    public void callsQueuedForOnePersonAreAllAnswered() throws Exception {
        String token = TestProgram.token("root", "root");
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<TestProgram.Reply>> replies = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            replies.add(pool.submit(() -> call("GET", "/api/commands/hello_world/call/?token=" + token, null)));
        }
        try {
            for (Future<TestProgram.Reply> r : replies) {
                assertEquals(200, r.get(20, TimeUnit.SECONDS).status);
            }
        } finally {
            pool.shutdownNow();
        }
    }

    @Test
    public void commandFromAJarInMoreJarsIsCallable() throws Exception {
        File src = new File(TestProgram.DIR, "plug-src/plug/PlugCommand.java");
        src.getParentFile().mkdirs();
        Files.write(src.toPath(), ("package plug; public class PlugCommand extends com.jalmevio.mosquito.core.module_manager"
                + ".cmd_executor.commands.base.TransactionalCommand { public PlugCommand(java.util.Map<String, String> a) { super(a); }"
                + " public void run() { getRequest().setResponseData(new com.google.gson.JsonPrimitive(\"plug \" + arguments.get(\"x\"))); } }")
                .getBytes(StandardCharsets.UTF_8));
        File classes = new File(TestProgram.DIR, "plug-classes");
        classes.mkdirs();
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", System.getProperty("java.class.path"),
                "-d", classes.getPath(), src.getPath()));
        new File(TestProgram.DIR, "more-jars").mkdirs();
        try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(TestProgram.DIR, "more-jars/plug.jar")))) {
            jar.putNextEntry(new JarEntry("plug/PlugCommand.class"));
            jar.write(Files.readAllBytes(new File(classes, "plug/PlugCommand.class").toPath()));
        }
        String name = "plug_" + RUN;
        String gone = "gone_" + RUN;
        String token = TestProgram.token("root", "root");
        call("PUT", "/api/commands/" + name + "/?token=" + token, "{\"name\":\"" + name + "\",\"class_name\":\"plug.PlugCommand\"}");
        call("PUT", "/api/commands/" + gone + "/?token=" + token, "{\"name\":\"" + gone + "\",\"class_name\":\"" + HELLO + "\"}");
        call("DELETE", "/api/commands/" + gone + "/?token=" + token, null);
        TestProgram.restart();
        token = TestProgram.token("root", "root");
        TestProgram.Reply r = call("GET", "/api/commands/" + name + "/call/?x=7&token=" + token, null);
        assertEquals(r.toString(), "{\"answer\":\"ok\", \"data\":\"plug 7\"}", r.body);
        assertEquals(404, call("GET", "/api/commands/" + gone + "/call/?token=" + token, null).status);
    }
}
