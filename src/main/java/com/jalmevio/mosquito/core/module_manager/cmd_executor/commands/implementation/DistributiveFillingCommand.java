/*
 * Seeds the database with its starting rows when run: it maps command names to implementing class
 * names, adds a root person, and adds an admin account whose password is stored as a salted
 * SHA-256 hex digest. The class adds itself to the command executor's command set when it is
 * loaded. Its constructor reads its own command name from the cache module's reversed mapping,
 * keyed by this class. run delegates to distr, while forTesting builds more command rows plus
 * sample ranks, rank groups and attribute types, linking later rows to the Resource objects
 * returned by earlier adds.
 */
package com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation;

import com.jalmevio.mosquito.core.module_manager.ModuleManager;
import com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.base.TransactionalCommand;
import com.jalmevio.mosquito.core.pojos.orm.entity.Person;
import com.jalmevio.mosquito.core.pojos.orm.entity.base.Resource;
import com.jalmevio.mosquito.core.utils.Kit;
import com.jalmevio.mosquito.core.utils.dynamic_structure.DynStr;

import java.security.MessageDigest;
import java.util.Map;
import java.util.Random;

public class DistributiveFillingCommand extends TransactionalCommand {

    static {
        // Runs once, when the JVM initialises the class, so the executor knows this command only
        // after something has loaded the class.
        ModuleManager.lookupForCmdExecutor()
                .getSetOfCommands()
                .add(DistributiveFillingCommand.class);
    }

    public DistributiveFillingCommand(Map<String, String> arguments) {
        // The command name is not passed in but looked up by class, so the reversed mapping must
        // already hold an entry for this class when an instance is built.
        super(arguments, ModuleManager.lookupForCacheModule()
                .getReversedCommandsMappingCache()
                .get(DistributiveFillingCommand.class)
        );
    }

    @Override
    public void run() {
        distr();
    }

