package com.jalmevio.mosquito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Scheduled tasks through /api/scheduler/: each runs signup_account, so a run shows as a new
 * account; the task rows are read through /api/catalog_act/. The scheduler takes intervals of at
 * least 60000 ms, so the tests use 60000 and see later runs through unpause and restart.
 */
public class SchedulerTest {
    private static final String RUN = Long.toString(System.currentTimeMillis(), 36);
    private static final long MINUTE = 60_000;
    private static String personId;
    private String token;

    @BeforeClass
    public static void startProgram() throws Exception {
        TestProgram.start();
    }

    @Before
    public void logIn() throws Exception {
        token = TestProgram.token("root", "root");
        if (personId == null) {
            personId = field(search("accounts", "login", "root"), "person_id");
        }
    }

    @Test
    public void singleTaskRunsItsCommandAtItsTime() throws Exception {
        String name = "single-" + RUN;
        long callTs = System.currentTimeMillis() + 400;
        assertEquals(200, add("single_tasks", name, "\"call_ts\":" + callTs).status);
        await("account of " + name, () -> accountExists(name));
        await(name + " closed", () -> "true".equals(field(search("schedule_task_singles", "name", name), "is_closed")));
    }

    @Test
    public void taskNamingAnUnknownCommandIsRefused() throws Exception {
        String body = "{\"name\":\"unknown-" + RUN + "\",\"command\":\"no_such_command\",\"call_ts\":"
                + (System.currentTimeMillis() + MINUTE) + ",\"arguments\":{}}";
        TestProgram.Reply r = TestProgram.call("POST", "/api/scheduler/single_tasks/add/?token=" + token, body);
        assertEquals(r.toString(), 404, r.status);
        assertEquals("[]", search("schedule_task_singles", "name", "unknown-" + RUN));
    }

    @Test
    public void intervalTaskRunsFromItsStart() throws Exception {
        String name = "interval-" + RUN;
        assertEquals(200, add("interval_tasks", name, interval(400)).status);
        await("account of " + name, () -> accountExists(name));
        assertEquals("true", field(search("schedule_task_intervals", "name", name), "is_running"));
        assertEquals(200, act(name, "interrupt").status);
    }

    @Test
    public void everyIntervalKindCanBePaused() throws Exception {
        String[][] kinds = {{"interval_tasks", "schedule_task_intervals", ""},
                {"interval_fixed_tasks", "schedule_task_interval_fixeds", ",\"calls_max\":2"},
                {"interval_limited_tasks", "schedule_task_interval_limiteds", ",\"before_ts\":" + (System.currentTimeMillis() + 3 * MINUTE)}};
        for (String[] kind : kinds) {
            String name = "pause-" + kind[0] + "-" + RUN;
            assertEquals(200, add(kind[0], name, interval(MINUTE) + kind[2]).status);
            awaitStored(kind[1], name);
            TestProgram.Reply r = act(name, "pause");
            assertEquals(r.toString(), 200, r.status);
            await(name + " paused", () -> "false".equals(field(search(kind[1], "name", name), "is_running")));
        }
    }

    @Test
    public void unpausedTaskRunsAgainAndFixedTaskStopsAfterItsCalls() throws Exception {
        String name = "fixed-" + RUN;
        assertEquals(200, add("interval_fixed_tasks", name, interval(400) + ",\"calls_max\":2").status);
        await(name + " called once", () -> "1".equals(field(search("schedule_task_interval_fixeds", "name", name), "calls")));
        assertEquals(200, act(name, "pause").status);
        await(name + " paused", () -> "false".equals(field(search("schedule_task_interval_fixeds", "name", name), "is_running")));
        assertEquals(200, act(name, "unpause").status);
        await(name + " closed", () -> "true".equals(field(search("schedule_task_interval_fixeds", "name", name), "is_closed")));
        String task = search("schedule_task_interval_fixeds", "name", name);
        assertEquals(task, "2", field(task, "calls"));
        assertEquals(task, "true", field(task, "is_running"));
        assertEquals(task, "false", field(task, "is_interrupted"));
    }

