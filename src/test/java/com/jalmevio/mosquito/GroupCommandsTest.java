package com.jalmevio.mosquito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/** The rank/post group commands and the attribute type commands, on rows made through the catalogs. */
public class GroupCommandsTest {
    private static final String[] COMMANDS = {"get_ranks_tree", "GetRanksTreeCommand", "get_posts_tree", "GetPostsTreeCommand",
            "get_attribute_type", "GetAttributeTypeCommand", "post_attribute_type_with_list_values", "PostAttributeTypeWithListValuesCommand",
            "rank_copy", "RankCopyCommand", "rank_move", "RankMoveCommand", "rank_delete", "RankDeleteCommand",
            "rank_occurrences", "RankOccurrencesCountCommand", "post_copy", "PostCopyCommand", "post_move", "PostMoveCommand",
            "post_delete", "PostDeleteCommand", "post_occurrences", "PostOccurrencesCountCommand"};
    private static final String NO_SUCH = "99999999";
    private static String t;
    // rank groups g1 > g2, g3; post groups p1 > p2, p3; attribute types a > b > c (composite > primitive)
    private static long g1, g2, g3, p1, p2, p3, a, b, c, value;

    @BeforeClass
    public static void setUp() throws Exception {
        TestProgram.start();
        t = TestProgram.token("root", "root");
        for (int i = 0; i < COMMANDS.length; i += 2) {
            if (TestProgram.call("GET", "/api/commands/" + COMMANDS[i] + "/?token=" + t, null).status == 404) {
                TestProgram.call("PUT", "/api/commands/" + COMMANDS[i] + "/?token=" + t, "{\"name\":\"" + COMMANDS[i]
                        + "\",\"class_name\":\"" + TestProgram.COMMANDS + COMMANDS[i + 1] + "\"}");
            }
        }
        g1 = add("rank_groups", "{\"name\":\"gc-g1\",\"description\":\"d\"}");
        g2 = add("rank_groups", "{\"name\":\"gc-g2\",\"description\":\"d\",\"parent_id\":" + g1 + "}");
        g3 = add("rank_groups", "{\"name\":\"gc-g3\",\"description\":\"d\"}");
        p1 = add("post_groups", "{\"name\":\"gc-p1\",\"description\":\"d\"}");
        p2 = add("post_groups", "{\"name\":\"gc-p2\",\"description\":\"d\",\"parent_id\":" + p1 + "}");
        p3 = add("post_groups", "{\"name\":\"gc-p3\",\"description\":\"d\"}");
        a = add("attribute_types", "{\"name\":\"gc-a\",\"machine_name\":\"gc_a\",\"description\":\"d\",\"base_attribute_type_code\":1}");
        b = add("attribute_types", "{\"name\":\"gc-b\",\"machine_name\":\"gc_b\",\"description\":\"d\",\"base_attribute_type_code\":1}");
        c = add("attribute_types", "{\"name\":\"gc-c\",\"machine_name\":\"gc_c\",\"description\":\"d\",\"base_attribute_type_code\":1}");
        add("attribute_type_structures", "{\"composite_id\":" + a + ",\"primitive_id\":" + b + ",\"min_count\":1,\"max_count\":2}");
        add("attribute_type_structures", "{\"composite_id\":" + b + ",\"primitive_id\":" + c + ",\"min_count\":1,\"max_count\":2}");
        value = add("attribute_type_list_values", "{\"attribute_type_id\":" + c + ",\"value\":1,\"name\":\"one\",\"description\":\"d\"}");
    }

    private static long add(String catalog, String json) throws Exception {
        TestProgram.Reply r = TestProgram.call("POST", "/api/catalogs/" + catalog + "/?token=" + t, json);
        Matcher m = Pattern.compile("\"entity_id\":(\\d+)").matcher(r.body);
        assertTrue(catalog + " " + r, m.find());
        return Long.parseLong(m.group(1));
    }

    /** A new rank placed in the given group. */
    private static long rankIn(long group) throws Exception {
        long rank = add("ranks", "{\"name\":\"gc-rank\",\"short_name\":\"r\",\"description\":\"d\",\"is_officer\":false}");
        add("rank_group_content", "{\"rank_group_id\":" + group + ",\"rank_id\":" + rank + ",\"sort_order\":1}");
        return rank;
    }

