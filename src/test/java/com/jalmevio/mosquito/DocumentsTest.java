package com.jalmevio.mosquito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.joda.time.LocalDate;
import org.junit.BeforeClass;
import org.junit.Test;

/** Documents: new_document, edit_document_attribute, edit_document_route_level/node, numbering. */
public class DocumentsTest {
    private static String token;
    private static long unit;
    private static long route;
    private static long levelType;
    /** attribute type id by kind: int, float, text, date, timestamp */
    private static final Map<String, Long> kinds = new HashMap<>();

    @BeforeClass
    public static void setUp() throws Exception {
        TestProgram.start();
        token = TestProgram.token("root", "root");
        String[][] commands = {{"edit_document_attribute", "EditDocumentAttributeCommand"},
                {"edit_document_route_level", "EditDocumentRouteLevelCommand"},
                {"edit_document_route_node", "EditDocumentRouteNodeCommand"},
                {"verify_attribute_limits", "VerifyAttributeLimitsCommand"}};
        long check = 0;
        for (String[] c : commands) {
            check = id(TestProgram.call("PUT", "/api/commands/" + c[0] + "/?token=" + token,
                    "{\"name\":\"" + c[0] + "\",\"class_name\":\"" + TestProgram.COMMANDS + c[1] + "\"}"));
        }
        unit = post("units", "{\"full_name\":\"Docs unit\",\"ident_number\":\"D8\",\"own_numeration\":true,\"is_legal\":false,\"is_external\":false}");
        route = post("routes", "{\"name\":\"docs route\",\"description\":\"d\"}");
        levelType = post("node_level_types", "{\"code\":8,\"name\":\"approve\",\"default_node_level_name\":\"a\"}");
        long level = post("node_levels", "{\"route_id\":" + route + ",\"level\":0,\"node_level_type_id\":" + levelType + ",\"name\":\"first\"}");
        post("nodes", "{\"node_level_id\":" + level + ",\"sort_order\":1,\"recipient_type\":1,\"client_id\":" + unit + ",\"period_length\":1}");
        String[][] limits = {{"int", "ints", "\"min_value\":1,\"max_value\":10"},
                {"float", "floats", "\"min_value\":0.5,\"max_value\":1.5"},
                {"text", "texts", "\"size_limit\":5,\"mask\":\"[a-z]*\""},
                {"date", "dates", "\"min_value\":\"01.01.2026\",\"max_value\":\"31.12.2026\""},
                {"timestamp", "timestamps", "\"min_value\":\"2026-01-01T00:00:00Z\",\"max_value\":\"2027-01-01T00:00:00Z\""}};
        for (String[] l : limits) {
            long type = post("attribute_types", "{\"name\":\"" + l[0] + "\",\"machine_name\":\"docs_" + l[0]
                    + "\",\"description\":\"d\",\"base_attribute_type_code\":1,\"verification_command_id\":" + check + "}");
            post("attribute_type_limits_" + l[1], "{\"attribute_type_id\":" + type + "," + l[2] + "}");
            kinds.put(l[0], type);
        }
    }

    @Test
    public void newDocumentCopiesTheRouteAndIsNumberedThroughTheMask() throws Exception {
        long type = documentType("%Y/%y/%M/%D/%P/%N", false, 1, "2099-01-01T00:00:00Z");
        LocalDate today = LocalDate.now();
        JsonArray docs = newDocuments(type, 2);
        String prefix = String.format("%d/%02d/%02d/%02d/D8/", today.getYear(), today.getYear() % 100,
                today.getMonthOfYear(), today.getDayOfMonth());
        assertEquals(Arrays.asList(prefix + "1", prefix + "2"), numbers(docs));
        // the document walks its own copy of the type's route, with the nodes
        String level = field(docs.get(0), "current_node_level_id");
        assertNotEquals(String.valueOf(route), field(json(get("/api/catalogs/node_levels/" + level + "/route_id/")), "route_id"));
        assertEquals(1, search("nodes", "nodeLevel.id", level).size());
        assertEquals(5, search("document_attributes", "document.id", field(docs.get(0), "id")).size());
        // the header given to new_document is the one kept
        assertTrue(search("document_history", "document.id", field(docs.get(0), "id")).toString().contains("\"header\":\"given\""));
    }

    @Test
    public void numberingRestartsWhenThePeriodEnds() throws Exception {
        String yesterday = new org.joda.time.DateTime().minusDays(1).toString();
        long type = documentType("P%N", true, 50, yesterday);
        JsonArray docs = newDocuments(type, 2);
        assertEquals(Arrays.asList("P1", "P2"), numbers(docs));
        long enumeration = Long.parseLong(field(search("unit_document_type_rules", "documentType.id", String.valueOf(type)).get(0), "enumeration_id"));
        long nextDrop = Long.parseLong(field(json(get("/api/catalogs/enumerations/" + enumeration + "/next_drop/")), "next_drop"));
        assertTrue(nextDrop > System.currentTimeMillis());
        // after several missed periods the numbering restarts once, not at every document
        String monthsAgo = new org.joda.time.DateTime().minusMonths(3).toString();
        assertEquals(Arrays.asList("Q1", "Q2"), numbers(newDocuments(documentType("Q%N", true, 50, monthsAgo), 2)));
    }

