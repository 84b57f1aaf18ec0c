/*
 * Fills the database with a fixed set of rows inside a transactional command:
 * command-name-to-class mappings, three ranks placed in a small group hierarchy, and attribute
 * types with the structures that link them. The class adds itself to the command executor's set of
 * commands when it is loaded. Its constructor takes its command mapping from the cache module's
 * reversed mapping, keyed by this class. run hands all work to forTesting. forTesting inserts rows
 * in an order where each row that references another comes after it, because the reference is the
 * Resource returned by the earlier insert.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import java.util.Map;

public class DistributiveFillingCommand extends TransactionalCommand {

    static {
        // Runs once, when the JVM initialises this class. Until then the class is not in the
        // executor's set of commands.
        ModuleManager.lookupForCmdExecutor().getSetOfCommands().add(DistributiveFillingCommand.class);
    }

    public DistributiveFillingCommand(Map<String, String> arguments) {
        // The mapping passed to the parent is looked up with this class object as the key.
        // GetAttributeTypeCommand and GetPostsTreeCommand use the same pattern with their own
        // class.
        super(arguments, ModuleManager.lookupForCacheModule().getReversedCommandsMappingCache().get(DistributiveFillingCommand.class));
    }

    @Override
    public void run() {

        // All inserts happen through forTesting, inside the transaction that the
        // TransactionalCommand base provides.
        forTesting();

    }

    private void distr() {

    }

    private void forTesting() {

        // Each commands row pairs a request name with the fully qualified name of a class in this
        // package. For example, "get_attribute_type" maps to GetAttributeTypeCommand. This method
        // does not look for existing rows before adding, so each call adds the whole list again.
        getDatabase().commands
                .add(new DynStr<>()
                        .kv("name", "hello_world")
                        .kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.HelloWorldCommand"));

        getDatabase().commands
                .add(new DynStr<>()
                        .kv("name", "rank_copy")
                        .kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.RankCopyCommand"));

        getDatabase().commands
                .add(new DynStr<>()
                        .kv("name", "rank_move")
                        .kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.RankMoveCommand"));

        getDatabase().commands
                .add(new DynStr<>()
                        .kv("name", "rank_delete")
                        .kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.RankDeleteCommand"));

        getDatabase().commands
                .add(new DynStr<>()
                        .kv("name", "rank_occurrences")
                        .kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.RankOccurrencesCountCommand"));

        getDatabase().commands
                .add(new DynStr<>()
                        .kv("name", "post_copy")
                        .kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.PostCopyCommand"));

        getDatabase().commands
                .add(new DynStr<>()
                        .kv("name", "post_delete")
                        .kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.PostDeleteCommand"));

        getDatabase().commands
                .add(new DynStr<>()
                        .kv("name", "post_move")
                        .kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.PostMoveCommand"));

        getDatabase().commands
                .add(new DynStr<>()
                        .kv("name", "post_occurrences")
                        .kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.PostOccurrencesCountCommand"));

        getDatabase().commands
                .add(new DynStr<>()
                        .kv("name", "get_ranks_tree")
                        .kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.GetRanksTreeCommand"));

        getDatabase().commands
                .add(new DynStr<>()
                        .kv("name", "get_posts_tree")
                        .kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.GetPostsTreeCommand"));

        getDatabase().commands
                .add(new DynStr<>()
                        .kv("name", "get_attribute_type")
                        .kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.GetAttributeTypeCommand"));

        getDatabase().commands
                .add(new DynStr<>()
                        .kv("name", "post_attribute_type_with_list_values")
                        .kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.PostAttributeTypeWithListValuesCommand"));

        getDatabase().commands
                .add(new DynStr<>()
                        .kv("name", "register_account")
                        .kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.RegisterAccountCommand"));

        getDatabase().commands
                .add(new DynStr<>()
                        .kv("name", "get_token")
                        .kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.GetTokenCommand"));
        getDatabase().commands
                .add(new DynStr<>()
                        .kv("name", "return_token")
                        .kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.ReturnTokenCommand"));

        // res holds each insert result only briefly. Every value the code needs later is copied at
        // once into a named local, so the next insert can reuse res.
        Resource res;

        res = getDatabase().ranks
                .add(new DynStr<>()
                        .kv("name", "rank1")
                        .kv("is_officer", false)
                        .kv("short_name", "sn")
                        .kv("description", "d")
                );
        Resource rank1Res = res;

        res = getDatabase().ranks
                .add(new DynStr<>()
                        .kv("name", "rank2")
                        .kv("is_officer", false)
                        .kv("short_name", "sn")
                        .kv("description", "d")
                );
        Resource rank2Res = res;

        res = getDatabase().ranks
                .add(new DynStr<>()
                        .kv("name", "rank3")
                        .kv("is_officer", false)
                        .kv("short_name", "sn")
                        .kv("description", "d")
                );
        Resource rank3Res = res;

        // Builds the group tree f1 → {f11, f12} and f12 → f121. f1's parent is the number 0, while
        // each child passes its parent's Resource. A parent therefore has to be inserted before
        // its children.
        res = getDatabase().rank_groups
                .add(new DynStr<>()
                        .kv("name", "f1")
                        .kv("description", "d")
                        .kv("parent", 0)
                );
        Resource f1Res = res;
        res = getDatabase().rank_groups
                .add(new DynStr<>()
                        .kv("name", "f11")
                        .kv("description", "d")
                        .kv("parent", f1Res)
                );
        Resource f11Res = res;
        res = getDatabase().rank_groups
                .add(new DynStr<>()
                        .kv("name", "f12")
                        .kv("description", "d")
                        .kv("parent", f1Res)
                );
        Resource f12Res = res;
        // The Resource for f121 is not kept, because no later row refers to it.
        getDatabase().rank_groups
                .add(new DynStr<>()
                        .kv("name", "f121")
                        .kv("description", "d")
                        .kv("parent", f12Res)
                );

        // Each content row places one rank in one group with a priority. rank1 goes in f11 with
        // priority 1, rank2 in f12 with priority 2, and rank3 sits directly in the root f1 with
        // priority 3.
        getDatabase().rank_group_content
                .add(new DynStr<>()
                        .kv("grp", f11Res)
                        .kv("rank", rank1Res)
                        .kv("priority", 1)
                );
        getDatabase().rank_group_content
                .add(new DynStr<>()
                        .kv("grp", f12Res)
                        .kv("rank", rank2Res)
                        .kv("priority", 2)
                );
        getDatabase().rank_group_content
                .add(new DynStr<>()
                        .kv("grp", f1Res)
                        .kv("rank", rank3Res)
                        .kv("priority", 3)
                );

        // Two base types are added, with machine names "integer" and "composite". Only the integer
        // one's Resource is kept, because coordinate_plane is the only attribute type below that
        // sets base_attribute_type.
        Resource baseAttrTypeInt = getDatabase().base_attribute_types
                .add(new DynStr<>()
                        .kv("name", "Интегральный тип")
                        .kv("machine_name", "integer"));
        getDatabase().base_attribute_types
                .add(new DynStr<>()
                        .kv("name", "Композитный тип")
                        .kv("machine_name", "composite"));

        Resource cp = getDatabase().attribute_types
                .add(new DynStr<>()
                        .kv("name", "Координатная плоскость")
                        .kv("machine_name", "coordinate_plane")
                        .kv("description", "Отметка на координатной плоскости(например, х, или у, или й)")
                        .kv("base_attribute_type", baseAttrTypeInt));

        // point and polygon set no base_attribute_type. Their shape comes from the
        // attribute_type_structures rows at the end of this method.
        Resource pnt =  getDatabase().attribute_types
                .add(new DynStr<>()
                        .kv("name", "Точка")
                        .kv("machine_name", "point")
                        .kv("description", "Точка на координатной плоскости, представленная в виде х и у"));

        Resource poly = getDatabase().attribute_types
                .add(new DynStr<>()
                        .kv("name", "Многоугольник")
                        .kv("machine_name", "polygon")
                        .kv("description", "Фигура, состоящая из [3, +Infinity) точек"));

        // Each structure row says that a composite is made of min_count to max_count values of a
        // primitive. A point holds exactly 2 coordinate_plane values (min 2, max 2). This gives
        // the chain polygon → point → coordinate_plane. GetAttributeTypeCommand walks that chain
        // upward through primitive.id and downward through composite.id.
        getDatabase().attribute_type_structures
                .add(new DynStr<>()
                        .kv("composite", pnt)
                        .kv("primitive", cp)
                        .kv("min_count", 2)
                        .kv("max_count", 2));
        // A polygon needs at least 3 points. Integer.MAX_VALUE serves as the open upper bound,
        // since the count column takes an int.
        getDatabase().attribute_type_structures
                .add(new DynStr<>()
                        .kv("composite", poly)
                        .kv("primitive", pnt)
                        .kv("min_count", 3)
                        .kv("max_count", Integer.MAX_VALUE));

    }
}