    @Test
    public void limitedTaskClosesAfterItsDeadline() throws Exception {
        String name = "limited-" + RUN;
        long start = System.currentTimeMillis() + 400;
        String body = "\"start_from_ts\":" + start + ",\"interval_ms\":" + MINUTE + ",\"before_ts\":" + (start + MINUTE * 3 / 2);
        assertEquals(200, add("interval_limited_tasks", name, body).status);
        await("account of " + name, () -> accountExists(name));
        await(name + " closed", () -> "true".equals(field(search("schedule_task_interval_limiteds", "name", name), "is_closed")), 3 * MINUTE);
        assertEquals("false", field(search("schedule_task_interval_limiteds", "name", name), "is_interrupted"));
    }

    @Test
    public void interruptedTaskIsClosedAndNoLongerRunning() throws Exception {
        String name = "interrupt-" + RUN;
        assertEquals(200, add("interval_tasks", name, interval(MINUTE)).status);
        awaitStored("schedule_task_intervals", name);
        assertEquals(200, act(name, "interrupt").status);
        await(name + " closed", () -> "true".equals(field(search("schedule_task_intervals", "name", name), "is_closed")));
        assertEquals("true", field(search("schedule_task_intervals", "name", name), "is_interrupted"));
        await(name + " no longer running", () -> act(name, "interrupt").status == 400);
    }

    @Test
    public void runningTasksSurviveARestart() throws Exception {
        String fixed = "restart-fixed-" + RUN;
        String single = "restart-single-" + RUN;
        assertEquals(200, add("interval_fixed_tasks", fixed, interval(400) + ",\"calls_max\":3").status);
        await(fixed + " called once", () -> "1".equals(field(search("schedule_task_interval_fixeds", "name", fixed), "calls")));
        assertEquals(200, add("single_tasks", single, "\"call_ts\":" + (System.currentTimeMillis() + 3000)).status);
        awaitStored("schedule_task_singles", single);
        TestProgram.restart();
        token = TestProgram.token("root", "root");
        await(fixed + " called again", () -> "2".equals(field(search("schedule_task_interval_fixeds", "name", fixed), "calls")));
        await("account of " + single, () -> accountExists(single));
        assertEquals(200, act(fixed, "interrupt").status);
    }

    private TestProgram.Reply add(String kind, String name, String times) throws Exception {
        String body = "{\"name\":\"" + name + "\",\"command\":\"signup_account\"," + times + ",\"arguments\":{\"login\":\""
                + name + "\",\"password\":\"pw\",\"email\":\"s@example.org\",\"phone_number\":\"123\",\"person_id\":\""
                + personId + "\",\"is_admin\":\"false\"}}";
        return TestProgram.call("POST", "/api/scheduler/" + kind + "/add/?token=" + token, body);
    }

    private static String interval(long startIn) {
        return "\"start_from_ts\":" + (System.currentTimeMillis() + startIn) + ",\"interval_ms\":" + MINUTE;
    }

    private TestProgram.Reply act(String name, String action) throws Exception {
        return TestProgram.call("POST", "/api/scheduler/" + name + "/" + action + "/?token=" + token, "{\"name\":\"" + name + "\"}");
    }

    private boolean accountExists(String login) throws Exception {
        return search("accounts", "login", login).contains("\"login\":\"" + login + "\"");
    }

    private String search(String catalog, String field, String value) throws Exception {
        return TestProgram.call("GET", "/api/catalog_act/" + catalog + "/search/?token=" + token,
                "[{\"field\":\"" + field + "\",\"op\":\"$eq\",\"val\":\"" + value + "\"}]").body;
    }

    private static String field(String json, String key) {
        Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"?([^\",}]*)").matcher(json);
        return m.find() ? m.group(1) : null;
    }

    /** The add answers before its session commits, so the task is looked up until it is stored. */
    private void awaitStored(String catalog, String name) throws Exception {
        await(name + " stored", () -> !"[]".equals(search(catalog, "name", name)));
    }

    private static void await(String what, Callable<Boolean> done) throws Exception {
        await(what, done, 30_000);
    }

    private static void await(String what, Callable<Boolean> done, long ms) throws Exception {
        long until = System.currentTimeMillis() + ms;
        while (!done.call()) {
            if (System.currentTimeMillis() > until) {
                fail("no " + what + " within " + ms + " ms");
            }
            Thread.sleep(200);
        }
    }
}