    private static long postIn(long group) throws Exception {
        long post = add("posts", "{\"name\":\"gc-post\",\"short_name\":\"p\",\"description\":\"d\"}");
        add("post_group_content", "{\"post_group_id\":" + group + ",\"post_id\":" + post + ",\"priority\":1}");
        return post;
    }

    private static String cmd(String name, String query) throws Exception {
        return TestProgram.call("GET", "/api/commands/" + name + "/call/?token=" + t + "&" + query, null).body;
    }

    private static String object(String path) throws Exception {
        return TestProgram.call("GET", "/api/object/" + path + "&token=" + t, null).toString();
    }

    private static boolean hasLeaf(String reply, long id) {
        return Pattern.compile("\"leafs\":\\[[\\d,]*\\b" + id + "\\b").matcher(reply).find();
    }

    @Test
    public void objectRoutesAnswerTreesAndAttributeTypes() throws Exception {
        long rank = rankIn(g2);
        long post = postIn(p2);
        String ranks = object("rank_groups/" + g1 + "/?tree=1");
        assertTrue(ranks, ranks.startsWith("200 ") && ranks.contains("\"name\":\"gc-g2\"") && ranks.contains("{\"id\":" + rank + ",\"is_officer\":false,\"name\":\"gc-rank\""));
        String posts = object("post_groups/" + p1 + "/?tree=1");
        assertTrue(posts, posts.startsWith("200 ") && posts.contains("\"name\":\"gc-p2\"") && posts.contains("{\"id\":" + post + ",\"name\":\"gc-post\""));
        assertEquals("200 {\"id\":" + b + ",\"name\":\"gc-b\",\"parents\":[" + a + "],\"children\":[" + c + "]}",
                object("attribute_types/" + b + "/?recursive=0"));
        assertTrue(object("rank_groups/" + NO_SUCH + "/?tree=1").startsWith("400 "));
    }

    @Test
    public void getRanksTreeListsOneGroupWithLeafIds() throws Exception {
        long rank = rankIn(g1);
        String r = cmd("get_ranks_tree", "as_tree=false&inc_leafs=true&from_id=" + g1);
        assertTrue(r, r.contains("\"children_array\":[" + g2 + "]") && hasLeaf(r, rank));
        assertTrue(cmd("get_ranks_tree", "as_tree=false&inc_leafs=false&from_id=" + NO_SUCH).contains("No such rank group"));
    }

    @Test
    public void getPostsTreeListsOneGroupWithLeafIds() throws Exception {
        long post = postIn(p1);
        String r = cmd("get_posts_tree", "as_tree=false&inc_leafs=true&from_id=" + p1);
        assertTrue(r, r.contains("\"children_array\":[" + p2 + "]") && hasLeaf(r, post));
        assertTrue(cmd("get_posts_tree", "as_tree=true&inc_leafs=true&from_id=" + NO_SUCH).contains("No such post group"));
    }

    @Test
    public void getAttributeTypeGivesAllParents() throws Exception {
        String r = cmd("get_attribute_type", "id=" + c + "&all_parents=1&names_only=1");
        assertTrue(r, r.contains("\"all_parents\":[{\"id\":" + b + ",\"name\":\"gc-b\"},{\"id\":" + a + ",\"name\":\"gc-a\"}]"));
    }

    @Test
    public void postAttributeTypeWithListValuesUpdatesBoth() throws Exception {
        long type = add("attribute_types", "{\"name\":\"gc-x\",\"machine_name\":\"gc_x\",\"description\":\"d\",\"base_attribute_type_code\":1}");
        long v = add("attribute_type_list_values", "{\"attribute_type_id\":" + type + ",\"value\":1,\"name\":\"one\",\"description\":\"d\"}");
        String body = "{\"name\":\"gc-y\",\"list_values\":[{\"id\":" + v + ",\"value\":7,\"name\":\"seven\",\"description\":\"d\"}]}";
        String r = cmd("post_attribute_type_with_list_values", "id=" + type + "&body=" + URLEncoder.encode(body, StandardCharsets.UTF_8));
        assertTrue(r, r.startsWith("{\"answer\":\"ok\""));
        assertTrue(TestProgram.call("GET", "/api/catalogs/attribute_types/" + type + "/?token=" + t, null).body.contains("\"name\":\"gc-y\""));
        assertTrue(TestProgram.call("GET", "/api/catalogs/attribute_type_list_values/" + v + "/?token=" + t, null).body.contains("\"value\":7"));
    }