    private void distr() {
        // Each command row pairs the name clients use with a fully qualified class name; nothing
        // here checks that the class name resolves.
        getDatabase().commands.add(new DynStr().kv("name", "new_document").kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.NewDocumentCommand"));
        getDatabase().commands.add(new DynStr().kv("name", "signup_account").kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.RegisterAccountCommand"));
        getDatabase().commands.add(new DynStr().kv("name", "get_token").kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.GetTokenCommand"));
        getDatabase().commands.add(new DynStr().kv("name", "return_token").kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.ReturnTokenCommand"));
        getDatabase().commands.add(new DynStr().kv("name", "hello_world").kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.HelloWorldCommand"));
        // The person is added first because the account row at the end holds a reference to the
        // object returned here; the cast assumes the persons table's add returns a Person.
        Person person = (Person) getDatabase().persons.add(new DynStr().kv("full_name", "root").kv("is_external", false));
        // 50 random bytes, hex-encoded, serve as the password salt
        byte[] outBytes = new byte[50];
        // A fresh Random is created on each call, so each run of distr produces a different salt.
        Random r = new Random();
        for (int i = 0; i < 50; i++) {
            // nextInt(256) yields 0..255, so the sum spans 127..382 and the cast keeps only the
            // low eight bits: 0 gives 127, 129 gives 256 which becomes 0, and 255 gives 382 which
            // becomes 126.
            outBytes[i] = (byte) (r.nextInt(256) + 127);
        }

        String newSalt = Kit.bytesToHex(outBytes);
        String rootPassword = "root";
        // Stays null if any step in the try block throws, and the account is then added with a
        // null password.
        String newPassword = null;
        try {
            // The salt goes after the password, so a later check must concatenate in the same
            // order and hash the UTF-8 bytes with SHA-256 to match the stored digest.
            String passwordPlusSalt = rootPassword + newSalt;
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] passwordPlusSaltBytes = passwordPlusSalt.getBytes("UTF-8");
            byte[] checkHash = md.digest(passwordPlusSaltBytes);
            newPassword = Kit.bytesToHex(checkHash);
        } catch (Exception e) {
        }

        // Stores both the digest and the salt that produced it, and links the account to the root
        // person with the admin flag set.
        getDatabase().accounts.add(new DynStr().kv("login", "root").kv("password", newPassword).kv("salt", newSalt).kv("email", "admin@mail.example").kv("phone_number", "nonumber").kv("person", person).kv("is_admin", true));
    }

    private void forTesting() {

        // Registers more command names than distr does, including register_account, which points
        // at the same class that distr maps as signup_account.
        getDatabase().commands.add(new DynStr().kv("name", "hello_world").kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.HelloWorldCommand"));

        getDatabase().commands.add(new DynStr().kv("name", "rank_copy").kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.RankCopyCommand"));
        getDatabase().commands.add(new DynStr().kv("name", "rank_move").kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.RankMoveCommand"));
        getDatabase().commands.add(new DynStr().kv("name", "rank_delete").kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.RankDeleteCommand"));
        getDatabase().commands.add(new DynStr().kv("name", "rank_occurrences").kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.RankOccurrencesCountCommand"));

        getDatabase().commands.add(new DynStr().kv("name", "post_copy").kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.PostCopyCommand"));
        getDatabase().commands.add(new DynStr().kv("name", "post_delete").kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.PostDeleteCommand"));
        getDatabase().commands.add(new DynStr().kv("name", "post_move").kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.PostMoveCommand"));
        getDatabase().commands.add(new DynStr().kv("name", "post_occurrences").kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.PostOccurrencesCountCommand"));

        getDatabase().commands.add(new DynStr().kv("name", "get_ranks_tree").kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.GetRanksTreeCommand"));
        getDatabase().commands.add(new DynStr().kv("name", "get_posts_tree").kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.GetPostsTreeCommand"));

        getDatabase().commands.add(new DynStr().kv("name", "get_attribute_type").kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.GetAttributeTypeCommand"));
        getDatabase().commands.add(new DynStr().kv("name", "post_attribute_type_with_list_values").kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.PostAttributeTypeWithListValuesCommand"));

        getDatabase().commands.add(new DynStr().kv("name", "register_account").kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.RegisterAccountCommand"));
        getDatabase().commands.add(new DynStr().kv("name", "get_token").kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.GetTokenCommand"));
        getDatabase().commands.add(new DynStr().kv("name", "return_token").kv("class_name", "com.jalmevio.mosquito.core.module_manager.cmd_executor.commands.implementation.ReturnTokenCommand"));




        Resource rank1Res, rank2Res, rank3Res, f1Res, f11Res, f12Res;
        // The Resource values kept here are passed as references in later rows, so each add must
        // come before the rows that use its result.
        rank1Res = getDatabase().ranks.add(new DynStr().kv("name", "rank1").kv("is_officer", false).kv("short_name", "sn").kv("description", "d"));
        rank2Res = getDatabase().ranks.add(new DynStr().kv("name", "rank2").kv("is_officer", false).kv("short_name", "sn").kv("description", "d"));
        rank3Res = getDatabase().ranks.add(new DynStr().kv("name", "rank3").kv("is_officer", false).kv("short_name", "sn").kv("description", "d"));

        // f1 is the root group, marked by parent 0; f11 and f12 sit under it, and f121 sits under
        // f12.
        f1Res = getDatabase().rank_groups.add(new DynStr().kv("name", "f1").kv("description", "d").kv("parent", 0));
        f11Res = getDatabase().rank_groups.add(new DynStr().kv("name", "f11").kv("description", "d").kv("parent", f1Res));
        f12Res = getDatabase().rank_groups.add(new DynStr().kv("name", "f12").kv("description", "d").kv("parent", f1Res));
        getDatabase().rank_groups.add(new DynStr().kv("name", "f121").kv("description", "d").kv("parent", f12Res));


        // Each link places one rank in one group with an explicit sort_order: rank1 in f11, rank2
        // in f12 and rank3 directly in f1.
        getDatabase().rank_group_content.add(new DynStr().kv("rank_group", f11Res).kv("rank", rank1Res).kv("sort_order", 1));
        getDatabase().rank_group_content.add(new DynStr().kv("rank_group", f12Res).kv("rank", rank2Res).kv("sort_order", 2));
        getDatabase().rank_group_content.add(new DynStr().kv("rank_group", f1Res).kv("rank", rank3Res).kv("sort_order", 3));

        // Only the integer base type is kept in a variable, since only the coordinate plane type
        // below refers to a base type.
        Resource baseAttrTypeInt = getDatabase().base_attribute_types.add(new DynStr().kv("name", "Интегральный тип").kv("machine_name", "integer"));
        getDatabase().base_attribute_types.add(new DynStr().kv("name", "Композитный тип").kv("machine_name", "composite"));


        // The coordinate plane is the only attribute type given a base type; point and polygon are
        // defined instead through the structure rows at the end.
        Resource cp = getDatabase().attribute_types.add(new DynStr().kv("name", "Координатная плоскость").kv("machine_name", "coordinate_plane").kv("description", "Отметка на координатной плоскости(например, х, или у, или й)").kv("base_attribute_type", baseAttrTypeInt));

        Resource pnt = getDatabase().attribute_types.add(new DynStr().kv("name", "Точка").kv("machine_name", "point").kv("description", "Точка на координатной плоскости, представленная в виде х и у"));


        Resource poly = getDatabase().attribute_types.add(new DynStr().kv("name", "Многоугольник").kv("machine_name", "polygon").kv("description", "Фигура, состоящая из [3, +Infinity) точек"));


        // Structure rows describe composition: a point holds exactly two coordinate plane values
        // (min and max both 2), and a polygon holds at least three points, with Integer.MAX_VALUE
        // as its open upper bound.
        getDatabase().attribute_type_structures.add(new DynStr().kv("composite", pnt).kv("primitive", cp).kv("min_count", 2).kv("max_count", 2));
        getDatabase().attribute_type_structures.add(new DynStr().kv("composite", poly).kv("primitive", pnt).kv("min_count", 3).kv("max_count", Integer.MAX_VALUE));
    }

}
