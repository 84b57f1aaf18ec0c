/*
 * Wipes the application schema instead of emptying it row by row. When the class first loads, a
 * static initializer adds it to the command executor's set. The constructor takes its command name
 * from the cache module. run then sends 85 DROP statements through the transaction obtained from
 * the TransactionalCommand base: 84 tables, then one sequence. Nothing is read back, and the row
 * count returned by each executeUpdate is discarded, so callers get no report of which tables
 * actually existed.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;

import java.util.Map;

/**
 * Drops every listed application table and the id sequence, so all of their rows are lost, not
 * just emptied. A table missing from this list survives the command, so each new table has to be
 * added here by hand.
 */
public class ClearDatabaseCommand extends TransactionalCommand {

    static {
        // This registration runs only when the class is first loaded. The command is not in the
        // executor's set until something loads this class.
        ModuleManager.lookupForCmdExecutor()
                .getSetOfCommands()
                .add(ClearDatabaseCommand.class);
    }

    /**
     * The arguments map is passed up unchanged, and nothing in this class reads it. The name is
     * looked up afresh on each construction rather than held in a static field, so it reflects
     * whatever the cache module maps this class to at that moment.
     */
    public ClearDatabaseCommand(Map<String, String> arguments) {
        // The command name comes from the reversed mapping cache, keyed by this class.
        super(arguments, ModuleManager.lookupForCacheModule()
                .getReversedCommandsMappingCache()
                .get(ClearDatabaseCommand.class)
        );
    }

    /**
     * run reads no argument, so every call drops the same fixed list of objects whatever the
     * caller passed. Statements are sent strictly in source order. If any executeUpdate throws,
     * run stops there and the later statements are never sent.
     */
    @Override
    public void run() {
        // IF EXISTS lets the command run on an empty or half-cleared schema without failing.
        // CASCADE also removes foreign keys and other objects that depend on each table, which is
        // why the order below need not follow the references. For example, person is dropped long
        // before account, which points to it. Every statement asks getOrStartTransaction() again,
        // so the first call may open the transaction and the rest use whatever it returns.
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS command CASCADE;").executeUpdate();
        // CASCADE on schedule_task removes dependent objects such as foreign-key constraints and
        // views, not the other tables that refer to it. Each schedule_task_* table therefore still
        // needs its own statement below.
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS schedule_task CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS schedule_task_single CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS schedule_task_interval CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS schedule_task_interval_limited CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS schedule_task_interval_fixed CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS schedule_task_argument CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS client CASCADE;").executeUpdate();
        // Any table still standing that refers to person only loses its foreign-key constraint
        // here. Its rows stay until its own DROP further down runs.
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS person CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS unit CASCADE;").executeUpdate();
        // Small lookup-style tables like this one sit between data tables. Their place in the list
        // does not change the end state, because once every statement has succeeded all 84 named
        // tables are gone.
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS sex_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS legal_details CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS secrecy_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS urgency_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS document_type_group CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS document_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS document_type_group_content CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS document_type_attribute CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS attribute_type_limits CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS attribute_type_limits_int CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS attribute_type_limits_float CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS attribute_type_limits_text CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS attribute_type_limits_date CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS attribute_type_limits_timestamp CASCADE;").executeUpdate();
        // Dropping base_attribute_type before attribute_type, which comes two lines later, works
        // for the same reason. Any reference from attribute_type is cut by CASCADE, and the table
        // itself is removed by its own statement.
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS base_attribute_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS attribute_type_list_value CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS attribute_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS attribute_type_structure CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS attribute_type_view_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS attribute_type_view CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS document_type_attribute_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS document_state_history CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS document CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS document_attribute CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS document_attribute_data CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS document_history CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS rank CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS rank_group CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS rank_group_content CASCADE;").executeUpdate();
        // With IF EXISTS a statement succeeds even when no such table exists. A misspelled name in
        // this list therefore raises no error, and the real table stays behind unnoticed.
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS notification_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS notification CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS notification_attachment CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS enumeration_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS enumeration CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS unit_document_type_rule CASCADE;").executeUpdate();
        // The post tables follow the same pattern as the rank tables above: the base table first,
        // then its group, group-content and link tables. CASCADE makes that order a matter of
        // layout only.
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS post CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS post_group CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS post_group_content CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS post_rank CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS person_document_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS person_document CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS person_post CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS person_rank CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS address_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS region_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS region CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS location_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS address CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS street_type CASCADE;").executeUpdate();
        // Every statement calls getOrStartTransaction() anew rather than keeping a local
        // reference. Whichever transaction it returns on each call is the one that statement runs
        // in.
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS country CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS rule CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS commander_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS unit_commander CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS unit_post CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS period_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS route CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS node_level_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS node_level_type_rule CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS node_state CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS node_level CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS node_type CASCADE;").executeUpdate();
        // node is dropped after node_type and node_level but before node_state_history and
        // node_attribute. As with the other groups, any constraint linking them is removed by
        // whichever drop comes first.
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS node CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS time_info CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS recipient_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS node_notification CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS period_info CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS notification_receiver CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS node_state_history CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS node_attribute CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS account CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS menu CASCADE;").executeUpdate();
        // discussion is the last of the main block. A new table can be added anywhere before the
        // sequence drop and it will be removed the same way.
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS discussion CASCADE;").executeUpdate();


        // Table names here are unqualified, so each one is resolved against the current schema
        // search path of the connection that the transaction uses.
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS file CASCADE;").executeUpdate();
        // After this statement all 84 tables are gone and only the id sequence is left. Its
        // separate drop follows.
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS erasable_entity CASCADE;").executeUpdate();
        // A sequence is not a table, so it needs its own DROP SEQUENCE. If it were kept, it would
        // continue from its last value rather than from its initial one when the schema is filled
        // again.
        getOrStartTransaction().createSQLQuery("DROP SEQUENCE IF EXISTS hibernate_sequence CASCADE;").executeUpdate();
    }
}
