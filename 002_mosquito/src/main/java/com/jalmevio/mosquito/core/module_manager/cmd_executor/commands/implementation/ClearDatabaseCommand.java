/*
 * Registers itself with the command executor when the class is initialized. When run, it drops
 * every listed table and one sequence through the single ORM session that TransactionalCommand
 * provides. Its name comes from the cache module's reversed command mapping, looked up by its own
 * class. Because all statements share one session, TransactionalCommand.onEnd commits them
 * together, and its onError rolls that session back. ModuleManager's command executor and cache
 * module must both be set before this class is loaded or constructed.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;

import java.util.Map;

public class ClearDatabaseCommand extends TransactionalCommand {

    //register command in the CommandExecutor
    static {
        // Runs once, when the JVM initializes this class. If ModuleManager holds no command
        // executor yet, this throws, class initialization fails, and later uses of the class fail
        // too.
        ModuleManager.lookupForCmdExecutor().getSetOfCommands().add(ClearDatabaseCommand.class);
    }

    /**
     * Passes the name to the two-argument constructor, so the command is named at creation rather
     * than through setName.
     */
    public ClearDatabaseCommand(Map<String, String> arguments) {
        // Whatever the cache holds for this class is cast to String and becomes the command name.
        super(arguments, (String) ModuleManager.lookupForCacheModule().
                getReversedCommandsMappingCache().get(ClearDatabaseCommand.class));
    }

    @Override
    public void run() {
        // The first call opens the session and each later call returns that same one, so every
        // drop below runs in one session. If any statement throws, the statements after it are
        // skipped.
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS command CASCADE;").executeUpdate();
        // With IF EXISTS, a statement still succeeds when its table is already gone, so the
        // command can run again on a cleared or partly built schema.
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS schedule_task CASCADE;").executeUpdate();
        // CASCADE also removes objects that depend on the table, such as foreign keys in other
        // tables that point at it. A table can therefore be dropped before the tables that
        // reference it.
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS schedule_task_single CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS schedule_task_interval CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS schedule_task_interval_limited CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS schedule_task_interval_fixed CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS schedule_task_argument CASCADE;").executeUpdate();
        // Only tables named in these statements are dropped. A table added to the schema elsewhere
        // stays in place unless a statement for it is added here.
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS client CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS person CASCADE;").executeUpdate();
        // The row count that executeUpdate returns is ignored throughout.
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS unit CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS sex_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS legal_details CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS secrecy_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS urgency_type CASCADE;").executeUpdate();
        // If document_type_group_content references this table, CASCADE removes only that
        // constraint. The content table itself lasts until its own statement two lines below.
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
        // The same applies here: base_attribute_type goes before attribute_type, and CASCADE drops
        // any reference between them first.
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS base_attribute_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS attribute_type_list_value CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS attribute_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS attribute_type_structure CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS document CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS document_state CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS document_attribute CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS primitive_attribute_data CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS document_attribute_history CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS document_history CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS rank CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS rank_group CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS rank_group_content CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS notification_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS notification CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS notification_attachment CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS enumeration_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS enumeration CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS unit_document_type CASCADE;").executeUpdate();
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
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS country CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS rule CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS commander_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS unit_commander CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS unit_post CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS period_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS route CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS node_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS node CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS time_info CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS recipient_type CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS node_notification CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS period_info CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS notification_receiver CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS node_state_history CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS node_attribute CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS account CASCADE;").executeUpdate();
        getOrStartTransaction().createSQLQuery("DROP TABLE IF EXISTS erasable_entity CASCADE;").executeUpdate();
        // Dropping the tables does not by itself remove a standalone sequence, so the sequence
        // needs its own statement. IF EXISTS again keeps it from failing when the sequence is
        // absent.
        getOrStartTransaction().createSQLQuery("DROP SEQUENCE IF EXISTS hibernate_sequence CASCADE;").executeUpdate();
    }

}