    @Test
    public void rankCopyAddsAnOccurrenceOnce() throws Exception {
        long rank = rankIn(g1);
        assertTrue(cmd("rank_copy", "id=" + rank + "&to=" + g3 + "&priority=5").startsWith("{\"answer\":\"ok\""));
        assertTrue(cmd("rank_copy", "id=" + rank + "&to=" + g3 + "&priority=5").contains("Already has such occurrence"));
        assertTrue(cmd("rank_occurrences", "id=" + rank).contains("\"answer\":2"));
    }

    @Test
    public void rankMoveChangesTheGroup() throws Exception {
        long rank = rankIn(g2);
        assertTrue(cmd("rank_move", "id=" + rank + "&from=" + g2 + "&to=" + g3).startsWith("{\"answer\":\"ok\""));
        assertTrue(hasLeaf(cmd("get_ranks_tree", "as_tree=false&inc_leafs=true&from_id=" + g3), rank));
        assertTrue(cmd("rank_move", "id=" + rank + "&from=" + g2 + "&to=" + g1).contains("There is no occurrence"));
    }

    @Test
    public void rankDeleteRemovesFromTheNamedGroupsOnly() throws Exception {
        long rank = rankIn(g1);
        cmd("rank_copy", "id=" + rank + "&to=" + g3 + "&priority=1");
        assertTrue(cmd("rank_delete", "id=" + rank + "&from=" + g3).startsWith("{\"answer\":\"ok\""));
        assertTrue(cmd("rank_occurrences", "id=" + rank).contains("\"answer\":1"));
    }

    @Test
    public void rankOccurrencesCountsAndRefusesAnUnknownRank() throws Exception {
        assertTrue(cmd("rank_occurrences", "id=" + rankIn(g3)).contains("\"answer\":1"));
        assertTrue(cmd("rank_occurrences", "id=" + NO_SUCH).contains("No such rank with ID " + NO_SUCH));
    }

    @Test
    public void postCopyAddsAnOccurrenceOnce() throws Exception {
        long post = postIn(p1);
        assertTrue(cmd("post_copy", "id=" + post + "&to=" + p3 + "&priority=5").startsWith("{\"answer\":\"ok\""));
        assertTrue(cmd("post_copy", "id=" + post + "&to=" + p3 + "&priority=5").contains("Already has such occurrence"));
        assertTrue(cmd("post_occurrences", "id=" + post).contains("\"answer\":2"));
    }

    @Test
    public void postMoveChangesTheGroup() throws Exception {
        long post = postIn(p2);
        assertTrue(cmd("post_move", "id=" + post + "&from=" + p2 + "&to=" + p3).startsWith("{\"answer\":\"ok\""));
        assertTrue(hasLeaf(cmd("get_posts_tree", "as_tree=false&inc_leafs=true&from_id=" + p3), post));
        assertTrue(cmd("post_move", "id=" + post + "&from=" + p2 + "&to=" + p1).contains("There is no occurrence"));
    }

    @Test
    public void postDeleteRemovesFromAllGroups() throws Exception {
        long post = postIn(p1);
        cmd("post_copy", "id=" + post + "&to=" + p3 + "&priority=1");
        assertTrue(cmd("post_delete", "id=" + post + "&from=all").startsWith("{\"answer\":\"ok\""));
        assertTrue(cmd("post_occurrences", "id=" + post).contains("\"answer\":0"));
    }

    @Test
    public void postOccurrencesCountsAndRefusesAnUnknownPost() throws Exception {
        assertTrue(cmd("post_occurrences", "id=" + postIn(p3)).contains("\"answer\":1"));
        assertTrue(cmd("post_occurrences", "id=" + NO_SUCH).contains("No such post with ID " + NO_SUCH));
    }
}