    @Test
    public void documentsCreatedInParallelByTwoAccountsGetDistinctNumbers() throws Exception {
        long type = documentType("C%N", false, 1, "2099-01-01T00:00:00Z");
        // an account of its own person, so its calls don't queue behind root's
        long person = post("persons", "{\"full_name\":\"second\",\"is_external\":false}");
        String login = "docs-" + System.currentTimeMillis();
        JsonObject signup = command("signup_account", "{\"login\":\"" + login + "\",\"password\":\"pw\",\"email\":\"a@b.example\","
                + "\"phone_number\":\"123\",\"person_id\":" + person + ",\"is_admin\":false}");
        assertEquals(signup.toString(), "ok", signup.get("answer").getAsString());
        String[] tokens = {token, TestProgram.token(login, "pw")};
        ExecutorService pool = Executors.newFixedThreadPool(8);
        List<Future<JsonObject>> calls = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            String t = tokens[i % 2];
            calls.add(pool.submit(() -> command(t, "new_document", newDocument(type))));
        }
        for (Future<JsonObject> c : calls) {
            assertEquals("ok", c.get().get("answer").getAsString());
        }
        pool.shutdown();
        assertEquals(8, new HashSet<>(numbers(search("documents", "documentType.id", String.valueOf(type)))).size());
        String enumeration = field(search("unit_document_type_rules", "documentType.id", String.valueOf(type)).get(0), "enumeration_id");
        assertEquals("9", field(json(get("/api/catalogs/enumerations/" + enumeration + "/current_index/")), "current_index"));
    }

    @Test
    public void attributesAreStoredWithinTheirLimitsAndRefusedOutside() throws Exception {
        long type = documentType("A%N", false, 1, "2099-01-01T00:00:00Z");
        JsonArray docs = newDocuments(type, 2);
        Map<String, String> attr = attributes(field(docs.get(0), "id"));
        String[][] tries = {{"int", "5", "11"}, {"int", "5", "x"}, {"float", "1.0", "2.0"}, {"text", "abc", "abcdef"},
                {"text", "abc", "AB"}, {"date", "15.06.2026", "15.06.2027"},
                {"timestamp", "1780000000000", "1900000000000"}};
        for (String[] t : tries) {
            assertEquals(t[0], "ok", editAttribute(attr.get(t[0]), t[1]).get("answer").getAsString());
            JsonObject refused = editAttribute(attr.get(t[0]), t[2]);
            assertEquals(t[0] + " " + t[2], "Data verification fail", refused.getAsJsonObject("data").get("error_details").getAsString());
        }
        JsonArray data = search("document_attribute_data", "documentAttribute.id", attr.get("int"));
        assertTrue(data.toString(), data.toString().contains("\"data\":\"5\""));
        // only the edited document's own state tells whether it is still a draft
        String other = field(docs.get(1), "id");
        post("document_state_histories", "{\"document_id\":" + other + ",\"state\":2,\"author_id\":" + unit + "}");
        assertEquals("Document must be a draft", editAttribute(attributes(other).get("int"), "3")
                .getAsJsonObject("data").get("error_details").getAsString());
        assertEquals("ok", editAttribute(attr.get("int"), "3").get("answer").getAsString());
    }

    @Test
    public void theRouteOfADocumentGainsAndLosesLevelsAndNodes() throws Exception {
        JsonArray docs = newDocuments(documentType("R%N", false, 1, "2099-01-01T00:00:00Z"), 1);
        String docRoute = field(json(get("/api/catalogs/node_levels/" + field(docs.get(0), "current_node_level_id") + "/route_id/")), "route_id");
        JsonObject r = command("edit_document_route_level", "{\"act\":\"add\",\"route_id\":\"" + docRoute
                + "\",\"node_level_type_id\":\"" + levelType + "\",\"new_node_name\":\"second\"}");
        String level = r.getAsJsonObject("data").get("new_node_level_id").getAsString();
        assertEquals(2, search("node_levels", "route.id", docRoute).size());
        String addNode = "{\"act\":\"add\",\"node_level_id\":\"" + level + "\",\"node_client_id\":\"" + unit + "\"}";
        String node = command("edit_document_route_node", addNode).getAsJsonObject("data").get("new_node_id").getAsString();
        assertEquals(1, search("nodes", "nodeLevel.id", level).size());
        assertEquals("nok", command("edit_document_route_node", addNode).get("answer").getAsString());
        command("edit_document_route_node", "{\"act\":\"del\",\"node_level_id\":\"" + level + "\",\"node_id\":\"" + node + "\"}");
        assertEquals(0, search("nodes", "nodeLevel.id", level).size());
        // a node or level of another route is left alone
        String shared = field(search("node_levels", "route.id", String.valueOf(route)).get(0), "id");
        String sharedNode = field(search("nodes", "nodeLevel.id", shared).get(0), "id");
        assertEquals("nok", command("edit_document_route_node", "{\"act\":\"del\",\"node_level_id\":\"" + level
                + "\",\"node_id\":\"" + sharedNode + "\"}").get("answer").getAsString());
        assertEquals("nok", command("edit_document_route_level", "{\"act\":\"del\",\"route_id\":\"" + docRoute
                + "\",\"node_level_id\":\"" + shared + "\"}").get("answer").getAsString());
        assertEquals(1, search("nodes", "nodeLevel.id", shared).size());
        command("edit_document_route_level", "{\"act\":\"del\",\"route_id\":\"" + docRoute + "\",\"node_level_id\":\"" + level + "\"}");
        assertEquals(1, search("node_levels", "route.id", docRoute).size());
    }

    /** A document type with the five limited attributes, numbered by a new enumeration; the route is the shared one. */
    private static long documentType(String mask, boolean periodic, int index, String nextDrop) throws Exception {
        long enumType = post("enumeration_types", "{\"name\":\"e\",\"mask\":\"" + mask + "\",\"is_periodic\":" + periodic
                + ",\"period_type\":2,\"period_length\":1,\"start_date\":\"01.01.2026\",\"start_index\":1,\"is_draft\":true}");
        long enumeration = post("enumerations", "{\"enumeration_type_id\":" + enumType + ",\"current_index\":" + index
                + ",\"last_drop\":\"2026-01-01T00:00:00Z\",\"next_drop\":\"" + nextDrop + "\"}");
        long type = post("document_types", "{\"name\":\"docs\",\"short_name\":\"d\",\"code\":1,\"default_header\":\"h\",\"presentation\":\"p\",\"description\":\"d\"}");
        for (long attributeType : kinds.values()) {
            post("document_type_attribute_types", "{\"document_type_id\":" + type + ",\"attribute_type_id\":" + attributeType + ",\"min_count\":1,\"max_count\":1}");
        }
        post("unit_document_type_rules", "{\"document_type_id\":" + type + ",\"unit_id\":" + unit + ",\"enumeration_id\":" + enumeration
                + ",\"draft_enumeration_id\":" + enumeration + ",\"route_id\":" + route + ",\"editable_route\":true}");
        return type;
    }

    private static JsonArray newDocuments(long type, int count) throws Exception {
        for (int i = 0; i < count; i++) {
            JsonObject r = command("new_document", newDocument(type));
            assertEquals(r.toString(), "ok", r.get("answer").getAsString());
        }
        JsonArray docs = search("documents", "documentType.id", String.valueOf(type));
        assertEquals(count, docs.size());
        return docs;
    }

    private static String newDocument(long type) {
        return "{\"doc_type_id\":\"" + type + "\",\"header\":\"given\",\"inc_doc_num\":\"1\",\"inc_doc_date\":\"01.02.2026\",\"initial_doc_id\":\"0\"}";
    }

    private static List<String> numbers(JsonArray docs) {
        List<String> out = new ArrayList<>();
        for (JsonElement d : docs) {
            out.add(field(d, "document_number"));
        }
        Collections.sort(out);
        return out;
    }

    /** attribute id by kind */
    private static Map<String, String> attributes(String document) throws Exception {
        Map<String, String> out = new HashMap<>();
        for (JsonElement a : search("document_attributes", "document.id", document)) {
            for (Map.Entry<String, Long> k : kinds.entrySet()) {
                if (field(a, "attribute_type_id").equals(String.valueOf(k.getValue()))) {
                    out.put(k.getKey(), field(a, "id"));
                }
            }
        }
        return out;
    }

    private static JsonObject editAttribute(String attribute, String data) throws Exception {
        return command("edit_document_attribute", "{\"doc_attr_id\":\"" + attribute + "\",\"data\":\"" + data + "\"}");
    }

    private static JsonObject command(String name, String body) throws Exception {
        return command(token, name, body);
    }

    private static JsonObject command(String token, String name, String body) throws Exception {
        return json(TestProgram.call("POST", "/api/commands/" + name + "/call/?token=" + token, body).body).getAsJsonObject();
    }

    private static long post(String catalog, String body) throws Exception {
        return id(TestProgram.call("POST", "/api/catalogs/" + catalog + "/?from=0&count=1&token=" + token, body));
    }

    private static long id(TestProgram.Reply r) {
        assertTrue(r.toString(), r.body.contains("entity_id"));
        return json(r.body).getAsJsonObject().get("entity_id").getAsLong();
    }

    private static JsonArray search(String catalog, String field, String value) throws Exception {
        TestProgram.Reply r = TestProgram.call("GET", "/api/catalog_act/" + catalog + "/search/?token=" + token,
                "[{\"field\":\"" + field + "\",\"op\":\"$eq\",\"val\":" + value + "}]");
        return json(r.body).getAsJsonArray();
    }

    private static String get(String path) throws Exception {
        return TestProgram.call("GET", path + "?token=" + token, null).body;
    }

    private static JsonElement json(String body) {
        return JsonParser.parseString(body);
    }

    private static String field(JsonElement o, String name) {
        return o.getAsJsonObject().get(name).getAsString();
    }
}
